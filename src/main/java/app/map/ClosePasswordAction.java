/*
 * Action whose execute only closes the open dialog through GameManager.closeDialog.
 */
package app.map;

public final class ClosePasswordAction implements ActionHandler {

    public final void execute() {
				GameManager.closeDialog();
		}

	ClosePasswordAction(OptionsScreen optionsScreen) {
	}
}
