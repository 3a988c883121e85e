package bgxg.core;

import javax.microedition.lcdui.Graphics;

/**
 * The practice battle, which shows the hints in order: moving (step 1 once the player moves),
 * then aiming (phase 2), then the shot (phase 3). It also holds the camera of the island map.
 */
public final class DialogManager extends BaseScreen {
	public static int phase;
	public static boolean ready;
	static int step;
	static DialogManager host;
	private static MapBackdrop backdrop;
	private final MenuCommand idle = new MenuCommand("", new NoOpCommand(this));
	private final MenuCommand shoot = new MenuCommand("B\u1eafn", new SetPhaseThreeAction(this));

	DialogManager() {
		title = "Luy\u1ec7n t\u1eadp";
		phase = 1;
		ready = true;
		step = 0;
		MessageDialog quit = new MessageDialog();
		quit.show("Tho\u00e1t luy\u1ec7n t\u1eadp?", new MenuCommand("C\u00f3", new ResetBattleAction(this)), null,
				new MenuCommand("Kh\u00f4ng", new ShowDialogCommand(this)));
		closeCommand = new MenuCommand("Tho\u00e1t", quit);
	}

	public static void setStep(int value) {
		step = value;
	}

	public static DialogManager getHost() {
		return host;
	}

	public static void setBackdrop(MapBackdrop value) {
		backdrop = value;
	}

	public static MapBackdrop getBackdrop() {
		return backdrop;
	}

	/** Moving once the move hint is read leads to the aiming hints. */
	public void handleInput() {
		if (step == 1 && (keys[2] || keys[3])) {
			step = 2;
			new ShowControlsAction(this).execute();
		}
		super.handleInput();
	}

	/** The fire key shoots once aiming is taught; the shot ends the practice. */
	public void advanceFrame() {
		updateCommand = phase == 2 ? shoot : idle;
		if (phase == 3 && step == 2) {
			step = 3;
			SoundManager.playSound(0);
			GameController.showMessage("B\u1ea1n \u0111\u00e3 ho\u00e0n th\u00e0nh ph\u1ea7n luy\u1ec7n t\u1eadp.",
					new ResetBattleAction(this));
		}
	}

	public void paint(Graphics g) {
		g.setColor(0x5595F6);
		g.fillRect(0, 0, screenWidth, screenHeight);
		CloudLayer.drawSky(g);
		g.setColor(0x3C8C3C);
		g.fillRect(0, screenHeight * 3 / 4, screenWidth, screenHeight / 4);
		TextRenderer.getInstance().drawString(g, title + " " + phase, screenWidth >> 1, 4, 2);
		super.paint(g);
	}
}
