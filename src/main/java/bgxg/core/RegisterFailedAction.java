/*
 * Command that shows a fixed message through GameController when executed; the OnlineManager
 * argument is ignored.
 */
package bgxg.core;

public final class RegisterFailedAction implements Command {
    RegisterFailedAction(OnlineManager onlinemanager) {}

    public final void execute() {
	GameController.showMessage("Không thể gửi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
