/*
 * Passes the current screen's input text to FriendService.setBet and shows a fixed message. Empty
 * input returns before either step.
 */
package game.ui;

public final class SavePasswordAction implements Command {

	public final void execute() {
		if (GameController.getCurrent().input.getText().equals(""))
			return;
		FriendService.getInstance().setBet(
				GameController.getCurrent().input.getText());
		GameController.showMessage("Đã đặt xong");
	}

	SavePasswordAction(InputHandler inputHandler) {
	}
}
