import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A new game, the area loading, continue, and the save record; each test goes on from the last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest {

	@BeforeClass
	public static void start() {
		Game.quietTitle();
	}

	static void writeRecord(int... values) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int v : values) {
			out.writeInt(v);
		}
		RecordStore store = RecordStore.openRecordStore("dog", true);
		store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();
	}

	/** The game's progress as the record lays it out. */
	static int[] memory() {
		int[] values = new int[23];
		values[0] = Game.i("dogType");
		values[1] = Game.i("nameIndex");
		values[2] = Game.i("day");
		values[3] = Game.i("hour");
		System.arraycopy(Game.ints("stats"), 0, values, 4, 8);
		System.arraycopy(Game.ints("levels"), 0, values, 12, 7);
		System.arraycopy(Game.ints("careFlags"), 0, values, 19, 3);
		values[22] = Game.flag("sick") ? 0 : 1;
		return values;
	}

	static void fill(String field, int value) {
		Arrays.fill(Game.ints(field), value);
	}

	/** Waits until a field reaches a value, then one more frame so that a save made in the same update is done. */
	static void reach(String field, int value) {
		Game.waitFor(field + " " + value, 4000, () -> Game.i(field) == value);
		Game.frames(1);
	}

	/** Job 3: dog and name chosen with the arrows (incl. the name's ±5 row switch), "no" on both confirm pages goes back, and the new-game values. */
	@Test
	public void aNewGame() {
		fill("stats", 0);
		fill("levels", 0);
		Game.set("hour", 0);
		Game.set("day", 0);
		Game.select(0);
		Game.waitState(3, 5000);
		Game.press(Game.DOWN);
		assertEquals(1, Game.i("dogType"));
		Game.press(Game.UP);
		assertEquals(0, Game.i("dogType"));
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertEquals(1, Game.i("selectState"));
		Game.press(Game.RIGHT);
		Game.press(Game.FIRE);
		assertEquals(0, Game.i("selectState"));
		assertEquals(1, Game.i("selectIndex"));
		Game.press(Game.FIRE, 2);
		assertEquals(2, Game.i("selectState"));
		Game.press(Game.UP);
		assertEquals(9, Game.i("selectIndex"));
		Game.press(Game.DOWN, 3);
		Game.press(Game.LEFT);
		assertEquals(7, Game.i("selectIndex"));
		Game.press(Game.RIGHT);
		assertEquals(2, Game.i("selectIndex"));
		Game.press(Game.RIGHT);
		Game.press(Game.FIRE);
		assertEquals(3, Game.i("selectState"));
		Game.press(Game.RIGHT);
		Game.press(Game.FIRE);
		assertEquals(2, Game.i("selectState"));
		assertEquals(7, Game.i("selectIndex"));
		Game.press(Game.FIRE, 2);
		Game.waitState(17, 5000);
		assertArrayEquals(new int[] { 80, 80, 80, 70, 30, 25, 35, 30 }, Game.ints("stats"));
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1, 1 }, Game.ints("levels"));
		assertEquals(9, Game.i("hour"));
		assertEquals(1, Game.i("day"));
		assertEquals(1, Game.i("dogType"));
		assertEquals(7, Game.i("nameIndex"));
		assertEquals(0, Game.i("currentGroup"));
	}

	/** Job 9: the area loading ignores keys until frame 13, by then the UI, dog and area images are in, and a key enters the pet screen. */
	@Test
	public void bAreaLoading() {
		Game.waitState(17, 5000);
		int early = Game.i("frameCounter");
		Game.press(Game.FIRE);
		assertTrue("a key before frame 13 left the loading", early > 10 || Game.state() == 17);
		while (Game.i("frameCounter") < 13) {
			Game.frames(1);
		}
		assertNotNull(((Object[]) Game.get("tagImages"))[0]);
		assertNotNull(((Object[]) Game.get("actionImages"))[1]);
		assertNotNull(((Object[]) Game.get("roomImages"))[0]);
		Game.press(Game.FIRE);
		Game.waitState(5, 5000);
	}

	/** Job 33: a save writes the 23 ints in order and clamps the stats to 0..100 in the record and in memory (feeding to 101, leaving a mess at 6). */
	@Test
	public void cSaveRecordLayoutAndClamp() throws Exception {
		Game.waitState(5, 5000);
		Game.calm();
		int[] stats = Game.ints("stats");
		System.arraycopy(new int[] { 91, 60, 70, 50, 40, 35, 45, 55 }, 0, stats, 0, 8);
		System.arraycopy(new int[] { 2, 3, 4, 5, 6, 7, 8 }, 0, Game.ints("levels"), 0, 7);
		System.arraycopy(new int[] { 0, 1, 0 }, 0, Game.ints("careFlags"), 0, 3);
		Game.set("day", 3);
		Game.set("hour", 12);
		Game.choose(0);
		reach("hour", 13);
		assertArrayEquals(new int[] { 1, 7, 3, 13, 100, 60, 71, 51, 40, 35, 45, 55, 2, 3, 4, 5, 6, 7, 8, 1, 1, 0, 1 },
				Game.record());
		assertEquals(100, stats[0]);
		stats[1] = 6;
		Game.ints("poop")[0] = 5;
		Game.choose(5);
		while (Game.i("cursor") != 1) {
			Game.press(Game.RIGHT);
		}
		Game.press(Game.FIRE);
		Game.waitState(17, 5000);
		assertEquals(0, Game.record()[5]);
		assertEquals(0, stats[1]);
		Game.enterArea();
	}

	/** Job 4: continue restores every saved value over other ones and starts in the rooms (area 0), whatever area was left. */
	@Test
	public void dContinueRestoresTheSave() throws Exception {
		Game.waitState(5, 5000);
		Game.press(Game.SOFT_LEFT);
		Game.waitState(2, 5000);
		assertEquals(1, Game.i("currentGroup"));
		int[] saved = Game.record();
		fill("stats", 1);
		fill("levels", 0);
		fill("careFlags", 0);
		Game.set("day", 9);
		Game.set("hour", 20);
		Game.set("dogType", 0);
		Game.set("nameIndex", 0);
		Game.set("sick", saved[22] != 0);
		Game.select(1);
		Game.waitState(17, 5000);
		assertArrayEquals(saved, memory());
		assertEquals(0, Game.i("currentGroup"));
		Game.enterArea();
	}

	/** Job 33: a record shorter than 23 ints sets what it holds and leaves the rest, and the game goes on. */
	@Test
	public void eShortRecord() throws Exception {
		Game.waitState(5, 5000);
		Game.press(Game.SOFT_LEFT);
		Game.waitState(2, 5000);
		writeRecord(0, 4, 6, 15, 11, 12, 13, 14, 15, 16);
		int[] before = memory();
		Game.select(1);
		Game.waitState(17, 5000);
		int[] after = memory();
		assertArrayEquals(new int[] { 0, 4, 6, 15, 11, 12, 13, 14, 15, 16 }, Arrays.copyOf(after, 10));
		assertArrayEquals(Arrays.copyOfRange(before, 10, 23), Arrays.copyOfRange(after, 10, 23));
		Game.enterArea();
	}

	/** Job 3: a second new game in one run clears the fed, bathed and learned flags of the last game. */
	@Test
	public void fSecondNewGameClearsTheFlags() {
		Game.waitState(5, 5000);
		Game.calm();
		int hour = Game.i("hour");
		Game.choose(0);
		reach("hour", hour + 1);
		assertEquals(1, Game.ints("careFlags")[0]);
		Game.press(Game.SOFT_LEFT);
		Game.newGame();
		assertArrayEquals(new int[3], Game.ints("careFlags"));
	}
}
