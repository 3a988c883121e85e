package bgxg.core;

/**
 * Sets the room's bet from the input text, ignoring empty text.
 */
public final class SubmitPasswordCommand implements Command {

	SubmitPasswordCommand(IslandIcons parent) {}

	public final void execute() {
		// Empty input sends nothing and shows no message; whitespace-only text is still sent.
		if (GameController.getInstance().passwordInput.getText().equals("")) return;
		NetworkClient.getInstance().setBet(GameController.getInstance().passwordInput.getText());
		GameController.showMessage("Đã đặt xong");
	}
}
