package bgxg.core;

/**
 * Shows hint about composing new message.
 */
public final class ComposeHintCommand implements Command {

	ComposeHintCommand(ChatList screen) {}

	public final void execute() {
		// Shows a hint only; the user composes from the Friends section.
		GameController.showMessage("Để soạn tin mới, xin vào mục Bạn Bè rồi chọn nhắn tin");
	}
}
