/*
 * Passes the current input text, even when it is empty, to FriendService.setPassword, then shows a
 * fixed confirmation message.
 */
package game.ui;

public final class SetPasswordAction implements Command {

	public final void execute() {
		FriendService.getInstance().setPassword(
				GameController.getCurrent().input.getText());
		GameController.showMessage("Đã đặt mật khẩu. Không ai vào được nếu không biết mật khẩu.");
	}

	SetPasswordAction(InputHandler inputHandler) {
	}
}
