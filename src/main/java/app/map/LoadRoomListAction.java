/*
 * Closes the open dialog, shows a wait text, then asks the NetworkClient singleton to fetch the
 * room list.
 */
package app.map;

public final class LoadRoomListAction implements ActionHandler {

        public final void execute() {
				GameManager.closeDialog();
				GameManager.showWait(
								"Lấy danh sách phòng");
				NetworkClient.getInstance()
						.fetchRooms();
		}

	LoadRoomListAction(ServerManager serverManager) {
	}
}
