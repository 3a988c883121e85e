/*
 * Passes a fixed confirmation text to GameController.showMessage on each execute, and keeps no
 * fields.
 */
package bgxg.core;

/**
 * Shows message sent successfully.
 */
public final class SendSuccessCommand implements Command {

	SendSuccessCommand(ResultHost parent) {}

	public final void execute() {
		GameController.showMessage("Đã gửi thành công");
	}
}
