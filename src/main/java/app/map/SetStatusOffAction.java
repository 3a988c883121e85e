/*
 * Sends status byte 0 through NetworkClient.setStatus, then shows a wait text until a reply
 * arrives.
 */
package app.map;

public final class SetStatusOffAction implements ActionHandler {

        public final void execute() {
				NetworkClient.getInstance()
						.setStatus((byte) 0);
				GameManager.showWait(
								"Xin chờ...");
		}

	SetStatusOffAction(OptionsScreen optionsScreen) {
	}
}
