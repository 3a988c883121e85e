/*
 * Sets status byte 0 through FriendService, then shows a waiting screen with fixed text.
 */
package game.ui;

public final class SetOfflineAction implements Command {

	SetOfflineAction(InputHandler inputHandler) {
	}

	public final void execute() {
		FriendService.getInstance().setStatus((byte) 0);
		GameController.showWaiting("Xin chờ...");
	}
}
