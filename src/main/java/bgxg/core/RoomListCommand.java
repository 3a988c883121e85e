package bgxg.core;

/**
 * Requests room list.
 */
public final class RoomListCommand implements Command {

	RoomListCommand(OnlineManager parent) {}

	public final void execute() {
		// Order is fixed: close the dialog, show the status, then send the request.
		Game.close();
		Game.showStatus("Lấy danh sách phòng");
		NetworkClient.getInstance().requestRoomList();
	}
}
