/*
 * Shows one island's room as a whole screen: a title image or a numbered name, the member list
 * with a highlight, and up to three chat lines that vanish after a frame countdown. Members are
 * found by id to update their ready flag or status or to remove them, while the up and down keys
 * move the highlight and fire opens a kick prompt on it. The constructor needs GameController's
 * instance and map screen to exist, which start ensures by creating them first. selectIsland sets
 * the shared island index and clears the chat before showing the panel.
 */
package bgxg.core;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The room of an island: its title image, its members with their ready flags and status, and
 * the room chat. The menu sets ready, team size, password and bet; the fire key offers to kick
 * the chosen member.
 */
public final class IslandIcons extends BaseScreen {
	/**
	 * One title per image; islands whose index is past this count are labelled from IslandNames in
	 * paint instead.
	 */
	private static final String[] titles = { "C\u00fa V\u1ecd", "\u0110\u1ea1i B\u00e0ng", "Ph\u01b0\u1ee3ng Ho\u00e0ng" };
	/**
	 * Built once on first use and shared by all instances.
	 */
	private static Image[] icons;
	/**
	 * Static; set by selectIsland and read by paint.
	 */
	private static int island;
	/** The room's members, owner first. */
	Vector members = new Vector();
	/**
	 * Chat lines, oldest first, never more than three.
	 */
	final Vector lines = new Vector();
	/**
	 * Frames left before the chat lines are cleared; zero means no countdown is running.
	 */
	private int chatTicks;
	/**
	 * Index of the highlighted member; after a removal it may point past the end, so getSelected
	 * and fire check it.
	 */
	int selected;
	/**
	 * Reused for every kick prompt; its text and commands are set again each time.
	 */
	private final MessageDialog kickDialog = new MessageDialog();

	IslandIcons() {
		ListHost options = new ListHost("T\u00f9y ch\u1ecdn", true);
		options.closeCommand = new MenuCommand("\u0110\u00f3ng", new ClosePanelCommand(this));
		MenuCommand closeInfo = new MenuCommand("\u0110\u00f3ng", new CloseInfoCommand(this));
		// The password and bet prompts share the controller's single text field, so text typed in
		// one shows in the other.
		MessageDialog password = new MessageDialog();
		password.input = GameController.getInstance().passwordInput;
		password.show("M\u1eadt kh\u1ea9u ph\u00f2ng", new MenuCommand("\u0110\u1eb7t", new SetPasswordCommand(this)), null, closeInfo);
		MessageDialog bet = new MessageDialog();
		bet.input = password.input;
		bet.show("Ti\u1ec1n c\u01b0\u1ee3c", new MenuCommand("\u0110\u1eb7t", new SubmitPasswordCommand(this)), null, closeInfo);
		// This local array hides the lines field; its order is the order of the menu lines.
		Object[] lines = { new MenuCommand("S\u1eb5n s\u00e0ng", new JoinRoomCommand(this)),
				new MenuCommand("Ch\u01b0a s\u1eb5n s\u00e0ng", new LeaveRoomCommand(this)),
				new MenuCommand("2 ng\u01b0\u1eddi", new SetModeTwoCommand(this)),
				new MenuCommand("4 ng\u01b0\u1eddi", new SetModeFourCommand(this)),
				new MenuCommand("6 ng\u01b0\u1eddi", new SetModeSixCommand(this)),
				new MenuCommand("8 ng\u01b0\u1eddi", new SetModeEightCommand(this)),
				new MenuCommand("M\u1eadt kh\u1ea9u", password), new MenuCommand("\u0110\u1eb7t c\u01b0\u1ee3c", bet),
				new MenuCommand("Chat", new ResultHost(0, "Chat").dialog),
				new MenuCommand("B\u1ea1n b\u00e8", GameController.friendList) };
		for (int i = 0; i < lines.length; i++)
			options.items.addElement(lines[i]);
		enterCommand = new MenuCommand("Menu", options);
		// Leaving reuses the command behind the map screen's centre soft key, so the map screen
		// must be built before this one.
		closeCommand = new MenuCommand("R\u1eddi", GameController.getMapScreen().updateCommand.command);
	}

	/** The title images of the islands that have one. */
	public static Image[] getIcons() {
		// Each image is 100 by 40 pixels, filled and labelled with its title.
		if (icons == null) {
			icons = new Image[titles.length];
			for (int i = 0; i < titles.length; i++) {
				icons[i] = Image.createImage(100, 40);
				Graphics g = icons[i].getGraphics();
				g.setColor(0x804010);
				g.fillRect(0, 0, 100, 40);
				TextRenderer.getInstance().drawString(g, titles[i], 50, 12, 2);
			}
		}
		return icons;
	}

	/** Shows the room of the island that the server let the player enter. */
	public static void selectIsland(int islandId) {
		// The method is static, so the chat is cleared on the controller's room panel rather than
		// on any particular instance.
		island = islandId;
		GameController.roomPanel.lines.removeAllElements();
		GameController.roomPanel.update();
	}

	public boolean isActive() {
		return GameController.currentScreen == this;
	}

	/**
	 * Linear search by id; returns the first match or null, so the setters below ignore ids not in
	 * the room.
	 */
	private FriendEntry member(int userId) {
		for (int i = 0; i < members.size(); i++)
			if (((FriendEntry) members.elementAt(i)).id == userId)
				return (FriendEntry) members.elementAt(i);
		return null;
	}

	public void setReady(int userId, boolean ready) {
		FriendEntry member = member(userId);
		if (member != null)
			member.ready = ready;
	}

	public void setStatus(int userId, int status) {
		FriendEntry member = member(userId);
		if (member != null)
			member.status = status;
	}

	public void removeMember(int userId) {
		FriendEntry member = member(userId);
		if (member != null)
			members.removeElement(member);
	}

	/** Adds a chat line, shown for the given number of frames. */
	public void addChatLine(int fromId, String text, int frames) {
		FriendEntry member = member(fromId);
		// A sender not in the member list shows as "#" and the id, e.g. "#42: hi".
		lines.addElement((member != null ? member.name : "#" + fromId) + ": " + text);
		// A fourth line drops the oldest.
		if (lines.size() > 3)
			lines.removeElementAt(0);
		// Each new line restarts the countdown.
		chatTicks = frames;
	}

	public void handleInput() {
		if (members.size() > 0 && (pressed == Canvas.UP || pressed == Canvas.DOWN))
			selected = (selected + (pressed == Canvas.UP ? members.size() - 1 : 1)) % members.size();
		super.handleInput();
	}

	/** Asks whether to kick the chosen member; only the owner may. */
	protected void fire() {
		// Nothing to kick when the list is empty or the index is past it.
		if (selected >= members.size())
			return;
		// This call only sets the text and commands; show() then opens it as the active popup.
		kickDialog.show("Kick " + members.elementAt(selected) + "?", new MenuCommand("Kick", new KickCommand(this)), null,
				new MenuCommand("Kh\u00f4ng", new CloseAlertCommand(this)));
		kickDialog.show();
	}

	/** The member chosen to kick. */
	FriendEntry getSelected() {
		// Null when out of range, which KickCommand checks before sending.
		return selected < members.size() ? (FriendEntry) members.elementAt(selected) : null;
	}

	public void advanceFrame() {
		// Counts down only while positive; with frames 3 the lines clear on the third frame.
		if (chatTicks > 0 && --chatTicks == 0)
			lines.removeAllElements();
	}

	public void paint(Graphics g) {
		TextRenderer font = TextRenderer.getInstance();
		int h = font.getHeight();
		g.setColor(0x203050);
		g.fillRect(0, 0, screenWidth, screenHeight);
		int y = 4;
		// Only islands 0 to 2 have images; any other gets a 1-based number and a name, e.g. island
		// 5 shows "6. " and names[5].
		if (island >= 0 && island < getIcons().length) {
			g.drawImage(getIcons()[island], screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
			y += getIcons()[island].getHeight();
		} else {
			font.drawString(g, (island + 1) + ". " + IslandNames.getNames()[island], screenWidth >> 1, y, 2);
			y += h;
		}
		for (int i = 0; i < members.size(); i++) {
			FriendEntry m = (FriendEntry) members.elementAt(i);
			if (i == selected) {
				g.setColor(0x3060A0);
				g.fillRect(4, y + i * h, screenWidth - 8, h);
			}
			font.drawString(g, m.name + (m.status > 0 ? " [" + m.status + " ng\u01b0\u1eddi]" : ""), 8, y + i * h, 0);
			if (m.ready)
				font.drawString(g, "S\u1eb5n s\u00e0ng", screenWidth - 8, y + i * h, 1);
		}
		for (int i = 0; i < lines.size(); i++)
			font.drawString(g, (String) lines.elementAt(i), 4, screenHeight - (lines.size() - i + 1) * h - 2, 0);
		// Drawn last so the base screen's part sits on top.
		super.paint(g);
	}
}
