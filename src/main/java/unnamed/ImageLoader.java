package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Loads images and texts by id, pack number times 1024 plus entry: id 30722 is entry 2 of pack 30.
 * Each id is the resource /res/ID.png, or /res/ID.txt for a text of one string a line. The bytes
 * of the last resource read stay held until flush().
 */
public final class ImageLoader {
    public static Image createImage(final int id) {
        ImageLoader.read("/res/" + id + ".png");
        return Image.createImage(ImageLoader.data, 0, ImageLoader.data.length);
    }
    
    public static StringTable loadText(final int id) {
        ImageLoader.read("/res/" + id + ".txt");
        final String text;
        try {
            text = new String(ImageLoader.data, "UTF-8");
        }
        catch (final IOException ex) {
            throw new IllegalStateException(ex.toString());
        }
        final Vector lines = new Vector();
        int start = 0;
        for (int end = text.indexOf('\n'); end >= 0; end = text.indexOf('\n', start)) {
            lines.addElement(text.substring(start, end).trim());
            start = end + 1;
        }
        lines.addElement(text.substring(start).trim());
        final String[] strings = new String[lines.size()];
        lines.copyInto(strings);
        return new StringTable(strings);
    }
    
    public static void flush() {
        ImageLoader.data = null;
    }
    
    private static void read(final String name) {
        final InputStream in = ImageLoader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalArgumentException("No resource " + name);
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] chunk = new byte[1024];
        try {
            for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
                out.write(chunk, 0, n);
            }
            in.close();
        }
        catch (final IOException ex) {
            throw new IllegalStateException(name + ": " + ex);
        }
        ImageLoader.data = out.toByteArray();
    }
    
    private static byte[] data;
}
