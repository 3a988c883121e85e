/*
 * Sends the shared text box contents to the server through NetworkClient.setPassword, then shows a
 * confirmation text.
 */
package app.map;

public final class SetPasswordAction implements ActionHandler {

        public final void execute() {
				// Unlike SaveNoteAction, there is no empty check, so an empty text is sent as it
				// is.
				NetworkClient.getInstance()
						.setPassword(GameManager.getInstance()
								        .textBox.getText());
				GameManager.showMessage(
								"Đã đặt mật khẩu. Không ai vào được nếu không biết mật khẩu.");
		}

	SetPasswordAction(OptionsScreen optionsScreen) {
	}
}
