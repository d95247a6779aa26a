package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The canvas base of Game: image drawing and the save records. Record n is the one record of the
 * record store "record" + n. Reads take bytes from record at readPos, writes put them into buffer
 * at writePos: an int as 4 big-endian bytes, a byte or boolean as one byte, a string as
 * DataOutputStream.writeUTF lays it out (a 2-byte length, then its UTF-8 bytes).
 */
public abstract class RecordIO extends Canvas {
    public static void drawImage(final Graphics graphics, final Image image, final int x, final int y, final int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }
    
    /**
     * Starts a fresh write buffer of n bytes.
     */
    public final void reserve(final int n) {
        RecordIO.buffer = new byte[n];
        RecordIO.writePos = 0;
    }
    
    /**
     * The gap in pixels between the photo and its caption.
     */
    public final int getSpacing() {
        return RecordIO.spacing;
    }
    
    /**
     * Returns record n's bytes, or null when it was never written.
     */
    public static byte[] readRecord(final int n) {
        byte[] bytes = null;
        try {
            final RecordStore store = RecordStore.openRecordStore("record" + n, false);
            bytes = store.getRecord(1);
            store.closeRecordStore();
        }
        catch (final RecordStoreNotFoundException ex) {
            // never written
        }
        catch (final RecordStoreException ex) {
            System.out.println("Exception in read record " + n + ": " + ex);
        }
        return bytes;
    }
    
    /**
     * Stores bytes as record n in place of what was there, and throws when the write fails.
     */
    public static void writeRecord(final int n, final byte[] bytes) throws RecordStoreException {
        final RecordStore store = RecordStore.openRecordStore("record" + n, true);
        if (store.getNumRecords() == 0) {
            store.addRecord(bytes, 0, bytes.length);
        }
        else {
            store.setRecord(1, bytes, 0, bytes.length);
        }
        store.closeRecordStore();
    }
    
    public static int readInt() {
        final int value = (RecordIO.record[RecordIO.readPos] & 255) << 24 | (RecordIO.record[RecordIO.readPos + 1] & 255) << 16 | (RecordIO.record[RecordIO.readPos + 2] & 255) << 8 | RecordIO.record[RecordIO.readPos + 3] & 255;
        RecordIO.readPos += 4;
        return value;
    }
    
    public static byte readByte() {
        return RecordIO.record[RecordIO.readPos++];
    }
    
    public static boolean readBoolean() {
        return RecordIO.readByte() != 0;
    }
    
    public static String readString() {
        final ByteArrayInputStream in = new ByteArrayInputStream(RecordIO.record, RecordIO.readPos, RecordIO.record.length - RecordIO.readPos);
        final String text;
        try {
            text = new DataInputStream(in).readUTF();
        }
        catch (final IOException ex) {
            throw new IllegalStateException(ex.toString());
        }
        RecordIO.readPos = RecordIO.record.length - in.available();
        return text;
    }
    
    public static void writeInt(final int value) {
        RecordIO.buffer[RecordIO.writePos] = (byte)(value >> 24);
        RecordIO.buffer[RecordIO.writePos + 1] = (byte)(value >> 16);
        RecordIO.buffer[RecordIO.writePos + 2] = (byte)(value >> 8);
        RecordIO.buffer[RecordIO.writePos + 3] = (byte)value;
        RecordIO.writePos += 4;
    }
    
    public static void writeByte(final byte value) {
        RecordIO.buffer[RecordIO.writePos++] = value;
    }
    
    public static void writeBoolean(final boolean value) {
        RecordIO.writeByte((byte)(value ? 1 : 0));
    }
    
    public static void writeString(final String text) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new DataOutputStream(out).writeUTF(text);
        }
        catch (final IOException ex) {
            throw new IllegalArgumentException(ex.toString());
        }
        final byte[] bytes = out.toByteArray();
        System.arraycopy(bytes, 0, RecordIO.buffer, RecordIO.writePos, bytes.length);
        RecordIO.writePos += bytes.length;
    }
    
    public static byte[] record;
    public static int readPos;
    public static byte[] buffer;
    public static int writePos;
    public static int spacing = 8;
}
