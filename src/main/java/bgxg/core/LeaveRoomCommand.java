package bgxg.core;

/**
 * Marks the player not ready in the room (0) and shows a wait message.
 */
public final class LeaveRoomCommand implements Command {

	LeaveRoomCommand(IslandIcons parent) {}

	public final void execute() {
		// Request byte 0; JoinRoomCommand sends 1 through the same call.
		NetworkClient.getInstance().setReady((byte) 0);
		GameController.showWaiting("Xin chờ...");
	}
}
