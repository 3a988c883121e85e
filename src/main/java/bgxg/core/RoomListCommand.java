/*
 * Clears open dialogs, shows a waiting text, then asks the NetworkClient singleton for the room
 * list.
 */
package bgxg.core;

/**
 * Requests room list.
 */
public final class RoomListCommand implements Command {

	RoomListCommand(OnlineManager parent) {}

	public final void execute() {
		GameController.clearDialogs();
		GameController.showWaiting("Lấy danh sách phòng");
		NetworkClient.getInstance().requestRoomList();
	}
}
