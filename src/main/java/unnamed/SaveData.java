/*
 * Saves and loads lasting progress through RecordIO, whose static cursor, buffer and record fields
 * each method here sets before use. One instance is made lazily and loads progress when it is
 * built. Record 4 holds slot stats, best levels, three byte arrays of game data, the player name,
 * flags and two 10 by 10 tables; saveProgress writes them and loadProgress reads them back in the
 * same order. Records 0 to 2 hold a growing list of 492-byte level blocks, each with strings at
 * its start and an int array at offset 300, cached between calls in the levelData fields. Record 5
 * holds the best score.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

public final class SaveData {
    /**
     * synchronized so two threads cannot both create the instance; the first call also reads
     * record 4 through the constructor.
     */
    public static synchronized SaveData getInstance() {
        if (SaveData.instance == null) {
            SaveData.instance = new SaveData(Game.getInstance());
        }
        return SaveData.instance;
    }
    
    /**
     * Three slots each for scores, times, moves and hints. bestLevels starts at -1 for all three
     * until a stored record replaces the values.
     */
    private SaveData(final Game game) {
        this.slotCount = 3;
        this.scores = new int[this.slotCount];
        this.times = new int[this.slotCount];
        this.moves = new int[this.slotCount];
        this.hints = new int[this.slotCount];
        this.bestLevels = new int[] { -1, -1, -1 };
        this.levelDataA = null;
        this.levelDataB = null;
        this.levelDataC = null;
        this.levelBuffer = null;
        this.game = game;
        // Runs last because it needs game and the arrays set above.
        this.loadProgress();
    }
    
    public final void loadSettings() {
        RecordIO.readPos = 0;
        RecordIO.record = RecordIO.readRecord(5);
        if (RecordIO.record != null) {
            // With no record 5, bestScore keeps its current value.
            Game.bestScore = RecordIO.readInt();
        }
    }
    
    /**
     * Reads the fields in exactly the order saveProgress writes them. Any change to one method
     * must be mirrored in the other, or every later field shifts.
     */
    public final void loadProgress() {
        RecordIO.readPos = 0;
        RecordIO.record = RecordIO.readRecord(4);
        if (RecordIO.record != null) {
            for (int i = 0; i < this.slotCount; ++i) {
                this.scores[i] = RecordIO.readInt();
                this.times[i] = RecordIO.readInt();
                this.moves[i] = RecordIO.readInt();
                this.hints[i] = RecordIO.readInt();
            }
            for (int j = 0; j < this.bestLevels.length; ++j) {
                this.bestLevels[j] = RecordIO.readInt();
            }
            this.game.lenA = RecordIO.readInt();
            this.game.lenB = RecordIO.readInt();
            this.game.lenC = RecordIO.readInt();
            // The lengths come from the record, so the stored values decide the sizes of dataA,
            // dataB and dataC and replace any earlier arrays.
            this.game.dataA = new byte[this.game.lenA];
            this.game.dataB = new byte[this.game.lenB];
            this.game.dataC = new byte[this.game.lenC];
            for (int k = 0; k < this.game.lenA; ++k) {
                this.game.dataA[k] = RecordIO.readByte();
            }
            for (int l = 0; l < this.game.lenB; ++l) {
                this.game.dataB[l] = RecordIO.readByte();
            }
            for (int m = 0; m < this.game.lenC; ++m) {
                this.game.dataC[m] = RecordIO.readByte();
            }
            Game.current.playerName = RecordIO.readString();
            this.game.levelIndex = RecordIO.readInt();
            this.game.flagCount = RecordIO.readInt();
            // flagCount and Tables.count both come before the flag values, matching the write
            // order.
            Tables.count = RecordIO.readInt();
            this.game.flags = new boolean[this.game.flagCount];
            for (int n = 0; n < this.game.flagCount; ++n) {
                this.game.flags[n] = RecordIO.readBoolean();
            }
            // The grids are fixed at 10 by 10 and are filled in place, so Tables.flagGrid and
            // Tables.valueGrid must already exist.
            for (int n2 = 0; n2 < 10; ++n2) {
                for (int i2 = 0; i2 < 10; ++i2) {
                    Tables.flagGrid[n2][i2] = RecordIO.readBoolean();
                }
            }
            for (int n3 = 0; n3 < 10; ++n3) {
                for (int i3 = 0; i3 < 10; ++i3) {
                    Tables.valueGrid[n3][i3] = RecordIO.readInt();
                }
            }
            GameState.running = RecordIO.readBoolean();
        } else {
            // With no record only the slot stats are zeroed; bestLevels stays -1 and the game data
            // is left as it was.
            for (short n4 = 0; n4 < this.slotCount; ++n4) {
                this.scores[n4] = 0;
                this.times[n4] = 0;
                this.moves[n4] = 0;
                this.hints[n4] = 0;
            }
        }
    }
    
    public final void saveProgress() throws RecordStoreException {
        RecordIO.writePos = 0;
        // A fresh fixed-size buffer, so everything written below must fit in 5032 bytes.
        RecordIO.buffer = new byte[5032];
        for (int i = 0; i < this.slotCount; ++i) {
            RecordIO.writeInt(this.scores[i]);
            RecordIO.writeInt(this.times[i]);
            RecordIO.writeInt(this.moves[i]);
            RecordIO.writeInt(this.hints[i]);
        }
        for (int j = 0; j < this.bestLevels.length; ++j) {
            RecordIO.writeInt(this.bestLevels[j]);
        }
        // The lengths are taken from the arrays themselves, so dataA, dataB and dataC must be
        // non-null here.
        this.game.lenA = this.game.dataA.length;
        RecordIO.writeInt(this.game.lenA);
        this.game.lenB = this.game.dataB.length;
        RecordIO.writeInt(this.game.lenB);
        this.game.lenC = this.game.dataC.length;
        RecordIO.writeInt(this.game.lenC);
        for (int k = 0; k < this.game.lenA; ++k) {
            RecordIO.writeByte(this.game.dataA[k]);
        }
        for (int l = 0; l < this.game.lenB; ++l) {
            RecordIO.writeByte(this.game.dataB[l]);
        }
        for (int m = 0; m < this.game.lenC; ++m) {
            RecordIO.writeByte(this.game.dataC[m]);
        }
        RecordIO.writeString(Game.current.playerName);
        RecordIO.writeInt(this.game.levelIndex);
        // A missing flag array is replaced with 10 false flags before writing.
        if (this.game.flags == null) {
            this.game.flagCount = 10;
            this.game.flags = new boolean[this.game.flagCount];
        }
        this.game.flagCount = this.game.flags.length;
        RecordIO.writeInt(this.game.flagCount);
        RecordIO.writeInt(Tables.count);
        for (int n = 0; n < this.game.flagCount; ++n) {
            RecordIO.writeBoolean(this.game.flags[n]);
        }
        for (int n2 = 0; n2 < 10; ++n2) {
            for (int i = 0; i < 10; ++i) {
                RecordIO.writeBoolean(Tables.flagGrid[n2][i]);
            }
        }
        for (int n3 = 0; n3 < 10; ++n3) {
            for (int j = 0; j < 10; ++j) {
                RecordIO.writeInt(Tables.valueGrid[n3][j]);
            }
        }
        RecordIO.writeBoolean(GameState.running);
        // The whole 5032-byte buffer is written as record 4, even when the content is shorter.
        RecordIO.writeRecord(4, RecordIO.buffer);
    }
    
    /**
     * Clears the three game-data arrays and the slot stats, then saves. bestLevels, the player
     * name, the flags and both tables keep their values and are saved unchanged. The loops use
     * lenA, lenB and lenC, which hold the lengths from the last load or save.
     */
    public final void resetProgress() throws RecordStoreException {
        for (int i = 0; i < this.game.lenA; ++i) {
            this.game.dataA[i] = 0;
        }
        for (int j = 0; j < this.game.lenB; ++j) {
            this.game.dataB[j] = 0;
        }
        for (int k = 0; k < this.game.lenC; ++k) {
            this.game.dataC[k] = 0;
        }
        for (short n = 0; n < this.slotCount; ++n) {
            this.scores[n] = 0;
            this.times[n] = 0;
            this.moves[n] = 0;
            this.hints[n] = 0;
        }
        this.saveProgress();
    }
    
    /**
     * Appends a new 492-byte level block to record n (0 to 2) and writes the strings at its start.
     * The record comes from the levelData cache or from storage; if neither has it, a fresh
     * 524-byte buffer is written from offset 0. Otherwise a copy grows by 492 bytes and writing
     * starts 32 bytes before the old end. So a 524-byte record becomes 1016 bytes with the new
     * block at 492, where loadLevelStrings looks for block 1.
     */
    public final void saveLevelStrings(final int n, final String[] array) throws IOException, RecordStoreException {
        RecordIO.writePos = 0;
        try {
            switch (n) {
                case 0: {
                    if (this.levelDataA == null) {
                        this.levelDataA = RecordIO.readRecord(n);
                        if (this.levelDataA == null) {
                            this.levelDataA = new byte[524];
                            RecordIO.buffer = this.levelDataA;
                            break;
                        }
                        RecordIO.writePos = this.levelDataA.length - 32;
                        this.levelBuffer = new byte[this.levelDataA.length + 492];
                        for (int i = 0; i < this.levelDataA.length; ++i) {
                            this.levelBuffer[i] = this.levelDataA[i];
                        }
                        RecordIO.buffer = this.levelBuffer;
                        // The cache is cleared while the grown copy is the write buffer; it is set
                        // again from RecordIO.buffer after the record is written.
                        this.levelDataA = null;
                        break;
                    }
                    else {
                        RecordIO.writePos = this.levelDataA.length - 32;
                        this.levelBuffer = new byte[this.levelDataA.length + 492];
                        for (int j = 0; j < this.levelDataA.length; ++j) {
                            this.levelBuffer[j] = this.levelDataA[j];
                        }
                        RecordIO.buffer = this.levelBuffer;
                        this.levelDataA = null;
                        break;
                    }
                }
                case 1: {
                    if (this.levelDataB == null) {
                        this.levelDataB = RecordIO.readRecord(n);
                        if (this.levelDataB == null) {
                            this.levelDataB = new byte[524];
                            RecordIO.buffer = this.levelDataB;
                            break;
                        }
                        RecordIO.writePos = this.levelDataB.length - 32;
                        this.levelBuffer = new byte[this.levelDataB.length + 492];
                        for (int k = 0; k < this.levelDataB.length; ++k) {
                            this.levelBuffer[k] = this.levelDataB[k];
                        }
                        RecordIO.buffer = this.levelBuffer;
                        this.levelDataB = null;
                        break;
                    }
                    else {
                        RecordIO.writePos = this.levelDataB.length - 32;
                        this.levelBuffer = new byte[this.levelDataB.length + 492];
                        for (int l = 0; l < this.levelDataB.length; ++l) {
                            this.levelBuffer[l] = this.levelDataB[l];
                        }
                        RecordIO.buffer = this.levelBuffer;
                        this.levelDataB = null;
                        break;
                    }
                }
                case 2: {
                    if (this.levelDataC == null) {
                        this.levelDataC = RecordIO.readRecord(n);
                        if (this.levelDataC == null) {
                            this.levelDataC = new byte[524];
                            RecordIO.buffer = this.levelDataC;
                            break;
                        }
                        RecordIO.writePos = this.levelDataC.length - 32;
                        this.levelBuffer = new byte[this.levelDataC.length + 492];
                        for (int n2 = 0; n2 < this.levelDataC.length; ++n2) {
                            this.levelBuffer[n2] = this.levelDataC[n2];
                        }
                        RecordIO.buffer = this.levelBuffer;
                        this.levelDataC = null;
                        break;
                    }
                    else {
                        RecordIO.writePos = this.levelDataC.length - 32;
                        this.levelBuffer = new byte[this.levelDataC.length + 492];
                        for (int n3 = 0; n3 < this.levelDataC.length; ++n3) {
                            this.levelBuffer[n3] = this.levelDataC[n3];
                        }
                        RecordIO.buffer = this.levelBuffer;
                        this.levelDataC = null;
                        break;
                    }
                }
            }
            // For n outside 0 to 2 the switch sets nothing, so writing starts at 0 in whatever
            // RecordIO.buffer already held.
            if (RecordIO.buffer != null) {
                for (int n4 = 0; n4 < array.length; ++n4) {
                    RecordIO.writeString(array[n4]);
                }
            }
            RecordIO.writeRecord(n, RecordIO.buffer);
            // The cache now holds the buffer just written, so the next call builds on it without
            // reading storage.
            switch (n) {
                case 0: {
                    this.levelDataA = RecordIO.buffer;
                    break;
                }
                case 1: {
                    this.levelDataB = RecordIO.buffer;
                    break;
                }
                case 2: {
                    this.levelDataC = RecordIO.buffer;
                    break;
                }
            }
        }
        catch (Exception ex) {
            // Errors are logged and passed on, so the caller knows the level was not saved.
            System.out.println("Exception in pref savelevel");
            throw ex;
        }
    }
    
    /**
     * Reads array.length strings from level block n2 of record n, starting at n2 * 492. A failed
     * record read counts as no record, and a missing record leaves the array unchanged. A failed
     * string read is logged and ends the loop, so earlier entries are filled and later ones keep
     * their old values.
     */
    public final void loadLevelStrings(final int n, final int n2, final String[] array) throws IOException, RecordStoreException {
        RecordIO.readPos = 0;
        try {
            RecordIO.record = RecordIO.readRecord(n);
        }
        catch (Exception ex) {
            System.out.println("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
            RecordIO.record = null;
        }
        try {
            if (RecordIO.record != null) {
                // each level occupies 492 bytes of the record
                RecordIO.readPos = n2 * 492;
                for (int i = 0; i < array.length; ++i) {
                    array[i] = RecordIO.readString();
                }
            }
        }
        catch (Exception ex2) {
            System.out.println("Exception in pref load level");
        }
    }
    
    /**
     * Writes the array's length and then its values into the last level block of record n, 224
     * bytes before the record's end. For a 1016-byte record that is offset 792, which is 492 +
     * 300, the position loadLevelInts reads for block 1. Unlike saveLevelStrings it does not grow
     * the buffer but writes into the cached or stored bytes in place. With no record, a fresh
     * 524-byte buffer is written from offset 0.
     */
    public final void saveLevelInts(final int n, final int[] array) throws IOException, RecordStoreException {
        RecordIO.writePos = 0;
        switch (n) {
            case 0: {
                if (this.levelDataA == null) {
                    this.levelDataA = RecordIO.readRecord(n);
                    if (this.levelDataA == null) {
                        this.levelDataA = new byte[524];
                        RecordIO.buffer = this.levelDataA;
                        break;
                    }
                    RecordIO.writePos = this.levelDataA.length - 192 - 32;
                    RecordIO.buffer = this.levelDataA;
                    break;
                }
                else {
                    RecordIO.writePos = this.levelDataA.length - 192 - 32;
                    RecordIO.buffer = this.levelDataA;
                    break;
                }
            }
            case 1: {
                if (this.levelDataB == null) {
                    this.levelDataB = RecordIO.readRecord(n);
                    if (this.levelDataB == null) {
                        this.levelDataB = new byte[524];
                        RecordIO.buffer = this.levelDataB;
                        break;
                    }
                    RecordIO.writePos = this.levelDataB.length - 192 - 32;
                    RecordIO.buffer = this.levelDataB;
                    break;
                }
                else {
                    RecordIO.writePos = this.levelDataB.length - 192 - 32;
                    RecordIO.buffer = this.levelDataB;
                    break;
                }
            }
            case 2: {
                if (this.levelDataC == null) {
                    this.levelDataC = RecordIO.readRecord(n);
                    if (this.levelDataC == null) {
                        this.levelDataC = new byte[524];
                        RecordIO.buffer = this.levelDataC;
                        break;
                    }
                    RecordIO.writePos = this.levelDataC.length - 192 - 32;
                    RecordIO.buffer = this.levelDataC;
                    break;
                }
                else {
                    RecordIO.writePos = this.levelDataC.length - 192 - 32;
                    RecordIO.buffer = this.levelDataC;
                    break;
                }
            }
        }
        // The length goes first so that loadLevelInts knows how many values follow.
        if (RecordIO.buffer != null) {
            RecordIO.writeInt(array.length);
            for (int i = 0; i < array.length; ++i) {
                RecordIO.writeInt(array[i]);
            }
        }
        RecordIO.writeRecord(n, RecordIO.buffer);
        switch (n) {
            case 0: {
                this.levelDataA = RecordIO.buffer;
                break;
            }
            case 1: {
                this.levelDataB = RecordIO.buffer;
                break;
            }
            case 2: {
                this.levelDataC = RecordIO.buffer;
                break;
            }
        }
    }
    
    /**
     * Returns null when record n does not exist; otherwise the stored length prefix sets the array
     * size.
     */
    public final int[] loadLevelInts(final int n, final int n2) throws IOException, RecordStoreException {
        int[] array = null;
        RecordIO.readPos = 0;
        RecordIO.record = RecordIO.readRecord(n);
        if (RecordIO.record != null) {
            // int data starts 300 bytes into the level's 492-byte block
            RecordIO.readPos = n2 * 492 + 300;
            array = new int[RecordIO.readInt()];
            for (int i = 0; i < array.length; ++i) {
                array[i] = RecordIO.readInt();
            }
        }
        return array;
    }
    
    /**
     * Set to 3 by the constructor; it sizes the four stat arrays.
     */
    private int slotCount;
    public Game game;
    private static SaveData instance;
    public int[] scores;
    public int[] times;
    public int[] moves;
    public int[] hints;
    public int[] bestLevels;
    /**
     * Cached copies of records 0, 1 and 2, reused by the level save methods so they can skip a
     * storage read.
     */
    public byte[] levelDataA;
    public byte[] levelDataB;
    public byte[] levelDataC;
    /**
     * The grown copy that saveLevelStrings writes into while appending a block.
     */
    public byte[] levelBuffer;
}
