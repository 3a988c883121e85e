package bgxg.core;

/**
 * Shows hint about composing new message.
 */
public final class ComposeHintCommand implements Command {

	ComposeHintCommand(FriendScreen screen) {}

	public final void execute() {
		// Shows a hint only; the user composes from the Friends section.
		Game.showMessage("Để soạn tin mới, xin vào mục Bạn Bè rồi chọn nhắn tin");
	}
}
