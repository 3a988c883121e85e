package game.ui;

public final class RefreshFriendsAction implements Command {

	RefreshFriendsAction(FriendScreen friendScreen) {
	}

	public final void execute() {
		// Refreshes whatever menu Dialog.getMenu returns at execution time.
		Dialog.getMenu().refresh();
	}
}
