package bgxg.core;

/**
 * Asks the server to kick the room member chosen in the room screen.
 */
public final class KickCommand implements Command {
	private final IslandIcons room;

	KickCommand(IslandIcons room) {
		this.room = room;
	}

	public void execute() {
		FriendEntry member = room.getSelected();
		if (member != null)
			NetworkClient.getInstance().kick(member.id);
	}
}
