package game.ui;

public final class SavePasswordAction implements Command {

	public final void execute() {
		// Empty input is ignored: nothing is sent and no message is shown.
		if (Dialog.getCurrent().input.getText().equals(""))
			return;
		FriendService.getInstance().savePassword(
				Dialog.getCurrent().input.getText());
		Dialog.showMessage("Đã đặt xong");
	}

	SavePasswordAction(InputHandler inputHandler) {
	}
}
