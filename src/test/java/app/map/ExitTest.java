/*
 * Checks that choosing the exit line on the main screen and confirming with the left soft key
 * makes the emulator stop holding this MIDlet as its current one.
 */
package app.map;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	@Test
	public void exitClosesTheMidlet() throws Exception {
		assertSame(TerrainMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
		Client.choose((MenuScreen) GameManager.getScreen(), "Tho\u00e1t");
		Client.press(GameScreen.SOFT_LEFT); // Có
		Client.waitFor(() -> MIDletBridge.getCurrentMIDlet() != TerrainMidlet.getInstance());
	}
}
