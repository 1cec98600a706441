/*
 * Starts the game, checks that logo images load in state 1, then that they are released once state
 * 2 loads the title images.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void logosThenTitle() {
		Game.start();
		Game.waitState(1, 5000);
		assertNotNull(Game.get("logoImage1"));
		assertNotNull(Game.get("logoImage4"));
		Game.waitState(2, 10000);
		assertNull(Game.get("logoImage1"));
		assertNotNull(((Object[]) Game.get("titleImages"))[4]);
	}
}
