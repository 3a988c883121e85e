/*
 * Action whose execute asks the NetworkClient singleton to set mode 2.
 */
package app.map;

public final class SetModeTwoAction implements ActionHandler {

    public final void execute() {
				NetworkClient.getInstance().setMode(
								2);
		}

	SetModeTwoAction(OptionsScreen optionsScreen) {
	}
}
