import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pet screen (state 5) and its care jobs: each test starts there, in the rooms (area 0), with a healthy dog and the start stats, and ends there. */
public class PetTest {

	static final int[] START_STATS = { 80, 80, 80, 70, 30, 25, 35, 30 };

	/** Random numbers that first give the script, then real ones: the dog's dice, loaded. */
	static class Dice extends Random {
		final int[] script;
		final Random real = new Random();
		int next;

		Dice(int[] script) {
			this.script = script;
		}

		public int nextInt() {
			return next < script.length ? script[next++] : real.nextInt();
		}
	}

	@BeforeClass
	public static void start() {
		Game.quietTitle();
		Game.newGame();
	}

	@Before
	public void healthyInTheRooms() {
		Game.waitState(5, 5000);
		until("no mess in the making", () -> action() != 2 && action() != 3);
		Game.ints("poop")[0] = -1;
		Game.ints("pee")[0] = -1;
		until("the dog free", () -> action() == 0 || action() == 1 || action() == 12);
		Game.ints("poop")[0] = -1;
		Game.ints("pee")[0] = -1;
		System.arraycopy(START_STATS, 0, Game.ints("stats"), 0, 8);
		Arrays.fill(Game.ints("levels"), 1);
		Arrays.fill(Game.ints("careFlags"), 0);
		Game.set("hour", Integer.valueOf(9));
		until("the dog healthy and idle", () -> !sick() && (action() == 0 || action() == 1));
		until("no caution", () -> Game.ints("caution")[1] == 0);
		if (Game.flag("areaMenuOpen")) {
			Game.pick(Game.i("currentGroup"));
		}
		if (Game.i("currentGroup") != 0) {
			Game.goTo(0);
		}
	}

	/** What the game loads on the way loads without an error. */
	@After
	public void noErrorPrinted() {
		assertEquals("", Game.errors.toString());
	}

	static int action() {
		return Game.i("actionType");
	}

	static boolean sick() {
		return Game.flag("sick");
	}

	/** Waits (at most 10 s) for a condition, then for the end of the frame that met it. */
	static void until(String what, BooleanSupplier condition) {
		Game.waitFor(what, 10000, condition);
		Game.frames(1);
	}

	static int[] savedStats() throws Exception {
		int[] stats = new int[8];
		System.arraycopy(Game.record(), 4, stats, 0, 8);
		return stats;
	}

	/** Loads the dice while the dog idles until it starts this action; gives where it stood. */
	static int[] roll(int[] script, int wanted) {
		Object real = Game.get("random");
		try {
			for (int attempt = 0; attempt < 5; attempt++) {
				until("the dog idle", () -> action() == 0);
				int[] stood = { Game.i("posX"), Game.i("posY") };
				Game.set("random", new Dice(script));
				for (int k = 0; k < 20 && action() != wanted; k++) {
					Game.frames(1);
				}
				if (action() == wanted) {
					return stood;
				}
			}
			throw new AssertionError("the dog never started action " + wanted);
		} finally {
			Game.set("random", real);
		}
	}

	static int colour(String image, int index) {
		return Game.colour(index < 0 ? (Image) Game.get(image) : ((Image[]) Game.get(image))[index]);
	}

	static void shows(String what, int x, int y, int colour) {
		until(what + " drawn at " + x + "," + y, () -> Game.pixel(x, y) == colour);
	}

	/** The last key was refused with this caution and the game stayed in this area; then the caution is put out. */
	static void refused(int caution, int area) {
		int[] shown = Game.ints("caution");
		assertEquals(caution, shown[0]);
		assertTrue(shown[1] > 0);
		assertEquals(area, Game.i("currentGroup"));
		assertEquals(5, Game.state());
		do {
			shown[1] = 0;
			Game.frames(1);
		} while (shown[1] != 0);
	}

	static void sicken() {
		Game.ints("stats")[0] = 0;
		until("the dog sick", () -> sick());
	}

	/** Job 10: the dog wanders, poops and pees on its own; each new mess costs stats[1] 10, saved. */
	@Test
	public void petLivesOnThePetScreen() throws Exception {
		int[] stood = roll(new int[] { 198, 0 }, 1);
		Game.frames(2);
		assertTrue(Game.i("posX") != stood[0] || Game.i("posY") != stood[1]);

		int[] food = Game.ints("poop"), pee = Game.ints("pee"), stats = Game.ints("stats");
		food[0] = 0;
		roll(new int[] { 198, 6, 18 }, 2);
		until("the poop", () -> food[0] > 0);
		assertEquals(70, stats[1]);
		assertEquals(70, savedStats()[1]);

		pee[0] = 0;
		roll(new int[] { 198, 8, 18 }, 3);
		until("the pee", () -> action() != 3);
		assertTrue(pee[0] > 15);
		assertEquals(60, stats[1]);
		assertEquals(60, savedStats()[1]);
	}

	/** Rule (job 10): poop or pee left uncleaned for 1000 frames goes away at a cost of 10 each, saved. */
	@Test
	public void messLeftUncleanedCostsTen() throws Exception {
		int[] food = Game.ints("poop"), pee = Game.ints("pee");
		food[0] = 990;
		pee[0] = 992;
		until("the mess to go", () -> food[0] == -1 && pee[0] == -1);
		assertEquals(60, Game.ints("stats")[1]);
		assertEquals(60, savedStats()[1]);
	}

	/** Rule (job 10): the dog falls sick once stats[0] or stats[1] is 0 or below: stats[3]-20, stats[4..7]-10 once, saved as sick. */
	@Test
	public void sickWhenHungryOrThirsty() throws Exception {
		int[] stats = Game.ints("stats");
		sicken();
		assertArrayEquals(new int[] { 0, 80, 80, 50, 20, 15, 25, 20 }, stats);
		assertArrayEquals(stats, savedStats());
		assertEquals(0, Game.record()[22]);
		until("the sick pose", () -> action() == 12);
		Game.frames(3);
		assertEquals(50, stats[3]);

		stats[0] = 80;
		until("the dog well", () -> !sick());
		stats[1] = -5;
		until("the dog sick", () -> sick());
		assertArrayEquals(new int[] { 80, 0, 80, 30, 10, 5, 15, 10 }, stats);
	}

	/** Job 11: feeding gives, at the end of the meal, stats[0]+10, [2]+1, [3]+1 and one hour; saved; sets the fed flag. */
	@Test
	public void feedTheDog() throws Exception {
		Game.choose(0);
		assertEquals(8, action());
		assertEquals(80, Game.ints("stats")[0]);
		until("the meal to end", () -> Game.i("hour") == 10);
		assertArrayEquals(new int[] { 90, 80, 81, 71, 30, 25, 35, 30 }, Game.ints("stats"));
		assertEquals(1, Game.ints("careFlags")[0]);
		int[] record = Game.record();
		assertEquals(10, record[3]);
		assertEquals(90, record[4]);
		assertEquals(1, record[19]);
	}

	/** Job 12: water has its own key case (water bowl, no fed flag) and then the meal's own gain code (updatePetDog case 8/9). */
	@Test
	public void giveWater() throws Exception {
		Game.choose(1);
		assertEquals(9, action());
		assertEquals(2, Game.ints("bowl")[0]);
		until("the drink to end", () -> Game.i("hour") == 10);
		assertArrayEquals(new int[] { 90, 80, 81, 71, 30, 25, 35, 30 }, Game.ints("stats"));
		assertEquals(0, Game.ints("careFlags")[0]);
		assertEquals(90, savedStats()[0]);
	}

	/** Job 13: playing gives stats[3]+5 and costs one hour, saved. */
	@Test
	public void playWithTheDog() throws Exception {
		Game.choose(2);
		assertEquals(10, action());
		until("the play to end", () -> Game.i("hour") == 10);
		assertArrayEquals(new int[] { 80, 80, 80, 75, 30, 25, 35, 30 }, Game.ints("stats"));
		assertEquals(75, savedStats()[3]);
		assertEquals(10, Game.record()[3]);
	}

	/** Job 14: each press cleans one mess, the poop first; after its countdown stats[1]+10, [2]+2, saved. */
	@Test
	public void cleanUpPoopAndPee() throws Exception {
		int[] food = Game.ints("poop"), pee = Game.ints("pee"), stats = Game.ints("stats");
		stats[1] = 50;
		stats[2] = 50;
		food[0] = 5;
		pee[0] = 20;
		Game.choose(3);
		assertTrue(pee[0] > 20);
		until("the poop cleaned", () -> food[0] == -1);
		assertEquals(60, stats[1]);
		assertEquals(52, stats[2]);
		assertEquals(60, savedStats()[1]);

		Game.press(Game.FIRE);
		until("the pee cleaned", () -> pee[0] == -1);
		assertEquals(70, stats[1]);
		assertEquals(54, stats[2]);
		assertEquals(54, savedStats()[2]);
	}

	/** Presses fire on the call icon until the dog hears it (it only listens while idle). */
	static void call() {
		Game.choose(20);
		for (int k = 0; k < 20 && Game.ints("callBubble")[4] == 0; k++) {
			until("the dog idle", () -> action() == 0);
			Game.press(Game.FIRE);
		}
		assertTrue(Game.ints("callBubble")[4] > 0);
	}

	/** Job 15: the call bubble shows call.png and the name; below stats[7] 50 a doubt icon, from 50 the dog comes to the centre; no stat changes. */
	@Test
	public void callTheDogByName() {
		int[] stats = Game.ints("stats"), marker = Game.ints("reaction");
		call();
		shows("call.png", 38, 211, colour("callImage", -1));
		shows("the name cell", 50, 220, colour("nameSheet", -1));
		assertEquals(1, marker[4]);
		until("the doubt icon", () -> marker[5] >= 8);
		shows("doubt.png", marker[2] + 10, marker[3] + 10, colour("reactionImages", 1));
		assertNotEquals(13, action());

		stats[7] = 50;
		until("the bubble gone", () -> Game.ints("callBubble")[4] == 0 && marker[5] == 0);
		call();
		assertEquals(13, action());
		assertEquals(0, marker[4]);
		until("the dog at the centre", () -> action() == 13 && Game.i("stateTimer") >= 2);
		assertTrue(Math.abs(Game.i("posX") / 10000 + 39 - 120) < 5);
		assertTrue(Math.abs(Game.i("posY") / 10000 + 31 - 160) < 5);
		assertArrayEquals(new int[] { 80, 80, 80, 70, 30, 25, 35, 50 }, stats);
	}

	/** Job 16: moving to the wash room with poop and pee left costs stats[1] 10 each, saved; back with none costs nothing. */
	@Test
	public void moveToAnotherArea() throws Exception {
		Game.ints("poop")[0] = 5;
		Game.ints("pee")[0] = 20;
		Game.goTo(1);
		assertEquals(1, Game.i("currentGroup"));
		assertEquals(60, Game.ints("stats")[1]);
		assertEquals(60, savedStats()[1]);
		assertEquals(-1, Game.ints("poop")[0]);
		assertEquals(-1, Game.ints("pee")[0]);
		Game.goTo(0);
		assertEquals(0, Game.i("currentGroup"));
		assertEquals(60, Game.ints("stats")[1]);
	}

	/** Rule, the locks: garden needs levels[0] > 3, circus levels[4] > 1 (caution 0); a sick dog may only go to the rooms or hospital, and feed, water, play, learn and a mini-game (skip rope) show caution 2. */
	@Test
	public void locksOfAreasAndActions() {
		int[] levels = Game.ints("levels");
		levels[0] = 3;
		Game.choose(5);
		Game.pick(3);
		refused(0, 0);
		levels[0] = 4;
		Game.press(Game.FIRE);
		Game.enterArea();
		Game.choose(5);
		Game.pick(4);
		refused(0, 3);
		levels[4] = 2;
		Game.press(Game.FIRE);
		Game.enterArea();
		assertEquals(4, Game.i("currentGroup"));

		sicken();
		for (int type : new int[] { 10, 2 }) {
			Game.choose(type);
			refused(2, 4);
		}
		Game.choose(5);
		Game.pick(3);
		refused(2, 4);
		Game.pick(0);
		Game.enterArea();
		for (int type : new int[] { 0, 1, 4 }) {
			Game.choose(type);
			refused(2, 0);
		}
		assertEquals(0, Game.i("submenu"));
		assertEquals(12, action());
	}

	/** Job 17: the hospital treats only a sick dog: stats[0]/[1] at 0 back to 30, [2] at least 65, [3] at least 30, saved, sickness gone. */
	@Test
	public void hospitalTreatment() throws Exception {
		int[] stats = Game.ints("stats");
		stats[1] = 50;
		stats[2] = 40;
		stats[3] = 40;
		sicken();
		Game.goTo(5);
		Game.choose(18);
		assertEquals(11, action());
		until("the dog well", () -> !sick());
		int[] treated = { 30, 50, 65, 30, 20, 15, 25, 20 };
		assertArrayEquals(treated, stats);
		assertArrayEquals(treated, savedStats());

		stats[2] = 50;
		Game.press(Game.FIRE);
		Game.frames(12);
		assertEquals(50, stats[2]);
		Game.goTo(0);
	}

	/** Job 18: the check-up (state 19) draws a bar per stat 4 to 7 as long as the stat; any key returns; nothing changes. */
	@Test
	public void hospitalCheckUp() throws Exception {
		Game.goTo(5);
		int[] stats = Game.ints("stats");
		int[] shown = { 12, 4, 16, 8 };
		System.arraycopy(shown, 0, stats, 4, 4);
		Game.choose(19);
		Game.waitState(19, 5000);
		until("the bars grown", () -> Game.i("frameCounter") > 16);
		for (int k = 0; k < 4; k++) {
			int end = 78 + 80 * shown[k] / 100, y = 32 + 30 * k;
			shows("bar " + k + " filled", end - 1, y, colour("watchBarImages", 2 * k));
			shows("bar " + k + " empty", end + 1, y, colour("watchBarImages", 2 * k + 1));
		}
		Game.press(Game.NUM1);
		Game.waitState(5, 5000);
		assertEquals(5, Game.i("currentGroup"));
		assertArrayEquals(new int[] { 80, 80, 80, 70, 12, 4, 16, 8 }, stats);
		Game.goTo(0);
	}
}
