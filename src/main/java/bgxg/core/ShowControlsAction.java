/*
 * Shows the aiming and firing instructions, passing ShowHintAction as the message's follow-up
 * command.
 */
package bgxg.core;

public final class ShowControlsAction implements Command {
	ShowControlsAction(DialogManager dialogmanager) {
	}

	public final void execute() {
		GameController.showMessage(
				"Dùng các phím mũi tên lên xuống để nhắm. "
						+ "Nhấn và giữ phím giữa để canh lực và bắn.",
				new ShowHintAction(this));
	}
}
