/*
 * Action whose execute shows one fixed confirmation text through GameManager.showMessage.
 */
package app.map;

public final class SendSuccessAction implements ActionHandler {

    public final void execute() {
				GameManager.showMessage(
						"Đã gửi thành công");
		}

	SendSuccessAction(SendScreen sendScreen) {
	}
}
