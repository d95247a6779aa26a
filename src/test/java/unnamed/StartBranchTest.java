/*
 * Checks the choices made at start-up, each test starting the program anew: how the two splash
 * flags pick GameScreen's first mode, how the splash timer treats a long gap between frames, and
 * how the motokeys value in the JAD text sets GameState.motoKeys and swaps the soft keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import main.PuzzleMIDlet;
import org.junit.Test;

public class StartBranchTest {
    @Test
    public void splashFlagsChooseTheFirstScreens() throws Exception {
        Host.start(null);
        final Image image = Host.screen();
        Host.serially(() -> {
            // Only the second splash gives mode 6, no splash gives mode 1, and the first splash
            // gives mode 0.
            PuzzleMIDlet.showFirstSplash = false;
            new GameScreen();
            assertEquals(6, GameScreen.mode);
            PuzzleMIDlet.showSecondSplash = false;
            new GameScreen();
            assertEquals(1, GameScreen.mode);
            PuzzleMIDlet.showFirstSplash = true;
            final GameScreen screen = new GameScreen();
            BaseScreen.screens[0] = screen;
            BaseScreen.show(0, false);
            assertEquals(0, GameScreen.mode);
            // without showSecondSplash, splash 0 goes on to the help image
            screen.timer = screen.duration;
            screen.drawFrame(image.getGraphics());
            PuzzleMIDlet.showSecondSplash = true;
            assertEquals(1, GameScreen.mode);
        });
    }

    @Test
    public void frameGapOverOneSecondCountsAsZero() throws Exception {
        Host.start(null);
        final Image image = Host.screen();
        Host.serially(() -> {
            final GameScreen screen = new GameScreen();
            BaseScreen.screens[0] = screen;
            BaseScreen.show(0, false);
            try {
                // The sleeps run on the event thread, so no frame comes between them: a 1100 ms
                // gap is expected to add 0 to timer, while the later 100 ms gap adds its time,
                // kept under 1000 to allow for scheduling delay.
                Thread.sleep(1100);
                screen.drawFrame(image.getGraphics());
                assertEquals(0, screen.timer);
                Thread.sleep(100);
                screen.drawFrame(image.getGraphics());
            } catch (final InterruptedException e) {
                throw new AssertionError(e);
            }
            assertTrue(screen.timer >= 100 && screen.timer < 1000);
        });
    }

    @Test
    public void motokeysOnlyForTheExactValueOneSwapTheSoftKeys() throws Exception {
        // Both "11" and an empty value leave the keys unswapped; only exactly "1" swaps them.
        Host.start("motokeys: 11\n");
        assertFalse(GameState.motoKeys);
        Host.start("motokeys: \n");
        assertFalse(GameState.motoKeys);
        Host.start("motokeys: 1\n");
        assertTrue(GameState.motoKeys);
        final Image image = Host.screen();
        Host.serially(() -> BaseScreen.current().drawHud(2, 3, image.getGraphics()));
        final int[] left = Host.darkSpan(image, 0, Game.centerX);
        final int[] right = Host.darkSpan(image, Game.centerX, Game.screenWidth - 1);
        // "Skip" on the left is narrower than "Start" on the right
        assertTrue(left[1] - left[0] < right[1] - right[0]);
        // the left soft key now does what the right label says
        ScreenTest.showMode(3);
        // The left soft key now sends code 29, giving screen mode 7 in mode 3, as the right key
        // does without the swap.
        Host.press(Game.LEFT_SOFT_KEY);
        assertEquals(7, GameState.screenMode);
    }
}
