import static org.junit.Assert.*;

import java.util.Arrays;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mini-games of the circus (skip rope 25, jump course 26), the yard (dig 27) and the garden (walk
 * with the owner 28), each played through keys to its end, and the result screen (20) they lead to.
 * Every test starts and ends on the pet screen.
 */
public class CircusYardGardenGamesTest {

	static final int ROOMS = 0, YARD = 2, GARDEN = 3, CIRCUS = 4;
	static final int DIG = 7, WALK = 9, SKIP = 10, JUMP = 11;
	static final int[] LANE_KEYS = { Game.NUM5, Game.NUM2, Game.NUM8 };
	/** How near (px) the next box of each lane is when the player presses that lane's key. */
	static final int[] TAKE_OFF = { 70, 65, 65 };

	@BeforeClass
	public static void start() {
		Game.quietTitle();
		Game.newGame();
	}

	@Before
	public void onPetScreen() {
		if (Game.state() == 20) {
			Game.results();
		}
		Game.waitState(5, 5000);
		Game.errors.setLength(0);
		int[] stats = Game.ints("stats");
		stats[0] = 80;
		stats[1] = 80;
		stats[3] = 50;
		Game.set("hour", Integer.valueOf(9));
		Game.ints("levels")[0] = 4;
		Game.ints("levels")[4] = 2;
	}

	@After
	public void noErrorPrinted() {
		assertEquals("", Game.errors.toString());
	}

	/** Job 23: ten jumps over the rope win level 1: mood +3, stats 5 and 6 up, the skip level up, 3 hours. */
	@Test
	public void skipRopeWon() {
		Game.goTo(CIRCUS);
		int[] levels = Game.ints("levels");
		levels[5] = 1;
		Game.choose(SKIP);
		Game.play();
		int[] stats = Game.ints("stats").clone();
		Game.press(Game.NUM5);
		long end = System.currentTimeMillis() + 40000;
		while (Game.state() == 25) {
			before(end, "the rope");
			Game.frames(1);
			int tick = Game.i("ropeTick");
			if (!Game.flag("airborne") && tick >= 22 && tick <= 24) {
				Game.press(Game.FIRE);
			}
		}
		assertEquals(10, Game.i("jumpCount"));
		Game.results();
		assertEquals(stats[3] + 3, Game.ints("stats")[3]);
		assertEquals(stats[5] + 1 + 1, Game.ints("stats")[5]);
		assertEquals(stats[6] + 2 + 2, Game.ints("stats")[6]);
		assertEquals(2, levels[5]);
		assertEquals(12, Game.i("hour"));
	}

	/** Job 24: key 1 restarts the course; jumping each box with 5 reaches the finish: course level +1, 4 hours. */
	@Test
	public void jumpCourseRunToTheFinish() {
		Game.goTo(CIRCUS);
		int[] levels = Game.ints("levels");
		levels[5] = 2;
		levels[6] = 1;
		Game.choose(JUMP);
		Game.play();
		Game.waitFor("the runner", 5000, () -> runner(0)[1] > 150);
		Game.press(Game.NUM1);
		assertTrue(runner(0)[1] < 100);
		runCourse(1);
		Game.results();
		assertEquals(2, levels[6]);
		assertEquals(13, Game.i("hour"));
	}

	/** Job 25: digging every remembered cell wins: dig level +1, mood +3, 3 hours; an arrow held over the last dig moves no more. */
	@Test
	public void digAllBuriedCells() {
		Game.goTo(YARD);
		int[] levels = Game.ints("levels");
		levels[2] = 1;
		Arrays.fill(Game.ints("careFlags"), 1);
		Game.choose(DIG);
		Game.play();
		int[] stats = Game.ints("stats").clone();
		assertTrue(Game.i("frameCounter") < 100);
		int[] buried = Game.ints("digGrid").clone();
		Game.waitFor("the end of the showing", 10000, () -> Game.i("frameCounter") >= 100);
		int last = 15;
		while (buried[last] != 1) {
			last--;
		}
		int arrow = last % 4 < 3 ? Game.RIGHT : Game.LEFT;
		for (int cell = 0; cell < 16; cell++) {
			if (buried[cell] == 1) {
				digAt(cell);
				if (cell == last) {
					Game.hold(arrow);
				}
				final int dug = cell;
				Game.waitFor("the dig", 3000, () -> Game.ints("digGrid")[dug] == 2 && Game.i("dogState") != 2);
			}
		}
		Game.waitState(20, 30000);
		Game.release(arrow);
		assertEquals(last, Game.i("cellIndex"));
		Game.results();
		assertEquals(stats[3] + 3, Game.ints("stats")[3]);
		assertEquals(2, levels[2]);
		assertEquals(12, Game.i("hour"));
	}

	/** Job 26: the dog clears every item from its lane and passes the goal: walk level +1, five stats up, 4 hours. */
	@Test
	public void walkPastTheGoal() {
		Game.goTo(GARDEN);
		int[] levels = Game.ints("levels");
		levels[3] = 2;
		levels[4] = 1;
		Game.choose(WALK);
		Game.play();
		int[] stats = Game.ints("stats").clone();
		walk();
		Game.results();
		int[] after = Game.ints("stats");
		assertEquals(stats[3] + 3, after[3]);
		assertEquals(stats[4] + 2 + 2, after[4]);
		assertEquals(stats[5] + 2 + 2, after[5]);
		assertEquals(stats[6] + 1 + 1, after[6]);
		assertEquals(stats[7] + 1 + 1, after[7]);
		assertEquals(2, levels[4]);
		assertEquals(13, Game.i("hour"));
	}

	/**
	 * Job 27 and issue 4: after a won three-lane course (keys 5, 2, 8) the result screen adds all four gains of
	 * phase 6 to stats 4 to 7 and saves them; a key before frame 32 is ignored. The course level stays at 3.
	 */
	@Test
	public void resultScreenAddsEveryGain() throws Exception {
		Game.goTo(CIRCUS);
		int[] levels = Game.ints("levels");
		levels[5] = 2;
		levels[6] = 3;
		Game.choose(JUMP);
		Game.play();
		int[] stats = Game.ints("stats").clone();
		runCourse(3);
		Game.waitState(20, 5000);
		Game.waitFor("frame 15", 3000, () -> Game.i("frameCounter") >= 15);
		Game.press(Game.FIRE);
		assertEquals(20, Game.state());
		Game.results();
		int[] saved = Game.record();
		for (int k = 4; k < 8; k++) {
			assertEquals("stats[" + k + "]", stats[k] + 1, Game.ints("stats")[k]);
			assertEquals("saved stats[" + k + "]", stats[k] + 1, saved[4 + k]);
		}
		assertEquals(3, levels[6]);
	}

	/** Losses: a tripped rope, a crash and a wrong cell each cost 3 mood and the game's hours, and gain nothing. */
	@Test
	public void lostGamesCostMoodAndTime() {
		Game.goTo(CIRCUS);
		int[] levels = Game.ints("levels");
		levels[2] = 1;
		levels[5] = 1;
		levels[6] = 1;
		int[] stats = Game.ints("stats").clone();
		Game.choose(SKIP);
		Game.play();
		Game.press(Game.NUM5);
		lose(3);
		levels[5] = 2;
		Game.choose(JUMP);
		Game.play();
		lose(4);
		Game.goTo(YARD);
		Arrays.fill(Game.ints("careFlags"), 1);
		Game.choose(DIG);
		Game.play();
		int[] buried = Game.ints("digGrid").clone();
		Game.waitFor("the end of the showing", 10000, () -> Game.i("frameCounter") >= 100);
		int empty = 0;
		while (buried[empty] == 1) {
			empty++;
		}
		digAt(empty);
		lose(3);
		for (int k = 4; k < 8; k++) {
			assertEquals("stats[" + k + "]", stats[k], Game.ints("stats")[k]);
		}
		assertEquals(stats[3] - 9, Game.ints("stats")[3]);
		assertEquals(1, levels[2]);
		assertEquals(2, levels[5]);
		assertEquals(1, levels[6]);
	}

	/**
	 * Issue 5: a walk won at level 3 leaves the level at 3; the next walk shows its difficulty, has a time limit and
	 * ends (an item reaches the dog, a loss): mood -3, 4 hours, no gains.
	 */
	@Test
	public void walkLevelStopsAtThree() throws Exception {
		Game.goTo(GARDEN);
		int[] levels = Game.ints("levels");
		levels[3] = 2;
		levels[4] = 3;
		Game.choose(WALK);
		Game.play();
		walk();
		Game.results();
		assertEquals(3, levels[4]);
		Game.set("hour", Integer.valueOf(9));
		Game.choose(WALK);
		Game.waitState(10, 5000);
		Game.waitFor("the intro", 3000, () -> Game.i("frameCounter") > 16);
		assertEquals(Game.colour("/dif4.png"), Game.pixel(90, 200));
		Game.play();
		assertEquals(3, Game.i("level"));
		assertEquals(800, Game.i("timeLimit"));
		int[] stats = Game.ints("stats").clone();
		lose(4);
		for (int k = 4; k < 8; k++) {
			assertEquals("stats[" + k + "]", stats[k], Game.ints("stats")[k]);
		}
		assertEquals(3, levels[4]);
	}

	/** From the running mini-game to its loss: mood -3 and the game's hours, then back through the result screen. */
	private static void lose(int hours) {
		int mood = Game.ints("stats")[3];
		int time = Game.i("hour");
		Game.waitState(20, 20000);
		assertFalse(Game.flag("won"));
		Game.results();
		assertEquals(mood - 3, Game.ints("stats")[3]);
		assertEquals(time + hours, Game.i("hour"));
		Game.set("hour", Integer.valueOf(9));
	}

	/** Runs the jump course: each runner jumps with its lane's key as it nears its lane's next box. */
	private static void runCourse(int lanes) {
		int[] heldAt = { -9, -9, -9 };
		long end = System.currentTimeMillis() + 40000;
		for (int frame = 0; Game.state() == 26; frame++) {
			before(end, "the finish");
			Game.frames(1);
			int[][][] boxes = (int[][][]) Game.get("obstacles");
			for (int lane = 0; lane < lanes; lane++) {
				int[] runner = runner(lane);
				if (heldAt[lane] == frame - 2) {
					Game.release(LANE_KEYS[lane]);
				}
				if (runner[0] == 1 && heldAt[lane] < frame - 2 && runner[8] < boxes[lane].length
						&& boxes[lane][runner[8]][1] - runner[1] <= TAKE_OFF[lane]) {
					Game.hold(LANE_KEYS[lane]);
					heldAt[lane] = frame;
				}
			}
		}
		for (int lane = 0; lane < lanes; lane++) {
			Game.release(LANE_KEYS[lane]);
		}
	}

	private static int[] runner(int lane) {
		return ((int[][]) Game.get("runners"))[lane];
	}

	/** Moves the digging dog cell by cell with the arrows to this cell and presses fire. */
	private static void digAt(int cell) {
		while (Game.i("cellIndex") != cell) {
			int here = Game.i("cellIndex");
			int step = cell / 4 != here / 4 ? (cell > here ? 4 : -4) : (cell > here ? 1 : -1);
			Game.press(step == 4 ? Game.DOWN : step == -4 ? Game.UP : step == 1 ? Game.RIGHT : Game.LEFT);
			Game.waitFor("a step to cell " + (here + step), 3000,
					() -> Game.i("cellIndex") == here + step && Game.i("dogState") == 0);
		}
		Game.press(Game.FIRE);
	}

	/** Walks with the owner: the dog takes the lane of the next item (5) and chases it off with 2 as it comes near. */
	private static void walk() {
		int[][] items = (int[][]) Game.get("walkItems");
		long end = System.currentTimeMillis() + 40000;
		while (Game.state() == 28) {
			before(end, "the goal");
			Game.frames(1);
			if (Game.i("frameCounter") < 30 || Game.i("dogAction") != 0) {
				continue;
			}
			int dogLane = Game.i("laneOffsetY") == 0 ? 2 : 1;
			for (int[] item : items) {
				if (item[4] >= (item[0] == 1 ? 12 : 8)) {
					continue;
				}
				if (item[1] != dogLane) {
					Game.press(Game.NUM5);
				} else if (item[2] - Game.i("dogWalkX") <= (item[0] == 1 ? 80 : 70)) {
					Game.press(Game.NUM2);
				}
				break;
			}
		}
	}

	private static void before(long end, String what) {
		if (System.currentTimeMillis() > end) {
			throw new AssertionError("no " + what + " in time, state " + Game.state());
		}
	}
}
