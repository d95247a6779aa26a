package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that the frame loop draws and hands keys to. screens holds them by number, screen is
 * the one shown, and state is the GameState that the start made.
 */
public abstract class BaseScreen {
    public abstract void onKey(int key);
    
    public abstract void drawFrame(Graphics graphics);
    
    public abstract void loadImages(boolean resetOnly);
    
    /**
     * Loads screen index's images (resetOnly as its loadImages takes it) and shows it.
     */
    public static void show(final int index, final boolean resetOnly) {
        BaseScreen.screens[index].loadImages(resetOnly);
        BaseScreen.screen = BaseScreen.screens[index];
    }
    
    public static GameState current() {
        return BaseScreen.state;
    }
    
    public static BaseScreen[] screens;
    public static BaseScreen screen;
    public static GameState state;
}
