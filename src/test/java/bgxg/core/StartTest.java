package bgxg.core;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	@Test
	public void opensLoginAndRunsSounds() {
		assertSame(GameController.loginScreen, GameController.currentScreen);
		assertTrue(SoundManager.isRunning());
		assertTrue(SoundManager.getThread().isAlive());
	}
}
