/*
 * Action whose execute only closes the open dialog through GameManager.closeDialog.
 */
package app.map;

public final class ClearScreenAction implements ActionHandler {

	    public final void execute() {
				GameManager.closeDialog();
		}

	ClearScreenAction(ServerManager serverManager) {
	}
}
