/*
 * Action whose execute asks the NetworkClient singleton to set mode 8.
 */
package app.map;

public final class SetModeEightAction implements ActionHandler {

        public final void execute() {
				NetworkClient.getInstance().setMode(
								8);
		}

	SetModeEightAction(OptionsScreen optionsScreen) {
	}
}
