/*
 * Starts the game through Host and polls GameScreen.mode every 2 ms, recording each change to
 * check that the start-up modes run in the order 0, 6, 1, 4, 3 and that the timed ones are not cut
 * short. It then waits, draws one frame into Host's screen image and samples its pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsEachSplashForFourSecondsThenSlidesInThePhoto() throws Exception {
        long since = System.currentTimeMillis();
        Host.start(null);
        assertFalse(GameState.motoKeys);
        assertNotNull(GameState.background);
        assertEquals("Press select", Game.strings.get(4));
        final StringBuilder modes = new StringBuilder();
        // -1 matches no mode, so the first poll always records the starting mode.
        int shown = -1;
        // The 20 s cap keeps a stalled sequence from hanging the test; the order assertion then
        // fails instead.
        while (shown != 3 && System.currentTimeMillis() - since < 20000) {
            final int mode = GameScreen.mode;
            if (mode != shown) {
                final long now = System.currentTimeMillis();
                // splashes 0 and 6 and the help image each last their 4 s
                assertTrue("mode " + shown + " lasted " + (now - since), shown != 0 && shown != 6 && shown != 1 || now - since >= 3950);
                modes.append(mode);
                shown = mode;
                // Timing restarts at each change, so each mode's duration is measured alone.
                since = now;
            }
            Thread.sleep(2);
        }
        assertEquals("06143", modes.toString());
        // Leaves time for the photo's slide-in to finish before the frame is drawn.
        Thread.sleep(1500);
        final GameScreen screen = (GameScreen) BaseScreen.screen;
        final Image image = Host.screen();
        Host.serially(() -> screen.drawFrame(image.getGraphics()));
        // the photo has landed centred, its caption below it and the labels on the soft-key bar
        assertEquals(Game.centerX - 50, screen.photoX + screen.photoScroll);
        assertEquals(0x2e86c1, Host.rgb(image, Game.centerX - 49, Game.centerY));
        assertTrue(Host.darkIn(image, Game.centerX - 10, Game.centerX + 10, 150, 162));
        assertTrue(Host.darkIn(image, 26, 46, Game.screenHeight - 12, Game.screenHeight - 1));
        assertTrue(Host.darkIn(image, 130, 150, Game.screenHeight - 12, Game.screenHeight - 1));
    }
}
