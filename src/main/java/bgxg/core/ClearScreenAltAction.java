/*
 * Dismisses the current dialog by setting the controller's active dialog to null.
 */
package bgxg.core;

public final class ClearScreenAltAction implements Command {
	ClearScreenAltAction() {
	}

	public final void execute() {
		GameController.activeDialog = null;
	}
}
