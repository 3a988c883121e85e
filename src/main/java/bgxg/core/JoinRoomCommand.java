package bgxg.core;

/**
 * Marks the player ready in the room (1) and shows a wait message.
 */
public final class JoinRoomCommand implements Command {

	JoinRoomCommand(IslandIcons parent) {}

	public final void execute() {
		// Request byte 1; LeaveRoomCommand sends 0 through the same call.
		NetworkClient.getInstance().setReady((byte) 1);
		GameController.showWaiting("Xin chờ...");
	}
}
