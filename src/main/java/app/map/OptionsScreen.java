/*
 * Shows the room of the zone the player entered and builds its soft-key menu. The constructor puts
 * ready, team-size, password, bet and friends items under the left key, and the right key reuses
 * the lobby's update handler. paint draws the zone's title image, or its numbered name, then the
 * team size once it is set, then one row per member with a ready mark. The zone and the drawn
 * images are static, so every instance shares them. setReady and removeMember find a member by id
 * and ignore ids not in the list.
 */
package app.map;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The room of a zone: its title image, its team size and its members with their ready flags.
 * The menu sets ready, team size, password and bet.
 */
public final class OptionsScreen extends GameScreen {
	/**
	 * Only these three zones get a drawn title image, and any higher zone index falls back to text
	 * from ZoneNames in paint.
	 */
	private static final String[] titles = { "C\u00fa V\u1ecd", "\u0110\u1ea1i B\u00e0ng", "Ph\u01b0\u1ee3ng Ho\u00e0ng" };
	/**
	 * Built on the first getIcons call and kept after that.
	 */
	private static Image[] icons;
	/**
	 * Set by enter and read by paint.
	 */
	private static int zone;
	/** The room's members, owner first. */
	Vector members = new Vector();
	/** Players per team, 0 until the owner sets it. */
	int teamSize;

	OptionsScreen() {
		MenuScreen options = new MenuScreen("T\u00f9y ch\u1ecdn", true);
		options.closeItem = new MenuItem("\u0110\u00f3ng", new CloseAction(this));
		MessageBox password = new MessageBox();
		password.input = GameManager.getInstance().textBox;
		password.show("M\u1eadt kh\u1ea9u ph\u00f2ng", new MenuItem("\u0110\u1eb7t", new SetPasswordAction(this)), null,
				new MenuItem("\u0110\u00f3ng", new ClosePasswordAction(this)));
		MessageBox bet = new MessageBox();
		// Both popups now hold the same input field, so text typed in one is still there when the
		// other opens.
		bet.input = password.input;
		bet.show("Ti\u1ec1n c\u01b0\u1ee3c", new MenuItem("\u0110\u1eb7t", new SaveNoteAction(this)), null,
				new MenuItem("\u0110\u00f3ng", new ExitScreenAction(this)));
		Object[] lines = { new MenuItem("S\u1eb5n s\u00e0ng", new SetStatusOnAction(this)),
				new MenuItem("Ch\u01b0a s\u1eb5n s\u00e0ng", new SetStatusOffAction(this)),
				new MenuItem("2 ng\u01b0\u1eddi", new SetModeTwoAction(this)),
				new MenuItem("4 ng\u01b0\u1eddi", new SetModeFourAction(this)),
				new MenuItem("6 ng\u01b0\u1eddi", new SetModeSixAction(this)),
				new MenuItem("8 ng\u01b0\u1eddi", new SetModeEightAction(this)),
				new MenuItem("M\u1eadt kh\u1ea9u", password), new MenuItem("\u0110\u1eb7t c\u01b0\u1ee3c", bet),
				new MenuItem("B\u1ea1n b\u00e8", GameManager.members) };
		for (int i = 0; i < lines.length; i++)
			options.items.addElement(lines[i]);
		enterItem = new MenuItem("Menu", options);
		// Leaving the room runs the same handler as the lobby's update item.
		closeItem = new MenuItem("R\u1eddi", GameManager.getLobby().updateItem.handler);
	}

	/** The title images of the zones that have one. */
	public static Image[] getIcons() {
		// The images are drawn once, on the first call, so later calls return the cached array.
		if (icons == null) {
			icons = new Image[titles.length];
			for (int i = 0; i < titles.length; i++) {
				icons[i] = Image.createImage(100, 40);
				Graphics g = icons[i].getGraphics();
				g.setColor(0x804010);
				g.fillRect(0, 0, 100, 40);
				FontRenderer.getFont().drawText(g, titles[i], 50, 12, 2);
			}
		}
		return icons;
	}

	/** Shows the room of the zone that the server let the player enter. */
	void enter(int zoneId) {
		zone = zoneId;
		// Cleared so that a team size from the previous room is not drawn before the owner sets a
		// new one.
		teamSize = 0;
		onShow();
	}

	/**
	 * Linear search that returns the first member whose id matches, or null when none does.
	 */
	private Member member(int userId) {
		for (int i = 0; i < members.size(); i++)
			if (((Member) members.elementAt(i)).id == userId)
				return (Member) members.elementAt(i);
		return null;
	}

	void setReady(int userId, boolean ready) {
		Member member = member(userId);
		if (member != null)
			member.ready = ready;
	}

	void removeMember(int userId) {
		Member member = member(userId);
		if (member != null)
			members.removeElement(member);
	}

	public void paint(Graphics g) {
		FontRenderer font = FontRenderer.getFont();
		int h = font.getHeight();
		g.setColor(0x203050);
		g.fillRect(0, 0, screenWidth, screenHeight);
		int y = 4;
		// With three titles, zones 0 to 2 use the image. Zone 5, for example, draws the text "6. "
		// followed by the fifth-index name.
		if (zone < getIcons().length) {
			g.drawImage(getIcons()[zone], screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
			y += getIcons()[zone].getHeight();
		} else {
			font.drawText(g, (zone + 1) + ". " + ZoneNames.getNames()[zone], screenWidth >> 1, y, 2);
			y += h;
		}
		// A team size of 0 skips this line, so the member rows move up by one font height.
		if (teamSize > 0) {
			font.drawText(g, teamSize + " ng\u01b0\u1eddi", screenWidth >> 1, y, 2);
			y += h;
		}
		// Row i is drawn at y + i*h. With y = 44 and h = 14, the third member (i = 2) is drawn at
		// 72.
		for (int i = 0; i < members.size(); i++) {
			Member m = (Member) members.elementAt(i);
			font.drawText(g, m.name, 8, y + i * h, 0);
			if (m.ready)
				font.drawText(g, "S\u1eb5n s\u00e0ng", screenWidth - 8, y + i * h, 1);
		}
		// Called last, so the soft-key labels are painted over the room.
		super.paint(g);
	}
}
