import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The key rules of GameMidlet and the soft-key prelude of update(), frame by frame: the game loop is
 * held in its repaint (after update(), before the key scan) by blocking MicroEmulator's event thread,
 * keys go straight to the canvas's keyPressed/keyReleased, and step() lets exactly one frame run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeysTest {

	static final int UP_BIT = 0x1;

	static Semaphore gate;

	@BeforeClass
	public static void start() {
		Game.quietTitle();
	}

	@After
	public void thaw() {
		if (gate != null) {
			gate.release();
			gate = null;
		}
	}

	static Display display() {
		return Display.getDisplay((MIDlet) Game.midlet);
	}

	/** Queues a task that blocks the event thread until the returned gate opens; waits until it runs. */
	static Semaphore block(Semaphore before) {
		final Semaphore open = new Semaphore(0);
		final Semaphore running = new Semaphore(0);
		display().callSerially(new Runnable() {
			public void run() {
				running.release();
				open.acquireUninterruptibly();
			}
		});
		if (before != null) {
			before.release();
		}
		long end = System.currentTimeMillis() + 3000;
		while (running.availablePermits() == 0 || paintQueued() == null) {
			if (System.currentTimeMillis() > end) {
				open.release();
				fail("the game loop did not come to its repaint");
			}
			Game.sleep(1);
		}
		return open;
	}

	/** The paint the loop waits for in serviceRepaints; once queued behind the blocker, update() has run and the key scan has not. */
	static Object paintQueued() {
		try {
			Field dispatcher = Display.class.getDeclaredField("eventDispatcher");
			dispatcher.setAccessible(true);
			Object events = dispatcher.get(display());
			Field paint = events.getClass().getDeclaredField("scheduledPaintEvent");
			paint.setAccessible(true);
			return paint.get(events);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Holds the game loop between its update() and its key scan. */
	static void freeze() {
		gate = block(null);
	}

	/** Lets the loop scan the keys and run one more update(), then holds it again. */
	static void step() {
		gate = block(gate);
	}

	/** The thread that runs GameMidlet.run(). */
	static Thread loop() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : e.getValue()) {
				if (frame.getClassName().equals("GameMidlet") && frame.getMethodName().equals("run")) {
					return e.getKey();
				}
			}
		}
		throw new IllegalStateException("no game loop");
	}

	static int pressed() {
		return Game.i("pressedKeys");
	}

	static int repeated() {
		return Game.i("repeatKeys");
	}

	static int randomRange(int start, int end) {
		try {
			return (int) Game.method(Game.midlet.getClass(), "randomRange", int.class, int.class).invoke(start, end);
		} catch (Throwable e) {
			throw new IllegalStateException(e);
		}
	}

	static int sine(int angle) {
		try {
			return (int) Game.method(Game.midlet.getClass(), "sine", int.class).invoke(Game.midlet, angle);
		} catch (Throwable e) {
			throw new IllegalStateException(e);
		}
	}

	/** Keys: a press is in pressedKeys for one frame, a held key is in repeatKeys every frame, release clears heldKeys, a tap between two frames is pressed. */
	@Test
	public void aPressHoldAndRelease() {
		Game.waitState(2, 5000);
		freeze();
		Game.hold(Game.UP);
		assertEquals(UP_BIT, Game.i("heldKeys") & UP_BIT);
		step();
		assertEquals(UP_BIT, pressed() & UP_BIT);
		assertEquals(UP_BIT, repeated() & UP_BIT);
		step();
		assertEquals(0, pressed() & UP_BIT);
		assertEquals(UP_BIT, repeated() & UP_BIT);
		step();
		assertEquals(0, pressed() & UP_BIT);
		assertEquals(UP_BIT, repeated() & UP_BIT);
		Game.release(Game.UP);
		assertEquals(0, Game.i("heldKeys") & UP_BIT);
		step();
		assertEquals(0, pressed() & UP_BIT);
		assertEquals(0, repeated() & UP_BIT);
		Game.hold(Game.UP);
		Game.release(Game.UP);
		step();
		assertEquals(UP_BIT, pressed() & UP_BIT);
	}

	/** Prelude: both soft keys in one frame pause the pet screen instead of quitting; the right soft key alone gives 2, the left 1. */
	@Test
	public void cBothSoftKeysInOneFramePause() {
		Game.waitState(2, 5000);
		freeze();
		Game.hold(Game.SOFT_RIGHT);
		step();
		assertEquals(2, Game.i("softKeyAction"));
		Game.release(Game.SOFT_RIGHT);
		step();
		assertEquals(0, Game.i("softKeyAction"));
		Game.hold(Game.SOFT_LEFT);
		step();
		assertEquals(1, Game.i("softKeyAction"));
		Game.release(Game.SOFT_LEFT);
		thaw();
		Game.newGame();
		freeze();
		Game.hold(Game.SOFT_LEFT);
		Game.hold(Game.SOFT_RIGHT);
		step();
		Game.release(Game.SOFT_LEFT);
		Game.release(Game.SOFT_RIGHT);
		assertEquals(5, Game.state());
		assertTrue(Game.flag("paused"));
		thaw();
		Game.frames(1);
		Game.press(Game.FIRE);
		assertFalse(Game.flag("paused"));
	}

	/** Pause menu on the pet screen: a key pressed between two frames (after the key scan) still moves the cursor. */
	@Test
	public void dPauseMenuKeyBetweenFrames() {
		Game.waitState(5, 5000);
		Game.press(Game.SOFT_RIGHT);
		assertTrue(Game.flag("paused"));
		final Thread loop = loop();
		freeze();
		display().callSerially(new Runnable() {
			public void run() {
				long end = System.currentTimeMillis() + 1000;
				while (loop.getState() != Thread.State.TIMED_WAITING && System.currentTimeMillis() < end) {
					Thread.yield();
				}
				Game.hold(Game.DOWN);
			}
		});
		thaw();
		Game.frames(3);
		Game.release(Game.DOWN);
		assertEquals(1, Game.i("pauseCursor"));
		Game.press(Game.UP);
		Game.press(Game.FIRE);
		assertFalse(Game.flag("paused"));
	}

	/** Prelude: a soft key a submenu handled (softKeyAction 3) swallows a soft key in the next frame, and only in that frame. */
	@Test
	public void eHandledSoftKeySwallowsOneFrame() {
		Game.waitState(5, 5000);
		Game.choose(4);
		freeze();
		Game.hold(Game.SOFT_LEFT);
		step();
		assertEquals(0, Game.i("submenu"));
		assertEquals(3, Game.i("softKeyAction"));
		Game.release(Game.SOFT_LEFT);
		Game.hold(Game.SOFT_RIGHT);
		step();
		Game.release(Game.SOFT_RIGHT);
		assertFalse(Game.flag("paused"));
		thaw();
		Game.choose(4);
		freeze();
		Game.hold(Game.SOFT_LEFT);
		step();
		Game.release(Game.SOFT_LEFT);
		step();
		Game.hold(Game.SOFT_LEFT);
		step();
		Game.release(Game.SOFT_LEFT);
		assertEquals(2, Game.state());
	}

	/** randomRange(start, end) stays within both ends, reaches both, and gives start when start == end. */
	@Test
	public void randomRangeEdges() {
		boolean low = false, high = false;
		for (int k = 0; k < 2000; k++) {
			int r = randomRange(1, 5);
			assertTrue(r + " out of 1..5", r >= 1 && r <= 5);
			low |= r == 1;
			high |= r == 5;
		}
		assertTrue(low && high);
		for (int k = 0; k < 200; k++) {
			int r = randomRange(-3, 0);
			assertTrue(r + " out of -3..0", r >= -3 && r <= 0);
		}
		assertEquals(7, randomRange(7, 7));
	}

	/** sine() over a 32-step turn: the quarter points, the table's mirror, and angles below 0 or past 32. */
	@Test
	public void sineEdges() {
		assertEquals(0, sine(0));
		assertEquals(7071, sine(4));
		assertEquals(10000, sine(8));
		assertEquals(7071, sine(12));
		assertEquals(9808, sine(9));
		assertEquals(0, sine(16));
		assertEquals(-7071, sine(20));
		assertEquals(-10000, sine(24));
		assertEquals(-1951, sine(31));
		assertEquals(0, sine(32));
		assertEquals(10000, sine(40));
		assertEquals(-7071, sine(-4));
		assertEquals(-10000, sine(-8));
		assertEquals(10000, sine(-56));
	}
}
