/*
 * Action whose execute asks the NetworkClient singleton to set mode 6.
 */
package app.map;

public final class SetModeSixAction implements ActionHandler {

    public final void execute() {
				NetworkClient.getInstance().setMode(
								6);
		}

	SetModeSixAction(OptionsScreen optionsScreen) {
	}
}
