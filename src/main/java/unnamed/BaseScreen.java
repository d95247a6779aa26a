package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that the frame loop draws and hands keys to. screens holds them by number, screen is
 * the one shown, and state is the GameState that the start made.
 */
public abstract class BaseScreen {
    public abstract void onKey(int n);
    
    public abstract void drawFrame(Graphics graphics);
    
    public abstract void loadImages(boolean b);
    
    /**
     * Loads screen n's images (b as its loadImages takes it) and shows it.
     */
    public static void show(final int n, final boolean b) {
        BaseScreen.screens[n].loadImages(b);
        BaseScreen.screen = BaseScreen.screens[n];
    }
    
    public static GameState current() {
        return BaseScreen.state;
    }
    
    public static BaseScreen[] screens;
    public static BaseScreen screen;
    public static GameState state;
}
