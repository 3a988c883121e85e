package bgxg.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list of a room's members (tab 1), with the last room chat line, or of the player's friends
 * (tab 2). The fire key writes to the chosen player; as a command it loads the friend list.
 */
public class ChatScreen extends ListHost {
	public int roomId;
	public int tab;
	private final MenuCommand toMenu = new MenuCommand("\u0110\u00f3ng", new OpenMenuCommand(this));
	private final MenuCommand remove = new MenuCommand("X\u00f3a b\u1ea1n", new RemoveFriendCommand(this));
	private final ResultHost message = new ResultHost(0, "Nh\u1eafn tin");
	private String chatLine;

	ChatScreen(String title) {
		super(title, false);
		closeCommand = toMenu;
	}

	/** Asks the server for the friend list, which shows when it arrives. */
	public void execute() {
		GameController.showWaiting("Xin ch\u1edd...");
		NetworkClient.getInstance().reloadFriends();
	}

	public void setList(int tab, Vector list) {
		this.tab = tab;
		setItems(list);
		if (tab == 1) {
			title = "Ph\u00f2ng " + (roomId + 1);
			GameController.roomPanel.members = list;
			enterCommand = new MenuCommand("V\u00e0o ph\u00f2ng", GameController.roomPanel);
			closeCommand = toMenu;
		} else {
			title = "B\u1ea1n b\u00e8";
			enterCommand = remove;
		}
	}

	/** Shows the list; closing it goes back to the given screen. */
	public void setSource(BaseScreen source) {
		closeCommand = new MenuCommand("\u0110\u00f3ng", source);
		update();
	}

	public boolean isActive() {
		return GameController.currentScreen == this;
	}

	/** Shows a room chat line under the list. */
	public void showChatLine(int fromId, String text) {
		Object player = null;
		for (int i = 0; i < items.size(); i++)
			if (items.elementAt(i) instanceof FriendEntry && ((FriendEntry) items.elementAt(i)).id == fromId)
				player = items.elementAt(i);
		chatLine = (player != null ? player : "#" + fromId) + ": " + text;
	}

	protected void fire() {
		if (getSelected() instanceof FriendEntry) {
			FriendEntry player = (FriendEntry) getSelected();
			message.open(player.id, "Nh\u1eafn tin cho " + player.name);
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (chatLine != null && tab == 1)
			TextRenderer.getInstance().drawString(g, chatLine, 4,
					screenHeight - 2 * TextRenderer.getInstance().getHeight() - 2, 0);
	}
}
