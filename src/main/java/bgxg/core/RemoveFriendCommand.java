package bgxg.core;

/**
 * Asks the server to remove the friend chosen in the friend list.
 */
public final class RemoveFriendCommand implements Command {
	private final ChatScreen list;

	RemoveFriendCommand(ChatScreen list) {
		this.list = list;
	}

	public void execute() {
		if (list.getSelected() instanceof FriendEntry) {
			GameController.showWaiting("Xin ch\u1edd...");
			NetworkClient.getInstance().removeFriend(((FriendEntry) list.getSelected()).id);
		}
	}
}
