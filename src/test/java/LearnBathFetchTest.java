import static org.junit.Assert.*;


import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The mini-games learn a trick (24), perform a trick (29), bath (22) and fetch (23), played through keys to their
 * own ends, their win and loss effects, and the mini-game intro (state 10). Every test starts and ends on the pet
 * screen; the order only saves walking between areas.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LearnBathFetchTest {

	/** The keys for the directions 0..4 that learn notes and trick sequences ask for. */
	private static final int[] NOTE_KEYS = { Game.NUM2, Game.NUM4, Game.NUM5, Game.NUM6, Game.NUM8 };
	/** The arrows for the bath notes 1..4. */
	private static final int[] ARROW_KEYS = { 0, Game.UP, Game.DOWN, Game.LEFT, Game.RIGHT };

	@BeforeClass
	public static void newGame() {
		Game.quietTitle();
		Game.newGame();
	}

	/** What the game loads on the way loads without an error. */
	@After
	public void noErrorPrinted() {
		assertEquals("", Game.errors.toString());
	}

	/** A healthy dog early in the day, so that no action is refused for the hour or sickness. */
	@Before
	public void healthyMorning() {
		Game.waitState(5, 5000);
		Game.ints("stats")[0] = 80;
		Game.ints("stats")[1] = 80;
		Game.set("hour", Integer.valueOf(9));
	}

	/** Learn: presses the key each note asks for while it is in the hit zone, until the game ends. */
	private static void playLearnNotes() {
		while (Game.state() == 24) {
			int note = Game.i("currentItem");
			if (note >= 0 && !Game.flag("failed")) {
				Game.press(NOTE_KEYS[((int[][]) Game.get("learnNotes"))[note][0]]);
			} else {
				Game.sleep(2);
			}
		}
	}

	/** Fetch: the phase of the rotating dot (0 right, 8 up) that points from the dog's middle to a point. */
	private static int phaseToward(int x, int y) {
		int dogX = Game.i("fetchDogX") / 10000 + 39, dogY = Game.i("fetchDogY") / 10000 + 31;
		double turn = Math.atan2(dogY - y, x - dogX) / (2 * Math.PI);
		return ((int) Math.round(turn * 32) + 32) % 32;
	}

	/**
	 * Fetch: waits until the rotating dot is about to point at a target phase, then holds fire until a catch or
	 * until the dash ends (at most the given frames), and lets go.
	 */
	private static void dash(int target, int frames) {
		int phase = Game.i("pointerAngle");
		Game.waitFor("the dot to turn", 2000, () -> Game.i("pointerAngle") != phase);
		if ((Game.i("pointerAngle") + 1) % 32 != target) {
			return;
		}
		int score = Game.i("ballScore");
		Game.hold(Game.FIRE);
		Game.frames(2);
		for (int k = 0; k < frames && Game.state() == 23 && Game.flag("dashing") && Game.i("ballScore") == score; k++) {
			Game.frames(1);
		}
		Game.release(Game.FIRE);
		Game.frames(1);
	}

	/**
	 * Fetch as a player: dashes when the dot points at the ball, until the game ends; a dog left just outside its
	 * box first dashes a little toward the box's middle.
	 */
	private static void playFetch() {
		while (Game.state() == 23 && !Game.flag("ballSuccess") && !Game.flag("ballFailed")) {
			int x = Game.i("fetchDogX"), y = Game.i("fetchDogY");
			int left = Game.i("minDogX"), right = Game.i("maxDogX"), top = Game.i("minDogY"), bottom = Game.i("maxDogY");
			if (x >= left && x <= right && y >= top && y <= bottom) {
				dash(phaseToward(Game.i("ballScreenX") / 10000 + 8, Game.i("ballScreenY") / 10000 + 8), 100);
			} else {
				dash(phaseToward((left + right) / 20000 + 39, (top + bottom) / 20000 + 31), 3);
			}
		}
	}

	/** Bath and fetch: cuts the time left to a few frames (again if the game's own count-down overwrote it). */
	private static void shortenTime(int frames) {
		Game.waitFor("the time cut", 2000, () -> {
			if (Game.i("timeLeft") > frames) {
				Game.set("timeLeft", Integer.valueOf(frames));
			}
			return Game.i("timeLeft") <= frames;
		});
	}

	/** Job 19: trick 0 learnt by hitting every note: next trick unlocked, happier, two hours, saved, result screen. */
	@Test
	public void a_learnTrickWon() throws Exception {
		Game.ints("levels")[0] = 1;
		Game.ints("careFlags")[2] = 0;
		Game.choose(4);
		Game.press(Game.FIRE);
		Game.waitState(10, 5000);
		assertEquals(0, Game.i("level"));
		int happiness = Game.ints("stats")[3];
		Game.play();
		playLearnNotes();
		Game.results();
		assertEquals(2, Game.ints("levels")[0]);
		assertEquals(happiness + 3, Game.ints("stats")[3]);
		assertEquals(11, Game.i("hour"));
		assertEquals(1, Game.ints("careFlags")[2]);
		assertEquals(0, Game.i("phase"));
		assertTrue(Game.flag("won"));
		int[] saved = Game.record();
		assertEquals(11, saved[3]);
		assertEquals(happiness + 3, saved[7]);
		assertEquals(2, saved[12]);
	}

	/** Job 19 rules: learning is refused when it would pass 21:00; a missed note loses: less happy, two hours, saved. */
	@Test
	public void b_learnRefusedLateThenLost() throws Exception {
		Game.ints("levels")[0] = 2;
		Game.set("hour", Integer.valueOf(20));
		Game.choose(4);
		Game.press(Game.FIRE);
		assertEquals(5, Game.state());
		assertEquals(1, Game.ints("caution")[0]);
		Game.waitState(17, 5000);
		Game.enterArea();
		Game.set("hour", Integer.valueOf(19));
		Game.choose(4);
		Game.press(Game.FIRE);
		Game.waitState(10, 5000);
		int happiness = Game.ints("stats")[3];
		Game.play();
		Game.results();
		assertEquals(2, Game.ints("levels")[0]);
		assertEquals(happiness - 3, Game.ints("stats")[3]);
		assertEquals(21, Game.i("hour"));
		assertEquals(0, Game.i("phase"));
		assertFalse(Game.flag("won"));
		int[] saved = Game.record();
		assertEquals(21, saved[3]);
		assertEquals(happiness - 3, saved[7]);
	}

	/**
	 * Job 20: trick 0 performed by typing its keys (a wrong key restarts it): the pose, no change, back to the area. Stepping back
	 * from the trick list gives the category list its own last row again.
	 */
	@Test
	public void c_performTrick() throws Exception {
		Game.ints("levels")[0] = 3;
		Game.choose(4);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		Game.press(Game.FIRE);
		Game.press(Game.SOFT_LEFT);
		Game.press(Game.UP);
		Game.press(Game.FIRE);
		Game.press(Game.FIRE);
		Game.waitState(10, 5000);
		assertEquals(0, Game.i("level"));
		int[] saved = Game.record();
		int[] stats = Game.ints("stats").clone();
		int[] levels = Game.ints("levels").clone();
		Game.play();
		Game.press(Game.NUM5);
		Game.press(Game.NUM8);
		assertEquals(0, Game.i("inputProgress"));
		for (int direction : new int[] { 2, 0, 1 }) {
			Game.press(NOTE_KEYS[direction]);
		}
		assertTrue(Game.flag("passed"));
		Game.waitFor("the pose", 3000, () -> Game.i("frameCounter") > 21);
		int pose = Game.colour("/dog05.png");
		Game.waitFor("the pose drawn", 1000, () -> Game.pixel(89, 177) == pose);
		Game.waitState(17, 5000);
		assertArrayEquals(stats, Game.ints("stats"));
		assertArrayEquals(levels, Game.ints("levels"));
		assertEquals(9, Game.i("hour"));
		assertArrayEquals(saved, Game.record());
		Game.enterArea();
	}

	/** Job 21: a bath with every note brushed in time: cleaner by 20, two hours, saved, then the wash room. */
	@Test
	public void d_bathAllNotes() throws Exception {
		Game.goTo(1);
		Game.ints("stats")[1] = 50;
		Game.ints("careFlags")[1] = 0;
		Game.choose(6);
		Game.waitState(10, 5000);
		int cleanliness = Game.ints("stats")[1];
		Game.play();
		while (Game.state() == 22 && Game.i("noteIndex") < Game.i("noteCount")) {
			Game.press(ARROW_KEYS[Game.ints("washNotes")[Game.i("noteIndex")]]);
		}
		Game.waitState(17, 5000);
		assertEquals(cleanliness + 20, Game.ints("stats")[1]);
		assertEquals(11, Game.i("hour"));
		assertEquals(1, Game.ints("careFlags")[1]);
		int[] saved = Game.record();
		assertEquals(11, saved[3]);
		assertEquals(cleanliness + 20, saved[5]);
		Game.enterArea();
	}

	/** Job 21 loss: a bath that runs out of time (shortened to 20 frames) cleans by 10 only, two hours, saved. */
	@Test
	public void e_bathTimeOut() throws Exception {
		Game.goTo(1);
		Game.ints("stats")[1] = 50;
		Game.choose(6);
		Game.waitState(10, 5000);
		int cleanliness = Game.ints("stats")[1];
		Game.play();
		shortenTime(20);
		Game.waitState(17, 5000);
		assertEquals(cleanliness + 10, Game.ints("stats")[1]);
		assertEquals(11, Game.i("hour"));
		int[] saved = Game.record();
		assertEquals(11, saved[3]);
		assertEquals(cleanliness + 10, saved[5]);
		Game.enterArea();
	}

	/** Job 22: fetch won with nine catches in time: next fetch level, three hours, saved, result screen. */
	@Test
	public void f_fetchWon() throws Exception {
		Game.ints("levels")[0] = 4;
		Game.ints("levels")[3] = 1;
		Game.goTo(3);
		Game.choose(8);
		Game.play();
		playFetch();
		Game.results();
		assertTrue("fetch lost with " + Game.i("ballScore") + " points", Game.flag("won"));
		assertTrue(Game.i("ballScore") >= 4500);
		assertEquals(2, Game.ints("levels")[3]);
		assertEquals(12, Game.i("hour"));
		assertEquals(3, Game.i("phase"));
		int[] saved = Game.record();
		assertEquals(12, saved[3]);
		assertEquals(2, saved[15]);
	}

	/**
	 * Job 22 rule: the catch that reaches 4500 wins whichever way the dog dashes, here straight up. Set up by
	 * reflection: eight catches made (4000), 100 frames left, the ball right above the dog.
	 */
	@Test
	public void g_fetchWonByACatchDashingUp() throws Exception {
		Game.ints("levels")[0] = 4;
		Game.ints("levels")[3] = 1;
		Game.goTo(3);
		Game.choose(8);
		Game.play();
		Game.set("ballScore", Integer.valueOf(4000));
		Game.set("ballScreenX", Integer.valueOf(Game.i("fetchDogX") + 310000));
		Game.set("ballScreenY", Integer.valueOf(Game.i("fetchDogY") - 400000));
		shortenTime(100);
		while (Game.i("ballScore") == 4000 && !Game.flag("ballFailed")) {
			dash(8, 20);
		}
		Game.results();
		assertEquals(8, Game.i("dashAngle"), 1);
		assertEquals(4500, Game.i("ballScore"));
		assertTrue("the catch to 4500 dashing up did not win", Game.flag("won"));
		assertEquals(2, Game.ints("levels")[3]);
	}

	/** Job 22 loss: fetch that runs out of time (shortened to 20 frames): less happy, three hours, saved, result. */
	@Test
	public void h_fetchTimeOut() throws Exception {
		Game.ints("levels")[0] = 4;
		Game.ints("levels")[3] = 2;
		Game.goTo(3);
		Game.choose(8);
		Game.waitState(10, 5000);
		int happiness = Game.ints("stats")[3];
		Game.play();
		shortenTime(20);
		Game.results();
		assertEquals(2, Game.ints("levels")[3]);
		assertEquals(happiness - 3, Game.ints("stats")[3]);
		assertEquals(12, Game.i("hour"));
		assertEquals(3, Game.i("phase"));
		assertFalse(Game.flag("won"));
		int[] saved = Game.record();
		assertEquals(12, saved[3]);
		assertEquals(happiness - 3, saved[7]);
	}

	/**
	 * Job 28, through fetch level 2: the help page, level and difficulty pictures load on the pick; the game's and
	 * the pause menu's images at frame 5; the prompt's are released at frame 15; only a key after frame 16 plays.
	 */
	@Test
	public void i_miniGameIntro() throws Exception {
		Game.ints("levels")[0] = 4;
		Game.ints("levels")[3] = 2;
		Game.goTo(3);
		assertNull(((Image[]) Game.get("ballImages"))[0]);
		assertNull(Game.get("menu"));
		Game.choose(8);
		Game.waitState(10, 5000);
		Image[] help = (Image[]) Game.get("helpImages");
		assertEquals(Game.colour("/help004.png"), Game.colour(help[0]));
		assertEquals(Game.colour("/help011.png"), Game.colour(help[2]));
		assertEquals(Game.colour("/dif2.png"), Game.colour(help[4]));
		Game.waitFor("frame 6", 2000, () -> Game.i("frameCounter") >= 6);
		assertNotNull(((Image[]) Game.get("ballImages"))[0]);
		assertNotNull(Game.get("menu"));
		assertNotNull(Game.get("menuBar"));
		Game.press(Game.FIRE);
		assertEquals(10, Game.state());
		Game.waitFor("frame 20", 3000, () -> Game.i("frameCounter") == 20);
		assertNull(help[0]);
		assertNull(((Image[]) Game.get("loadingImages"))[0]);
		assertEquals(Game.colour("/dif2.png"), Game.pixel(70, 200));
		assertEquals(Game.colour("/help011.png"), Game.pixel(80, 250));
		assertEquals(Game.colour("/loading004.png"), Game.pixel(80, 295));
		Game.press(Game.FIRE);
		Game.waitState(23, 5000);
		Game.press(Game.SOFT_LEFT);
		Game.waitState(2, 5000);
		newGame();
	}
}
