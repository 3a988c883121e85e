package game.ui;

public final class RefreshFriendsAction implements Command {

	RefreshFriendsAction(FriendScreen friendScreen) {
	}

	public final void execute() {
		// Refreshes whatever menu GameController.getMenu returns at execution time.
		GameController.getMenu().refresh();
	}
}
