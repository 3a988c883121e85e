/*
 * Command that shows a fixed message through GameController when executed; the owner is ignored.
 */
package bgxg.core;

public final class RechargeFailedAction implements Command {
    RechargeFailedAction(RechargeScreen owner) {}

    public final void execute() {
	GameController.showMessage("Không thể gửi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
