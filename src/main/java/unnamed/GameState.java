/*
 * Holds the static state that the screens share: timers, settings bytes, layout sizes and the
 * blink counter. It also draws the soft-key bar at the bottom of the screen. init must run before
 * any timed drawing, since it creates both timers that GameScreen ticks, loads the background
 * image once and loads the string table the bar's labels come from.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.PuzzleMIDlet;

public final class GameState {
    public GameState() {
        this.game = Game.current;
    }
    
    public final void init() {
        GameState.motoKeys = false;
        // Only the exact value "1" turns motokeys on; a missing or empty property leaves it off.
        if (PuzzleMIDlet.instance.getAppProperty("motokeys") != null && !PuzzleMIDlet.instance.getAppProperty("motokeys").equals("") && PuzzleMIDlet.instance.getAppProperty("motokeys").equals("1")) {
            GameState.motoKeys = true;
        }
        GameState.screenTimer = new Timer();
        GameState.timer = new Timer();
        // The background is static and kept across calls, so a second init reuses it.
        if (GameState.background == null) {
            GameState.background = ImageLoader.createImage(30722);
        }
        Game.strings = ImageLoader.loadText(5120);
        this.game.reserve(5120);
    }
    
    /**
     * Draws the soft-key bar. left and right are the string indices of its labels, and -1 means no
     * label.
     */
    public final void drawHud(int left, int right, final Graphics graphics) {
        graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        // soft keys are swapped on devices that report motokeys
        if (GameState.motoKeys) {
            final int swap = left;
            left = right;
            right = swap;
        }
        // labelY is screenHeight minus half the text height plus half the sprite height; with text
        // 14 and sprite 20 it comes out at screenHeight + 3.
        final int labelY = Game.screenHeight - ((this.game.textRenderer.textHeight() >> 1) - (Game.hudSprites[0].height >> 1));
        this.game.textRenderer.setFont(Game.labelFont);
        if (Game.hudBackground != null) {
            int tiles;
            // The tile count is screenWidth divided by the tile width, rounded up, and the loop
            // runs to that count inclusive. So 240 pixels with 50-pixel tiles gives 5 and draws 6
            // tiles, at x 0 to 250.
            if ((tiles = Game.screenWidth / Game.hudBackground.getWidth()) * Game.hudBackground.getWidth() < Game.screenWidth) {
                ++tiles;
            }
            for (int i = 0; i <= tiles; ++i) {
                RecordIO.drawImage(graphics, Game.hudBackground, i * Game.hudBackground.getWidth(), Game.screenHeight - Game.hudBackground.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }
        // A label is drawn only when its index is not -1 and the string table has an entry for it;
        // the sprite behind it also needs hudSprites.
        if (left != -1 && Game.strings.get(left) != null) {
            if (Game.hudSprites != null) {
                Game.hudSprites[0].draw(graphics, 0, Game.screenHeight - Game.hudSprites[0].height, 0);
            }
            // Centers the left label hudCenter pixels from the left edge.
            final int leftX = GameState.hudCenter - (this.game.textRenderer.textWidth(Game.strings.get(left)) >> 1);
            this.game.textRenderer.drawText(graphics, Game.strings.get(left), leftX, labelY, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (right != -1 && Game.strings.get(right) != null) {
            // The right label is right-anchored so that it ends up centered hudCenter pixels from
            // the right edge. A 30-pixel label gives rightInset of 21, so its right edge sits at
            // screenWidth - 21.
            final int rightInset = GameState.hudCenter - (this.game.textRenderer.textWidth(Game.strings.get(right)) >> 1);
            if (Game.hudSprites != null) {
                Game.hudSprites[0].draw(graphics, Game.screenWidth, Game.screenHeight - Game.hudSprites[0].height, 2);
            }
            this.game.textRenderer.drawText(graphics, Game.strings.get(right), Game.screenWidth - rightInset, labelY, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
    
    public static Timer screenTimer;
    public static int level;
    public static byte soundMode;
    public static byte musicMode;
    public static byte effectMode;
    public Game game;
    public static SaveData saveData;
    public static boolean motoKeys;
    public static boolean legalOpen;
    public static int screenMode;
    public static int backgroundImg;
    public static Image background;
    public static byte spriteMode;
    /**
     * How long a scroll step waits; GameScreen compares its summed timer ticks against this.
     */
    public static int scrollDelay = 10;
    /**
     * Distance from each screen edge to the center of a soft-key label.
     */
    public static int hudCenter = 36;
    public static int hudMargin = 20;
    public static int hudSpacing = 50;
    public static int lineHeight = 18;
    public static int buttonWidth = 55;
    public static int buttonHeight = 20;
    public static int buttonGap = 12;
    public static int timestampA;
    public static int timestampB;
    public static int animLength = 20;
    /**
     * Blink counter that GameScreen advances from 0 to animMax and then wraps.
     */
    public static int animFrame = 0;
    public static int animMax = 20;
    public static boolean assetsReady;
    public static Timer timer;
    public static int tileSize = 20;
    public static int cellGap = 14;
    public static int initArraysFlag = 2;
    public static int slotCount = 15;
    public static int arrayA = 10;
    public static int arrayB = 1;
    public static int arrayC = 3;
    public static int session = 9;
    public static int displayType = 20;
    public static int metricA = 3;
    public static int metricB = 0;
    public static int metricC = 0;
    public static boolean running;
    public static boolean animTimerMode;
    public static boolean modeToggle = false;
}
