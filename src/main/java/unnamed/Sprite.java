package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    public Sprite(final Image image) {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }
    
    /**
     * flags 0 draws the image as it is with its top-left at x, y; 2 mirrors it, with x as its
     * right edge; other flags are Graphics anchors, such as TOP | HCENTER.
     */
    public final void draw(final Graphics graphics, final int x, final int y, final int flags) {
        if (flags == 2) {
            graphics.drawRegion(this.image, 0, 0, this.width, this.height, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x, y, Graphics.TOP | Graphics.RIGHT);
        }
        else {
            graphics.drawImage(this.image, x, y, flags == 0 ? Graphics.TOP | Graphics.LEFT : flags);
        }
    }
    
    public Image image;
    public int width;
    public int height;
}
