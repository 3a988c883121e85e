/*
 * Shows a fixed hint about composing new messages through GameController when executed.
 */
package game.ui;

public final class ComposeHintAction implements Command {

	ComposeHintAction(ChatList chatList) {
	}

	public final void execute() {
		GameController.showMessage("Để soạn tin mới, xin vào mục Bạn Bè rồi chọn nhắn tin");
	}
}
