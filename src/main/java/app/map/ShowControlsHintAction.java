/*
 * Shows a fixed hint with an EnableTutorialAction attached, which sets tutorial step 1 when run.
 */
package app.map;

public final class ShowControlsHintAction implements ActionHandler {

	ShowControlsHintAction(GameSession gameSession) {
	}

	public final void execute() {
		GameManager
				.showMessage(
						"Dùng các phím mũi tên qua lại để điều khiển nhân vật. Hãy thử xem.",
						new EnableTutorialAction(this));
	}
}
