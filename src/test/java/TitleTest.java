/*
 * Drives the title menu by key presses and waits on state numbers, checking screens through named
 * fields and the colour at pixel (120, 160). start enters the title once per class, and onTitle
 * waits for state 2 before every test.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The title menu and the screens it opens: each test starts and ends on the title. */
public class TitleTest {

	@BeforeClass
	public static void start() {
		Game.title();
	}

	@Before
	public void onTitle() {
		Game.waitState(2, 2000);
	}

	@Test
	public void cursorMovesAndWraps() {
		// Steps right until the cursor is 0, so the wrap checks start from a known item.
		while (Game.i("titleCursor") != 0) {
			Game.press(Game.RIGHT);
		}
		// From 0, LEFT wraps to 5, the last of six items; NUM6 then wraps right back to 0.
		Game.press(Game.LEFT);
		assertEquals(5, Game.i("titleCursor"));
		Game.press(Game.NUM6);
		assertEquals(0, Game.i("titleCursor"));
		// Two NUM4 presses from 0 go 0 to 5 to 4.
		Game.press(Game.NUM4);
		Game.press(Game.NUM4);
		assertEquals(4, Game.i("titleCursor"));
		assertEquals(2, Game.state());
	}

	@Test
	public void helpScreenAndBack() {
		Game.select(3);
		Game.waitState(7, 2000);
		Game.frames(2);
		Image help = (Image) Game.get("helpImage");
		assertEquals(Game.colour(help), Game.pixel(120, 160));
		Game.press(Game.NUM1);
		Game.waitState(2, 2000);
		assertNull(Game.get("helpImage"));
	}

	@Test
	public void aboutScreenAndBack() {
		Game.select(4);
		Game.waitState(8, 2000);
		Game.frames(2);
		Image about = (Image) Game.get("aboutImage");
		assertEquals(Game.colour(about), Game.pixel(120, 160));
		Game.press(Game.FIRE);
		Game.waitState(2, 2000);
		assertNull(Game.get("aboutImage"));
	}

	/** Options: sound off stops the pet screen's tune; sound on starts none until the pet screen does. */
	@Test
	public void optionsSoundOnOff() {
		Game.newGame();
		Player tune = (Player) Game.get("player");
		assertEquals(Player.STARTED, tune.getState());
		Game.press(Game.SOFT_LEFT);
		Game.waitState(2, 2000);
		Game.select(2);
		Game.waitState(18, 2000);
		Game.press(Game.UP);
		assertFalse(Game.flag("soundOn"));
		assertEquals(Player.PREFETCHED, tune.getState());
		Game.press(Game.NUM8);
		assertTrue(Game.flag("soundOn"));
		// Turning sound back on does not restart the tune while off the pet screen.
		assertEquals(Player.PREFETCHED, tune.getState());
		Game.press(Game.FIRE);
		Game.waitState(2, 2000);
		Game.newGame();
		assertEquals(Player.STARTED, ((Player) Game.get("player")).getState());
		// SOFT_LEFT leaves the pet screen again so the next test finds state 2.
		Game.press(Game.SOFT_LEFT);
	}
}
