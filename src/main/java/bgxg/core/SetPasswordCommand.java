/*
 * Reads the passwordInput text from the GameController instance when executed, sends it through
 * NetworkClient.setPassword, then shows a confirmation message.
 */
package bgxg.core;

/**
 * Sets room password from input text.
 */
public final class SetPasswordCommand implements Command {

	SetPasswordCommand(IslandIcons parent) {}

	public final void execute() {
		NetworkClient.getInstance().setPassword(GameController.getInstance().passwordInput.getText());
		GameController.showMessage("Đã đặt mật khẩu. Không ai vào được nếu không biết mật khẩu.");
	}
}
