/*
 * Keeps one room's member list, its last chat lines and a selected row, and draws them under the
 * current island's title. Server-driven updates find a member by playerId and change it in place;
 * ids with no member are ignored. The up and down keys move the selection in a loop, and the fire
 * key opens the kick dialog, whose action reads getSelected. updateMap counts down how long the
 * chat stays visible. stage is static, so every instance shows the island last given to handle.
 */
package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The room of an island: its title image, its members with their ready flags and team sizes, and
 * the room chat. The menu sets ready, team size, password and bet; the fire key offers to kick
 * the chosen member.
 */
public final class InputHandler extends BaseScreen {
	/**
	 * One title image is built per entry; a stage index at or past this count is drawn as numbered
	 * text instead.
	 */
	private static final String[] titles = { "Cú Vọ", "Đại Bàng", "Phượng Hoàng" };
	private static Image[] titleImages;
	private static int stage;
	/** The room's members, owner first. */
	Vector members = new Vector();
	/**
	 * Holds at most three chat strings and is emptied when chatTicks runs out.
	 */
	final Vector lines = new Vector();
	private int chatTicks;
	/**
	 * Can point past the end after a member is removed, so fire and getSelected check it against
	 * members.size().
	 */
	int selected;
	private final Dialog kickDialog = new Dialog();

	InputHandler() {
		MenuScreen options = new MenuScreen("Tùy chọn", true);
		options.rightCommand = new MenuCommand("Đóng", new CancelAction(this));
		MenuCommand closeInput = new MenuCommand("Đóng", new ClearScreenAction(this));
		Dialog password = new Dialog();
		password.input = new TextInput("Mật khẩu", false);
		password.show("Mật khẩu phòng", new MenuCommand("Đặt", new SetPasswordAction(this)), null, closeInput);
		Dialog bet = new Dialog();
		bet.input = new TextInput("Tiền cược", false);
		bet.show("Tiền cược", new MenuCommand("Đặt", new SavePasswordAction(this)), null, closeInput);
		ConnectListener chat = new ConnectListener(0, "Chat");
		chat.dialog.rightCommand = closeInput;
		Object[] lines = { new MenuCommand("Sẵn sàng", new SetOnlineAction(this)),
				new MenuCommand("Chưa sẵn sàng", new SetOfflineAction(this)),
				new MenuCommand("2 người", new SelectOption2Action(this)),
				new MenuCommand("4 người", new SelectOption4Action(this)),
				new MenuCommand("6 người", new SelectOption6Action(this)),
				new MenuCommand("8 người", new SelectOption8Action(this)),
				new MenuCommand("Mật khẩu", password), new MenuCommand("Đặt cược", bet),
				new MenuCommand("Chat", chat.dialog), new MenuCommand("Bạn bè", GameController.getListScreen()) };
		for (int i = 0; i < lines.length; i++)
			options.items.addElement(lines[i]);
		leftCommand = new MenuCommand("Menu", options);
		rightCommand = new MenuCommand("Rời", GameController.getLobby().centerCommand.command);
	}

	/** The title images of the islands that have one. */
	public static Image[] getStageTitleImages() {
		// Built once, on first use, and cached: each is a 100x40 filled panel with its title drawn
		// at x 50, y 12.
		if (titleImages == null) {
			titleImages = new Image[titles.length];
			for (int i = 0; i < titles.length; i++) {
				titleImages[i] = Image.createImage(100, 40);
				Graphics g = titleImages[i].getGraphics();
				g.setColor(0x804010);
				g.fillRect(0, 0, 100, 40);
				TextRenderer.getFont().drawString(g, titles[i], 50, 12, 2);
			}
		}
		return titleImages;
	}

	/** Shows the room of the island that the server let the player enter. */
	public static void handle(byte stageId) {
		stage = stageId;
		// Empties the room list's lines and refreshes its cursor after recording the new stage.
		GameController.getRoomList().lines.removeAllElements();
		GameController.getRoomList().refreshCursor();
	}

	public boolean isVisible() {
		return GameController.getConnectionState() == this;
	}

	/**
	 * Linear search that returns the first match, or null so that callers skip unknown ids.
	 */
	private FriendEntry member(int playerId) {
		for (int i = 0; i < members.size(); i++)
			if (((FriendEntry) members.elementAt(i)).playerId == playerId)
				return (FriendEntry) members.elementAt(i);
		return null;
	}

	public void setPlayerOnline(int playerId, boolean ready) {
		FriendEntry member = member(playerId);
		if (member != null)
			member.ready = ready;
	}

	/** The team size that the member set. */
	public void setTeamSize(int playerId, byte teamSize) {
		FriendEntry member = member(playerId);
		if (member != null)
			member.teamSize = teamSize;
	}

	public void removePlayer(int playerId) {
		FriendEntry member = member(playerId);
		if (member != null)
			members.removeElement(member);
	}

	/** Adds a chat line, shown for the given number of frames. */
	public void addMessage(int fromId, String text, int frames) {
		FriendEntry member = member(fromId);
		// A sender with no member entry is shown by id, e.g. "#42: hi".
		lines.addElement((member != null ? member.nickname : "#" + fromId) + ": " + text);
		// Drops the oldest line so that only the newest three remain.
		if (lines.size() > 3)
			lines.removeElementAt(0);
		// Each new line restarts the countdown, so all shown lines last the given frames after the
		// latest message.
		chatTicks = frames;
	}

	public void handleInput() {
		// The size check keeps the modulo from dividing by zero. UP adds size - 1, which steps
		// back: with 3 members, UP from 0 gives 2 and DOWN from 2 gives 0.
		if (members.size() > 0 && (pressed == Canvas.UP || pressed == Canvas.DOWN))
			selected = (selected + (pressed == Canvas.UP ? members.size() - 1 : 1)) % members.size();
		super.handleInput();
	}

	/** Asks whether to kick the chosen member; only the owner may. */
	protected void fire() {
		// Does nothing when the selection has fallen past the end of the list.
		if (selected >= members.size())
			return;
		kickDialog.show("Kick " + members.elementAt(selected) + "?", new MenuCommand("Kick", new KickAction(this)), null,
				new MenuCommand("Không", new DismissAction(this)));
		kickDialog.refresh();
	}

	/** The member chosen to kick. */
	FriendEntry getSelected() {
		return selected < members.size() ? (FriendEntry) members.elementAt(selected) : null;
	}

	public void updateMap() {
		// Only the step from 1 to 0 clears the lines; a zero count leaves them as they are.
		if (chatTicks > 0 && --chatTicks == 0)
			lines.removeAllElements();
	}

	public void paintMap(Graphics g) {
		TextRenderer font = TextRenderer.getFont();
		int h = font.getHeight();
		g.setColor(0x203050);
		g.fillRect(0, 0, screenWidth, screenHeight);
		int y = 4;
		if (stage >= 0 && stage < getStageTitleImages().length) {
			g.drawImage(getStageTitleImages()[stage], screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
			y += getStageTitleImages()[stage].getHeight();
		} else {
			// For a stage with no title image the number is index + 1, e.g. stage 4 gives "5. "
			// followed by its name.
			font.drawString(g, (stage + 1) + ". " + StageNames.getNames()[stage], screenWidth >> 1, y, 2);
			y += h;
		}
		for (int i = 0; i < members.size(); i++) {
			FriendEntry m = (FriendEntry) members.elementAt(i);
			if (i == selected) {
				g.setColor(0x3060A0);
				// Each row is one font height tall and starts below the title, so row i begins at
				// y + i * h.
				g.fillRect(4, y + i * h, screenWidth - 8, h);
			}
			font.drawString(g, m.nickname + (m.teamSize > 0 ? " [" + m.teamSize + " người]" : ""), 8, y + i * h, 0);
			if (m.ready)
				font.drawString(g, "Sẵn sàng", screenWidth - 8, y + i * h, 1);
		}
		for (int i = 0; i < lines.size(); i++)
			font.drawString(g, (String) lines.elementAt(i), 4, screenHeight - (lines.size() - i + 1) * h - 2, 0);
		super.paintMap(g);
	}
}
