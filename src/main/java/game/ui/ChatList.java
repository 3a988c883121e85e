/*
 * The inbox list. entries is the inherited item vector, so adding to it adds rows, and selected
 * indexes it. refreshCursor zeroes the unread badge and takes it off the drawables, the left key
 * opens a menu for composing, and fire shows the chosen message in a popup. paintMap scrolls so
 * the selection stays visible.
 */
package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The inbox: the messages that other players sent, newest first, 40 px each. Opening it clears
 * the unread count; the fire key shows the chosen message in full.
 */
public final class ChatList extends FriendScreen {
	public final Vector entries = items;
	public int scrollOffset;

	ChatList() {
		super("Hộp thư");
		MenuScreen menu = new MenuScreen("Hộp thư", true);
		menu.items.addElement(new MenuCommand("Soạn tin", new ComposeHintAction(this)));
		menu.rightCommand = new MenuCommand("Đóng", new CloseInboxMenuAction(this));
		leftCommand = new MenuCommand("Menu", menu);
	}

	public void execute() {
		refresh();
	}

	public void refreshCursor() {
		super.refreshCursor();
		GameController.getNotification().count = 0;
		// Loops while the badge is still listed, so every copy of it is removed.
		while (GameController.getDrawables().contains(GameController.getNotification()))
			GameController.getNotification().removeSelf();
	}

	protected void fire() {
		ChatEntry entry = (ChatEntry) getSelected();
		if (entry == null)
			return;
		GameController.getDialog2().show(entry.from + ": " + entry.text, null, null,
				new MenuCommand("Đóng", new CloseInboxMessageAction(this)));
		GameController.setActiveDialog(GameController.getDialog2());
	}

	public void paintMap(Graphics g) {
		TextRenderer font = TextRenderer.getFont();
		g.setColor(0x203050);
		g.fillRect(0, 0, screenWidth, screenHeight);
		int top = 4 + font.getHeight();
		// Rows fitting between the title band and an equal band at the bottom; e.g. height 208 and
		// font height 16 give top 20 and (208 - 40) / 40 = 4 rows.
		int rows = (screenHeight - 2 * top) / 40;
		// Clamped to 0 through size - 1; an empty list gives max(0, -1) = 0.
		int first = Math.max(0, Math.min(scrollOffset / 40, entries.size() - 1));
		// A selection outside the window becomes the first row; e.g. selected 6 with first 0 and 4
		// rows sets first to 6 and scrollOffset to 240.
		if (selected < first || selected >= first + rows)
			scrollOffset = (first = selected) * 40;
		for (int i = first; i < entries.size() && i < first + rows; i++) {
			ChatEntry entry = (ChatEntry) entries.elementAt(i);
			int y = top + (i - first) * 40;
			if (i == selected) {
				g.setColor(0x3060A0);
				g.fillRect(2, y, screenWidth - 4, 38);
			}
			font.drawString(g, entry.from, 6, y + 2, 0);
			font.drawString(g, entry.text, 6, y + 2 + font.getHeight(), 0);
		}
		font.drawString(g, title + " (" + entries.size() + ")", screenWidth >> 1, 2, 2);
		Dialog.drawPanel(g, 0, screenHeight - font.getHeight() - 2, screenWidth, font.getHeight() + 2);
		softKeys(g);
	}
}
