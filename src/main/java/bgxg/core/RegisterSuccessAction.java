/*
 * Shows the registration-sent message, telling the player to quit and wait.
 */
package bgxg.core;

public final class RegisterSuccessAction implements Command {
	RegisterSuccessAction(OnlineManager onlinemanager) {
	}

	public final void execute() {
		GameController
				.showMessage("Đã gửi thông tin đăng ký thành công. "
						+ "Xin thoát game và chờ giây lát.");
	}
}
