/*
 * Searches for a friend by the search field's text, rejecting text shorter than four characters
 * with a message instead of contacting the server.
 */
package bgxg.core;

public final class FindFriendAction implements Command {
	FindFriendAction(FriendSearchMenu friendsearchmenu) {
	}

	public final void execute() {
		if (GameController.findFriendScreen.searchField.getText().length() < 4)
			GameController.showMessage("Bạn phải nhập ít nhất 4 ký tự");
		else {
			GameController.showWaiting("Đang tìm người bạn này...");
			NetworkClient.getInstance().searchFriend(
					GameController.findFriendScreen.searchField.getText());
		}
	}
}
