/*
 * Shows a fixed sent-successfully message through GameController when executed.
 */
package game.ui;

public final class MessageSentAction implements Command {

	MessageSentAction(ConnectListener connectListener) {
	}

	public final void execute() {
		GameController.showMessage("Đã gửi thành công");
	}
}
