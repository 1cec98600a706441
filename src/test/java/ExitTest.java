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
		while (Game.i("titleCursor") != 5) {
			Game.press(Game.LEFT);
		}
		assertNotNull(MIDletBridge.getMIDletContext(dog));
		Game.hold(Game.FIRE);
		Game.waitFor("the MIDlet destroyed", 3000, () -> MIDletBridge.getMIDletContext(dog) == null);
		assertNotSame(dog, MIDletBridge.getCurrentMIDlet());
	}
}
