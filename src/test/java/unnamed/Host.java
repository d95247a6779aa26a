package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import main.PuzzleMIDlet;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the program in MicroEmulator's Headless in this JVM and reaches it as the host does:
 * key presses and steps go through the host's event queue, between frames.
 */
final class Host {
    /** Starts the MIDlet; jad, when not null, is the text of its JAD file (app properties). */
    static void start(final String jad) throws Exception {
        String[] args = { "--rms", "memory", "--appclassloader", "system", "main.PuzzleMIDlet" };
        if (jad != null) {
            final File file = File.createTempFile("puzzle", ".jad");
            file.deleteOnExit();
            Files.write(file.toPath(), jad.getBytes(StandardCharsets.UTF_8));
            args = Arrays.copyOf(args, 7);
            args[5] = "--propertiesjad";
            args[6] = file.getPath();
        }
        Headless.main(args);
    }

    /** Runs step on the host's event thread, where frames are drawn and keys handled. */
    static void serially(final Runnable step) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        Display.getDisplay(PuzzleMIDlet.instance).callSerially(() -> {
            try {
                step.run();
            } catch (final Throwable t) {
                failure.set(t);
            } finally {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the host's event thread did not run the step");
        }
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    /** Presses a key as the emulator's keypad does, and waits until the program has taken it. */
    static void press(final int keyCode) throws Exception {
        MIDletBridge.getMIDletAccess(PuzzleMIDlet.instance).getDisplayAccess().keyPressed(keyCode);
        Host.serially(() -> { });
    }

    /** A white image of the screen's size to draw a frame on. */
    static Image screen() {
        return Image.createImage(Game.screenWidth, Game.screenHeight);
    }

    /** Whether text (a dark pixel) is drawn in the box from x0, y0 to x1, y1. */
    static boolean darkIn(final Image image, final int x0, final int x1, final int y0, final int y1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                final int rgb = Host.rgb(image, x, y);
                if ((rgb >> 16) + (rgb >> 8 & 255) + (rgb & 255) < 200) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first and last x of the soft-key bar's text (dark pixels) from x0 to x1. */
    static int[] darkSpan(final Image image, final int x0, final int x1) {
        final int[] span = { -1, -1 };
        for (int x = x0; x <= x1; x++) {
            if (Host.darkIn(image, x, x, Game.screenHeight - 12, Game.screenHeight - 1)) {
                span[0] = span[0] < 0 ? x : span[0];
                span[1] = x;
            }
        }
        return span;
    }

    static int rgb(final Image image, final int x, final int y) {
        final int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }
}
