package app.map;

import java.util.Vector;

/**
 * Server messages to the screens: the zones, the room, the inbox, and the operator's notices
 * and download offers.
 */
public final class ServerManager {
	private static final ServerManager instance = new ServerManager();

	public static ServerManager getInstance() {
		return instance;
	}

	/** The connection broke: the player has no account until the next connection. */
	public final void checkConnection() {
		Account.disconnected();
		GameManager.showMessage("M\u00e1y ch\u1ee7 t\u1eaft ho\u1eb7c m\u1ea5t s\u00f3ng.", new ShowLobbyAction(this));
	}

	public final void showZones(Vector zones) {
		IslandMapScreen.setZones(zones);
		GameManager.closeDialog();
		GameManager.getLobby().onShow();
	}

	public final void enterRoom(byte zoneId) {
		GameManager.closeDialog();
		GameManager.room.enter(zoneId);
	}

	/** A member's ready flag; the player's own answer ends the wait. */
	public final void setReady(int userId, boolean ready) {
		if (userId == Account.player.userId)
			GameManager.closeDialog();
		GameManager.room.setReady(userId, ready);
	}

	public final void showMembers(Vector members) {
		GameManager.room.members = members;
		GameManager.members.setItems(members);
	}

	/** A member left the room; the player who was kicked is told and sent back. */
	public final void kick(int userId) {
		GameManager.room.removeMember(userId);
		if (userId == Account.player.userId) {
			GameManager.messageBox.show("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", null,
					new MenuItem("OK", new ShowLobbyAction(this)), null);
			GameManager.messageBox.onShow();
		}
	}

	/** A message from another player goes first in the inbox. */
	public final void addMessage(String from, String text) {
		FriendPanel inbox = GameManager.inbox;
		inbox.items.insertElementAt(from + ": " + text, 0);
		if (GameManager.currentScreen != inbox)
			inbox.unread++;
	}

	public final void showNotice(String text) {
		GameManager.messageBox.show(text, null, new MenuItem("OK", new LoadRoomListAction(this)), null);
		GameManager.messageBox.onShow();
	}

	public final void offerDownload(String title, String url) {
		GameManager.messageBox.show(title + "\n" + url, null, null,
				new MenuItem("\u0110\u00f3ng", new ClearScreenAction(this)));
		GameManager.messageBox.onShow();
	}

	/** The answer about a game ID: a free one is paid by a text message. */
	public final void registerGameId(String gameId, boolean free, String prefix, String smsPort) {
		if (!free) {
			GameManager.showMessage("Game ID n\u00e0y \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn Game ID kh\u00e1c.");
			return;
		}
		String text = prefix + gameId;
		GameManager.messageBox.show("G\u1eedi tin nh\u1eafn \"" + text + "\" t\u1edbi " + smsPort + "?",
				new MenuItem("G\u1eedi", new SmsAction(text, "sms://" + smsPort, new ClearScreenAction(this),
						new RegisterFailAction(this))), null, new MenuItem("H\u1ee7y", new ClearScreenAction(this)));
		GameManager.messageBox.onShow();
	}
}
