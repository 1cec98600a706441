import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The time cap, the day end and the TV contest every fifth day; each test goes on from the last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DayTest {

	@BeforeClass
	public static void start() {
		Game.quietTitle();
		Game.newGame();
	}

	/** Polls a back-buffer pixel until it shows the colour, failing once the game leaves the state or passes the frame. */
	static void seen(int colour, int x, int y, int state, int untilFrame) {
		while (Game.pixel(x, y) != colour) {
			assertEquals(state, Game.state());
			assertTrue("not drawn before frame " + untilFrame, Game.i("frameCounter") < untilFrame);
			Game.sleep(2);
		}
	}

	/** Tries to feed the dog with no time left: caution 1, then the day ends (state 16 or 17). */
	static void endTheDay() {
		Game.set("hour", 21);
		Game.choose(0);
		assertEquals(1, Game.ints("caution")[0]);
		Game.waitFor("the day's end", 4000, () -> Game.state() != 5);
	}

	/** Job 29 and the time cap: a 2-hour bath at 20:00 is refused with caution 1 and no change, then the day ends asleep in the rooms. */
	@Test
	public void aDayEndsAtTheTimeCap() {
		Game.goTo(1);
		Game.calm();
		Game.set("hour", 20);
		int[] stats = Game.ints("stats").clone();
		int[] flags = Game.ints("careFlags").clone();
		Game.choose(6);
		assertEquals(1, Game.ints("caution")[0]);
		seen(Game.colour(((Image[]) Game.get("cautionImages"))[1], 0, 0), 120, 136, 5, Integer.MAX_VALUE);
		assertArrayEquals(stats, Game.ints("stats"));
		assertArrayEquals(flags, Game.ints("careFlags"));
		Game.waitState(17, 3000);
		assertEquals(2, Game.i("day"));
		assertEquals(9, Game.i("hour"));
		assertEquals(0, Game.i("currentGroup"));
		Game.enterArea();
		assertEquals(7, Game.i("actionType"));
	}

	/** Time cap: an action that ends exactly at 21:00 (feeding at 20:00) still runs. */
	@Test
	public void bActionEndingAtTheCapRuns() {
		Game.waitState(5, 5000);
		Game.calm();
		Game.set("hour", 20);
		Game.choose(0);
		assertEquals(8, Game.i("actionType"));
		int fed = Game.ints("stats")[0];
		Game.waitFor("the meal's end", 4000, () -> Game.i("actionType") != 8);
		assertEquals(21, Game.i("hour"));
		assertEquals(Math.min(100, fed + 10), Game.ints("stats")[0]);
	}

	/** Job 30: a day end with day%5==4 runs the TV contest (state 16); each won round shows the chosen name's cell (nameIndex, here 5, 7, 4) of selectname1; after 255 frames, state 17. */
	@Test
	public void cTvContest() {
		Game.waitState(5, 5000);
		Game.calm();
		System.arraycopy(new int[] { 85, 85, 85, 90 }, 0, Game.ints("stats"), 4, 4);
		Game.set("day", 4);
		endTheDay();
		assertEquals(16, Game.state());
		assertArrayEquals(new int[] { 0, 0, 0 }, Game.ints("tvRanks"));
		Image names = Image.createImage(160, 90);
		Graphics g = names.getGraphics();
		int[] cells = { 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0xff00ff, 0x00ffff, 0x800000, 0x008000, 0x000080, 0x808000 };
		for (int k = 0; k < 10; k++) {
			g.setColor(cells[k]);
			g.fillRect(k / 5 * 80, k % 5 * 18, 80, 18);
		}
		((Image[]) Game.get("nameImages"))[0] = names;
		int[] chosen = { 5, 7, 4 };
		for (int round = 0; round < 3; round++) {
			Game.set("nameIndex", chosen[round]);
			int from = 75 + 65 * round;
			while (Game.i("frameCounter") < from) {
				Game.frames(1);
			}
			seen(Game.colour(names, chosen[round] / 5 * 80 + 20, chosen[round] % 5 * 18 + 9), 54, 129, 16, from + 35);
		}
		int last = 0;
		long end = System.currentTimeMillis() + 20000;
		while (Game.state() == 16) {
			assertTrue(System.currentTimeMillis() < end);
			last = Math.max(last, Game.i("frameCounter"));
			Game.sleep(2);
		}
		assertTrue("the contest ran to frame " + last, last <= 255);
		assertEquals(17, Game.state());
		assertEquals(5, Game.i("day"));
		assertEquals(0, Game.i("currentGroup"));
		Game.enterArea();
	}

	/**
	 * Issue 6: each round reads stats 4 to 7 against its own bounds; one stat just under a bound loses exactly the rounds
	 * that need it. frameCounter is moved to 250 to skip the rest of each show (cTvContest watches one in full).
	 */
	@Test
	public void dTvRoundsReadEachStat() {
		int[][] cases = { { 79, 85, 85, 90 }, { 85, 79, 85, 90 }, { 85, 85, 84, 90 }, { 85, 85, 85, 89 } };
		boolean[][] won = { { false, true, false }, { true, false, false }, { false, true, false }, { true, false, true } };
		for (int k = 0; k < cases.length; k++) {
			Game.waitState(5, 5000);
			Game.calm();
			Game.ints("stats")[0] = 80;
			Game.ints("stats")[1] = 80;
			System.arraycopy(cases[k], 0, Game.ints("stats"), 4, 4);
			Game.set("day", 4);
			endTheDay();
			assertEquals(16, Game.state());
			for (int round = 0; round < 3; round++) {
				assertEquals("stats " + Arrays.toString(cases[k]) + ", round " + round, won[k][round],
						Game.ints("tvRanks")[round] == 0);
			}
			while (Game.state() == 16) {
				if (Game.i("frameCounter") < 250) {
					Game.set("frameCounter", 250);
				}
				Game.frames(1);
			}
			Game.enterArea();
		}
	}
}
