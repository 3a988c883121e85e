/*
 * Sets status byte 1 through FriendService, then shows a waiting screen with fixed text.
 */
package game.ui;

public final class SetOnlineAction implements Command {

	SetOnlineAction(InputHandler inputHandler) {
	}

	public final void execute() {
		FriendService.getInstance().setStatus((byte) 1);
		GameController.showWaiting("Xin chờ...");
	}
}
