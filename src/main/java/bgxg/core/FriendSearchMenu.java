package bgxg.core;

/**
 * The popup to find a player by name and add them as a friend.
 */
public final class FriendSearchMenu extends MessageDialog {
	public final TextInput searchField = new TextInput("T\u00ean", false);

	FriendSearchMenu() {
		title = "T\u00ecm b\u1ea1n";
		input = searchField;
		show("Nh\u1eadp t\u00ean ng\u01b0\u1eddi b\u1ea1n c\u1ea7n t\u00ecm", new MenuCommand("T\u00ecm", new FindFriendAction(this)),
				null, new MenuCommand("\u0110\u00f3ng", new MainMenuAction(this)));
	}
}
