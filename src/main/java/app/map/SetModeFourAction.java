/*
 * Action whose execute asks the NetworkClient singleton to set mode 4.
 */
package app.map;

public final class SetModeFourAction implements ActionHandler {

        public final void execute() {
				NetworkClient.getInstance().setMode(
								4);
		}

	SetModeFourAction(OptionsScreen optionsScreen) {
	}
}
