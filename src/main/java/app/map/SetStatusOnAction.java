/*
 * Sends status byte 1 through NetworkClient.setStatus, then shows a wait text until a reply
 * arrives.
 */
package app.map;

public final class SetStatusOnAction implements ActionHandler {

        public final void execute() {
				NetworkClient.getInstance()
						.setStatus((byte) 1);
				GameManager.showWait(
								"Xin chờ...");
		}

	SetStatusOnAction(OptionsScreen optionsScreen) {
	}
}
