package game.ui;

/**
 * The popup to find a player by name and add them as a friend.
 */
public final class SearchScreen extends Dialog {
	public final TextInput searchField = new TextInput("Tên", false);

	SearchScreen() {
		input = searchField;
		show("Nhập tên người bạn cần tìm", new MenuCommand("Tìm", new FindFriendCallback(this)), null,
				new MenuCommand("Đóng", new RefreshCallback(this)));
	}
}
