import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The pause menu, the quit to the title and the pet screen's music; the last test ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {

	@BeforeClass
	public static void start() {
		Game.newGame();
	}

	static Player tune() {
		return (Player) Game.get("player");
	}

	/** MicroEmulator's MIDI player keeps the loop count it was given in a private field. */
	static int loopCount(Player player) throws Exception {
		Field f = player.getClass().getDeclaredField("iLoopCount");
		f.setAccessible(true);
		return f.getInt(player);
	}

	/** Polls a back-buffer pixel until a frame has drawn it in this colour (a read may fall inside a render). */
	static void shows(int colour, int x, int y) {
		Game.waitFor("pixel " + x + "," + y + " in " + Integer.toHexString(colour), 2000, () -> Game.pixel(x, y) == colour);
	}

	/** Job 31 and 34: the right soft key opens the pause menu, up/down and 2/8 wrap over its 3 rows, and resume restarts the looping tune. */
	@Test
	public void aPauseMenuAndResume() throws Exception {
		Game.waitState(5, 5000);
		Player before = tune();
		assertEquals(Player.STARTED, before.getState());
		Game.press(Game.SOFT_RIGHT);
		assertTrue(Game.flag("paused"));
		assertEquals(0, Game.i("pauseCursor"));
		shows(Game.colour((Image) Game.get("menu")), 130, 150);
		Game.press(Game.DOWN, 3);
		assertEquals(0, Game.i("pauseCursor"));
		Game.press(Game.UP);
		assertEquals(2, Game.i("pauseCursor"));
		Game.press(Game.NUM2);
		assertEquals(1, Game.i("pauseCursor"));
		Game.press(Game.NUM8);
		Game.press(Game.NUM8);
		assertEquals(0, Game.i("pauseCursor"));
		Game.press(Game.FIRE);
		assertFalse(Game.flag("paused"));
		assertEquals(5, Game.state());
		assertNotSame(before, tune());
		assertEquals(Player.CLOSED, before.getState());
		assertEquals(Player.STARTED, tune().getState());
		assertEquals(-1, loopCount(tune()));
	}

	/** Job 34: with the sound off, entering the pet screen and resuming from pause start no tune. */
	@Test
	public void bSoundOffPlaysNoTune() {
		Game.waitState(5, 5000);
		Game.press(Game.SOFT_LEFT);
		Game.waitState(2, 5000);
		Game.select(2);
		Game.waitState(18, 5000);
		Game.press(Game.UP);
		Game.press(Game.FIRE);
		Game.waitState(2, 5000);
		Player old = tune();
		Game.newGame();
		assertSame(old, tune());
		assertFalse(Player.STARTED == tune().getState());
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.FIRE);
		assertFalse(Game.flag("paused"));
		assertSame(old, tune());
		assertFalse(Player.STARTED == tune().getState());
	}

	/** Job 32: in the learn submenu the left soft key goes back one level; in the area menu it quits to the title, releasing the pet screen's images, with no save. */
	@Test
	public void cQuitToTheTitle() throws Exception {
		Game.waitState(5, 5000);
		Game.choose(4);
		assertEquals(1, Game.i("submenu"));
		Game.press(Game.SOFT_LEFT);
		assertEquals(0, Game.i("submenu"));
		assertEquals(5, Game.state());
		Game.choose(5);
		assertTrue(Game.flag("areaMenuOpen"));
		Game.calm();
		int[] saved = Game.record();
		Game.ints("stats")[3] = 12;
		Game.press(Game.SOFT_LEFT);
		Game.waitState(2, 5000);
		assertNull(((Object[]) Game.get("actionImages"))[1]);
		assertNull(((Object[]) Game.get("tagImages"))[0]);
		assertNull(((Object[]) Game.get("roomImages"))[0]);
		assertNotNull(((Object[]) Game.get("titleImages"))[0]);
		assertArrayEquals(saved, Game.record());
	}

	/** Job 31 in a mini-game (the bath): pause, resume where it was, pause again and go back to the title, which releases the game's images. */
	@Test
	public void dPauseInAMiniGame() {
		Game.newGame();
		Game.goTo(1);
		Game.choose(6);
		Game.play();
		assertEquals(22, Game.state());
		assertNotNull(Game.get("brushImage"));
		Game.press(Game.SOFT_RIGHT);
		assertTrue(Game.flag("paused"));
		Game.press(Game.FIRE);
		assertFalse(Game.flag("paused"));
		assertEquals(22, Game.state());
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		Game.waitState(2, 5000);
		assertFalse(Game.flag("paused"));
		assertNull(Game.get("brushImage"));
		assertNull(((Object[]) Game.get("washTiles"))[0]);
		assertNotNull(((Object[]) Game.get("titleImages"))[0]);
	}

	/** Job 31, save and exit: the progress is saved and the MIDlet destroyed. */
	@Test
	public void eSaveAndExit() throws Exception {
		Game.newGame();
		Game.calm();
		int[] stats = Game.ints("stats");
		System.arraycopy(new int[] { 61, 62, 63, 64, 65, 66, 67, 68 }, 0, stats, 0, 8);
		Game.set("day", 3);
		Game.set("hour", 15);
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.UP);
		assertEquals(2, Game.i("pauseCursor"));
		MIDlet dog = (MIDlet) Game.midlet;
		Game.hold(Game.FIRE);
		Game.waitFor("the MIDlet destroyed", 3000, () -> MIDletBridge.getMIDletContext(dog) == null);
		assertArrayEquals(new int[] { 0, 0, 3, 15, 61, 62, 63, 64, 65, 66, 67, 68 }, Arrays.copyOf(Game.record(), 12));
	}
}
