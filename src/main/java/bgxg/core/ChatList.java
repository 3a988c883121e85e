/*
 * Inbox built on ChatScreen. messages is the inherited items vector. update resets the unread
 * badge, fire opens the chosen message in the shared dialog, and paint scrolls 40 px rows so that
 * the selection stays visible.
 */
package bgxg.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The inbox: the messages that other players sent, newest first, 40 px each. Opening it clears
 * the unread count; the fire key shows the chosen message in full.
 */
public final class ChatList extends ChatScreen {
	/**
	 * Points to the same Vector as items, so selection and list code act on the messages.
	 */
	public final Vector messages = items;
	public int scrollY;

	ChatList() {
		super("H\u1ed9p th\u01b0");
		ListHost menu = new ListHost("H\u1ed9p th\u01b0", true);
		menu.items.addElement(new MenuCommand("So\u1ea1n tin", new ComposeHintCommand(this)));
		menu.closeCommand = new MenuCommand("\u0110\u00f3ng", new CloseSubMenuCommand(this));
		enterCommand = new MenuCommand("Menu", menu);
	}

	/**
	 * Overrides ChatScreen.execute, which would reload the friend list, so running the inbox only
	 * shows it.
	 */
	public void execute() {
		show();
	}

	public void update() {
		super.update();
		GameController.unreadBadge.count = 0;
		// A loop rather than a single detach, so that every copy of the badge in widgets is
		// removed.
		while (GameController.widgets.contains(GameController.unreadBadge))
			GameController.unreadBadge.detach();
	}

	protected void fire() {
		ChatMessage message = (ChatMessage) getSelected();
		if (message == null)
			return;
		GameController.messageDialog.show(message.from + ": " + message.text, null, null,
				new MenuCommand("\u0110\u00f3ng", new CloseChatCommand(this)));
		// Marks the dialog as open, so that choose clears activeDialog when one of its keys is
		// used.
		GameController.activeDialog = GameController.messageDialog;
	}

	public void paint(Graphics g) {
		TextRenderer font = TextRenderer.getInstance();
		g.setColor(0x203050);
		g.fillRect(0, 0, screenWidth, screenHeight);
		int top = 4 + font.getHeight();
		// With screenHeight 320 and font height 16, top is 20 and rows is (320 - 40) / 40 = 7.
		int rows = (screenHeight - 2 * top) / 40;
		// scrollY / 40 is clamped to the range 0 to size-1. On an empty list the min gives -1 and
		// the max raises it to 0.
		int first = Math.max(0, Math.min(scrollY / 40, messages.size() - 1));
		// A selection off screen becomes the top row. With selected 9, first 0 and rows 7, first
		// becomes 9 and scrollY 360.
		if (selected < first || selected >= first + rows)
			scrollY = (first = selected) * 40;
		for (int i = first; i < messages.size() && i < first + rows; i++) {
			ChatMessage message = (ChatMessage) messages.elementAt(i);
			int y = top + (i - first) * 40;
			if (i == selected) {
				g.setColor(0x3060A0);
				// The highlight is 38 px tall, which leaves a 2 px gap before the next 40 px row.
				g.fillRect(2, y, screenWidth - 4, 38);
			}
			font.drawString(g, message.from, 6, y + 2, 0);
			font.drawString(g, message.text, 6, y + 2 + font.getHeight(), 0);
		}
		font.drawString(g, title + " (" + messages.size() + ")", screenWidth >> 1, 2, 2);
		MessageDialog.drawPanel(g, 0, screenHeight - font.getHeight() - 2, screenWidth, font.getHeight() + 2);
		softKeys(g);
	}
}
