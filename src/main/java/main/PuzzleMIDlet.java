package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BaseScreen;
import unnamed.Game;
import unnamed.GameScreen;
import unnamed.GameState;
import unnamed.MenuScreen;
import unnamed.SaveData;

/**
 * The MIDlet. Its start makes the canvas, the game state, the sprites, the save data and the
 * screens (0: splash and title, 1: the menu), shows screen 0 and starts the frame loop.
 */
public final class PuzzleMIDlet extends MIDlet {
    protected final void startApp() {
        if (PuzzleMIDlet.instance != null) {
            // resumed after a pause: everything is running already
            return;
        }
        PuzzleMIDlet.instance = this;
        final Game game = new Game();
        final GameState state = new GameState();
        BaseScreen.state = state;
        state.init();
        Game.initSprites();
        GameState.saveData = SaveData.getInstance();
        GameState.saveData.loadSettings();
        BaseScreen.screens = new BaseScreen[] { new GameScreen(), new MenuScreen() };
        BaseScreen.show(0, false);
        Display.getDisplay(this).setCurrent(game);
        new Thread(game).start();
    }
    
    protected final void pauseApp() {
    }
    
    /**
     * Lets a later start of the MIDlet build everything anew.
     */
    protected final void destroyApp(final boolean unconditional) {
        PuzzleMIDlet.instance = null;
    }
    
    /** The running MIDlet. */
    public static PuzzleMIDlet instance;
    /** Shows splash 0, and the overlay on the title. */
    public static boolean showFirstSplash = true;
    /** Shows splash 6. */
    public static boolean showSecondSplash = true;
}
