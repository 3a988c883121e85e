/*
 * Sets the GameSession tutorial step to 1 when executed.
 */
package app.map;

public final class EnableTutorialAction implements ActionHandler {

	public final void execute() {
		GameSession.setTutorialStep(1);
	}

	EnableTutorialAction(ShowControlsHintAction hintAction) {
	}
}
