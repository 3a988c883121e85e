package game.ui;

/**
 * Asks the server to remove the friend chosen in the friend list.
 */
public final class RemoveFriendAction implements Command {
	private final FriendScreen list;

	RemoveFriendAction(FriendScreen list) {
		this.list = list;
	}

	public void execute() {
		if (list.getSelected() instanceof FriendEntry) {
			GameController.showWaiting("Xin chờ...");
			FriendService.getInstance().removeFriend(((FriendEntry) list.getSelected()).playerId);
		}
	}
}
