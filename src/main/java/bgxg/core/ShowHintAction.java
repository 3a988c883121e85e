/*
 * Shows the hint to shoot down the opponent's soldier, with SetPhaseTwoAction as the follow-up
 * command.
 */
package bgxg.core;

public final class ShowHintAction implements Command {
	ShowHintAction(ShowControlsAction showcontrolsaction) {
	}

	public final void execute() {
		GameController.showMessage(
				"Hãy cố gắng bắn rơi tên lính đối thủ của bạn",
				new SetPhaseTwoAction(this));
	}
}
