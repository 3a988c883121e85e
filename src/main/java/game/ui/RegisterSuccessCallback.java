/*
 * Command passed as the success callback of the registration SMS; it shows a message to exit the
 * game and wait.
 */
package game.ui;

public final class RegisterSuccessCallback implements Command {
	RegisterSuccessCallback(ServerManager serverManager) {
	}

	@Override
	public final void execute() {
		GameController.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
	}
}
