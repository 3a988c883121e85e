package game.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The practice battle, which shows the hints in order: moving (state 1 once the move hint is
 * read), then aiming (state 2 once the player moves), then the shot (state 3). It waits for the
 * shot until it ends.
 */
public final class BattleState extends BaseScreen {
	private static int state;
	private static boolean waiting;
	private static BattleState current;
	private final MenuCommand idle = new MenuCommand("", new NoOpAction(this));
	private final MenuCommand shoot = new MenuCommand("Bắn", new StateThreeCallback(this));

	BattleState() {
		title = "Luyện tập";
		rightCommand = new MenuCommand("Thoát", new StopTutorialAction(this));
	}

	public static void setState(int value) {
		state = value;
	}

	public static void setWaiting(boolean value) {
		waiting = value;
	}

	public static BattleState getCurrent() {
		return current;
	}

	/** Starts the practice with the move hint. */
	public void refresh() {
		current = this;
		state = 0;
		waiting = true;
		super.refresh();
		new HintStep(this).execute();
	}

	/** Asks whether to leave the practice. */
	void exit() {
		GameController.getDialog2().show("Thoát luyện tập?", new MenuCommand("Có", new ResetCallback(this)), null,
				new MenuCommand("Không", new DismissDialogCallback()));
		GameController.setActiveDialog(GameController.getDialog2());
	}

	/** Moving once the move hint is read leads to the aiming hints. */
	public void handleInput() {
		if (state == 1 && (keyPressed[2] || keyPressed[3]))
			new ShowInstructionsCallback(this).execute();
		super.handleInput();
	}

	/** The fire key shoots once aiming is taught; the shot ends the practice. */
	public void updateMap() {
		centerCommand = state == 2 ? shoot : idle;
		if (state == 3 && waiting) {
			waiting = false;
			SoundManager.queueSound(0);
			GameController.showMessage("Bạn đã hoàn thành phần luyện tập.", new ResetCallback(this));
		}
	}

	public void paintMap(Graphics g) {
		g.setColor(0x5595F6);
		g.fillRect(0, 0, screenWidth, screenHeight);
		CloudLayer.paintSky(g);
		g.setColor(0x3C8C3C);
		g.fillRect(0, screenHeight * 3 / 4, screenWidth, screenHeight / 4);
		TextRenderer.getFont().drawString(g, title + " " + state, screenWidth >> 1, 4, 2);
		super.paintMap(g);
	}
}
