import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	/** Job 8: title entry 5 calls notifyDestroyed, after which MicroEmulator holds no context for the MIDlet. */
	@Test
	public void exitFromTheTitle() {
		Game.title();
		MIDlet dog = (MIDlet) Game.midlet;
		while (Game.i("blinkIndex") != 5) {
			Game.press(Game.LEFT);
		}
		assertNotNull(MIDletBridge.getMIDletContext(dog));
		Game.hold(Game.FIRE);
		long end = System.currentTimeMillis() + 3000;
		while (MIDletBridge.getMIDletContext(dog) != null) {
			assertTrue("the MIDlet was not destroyed", System.currentTimeMillis() < end);
			Game.sleep(5);
		}
		assertNotSame(dog, MIDletBridge.getCurrentMIDlet());
	}
}
