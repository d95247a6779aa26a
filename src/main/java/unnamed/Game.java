package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen canvas. Its frame loop has the current screen draw each frame, and it hands key
 * presses to that screen in the game's codes: 27 for the left soft key, 29 for the right one
 * (swapped when GameState.motoKeys is on, as drawHud swaps their labels) and 21 for select.
 */
public final class Game extends RecordIO implements Runnable {
    public Game() {
        Game.current = this;
        this.setFullScreenMode(true);
        Game.screenWidth = this.getWidth();
        Game.screenHeight = this.getHeight();
        Game.centerX = Game.screenWidth >> 1;
        Game.centerY = Game.screenHeight >> 1;
        this.textRenderer = new TextRenderer();
    }
    
    public static Game getInstance() {
        return Game.current;
    }
    
    /**
     * Loads the closing sprite, the title sprite and the soft-key bar's corner sprite and tile.
     */
    public static void initSprites() {
        Game.sprites = new Sprite[] { new Sprite(ImageLoader.createImage(2048)) };
        Game.titleSprite = new Sprite(ImageLoader.createImage(2049));
        Game.hudSprites = new Sprite[] { new Sprite(ImageLoader.createImage(2050)) };
        Game.hudBackground = ImageLoader.createImage(2051);
        ImageLoader.flush();
    }
    
    public final void setMode(final byte mode) {
        this.mode = mode;
    }
    
    /**
     * The frame loop, until another Game takes over: while Settings.enabled, each frame lasts at
     * least Settings.frameMillis.
     */
    public final void run() {
        while (Game.current == this) {
            final long start = System.currentTimeMillis();
            this.repaint();
            this.serviceRepaints();
            final long spent = System.currentTimeMillis() - start;
            try {
                Thread.sleep(Settings.enabled && spent < Settings.frameMillis ? Settings.frameMillis - spent : 1L);
            }
            catch (final InterruptedException ex) {
                return;
            }
        }
    }
    
    /**
     * Clears the screen to white, as a Canvas paints every pixel, then draws the current screen's
     * frame.
     */
    protected final void paint(final Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        BaseScreen.screen.drawFrame(graphics);
    }
    
    protected final void keyPressed(final int keyCode) {
        if (keyCode == Game.LEFT_SOFT_KEY) {
            BaseScreen.screen.onKey(GameState.motoKeys ? 29 : 27);
        }
        else if (keyCode == Game.RIGHT_SOFT_KEY) {
            BaseScreen.screen.onKey(GameState.motoKeys ? 27 : 29);
        }
        else if (this.getGameAction(keyCode) == Canvas.FIRE) {
            BaseScreen.screen.onKey(21);
        }
    }
    
    public static final int LEFT_SOFT_KEY = -6;
    public static final int RIGHT_SOFT_KEY = -7;
    public static Game current;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static StringTable strings;
    public static Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Sprite[] sprites;
    public static Sprite[] hudSprites;
    public static Image hudBackground;
    public static Sprite titleSprite;
    public static boolean isFirstScreen;
    public static int bestScore;
    public TextRenderer textRenderer;
    public byte mode;
    public int lenA;
    public int lenB;
    public int lenC;
    public byte[] dataA = new byte[0];
    public byte[] dataB = new byte[0];
    public byte[] dataC = new byte[0];
    public String playerName = "";
    public int levelIndex;
    public int flagCount;
    public boolean[] flags;
}
