/*
 * Action whose execute only closes the open dialog through GameManager.closeDialog.
 */
package app.map;

public final class ExitScreenAction implements ActionHandler {

    public final void execute() {
				GameManager.closeDialog();
		}

	ExitScreenAction(OptionsScreen optionsScreen) {
	}
}
