/*
 * Holds the y, in pixels, at which the title is drawn.
 */
package unnamed;

public final class Layout {
    public static int titleY = 12;
}
