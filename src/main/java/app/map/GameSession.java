package app.map;

import javax.microedition.lcdui.Graphics;

/**
 * The practice, which shows the controls hint and keeps the tutorial step (1 once the hint is
 * read). It also holds the camera of the zone map.
 */
public final class GameSession extends GameScreen {
	static int step;
	private static GameSession player;
	private static MapBackground mapBackground;

	GameSession() {
		title = "Luy\u1ec7n t\u1eadp";
		player = this;
		updateItem = new MenuItem("", new NoOpAction(this));
		closeItem = new MenuItem("Tho\u00e1t", new StopPlayerAction(this));
	}

	/** Starts the practice with the controls hint. */
	public void onShow() {
		step = 0;
		super.onShow();
		new ShowControlsHintAction(this).execute();
	}

	/** Ends the practice and goes back to the main screen. */
	public void stop() {
		step = 0;
		GameManager.getScreen().onShow();
	}

	public static void setTutorialStep(int value) {
		step = value;
	}

	public static GameSession getPlayer() {
		return player;
	}

	public static void setMapBackground(MapBackground value) {
		mapBackground = value;
	}

	public static MapBackground getMapBackground() {
		return mapBackground;
	}

	public void paint(Graphics g) {
		g.setColor(0x5595F6);
		g.fillRect(0, 0, screenWidth, screenHeight);
		CloudLayer.paint(g);
		g.setColor(0x3C8C3C);
		g.fillRect(0, screenHeight * 3 / 4, screenWidth, screenHeight / 4);
		FontRenderer.getFont().drawText(g, title + " " + step, screenWidth >> 1, 4, 2);
		super.paint(g);
	}
}
