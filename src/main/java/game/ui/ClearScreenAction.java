/*
 * Command whose execute hides the current GameController dialog.
 */
package game.ui;

public final class ClearScreenAction implements Command {

	ClearScreenAction(InputHandler inputHandler) {
	}

	public final void execute() {
		GameController.hideDialog();
	}
}
