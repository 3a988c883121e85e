package bgxg.core;

/**
 * Sends room request 0 and shows a wait message.
 */
public final class LeaveRoomCommand implements Command {

	LeaveRoomCommand(IslandIcons parent) {}

	public final void execute() {
		// Request byte 0; JoinRoomCommand sends 1 through the same call.
		NetworkClient.getInstance().sendRoomRequest((byte) 0);
		GameController.showWaiting("Xin chờ...");
	}
}
