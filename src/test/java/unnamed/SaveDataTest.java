/*
 * Checks SaveData's round trips against a program started once in MicroEmulator with an in-memory
 * record store, so every test shares GameState.saveData, Game.current and the records the others
 * wrote. Values are set, saved, cleared and loaded back, then compared; for the level records the
 * bytes are also read straight from storage.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveDataTest {
    @BeforeClass
    public static void start() throws Exception {
        Host.start(null);
    }

    @Test
    public void progressSavesAndLoadsBackAndNoRecordZeroesOnlyTheSlotStats() throws Exception {
        final SaveData save = GameState.saveData;
        final Game game = Game.current;
        // The start stored the same instance that getInstance returns, so saves here reach the
        // program's own state.
        assertSame(SaveData.getInstance(), save);
        save.scores[2] = 7;
        save.hints[0] = 3;
        save.bestLevels[1] = 12;
        game.dataA = new byte[] { 1, 2 };
        game.dataC = new byte[] { -3 };
        // The é takes two UTF-8 bytes, so a name that only works in ASCII would come back
        // different.
        game.playerName = "Ann é";
        game.levelIndex = 5;
        game.flags = new boolean[] { false, true, true };
        Tables.count = 4;
        // Square 9, 8 sits in the last rows of the 10x10 grid, so the whole grid has to be stored
        // for it to come back.
        Tables.flagGrid[9][8] = true;
        // -70000 lies outside -32768 to 32767, so it survives only if each cell is stored as a
        // full 4-byte int.
        Tables.valueGrid[3][9] = -70000;
        GameState.running = true;
        save.saveProgress();
        // Everything is cleared before loading, so each assertion below can pass only if
        // loadProgress restored the value.
        save.scores[2] = 0;
        save.hints[0] = 0;
        save.bestLevels[1] = 0;
        game.dataA = new byte[0];
        game.dataC = new byte[0];
        game.playerName = "";
        game.levelIndex = 0;
        game.flags = null;
        Tables.count = 0;
        Tables.flagGrid[9][8] = false;
        Tables.valueGrid[3][9] = 0;
        GameState.running = false;
        save.loadProgress();
        assertEquals(7, save.scores[2]);
        assertEquals(3, save.hints[0]);
        assertEquals(12, save.bestLevels[1]);
        assertArrayEquals(new byte[] { 1, 2 }, game.dataA);
        assertArrayEquals(new byte[] { -3 }, game.dataC);
        assertEquals("Ann é", game.playerName);
        assertEquals(5, game.levelIndex);
        assertTrue(Arrays.equals(new boolean[] { false, true, true }, game.flags));
        assertEquals(4, Tables.count);
        assertTrue(Tables.flagGrid[9][8]);
        assertEquals(-70000, Tables.valueGrid[3][9]);
        assertTrue(GameState.running);

        // Record 4 is the record store "record4"; with it gone, the test expects scores and hints
        // back at 0, while dataA and bestLevels keep their loaded values and so are not read from
        // it.
        RecordStore.deleteRecordStore("record4");
        save.loadProgress();
        assertEquals(0, save.scores[2]);
        assertEquals(0, save.hints[0]);
        assertArrayEquals(new byte[] { 1, 2 }, game.dataA);
        assertEquals(12, save.bestLevels[1]);
    }

    @Test
    public void resetZeroesDataAndSlotStatsAndSavesAtOnce() throws Exception {
        final SaveData save = GameState.saveData;
        final Game game = Game.current;
        game.dataA = new byte[] { 4, 5 };
        save.times[1] = 8;
        save.bestLevels[0] = 9;
        save.saveProgress();
        // The values are changed again after the reset and before the load, so the zeros can only
        // come from a record that resetProgress wrote itself.
        save.resetProgress();
        assertArrayEquals(new byte[] { 0, 0 }, game.dataA);
        assertEquals(0, save.times[1]);
        game.dataA = new byte[] { 6, 6 };
        save.times[1] = 8;
        save.loadProgress();
        assertArrayEquals(new byte[] { 0, 0 }, game.dataA);
        assertEquals(0, save.times[1]);
        // bestLevels is expected to come through the reset unchanged.
        assertEquals(9, save.bestLevels[0]);
    }

    @Test
    public void bestScoreComesFromRecordFiveWhenThereIsOne() throws Exception {
        // With no record 5, loadSettings is expected to leave the value already set.
        Game.bestScore = 42;
        GameState.saveData.loadSettings();
        assertEquals(42, Game.bestScore);
        // The record is built by hand: writeInt lays 1234 (0x04D2) out as the bytes 0, 0, 4, 210.
        RecordIO.buffer = new byte[4];
        RecordIO.writePos = 0;
        RecordIO.writeInt(1234);
        RecordIO.writeRecord(5, RecordIO.buffer);
        GameState.saveData.loadSettings();
        assertEquals(1234, Game.bestScore);
    }

    @Test
    public void levelStringsAppendOneBlockALevel() throws Exception {
        final SaveData save = GameState.saveData;
        // Each save adds a block for level 0 after the blocks already there, so index 0 reads the
        // first save and index 1 the second.
        save.saveLevelStrings(0, new String[] { "a1", "a2" });
        save.saveLevelStrings(0, new String[] { "b1", "b2" });
        final String[] strings = new String[2];
        save.loadLevelStrings(0, 1, strings);
        assertArrayEquals(new String[] { "b1", "b2" }, strings);
        save.loadLevelStrings(0, 0, strings);
        assertArrayEquals(new String[] { "a1", "a2" }, strings);
        // with nothing cached, the record is read back from storage and appended to
        save.levelDataA = null;
        save.saveLevelStrings(0, new String[] { "c1", "c2" });
        // After the third save, the record read from storage is expected to hold 1508 bytes.
        assertEquals(1508, RecordIO.readRecord(0).length);
        save.loadLevelStrings(0, 2, strings);
        assertArrayEquals(new String[] { "c1", "c2" }, strings);
    }

    @Test
    public void levelIntsFollowTheLevelStrings() throws Exception {
        final SaveData save = GameState.saveData;
        // The ints go to the same level record after its strings, and the strings must still read
        // back unchanged.
        save.saveLevelStrings(1, new String[] { "x" });
        save.saveLevelInts(1, new int[] { 5, -6, 7 });
        assertArrayEquals(new int[] { 5, -6, 7 }, save.loadLevelInts(1, 0));
        final String[] strings = new String[1];
        save.loadLevelStrings(1, 0, strings);
        assertEquals("x", strings[0]);
        // Nothing was ever saved for level 2, so its ints come back null.
        assertNull(save.loadLevelInts(2, 0));
    }
}
