package app.map;

/**
 * The inbox: the messages that other players sent, newest first. Opening it clears the unread
 * count; the fire key shows the chosen message in full.
 */
public final class FriendPanel extends MessageList {
	public int unread;

	FriendPanel() {
		super("H\u1ed9p th\u01b0");
		MenuScreen menu = new MenuScreen("H\u1ed9p th\u01b0", true);
		menu.items.addElement(new MenuItem("So\u1ea1n tin", new ComposeHintAction(this)));
		menu.closeItem = new MenuItem("\u0110\u00f3ng", new PauseAction(this));
		enterItem = new MenuItem("Menu", menu);
	}

	public void onShow() {
		super.onShow();
		unread = 0;
	}

	protected void fire() {
		Object message = getSelected();
		if (message == null)
			return;
		GameManager.messageBox.show(message.toString(), null, null,
				new MenuItem("\u0110\u00f3ng", new ResumeAction(this)));
		GameManager.messageBox.onShow();
	}
}
