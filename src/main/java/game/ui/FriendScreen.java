package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list of a room's members (mode 1), with the last room chat line, or of the player's friends
 * (mode 2). The fire key writes to the chosen player; as a command it loads the friend list.
 */
public class FriendScreen extends MenuScreen {
	/** The room whose members the list shows. */
	public int roomId;
	public int mode;
	private final MenuCommand toMenu = new MenuCommand("Đóng", new RefreshFriendsAction(this));
	private final MenuCommand remove = new MenuCommand("Xóa bạn", new RemoveFriendAction(this));
	private final ConnectListener message = new ConnectListener(0, "Nhắn tin");
	String chatLine;

	FriendScreen(String title) {
		super(title, false);
		rightCommand = toMenu;
		message.dialog.rightCommand = new MenuCommand("Đóng", new CloseMessageCallback(this));
	}

	/** Asks the server for the friend list, which shows when it arrives. */
	public void execute() {
		GameController.showWaiting("Xin chờ...");
		FriendService.getInstance().refresh();
	}

	public void setList(int mode, Vector list) {
		this.mode = mode;
		setItems(list);
		if (mode == 1) {
			title = "Phòng " + (roomId + 1);
			GameController.getRoomList().members = list;
			leftCommand = new MenuCommand("Vào phòng", GameController.getRoomList());
			rightCommand = toMenu;
		} else {
			title = "Bạn bè";
			leftCommand = remove;
		}
	}

	/** Shows the list; closing it goes back to the given screen. */
	public void refresh(BaseScreen source) {
		rightCommand = new MenuCommand("Đóng", source);
		refreshCursor();
	}

	public boolean isVisible() {
		return GameController.getConnectionState() == this;
	}

	/** Shows a room chat line under the list. */
	public void addMessage(int fromId, String text) {
		Object player = null;
		for (int i = 0; i < items.size(); i++)
			if (items.elementAt(i) instanceof FriendEntry && ((FriendEntry) items.elementAt(i)).playerId == fromId)
				player = items.elementAt(i);
		chatLine = (player != null ? player : "#" + fromId) + ": " + text;
	}

	protected void fire() {
		if (getSelected() instanceof FriendEntry) {
			FriendEntry player = (FriendEntry) getSelected();
			message.open(player.playerId, "Nhắn tin cho " + player.nickname);
		}
	}

	public void paintMap(Graphics g) {
		super.paintMap(g);
		if (chatLine != null && mode == 1)
			TextRenderer.getFont().drawString(g, chatLine, 4,
					screenHeight - 2 * TextRenderer.getFont().getHeight() - 2, 0);
	}
}
