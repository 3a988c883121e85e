package game.ui;

/**
 * Asks the server to kick the room member chosen in the room screen.
 */
public final class KickAction implements Command {
	private final InputHandler room;

	KickAction(InputHandler room) {
		this.room = room;
	}

	public void execute() {
		FriendEntry member = room.getSelected();
		if (member != null)
			FriendService.getInstance().kick(member.playerId);
	}
}
