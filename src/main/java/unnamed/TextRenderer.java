/*
 * Wraps one Font for measuring and drawing strings: setFont picks the font that textWidth,
 * textHeight and drawText all use, starting out as Game.font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in black in the font last set (Game.labelFont or Game.font).
 */
public final class TextRenderer {
    public final void setFont(final Font font) {
        this.font = font;
    }
    
    public final int textWidth(final String text) {
        return this.font.stringWidth(text);
    }
    
    public final int textHeight() {
        return this.font.getHeight();
    }
    
    public final void drawText(final Graphics graphics, final String text, final int x, final int y, final int anchor) {
        // The font and black are set on graphics at each call, and they stay set on it for
        // whatever is drawn after.
        graphics.setFont(this.font);
        graphics.setColor(0);
        graphics.drawString(text, x, y, anchor);
    }
    
    public Font font = Game.font;
}
