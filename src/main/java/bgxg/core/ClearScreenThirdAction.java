/*
 * Removes the active dialog by nulling the controller's reference to it.
 */
package bgxg.core;

public final class ClearScreenThirdAction implements Command {
	ClearScreenThirdAction() {
	}

	public final void execute() {
		GameController.activeDialog = null;
	}
}
