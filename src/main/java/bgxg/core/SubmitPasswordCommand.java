package bgxg.core;

/**
 * Submits password input, ignoring empty text.
 */
public final class SubmitPasswordCommand implements Command {

	SubmitPasswordCommand(IslandIcons parent) {}

	public final void execute() {
		// Empty input sends nothing and shows no message; whitespace-only text is still sent.
		if (GameController.getInstance().passwordInput.getText().equals("")) return;
		NetworkClient.getInstance().submitPassword(GameController.getInstance().passwordInput.getText());
		GameController.showMessage("Đã đặt xong");
	}
}
