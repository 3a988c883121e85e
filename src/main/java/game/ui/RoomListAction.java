/*
 * Hides the dialog, shows a waiting screen, then requests the room list from FriendService.
 */
package game.ui;

public final class RoomListAction implements Command {

	RoomListAction(ServerManager serverManager) {
	}

	public final void execute() {
		GameController.hideDialog();
		GameController.showWaiting("Lấy danh sách phòng");
		FriendService.getInstance().requestRoomList();
	}
}
