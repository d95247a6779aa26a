/*
 * Drives GameScreen and the soft-key bar on the running program through Host, pressing keys
 * through the emulator and drawing frames onto off-screen images whose pixels are then checked.
 * Every change of static screen state happens on the host's event thread, between frames, so the
 * frame loop never draws a half-set mode. Flags a test turns off are turned back on, since all the
 * tests in the class share one start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import main.PuzzleMIDlet;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScreenTest {
    @BeforeClass
    public static void start() throws Exception {
        Host.start(null);
    }

    /** Shows screen 0 in the given mode with that mode's images, as its callers do. */
    static GameScreen showMode(final int mode) throws Exception {
        // Setting the mode and showing the screen happen in one step, so no frame is drawn with
        // the new mode but the old images.
        Host.serially(() -> {
            GameScreen.mode = (byte) mode;
            BaseScreen.show(0, false);
        });
        return (GameScreen) BaseScreen.screen;
    }

    @Test
    public void photoLeftSoftKeyStartsTheGameAndShowsTheTitle() throws Exception {
        final GameScreen screen = ScreenTest.showMode(3);
        // Game's mode is set to 4 first, so the 0 checked below must come from the key press.
        Game.current.setMode((byte) 4);
        Host.press(Game.LEFT_SOFT_KEY);
        // In mode 3 the left soft key is expected to set screen mode 6, mark the first screen,
        // move to the title (mode 2) and let go of the photo.
        assertEquals(6, GameState.screenMode);
        assertTrue(Game.isFirstScreen);
        assertEquals(0, Game.current.mode);
        assertEquals(2, GameScreen.mode);
        assertNull(screen.photoImage);
    }

    @Test
    public void photoRightSoftKeyShowsTheTitleWithoutThePhotoAndHelp() throws Exception {
        final GameScreen screen = ScreenTest.showMode(3);
        // The right soft key is expected to set screen mode 7 instead, leave isFirstScreen off and
        // let go of both the photo and the help image.
        Host.press(Game.RIGHT_SOFT_KEY);
        assertEquals(7, GameState.screenMode);
        assertFalse(Game.isFirstScreen);
        assertEquals(2, GameScreen.mode);
        assertNull(screen.photoImage);
        assertNull(screen.helpImage);
    }

    @Test
    public void titleBlinksItsPromptAndSelectShowsScreenOne() throws Exception {
        final GameScreen screen = ScreenTest.showMode(2);
        final Image off = Host.screen();
        final Image on = Host.screen();
        final Image plain = Host.screen();
        // The prompt is looked for in a 12-row band that starts 40 pixels above the bottom.
        final int promptY = Game.screenHeight - 40;
        Host.serially(() -> {
            // Animation frame 0 is drawn with the prompt hidden and frame animMax >> 1 with it
            // shown; the third frame is drawn with the overlay turned off.
            GameState.animFrame = 0;
            screen.drawFrame(off.getGraphics());
            GameState.animFrame = GameState.animMax >> 1;
            screen.drawFrame(on.getGraphics());
            PuzzleMIDlet.showFirstSplash = false;
            screen.drawFrame(plain.getGraphics());
            PuzzleMIDlet.showFirstSplash = true;
        });
        assertFalse(Host.darkIn(off, 0, Game.screenWidth - 1, promptY, promptY + 11));
        assertTrue(Host.darkIn(on, Game.centerX - 5, Game.centerX + 5, promptY, promptY + 11));
        // the overlay over the bar image when showFirstSplash, the black strip and the intro image
        // at the bottom
        assertEquals(0xe67e22, Host.rgb(on, 5, 5));
        assertEquals(0x85c1e9, Host.rgb(plain, 5, 5));
        assertEquals(0, Host.rgb(on, 5, Game.screenHeight - 5));
        assertEquals(0x1f3a93, Host.rgb(on, Game.centerX, Game.screenHeight - 5));

        // Key -5 is neither soft key, so Game.keyPressed hands it on as 21 only when the host maps
        // it to FIRE, which this test relies on.
        Host.press(-5);
        assertSame(BaseScreen.screens[1], BaseScreen.screen);
        final Image menu = Host.screen();
        Host.serially(() -> BaseScreen.screen.drawFrame(menu.getGraphics()));
        assertEquals(0x3a7d7d, Host.rgb(menu, Game.centerX, Game.centerY));
    }

    @Test
    public void introFrameDrawsTheClosedSpritesTheTitleAndTheLeftLabel() throws Exception {
        final GameScreen screen = ScreenTest.showMode(5);
        final Image image = Host.screen();
        Host.serially(() -> screen.drawFrame(image.getGraphics()));
        // The closed sprites are expected at the left of the centre and at the right edge, with
        // white just right of the centre.
        assertEquals(0x7f8c8d, Host.rgb(image, Game.centerX - 5, Game.centerY));
        assertEquals(0x7f8c8d, Host.rgb(image, Game.screenWidth - 5, Game.centerY));
        assertEquals(0xffffff, Host.rgb(image, Game.centerX + 5, Game.centerY));
        assertEquals(0x8e44ad, Host.rgb(image, 5, Layout.titleY + 5));
        // Only the left label is drawn: dark pixels in columns 26 to 46 of the bar's 12 bottom
        // rows, none in the right half.
        assertTrue(Host.darkIn(image, 26, 46, Game.screenHeight - 12, Game.screenHeight - 1));
        assertFalse(Host.darkIn(image, Game.centerX, Game.screenWidth - 1, Game.screenHeight - 12, Game.screenHeight - 1));
    }

    @Test
    public void softKeyBarCentresItsLabelsOverTheTiles() throws Exception {
        final Image image = Host.screen();
        // Each label's centre is the midpoint of its first and last dark column, found by (first +
        // last) >> 1: columns 20 to 44 give 32. This must be within 2 pixels of hudCenter, or of
        // its mirror for the right label.
        Host.serially(() -> BaseScreen.current().drawHud(2, 3, image.getGraphics()));
        final int[] left = Host.darkSpan(image, 0, Game.centerX);
        final int[] right = Host.darkSpan(image, Game.centerX, Game.screenWidth - 1);
        assertEquals(GameState.hudCenter, left[0] + left[1] >> 1, 2);
        assertEquals(Game.screenWidth - GameState.hudCenter, right[0] + right[1] >> 1, 2);
        // "Start" on the left is wider than "Skip" on the right
        assertTrue(left[1] - left[0] > right[1] - right[0]);
        // Tile colour is expected across the bar 18 pixels above the bottom, and the corner colour
        // in its bottom corners.
        assertEquals(0xbdc3c7, Host.rgb(image, Game.centerX, Game.screenHeight - 18));
        assertEquals(0xbdc3c7, Host.rgb(image, Game.screenWidth - 1, Game.screenHeight - 18));
        assertEquals(0xa0a0a0, Host.rgb(image, 1, Game.screenHeight - 1));
        assertEquals(0xa0a0a0, Host.rgb(image, Game.screenWidth - 1, Game.screenHeight - 1));
    }
}
