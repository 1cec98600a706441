import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * What the tests share: the dog MIDlet started once per test class in MicroEmulator's headless
 * 240x320 device, keys pressed through the canvas, the game's fields read by reflection, and the
 * player's ways through the game.
 */
class Game {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static final int NUM0 = '0', NUM1 = '1', NUM2 = '2', NUM4 = '4', NUM5 = '5', NUM6 = '6', NUM8 = '8';

	static Object midlet;

	/** The lines the game printed that tell of an error (e.g. "loadWatch error! ..."). */
	static final StringBuffer errors = new StringBuffer();

	/** Starts the MIDlet once, through MicroEmulator's own class loader, and watches what it prints. */
	static void start() {
		if (midlet == null) {
			System.setOut(new PrintStream(System.out, true) {
				public void println(String line) {
					if (line != null && line.toLowerCase().indexOf("error") >= 0) {
						errors.append(line).append('\n');
					}
					super.println(line);
				}
			});
			Headless.main(new String[] { "--resizableDevice", "240", "320", "dog" });
			midlet = MIDletBridge.getCurrentMIDlet();
		}
	}

	/** Starts the MIDlet and waits for the title menu after the logos. */
	static void title() {
		start();
		waitState(2, 10000);
	}

	/**
	 * Starts the MIDlet with the sound switched off, as in Options: this machine has no MIDI device,
	 * and each tune the pet screen starts fails slowly.
	 */
	static void quietTitle() {
		title();
		set("soundOn", Boolean.FALSE);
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

	static boolean flag(String name) {
		return ((Boolean) get(name)).booleanValue();
	}

	static void set(String name, Object value) {
		try {
			field(name).set(midlet, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static int state() {
		return i("gameState");
	}

	/** Waits for a condition, failing after the time-out. */
	static void waitFor(String what, long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + what + " in state " + state());
			}
			sleep(2);
		}
	}

	/** Waits until the game loop has ended n more frames. */
	static void frames(int n) {
		for (int k = 0; k < n; k++) {
			long t = ((Long) get("lastTime")).longValue();
			waitFor("a frame", 5000, () -> ((Long) get("lastTime")).longValue() != t);
		}
	}

	/** Waits for a state, failing after the time-out. */
	static void waitState(int state, long ms) {
		waitFor("state " + state, ms, () -> state() == state);
	}

	/** A method of a class or its superclasses (a method handle: plain reflection breaks under MicroEmulator's class loader). */
	static MethodHandle method(Class type, String name, Class... parameters) {
		for (Class c = type; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, parameters);
				m.setAccessible(true);
				return MethodHandles.lookup().unreflect(m);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Calls the game canvas's key method, as the phone does. */
	static void canvasKey(String name, int key) {
		Object canvas = get("canvas");
		try {
			method(canvas.getClass(), name, int.class).invoke(canvas, key);
		} catch (Throwable e) {
			throw new IllegalStateException(e);
		}
	}

	static void hold(int key) {
		canvasKey("keyPressed", key);
	}

	static void release(int key) {
		canvasKey("keyReleased", key);
	}

	/** The key's bit in GameMidlet's key masks. */
	static int bit(int key) {
		if (key < 0) {
			return key == SOFT_LEFT ? 0x400 : key == SOFT_RIGHT ? 0x800 : 1 << (-key - 1);
		}
		return key == NUM0 ? 0x200000 : 0x1000 << (key - NUM1);
	}

	/**
	 * Presses a key for one frame: holds it until the game loop has taken it as down (or the game has
	 * dropped it with clearKeys), then releases it until the loop has taken it as up. By then the
	 * update that saw the press has run.
	 */
	static void press(int key) {
		int bit = bit(key);
		waitFor("key up", 5000, () -> (i("lastKeyState") & bit) == 0);
		hold(key);
		waitFor("key down", 5000, () -> (i("lastKeyState") & bit) != 0 || (i("heldKeys") & bit) == 0);
		release(key);
		waitFor("key up", 5000, () -> (i("lastKeyState") & bit) == 0);
	}

	static void press(int key, int times) {
		for (int k = 0; k < times; k++) {
			press(key);
		}
	}

	/** On the title: moves the cursor to this entry and presses fire. */
	static void select(int entry) {
		while (i("titleCursor") != entry) {
			press(RIGHT);
		}
		press(FIRE);
	}

	/** From the title: a new game with dog 0 and name 0, through the area loading, to the pet screen. */
	static void newGame() {
		title();
		select(0);
		waitState(3, 5000);
		press(FIRE, 4);
		enterArea();
	}

	/** Waits for the area loading (state 17) to be ready and presses a key to reach the pet screen. */
	static void enterArea() {
		waitState(17, 5000);
		waitFor("the loading", 5000, () -> i("frameCounter") >= 13);
		press(FIRE);
		waitState(5, 5000);
	}

	/** Moves a menu cursor the shorter way round a list of this length to this place. */
	static void move(int place, int length) {
		for (int k = 0; i("cursor") != place; k++) {
			if (k > length) {
				throw new AssertionError("cursor stuck at " + i("cursor"));
			}
			press((place - i("cursor") + length) % length <= length / 2 ? RIGHT : LEFT);
		}
	}

	/** On the pet screen: moves the cursor to the icon of this action type and presses fire. */
	static void choose(int type) {
		int[][] spots = ((int[][][]) get("itemSpots"))[i("currentGroup")];
		int place = 0;
		while (spots[place][0] != type) {
			place++;
		}
		move(place, spots.length);
		press(FIRE);
	}

	/** With the area menu open: presses fire on this destination. */
	static void pick(int area) {
		int[] menu = ((int[][]) get("areaMenus"))[i("currentGroup")];
		int place = 0;
		while (menu[place] != area) {
			place++;
		}
		move(place, menu.length);
		press(FIRE);
	}

	/** On the pet screen: goes to an area through the area menu, by way of the rooms where its menu lacks it. */
	static void goTo(int area) {
		if (i("currentGroup") == area) {
			return;
		}
		int[] menu = ((int[][]) get("areaMenus"))[i("currentGroup")];
		boolean listed = false;
		for (int place : menu) {
			listed |= place == area;
		}
		if (!listed) {
			goTo(0);
		}
		choose(5);
		pick(area);
		enterArea();
	}

	/** On the mini-game intro (state 10): waits for the prompt and presses a key to play. */
	static void play() {
		waitState(10, 5000);
		int game = i("miniGameState");
		waitFor("the prompt", 5000, () -> i("frameCounter") > 16);
		press(FIRE);
		waitState(game, 5000);
	}

	/** Stops the dog from starting a mess of its own, so that only the player's actions change the stats. */
	static void calm() {
		waitFor("the dog's mess", 3000, () -> i("actionType") != 2 && i("actionType") != 3);
		ints("poop")[0] = -1;
		ints("pee")[0] = -1;
	}

	/** From the result screen (state 20): a key once the scene is rebuilt returns to the pet screen. */
	static void results() {
		waitState(20, 30000);
		waitFor("the result screen", 5000, () -> i("frameCounter") > 32);
		press(FIRE);
		waitState(5, 5000);
	}

	/**
	 * The 23 ints of the saved record, or null before the first save. Read it only while the game cannot save: MicroEmulator's store
	 * has one open flag, so closing it here during a save makes the save fail.
	 */
	static int[] record() throws Exception {
		RecordStore store = RecordStore.openRecordStore("dog", true);
		byte[] bytes = store.getNumRecords() > 0 ? store.getRecord(1) : null;
		store.closeRecordStore();
		if (bytes == null) {
			return null;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		int[] values = new int[23];
		for (int k = 0; k < values.length; k++) {
			values[k] = in.readInt();
		}
		return values;
	}

	/** The colour of a pixel of the game's 240x320 back buffer. */
	static int pixel(int x, int y) {
		return colour((Image) get("backBuffer"), x, y);
	}

	/** The colour of an image's pixel. */
	static int colour(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** The colour of a flat placeholder image of the game. */
	static int colour(Image image) {
		return colour(image, 0, 0);
	}

	/** The colour of a flat placeholder picture of the resources. */
	static int colour(String picture) throws Exception {
		return colour(Image.createImage(Game.class.getResourceAsStream(picture)));
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
