import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * What the tests share: the dog MIDlet started once per test class in MicroEmulator's headless
 * 240x320 device, keys pressed through the canvas, and the game's fields read by reflection.
 */
class Game {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static final int NUM0 = '0', NUM1 = '1', NUM2 = '2', NUM4 = '4', NUM5 = '5', NUM6 = '6', NUM8 = '8';

	static Object midlet;

	/** Starts the MIDlet once, through MicroEmulator's own class loader. */
	static void start() {
		if (midlet == null) {
			Headless.main(new String[] { "--resizableDevice", "240", "320", "dog" });
			midlet = MIDletBridge.getCurrentMIDlet();
		}
	}

	/** Starts the MIDlet and waits for the title menu after the logos. */
	static void title() {
		start();
		waitState(2, 10000);
	}

	static Field field(String name) {
		for (Class c = midlet.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new IllegalArgumentException(name);
	}

	static Object get(String name) {
		try {
			return field(name).get(midlet);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static int i(String name) {
		return ((Number) get(name)).intValue();
	}

	static int[] ints(String name) {
		return (int[]) get(name);
	}

	static void set(String name, Object value) {
		try {
			field(name).set(midlet, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static int state() {
		return i("nextState");
	}

	/** Waits until the game loop has ended n more frames. */
	static void frames(int n) {
		for (int k = 0; k < n; k++) {
			long t = ((Long) get("lastTime")).longValue();
			long end = System.currentTimeMillis() + 2000;
			while (((Long) get("lastTime")).longValue() == t) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("the game loop stopped in state " + state());
				}
				sleep(2);
			}
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void hold(int key) {
		display().keyPressed(key);
	}

	static void release(int key) {
		display().keyReleased(key);
	}

	/** Presses a key for one frame: the next update sees it in pressedKeys. */
	static void press(int key) {
		hold(key);
		frames(2);
		release(key);
		frames(1);
	}

	static void press(int key, int times) {
		for (int k = 0; k < times; k++) {
			press(key);
		}
	}

	/** Waits for a state, failing after the time-out. */
	static void waitState(int state, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (state() != state) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("state " + state() + ", waited for " + state);
			}
			sleep(5);
		}
	}

	/** From the title: a new game with dog 0 and name 0, through the area loading, to the pet screen. */
	static void newGame() {
		title();
		while (i("blinkIndex") != 0) {
			press(LEFT);
		}
		press(FIRE);
		waitState(3, 2000);
		press(FIRE, 4);
		enterArea();
	}

	/** Waits for the area loading (state 17) to be ready and presses a key to reach the pet screen. */
	static void enterArea() {
		waitState(17, 2000);
		while (i("frameCounter") < 13) {
			frames(1);
		}
		press(FIRE);
		waitState(5, 2000);
	}

	/** On the pet screen: moves the cursor to the icon of this action type and presses fire. */
	static void choose(int type) {
		int[][][] spots = (int[][][]) get("itemSpots");
		int group = i("currentGroup");
		for (int k = 0; spots[group][i("cursor")][0] != type; k++) {
			if (k > spots[group].length) {
				throw new AssertionError("no action " + type + " in area " + group);
			}
			press(RIGHT);
		}
		press(FIRE);
	}

	/** On the pet screen: moves to another area through the area menu and its loading. */
	static void goTo(int area) {
		choose(5);
		int[][] menu = (int[][]) get("frameSequences3");
		int group = i("currentGroup");
		while (menu[group][i("cursor")] != area) {
			press(RIGHT);
		}
		press(FIRE);
		enterArea();
	}

	/** On the mini-game intro (state 10): waits for the prompt and presses a key to play. */
	static void play() {
		waitState(10, 2000);
		int game = i("actionId");
		while (i("frameCounter") <= 16) {
			frames(1);
		}
		press(FIRE);
		waitState(game, 2000);
	}

	/** The colour of a pixel of the game's 240x320 back buffer. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		((Image) get("backBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
