/*
 * Closes the active dialog by clearing the controller's active dialog reference.
 */
package bgxg.core;

public final class ClearScreenAction implements Command {
	ClearScreenAction() {
	}

	public final void execute() {
		GameController.activeDialog = null;
	}
}
