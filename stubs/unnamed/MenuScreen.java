package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game's menu (screen 1), which this source does not hold: it draws
 * GameState.background and takes no keys.
 */
public final class MenuScreen extends BaseScreen {
    public final void onKey(final int key) {
    }
    
    public final void drawFrame(final Graphics graphics) {
        RecordIO.drawImage(graphics, GameState.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    public final void loadImages(final boolean resetOnly) {
    }
}
