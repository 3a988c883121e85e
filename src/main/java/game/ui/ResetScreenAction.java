/*
 * Command whose execute hides the current GameController dialog.
 */
package game.ui;

public final class ResetScreenAction implements Command {

	ResetScreenAction(GameScreen gameScreen) {
	}

	public final void execute() {
		GameController.hideDialog();
	}
}
