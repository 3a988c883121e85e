/*
 * Action whose execute shows one fixed failure text through GameManager.showMessage.
 */
package app.map;

public final class ConnectFailedAction implements ActionHandler {

        public final void execute() {
				GameManager.showMessage(
								"Kết nối thất bại");
		}

	ConnectFailedAction(SendScreen sendScreen) {
	}
}
