/*
 * MIDlet entry point. startApp sets up sound only while GameManager.getInstance() returns null,
 * and then starts GameManager on every call.
 */
package app.map;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the sounds and the game canvas.
 */
public final class TerrainMidlet extends MIDlet {
	private static TerrainMidlet instance;

	public TerrainMidlet() {
		instance = this;
	}

	public static TerrainMidlet getInstance() {
		return instance;
	}

	protected void startApp() {
		if (GameManager.getInstance() == null) {
			SoundManager.loadAndStart();
			// SoundManager scales this by 20, so the level becomes 60.
			SoundManager.applyVolume(3);
		}
		GameManager.start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
