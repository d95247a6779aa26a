/*
 * Runs the start-up sequence as a state machine driven by the static mode byte. drawFrame draws
 * the current mode on each frame and decides when to move on, onKey reacts to keys in the title
 * and photo modes, and loadImages fetches the images a mode needs after each mode change. Splash
 * modes 0 and 6 and help mode 1 each last for duration. Help then hands off to mode 4, which
 * slides sprite 0 in from both sides over a still image before switching to nextMode. Mode 3
 * slides a photo and a caption into place, and mode 2 shows the title screen with a blinking
 * prompt.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.PuzzleMIDlet;

public final class GameScreen extends BaseScreen {
    /**
     * Only modes 2 and 3 react to keys; a key in any other mode, or an unlisted key, does nothing.
     */
    public final void onKey(final int key) {
        switch (GameScreen.mode) {
            case 2: {
                switch (key) {
                    case 21: {
                        // Hands control to screen 1 through BaseScreen and leaves this screen's
                        // fields as they are.
                        BaseScreen.show(1, true);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 3: {
                switch (key) {
                    case 27: {
                        // Both mode 3 keys reset the scroll counters and drop photoImage, so a
                        // later visit to mode 3 reloads the photo and restarts its slide from the
                        // left. They differ in the screenMode and isFirstScreen they set, and only
                        // this branch also sets the game mode to 0.
                        GameState.screenMode = 6;
                        Game.isFirstScreen = true;
                        this.timer = 0;
                        this.scrollTimer = 0;
                        this.scrollPos = 0;
                        this.photoImage = null;
                        GameScreen.mode = 2;
                        // Must come after the mode change, because loadImages picks what to load
                        // from the new mode, here bgImage, barImage and introImage for mode 2.
                        this.loadImages(false);
                        this.game.setMode((byte)0);
                        return;
                    }
                    case 29: {
                        Game.isFirstScreen = false;
                        GameState.screenMode = 7;
                        this.timer = 0;
                        this.scrollTimer = 0;
                        this.scrollPos = 0;
                        this.photoImage = null;
                        // Unlike key 27, this also drops helpImage, so a later mode 1 loads it
                        // again.
                        this.helpImage = null;
                        GameScreen.mode = 2;
                        this.loadImages(false);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Draws the still pose of the sliding sprites: the left copy ends at centerX, the same spot
     * the mode 4 slide reaches, and the soft-key bar shows label 27 with no right label. Creates
     * Game.sprites on first use.
     */
    private void drawIntro(final Graphics graphics) {
        if (Game.sprites == null) {
            Game.initSprites();
        }
        int n;
        // Centers the sprite vertically, clamped to 0 so a sprite taller than the screen starts at
        // the top.
        if ((n = Game.centerY - (Game.sprites[0].height >> 1)) < 0) {
            n = 0;
        }
        Game.sprites[0].draw(graphics, Game.centerX - Game.sprites[0].width, n, 0);
        Game.sprites[0].draw(graphics, Game.screenWidth, n, 2);
        this.game.textRenderer.setFont(Game.font);
        Game.titleSprite.draw(graphics, 0, Layout.titleY, Graphics.TOP | Graphics.HCENTER);
        this.state.drawHud(27, -1, graphics);
    }
    
    /**
     * Draws one frame of the mode 4 slide: a white screen with the image that fadeMode selects,
     * then both copies of sprite 0 moved inward by scrollPos. Unlike drawIntro it does not create
     * Game.sprites, so they must exist before mode 4 runs.
     */
    private void drawFade(final Graphics graphics) {
        // At scrollPos 0 the left copy sits one sprite width left of the screen and the right copy
        // one width past the right edge, so both start out of view.
        final int n = 0 - Game.sprites[0].width;
        final int n2 = Game.screenWidth + Game.sprites[0].width;
        int n3;
        if ((n3 = Game.centerY - (Game.sprites[0].height >> 1)) < 0) {
            n3 = 0;
        }
        // A fadeMode other than 1 to 3 draws no background under the sprites.
        switch (GameScreen.fadeMode) {
            case 1: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                RecordIO.drawImage(graphics, this.helpImage, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            case 2: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                RecordIO.drawImage(graphics, this.barImage, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
            case 3: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                RecordIO.drawImage(graphics, this.photoImage, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
        }
        Game.sprites[0].draw(graphics, n + this.scrollPos, n3, 0);
        Game.sprites[0].draw(graphics, n2 - this.scrollPos, n3, 2);
    }
    
    /**
     * Elapsed time adds up in scrollTimer, and each time it passes scrollDelay the sprites step
     * inward by a sixth of their width. With width 60 and centerX 120 each step is 10 pixels and
     * the slide takes 12 steps. The check only blocks further steps, so the last step can pass
     * centerX by less than one step.
     */
    private void advanceScroll() {
        if (this.scrollPos < Game.centerX) {
            GameState.timer.tick();
            this.scrollTimer += (int)GameState.timer.elapsed;
            if (this.scrollTimer > GameState.scrollDelay) {
                this.scrollTimer = 0;
                this.scrollPos += Game.sprites[0].width / 6;
            }
        }
        else {
            // Once the sprites reach the center the slide ends: mode becomes nextMode, timer
            // restarts and that mode's images load, all before drawFade paints the current frame.
            GameScreen.mode = GameScreen.nextMode;
            this.timer = 0;
            this.loadImages(false);
        }
    }
    
    /**
     * Called once per frame. Each mode both draws and decides when to move on, so every mode
     * change happens inside this method.
     */
    public final void drawFrame(final Graphics graphics) {
        switch (GameScreen.mode) {
            case 0: {
                // A tick longer than 1000 adds nothing, so one long stall between frames cannot
                // push the splash past its duration at once.
                GameState.screenTimer.tick();
                if (GameState.screenTimer.elapsed > 1000L) {
                    this.timer += 0;
                }
                else {
                    this.timer += (int)GameState.screenTimer.elapsed;
                }
                if (this.timer >= this.duration) {
                    this.timer = 0;
                    // Mode 0 goes on to the second splash only when showSecondSplash is set;
                    // otherwise it goes straight to the help image.
                    if (PuzzleMIDlet.showSecondSplash) {
                        GameScreen.mode = 6;
                    }
                    else {
                        GameScreen.mode = 1;
                    }
                    // Splash 6 uses the same splashImage field, and loadImages only loads into a
                    // null field, so clearing it here makes the second splash get fetched.
                    this.splashImage = null;
                    this.loadImages(false);
                }
                else {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                    RecordIO.drawImage(graphics, this.splashImage, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            }
            case 6: {
                GameState.screenTimer.tick();
                if (GameState.screenTimer.elapsed > 1000L) {
                    this.timer += 0;
                }
                else {
                    this.timer += (int)GameState.screenTimer.elapsed;
                }
                if (this.timer >= this.duration) {
                    this.timer = 0;
                    // splashImage is not cleared here and stays loaded after the splashes.
                    GameScreen.mode = 1;
                    this.loadImages(false);
                }
                else {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                    RecordIO.drawImage(graphics, this.splashImage, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            }
            case 1: {
                GameState.screenTimer.tick();
                if (GameState.screenTimer.elapsed > 1000L) {
                    this.timer += 0;
                }
                else {
                    this.timer += (int)GameState.screenTimer.elapsed;
                }
                // Help does not call loadImages itself. Mode 4 draws helpImage under the sprites
                // (fadeMode 1), and advanceScroll loads the photo for mode 3 when the slide ends.
                // this.timer is not reset here; advanceScroll resets it.
                if (this.timer >= this.duration) {
                    this.scrollTimer = 0;
                    this.scrollPos = 0;
                    GameScreen.mode = 4;
                    GameScreen.nextMode = 3;
                    GameScreen.fadeMode = 1;
                }
                else {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                    RecordIO.drawImage(graphics, this.helpImage, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            }
            case 2: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                RecordIO.drawImage(graphics, this.barImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Layers, from back to front: barImage, the blinking prompt (string 4), bgImage
                // when showFirstSplash is set, then a black strip along the bottom with introImage
                // centered in it. The prompt sits two intro heights above the bottom, just above
                // the strip.
                final int textWidth = this.game.textRenderer.textWidth(Game.strings.get(4));
                // blink the prompt during the second half of the animation cycle
                if (GameState.animFrame >= GameState.animMax >> 1) {
                    this.game.textRenderer.setFont(Game.labelFont);
                    graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
                    this.game.textRenderer.drawText(graphics, Game.strings.get(4), Game.centerX - (textWidth >> 1), Game.screenHeight - (this.introImage.getHeight() << 1), Graphics.TOP | Graphics.LEFT);
                }
                // animFrame counts from 0 up to animMax inclusive, then wraps to 0. With animMax
                // 20 the cycle is 21 frames and the prompt shows on frames 10 to 20.
                if (GameState.animFrame < GameState.animMax) {
                    ++GameState.animFrame;
                }
                else {
                    GameState.animFrame = 0;
                }
                if (PuzzleMIDlet.showFirstSplash) {
                    graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
                    RecordIO.drawImage(graphics, this.bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                graphics.setColor(0);
                graphics.fillRect(0, Game.screenHeight - this.introImage.getHeight(), Game.screenWidth, this.introImage.getHeight());
                RecordIO.drawImage(graphics, this.introImage, Game.centerX - (this.introImage.getWidth() >> 1), Game.screenHeight - this.introImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 3: {
                // The photo starts one width left of the screen, and its target x is centerX minus
                // half its width. While a full quarter-width step still lands left of the target,
                // the photo takes that step each scrollDelay; otherwise it takes only the
                // remainder, so it stops exactly on the target. With width 80 and centerX 120 it
                // goes -80, -60, and so on up to 60, then 80, where it stays because later
                // remainders are 0.
                if (this.photoX + this.photoScroll + (this.photoImage.getWidth() >> 2) < Game.centerX - (this.photoImage.getWidth() >> 1)) {
                    GameState.timer.tick();
                    this.scrollTimer += (int)GameState.timer.elapsed;
                    if (this.scrollTimer > GameState.scrollDelay) {
                        this.scrollTimer = 0;
                        this.photoScroll += this.photoImage.getWidth() >> 2;
                    }
                }
                else {
                    GameState.timer.tick();
                    this.scrollTimer += (int)GameState.timer.elapsed;
                    if (this.scrollTimer > GameState.scrollDelay) {
                        this.scrollTimer = 0;
                        this.photoScroll += Game.centerX - (this.photoImage.getWidth() >> 1) - (this.photoX + this.photoScroll);
                    }
                }
                int n;
                if ((n = Game.centerY - (Game.sprites[0].height >> 1)) < 0) {
                    n = 0;
                }
                Game.sprites[0].draw(graphics, Game.centerX - Game.sprites[0].width, n, 0);
                Game.sprites[0].draw(graphics, Game.screenWidth, n, 2);
                // The photo plus two spacings form a block centered on centerY, and the caption
                // starts one spacing below the photo. The shift binds after the additions, so this
                // is (height + 2 * spacing) / 2.
                final int n2 = Game.centerY - (this.photoImage.getHeight() + (this.game.getSpacing() << 1) >> 1);
                final int n3 = n2 + this.photoImage.getHeight() + this.game.getSpacing();
                RecordIO.drawImage(graphics, this.photoImage, this.photoX + this.photoScroll, n2, Graphics.TOP | Graphics.LEFT);
                this.game.textRenderer.setFont(Game.font);
                final int textWidth2 = this.game.textRenderer.textWidth(Game.strings.get(5));
                final int n4 = Game.centerX - (textWidth2 >> 1);
                // The caption starts one text width past the right edge and moves left by a
                // quarter of its width on every frame, not every scrollDelay like the photo. Once
                // its position would reach the centered x n4 it is drawn at n4 from then on.
                if (Game.screenWidth + textWidth2 - this.textScroll > n4) {
                    this.game.textRenderer.drawText(graphics, Game.strings.get(5), Game.screenWidth + textWidth2 - this.textScroll, n3, Graphics.TOP | Graphics.LEFT);
                    this.textScroll += textWidth2 >> 2;
                }
                else {
                    this.game.textRenderer.drawText(graphics, Game.strings.get(5), n4, n3, Graphics.TOP | Graphics.LEFT);
                }
                this.state.drawHud(2, 3, graphics);
                break;
            }
            case 4: {
                // advanceScroll runs first, so on the frame the slide ends the mode has already
                // changed and its images are loaded, yet this frame still draws the slide.
                this.advanceScroll();
                this.drawFade(graphics);
                break;
            }
            case 5: {
                this.drawIntro(graphics);
                break;
            }
        }
    }
    
    /**
     * Passing true only resets the screen timer. Images are loaded once and kept while non-null,
     * except bgImage, which reloads on every entry to mode 2. Each branch flushes the loader
     * afterwards.
     */
    public final void loadImages(final boolean resetOnly) {
        // Runs in both cases, so every call resets the screen timer even when nothing loads.
        GameState.screenTimer.reset();
        if (!resetOnly) {
            // Modes 4 and 5 load nothing here.
            if (GameScreen.mode == 1) {
                if (this.helpImage == null) {
                    this.helpImage = ImageLoader.createImage(1024);
                }
                ImageLoader.flush();
            }
            else if (GameScreen.mode == 0) {
                if (this.splashImage == null) {
                    this.splashImage = ImageLoader.createImage(11264);
                }
                ImageLoader.flush();
            }
            else if (GameScreen.mode == 6) {
                if (this.splashImage == null) {
                    this.splashImage = ImageLoader.createImage(54272);
                }
                ImageLoader.flush();
            }
            else if (GameScreen.mode == 2) {
                this.bgImage = ImageLoader.createImage(11265);
                if (this.barImage == null) {
                    this.barImage = ImageLoader.createImage(3073);
                }
                if (this.introImage == null) {
                    this.introImage = ImageLoader.createImage(3072);
                }
                ImageLoader.flush();
            }
            // The position fields reset only when a fresh photo loads, so re-entering mode 3 while
            // photoImage is still set carries on with the old offsets. onKey's mode 3 keys clear
            // photoImage, which forces a restart on the next visit.
            if (GameScreen.mode == 3) {
                if (this.photoImage == null) {
                    this.photoImage = ImageLoader.createImage(12288);
                    this.photoX = 0 - this.photoImage.getWidth();
                    this.photoScroll = 0;
                    this.textScroll = 0;
                }
                ImageLoader.flush();
            }
        }
    }
    
    public GameState state;
    public Game game;
    /**
     * Time spent in the current splash or help mode, compared against duration; only modes 0, 6
     * and 1 add to it.
     */
    public int timer;
    public int duration;
    /**
     * Static, so it is shared by every GameScreen and outlives any one instance. Holds a value
     * from 0 to 6.
     */
    public static byte mode;
    public Image barImage;
    public Image introImage;
    public Image helpImage;
    public Image splashImage;
    public Image bgImage;
    public Image photoImage;
    /**
     * The photo's starting x, set to minus its width when it loads; photoScroll is added to it to
     * get the drawn position.
     */
    public int photoX;
    public int photoScroll;
    /**
     * The target mode and the background choice for the mode 4 slide, both set before entering
     * mode 4.
     */
    public static byte nextMode;
    public static byte fadeMode;
    /**
     * Shared by advanceScroll and the mode 3 photo slide; each resets it whenever it takes a step.
     */
    public int scrollTimer;
    /**
     * How far each sliding sprite has moved inward, in pixels.
     */
    public int scrollPos;
    /**
     * How many pixels the caption has moved left from its starting point.
     */
    public int textScroll;
    
    /**
     * The start mode comes from PuzzleMIDlet's flags: showFirstSplash shows splash 0,
     * showSecondSplash alone shows splash 6, and neither goes straight to help.
     */
    public GameScreen() {
        // Each splash and the help image stay up for this long, in the screen timer's units.
        this.duration = 4000;
        this.textScroll = 0;
        this.game = Game.current;
        Settings.enabled = true;
        Settings.frameMillis = 70L;
        this.timer = 0;
        // The constructor loads no images. loadImages must run for the starting mode before the
        // first drawFrame, because modes 0, 6 and 1 draw images that only loadImages sets.
        this.state = BaseScreen.current();
        if (PuzzleMIDlet.showFirstSplash) {
            GameScreen.mode = 0;
        }
        else if (!PuzzleMIDlet.showFirstSplash && PuzzleMIDlet.showSecondSplash) {
            GameScreen.mode = 6;
        }
        else {
            GameScreen.mode = 1;
        }
    }
}
