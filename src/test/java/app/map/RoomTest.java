/*
 * Tests a zone room from the client's side, with a second socket client as the other player. It
 * covers the owner's option list (ready, not ready, team sizes, password, bet) going to the server
 * and coming back, and being kicked. It also covers losing the connection, and operator console
 * lines and registration answers arriving as popups. enter is shared with MessageTest and walks
 * the main menu, the map and the zone selection.
 */
package app.map;

import static org.junit.Assert.*;


import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class RoomTest {
	private static OptionsScreen room;
	private static MenuScreen options;

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
		room = GameManager.room;
		// The option list is the handler of the room's enter item; option opens it with the left
		// soft key and picks a line.
		options = (MenuScreen) room.enterItem.handler;
	}

	/** Enters the zone through the map, as the player would. */
	static void enter(int zone) throws Exception {
		GameManager.getScreen().onShow();
		Client.choose((MenuScreen) GameManager.getScreen(), "B\u1ea3n \u0111\u1ed3");
		Client.waitFor(() -> GameManager.currentScreen == GameManager.getLobby() && GameManager.activeDialog == null);
		IslandMapScreen.setSelectedIndex(zone);
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitFor(() -> GameManager.currentScreen == GameManager.room);
	}

	private static void option(String label) throws Exception {
		Client.press(GameScreen.SOFT_LEFT);
		Client.choose(options, label);
	}

	private static Member me() {
		// Only used where the client enters the zone before the peer, so its own member comes
		// first in the list.
		return (Member) room.members.elementAt(0);
	}

	@Test
	public void ownerOptionsGoToTheServerAndComeBack() throws Exception {
		// The client enters first here, and the peer's entry then shows up as a second member.
		enter(2);
		Client.Peer peer = new Client.Peer();
		peer.send(NetworkClient.ENTER, o -> o.writeByte(2));
		Client.waitFor(() -> room.members.size() == 2);

		option("S\u1eb5n s\u00e0ng");
		Client.waitFor(() -> me().ready && GameManager.activeDialog == null);
		option("Ch\u01b0a s\u1eb5n s\u00e0ng");
		Client.waitFor(() -> !me().ready && GameManager.activeDialog == null);
		// Sizes 2, 4, 6 and 8 are chosen in turn. expected copies size because a lambda can
		// capture only an effectively final local.
		for (int size = 2; size <= 8; size += 2) {
			option(size + " ng\u01b0\u1eddi");
			int expected = size;
			Client.waitFor(() -> room.teamSize == expected);
		}

		// The text box is filled before the password line opens, so the popup confirms with that
		// text, and the peer then receives an INFO line about it.
		GameManager.getInstance().textBox.setText("abc");
		option("M\u1eadt kh\u1ea9u");
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitForDialog("\u0110\u00e3 \u0111\u1eb7t m\u1eadt kh\u1ea9u. Kh\u00f4ng ai v\u00e0o \u0111\u01b0\u1ee3c n\u1ebfu kh\u00f4ng bi\u1ebft m\u1eadt kh\u1ea9u.");
		Client.press(Canvas.FIRE);
		assertEquals("Ch\u1ee7 ph\u00f2ng \u0111\u00e3 \u0111\u1eb7t m\u1eadt kh\u1ea9u.", peer.read(NetworkClient.INFO).readUTF());

		// an empty bet sends nothing
		GameManager.getInstance().textBox.setText("");
		option("\u0110\u1eb7t c\u01b0\u1ee3c");
		Client.press(GameScreen.SOFT_LEFT);
		assertNull(GameManager.activeDialog);
		GameManager.getInstance().textBox.setText("100");
		// With 100 in the box the bet goes through: the client sees the done popup, and the peer
		// gets an INFO line naming the amount.
		option("\u0110\u1eb7t c\u01b0\u1ee3c");
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitForDialog("\u0110\u00e3 \u0111\u1eb7t xong");
		Client.press(Canvas.FIRE);
		assertEquals("Ch\u1ee7 ph\u00f2ng \u0111\u1eb7t c\u01b0\u1ee3c 100.", peer.read(NetworkClient.INFO).readUTF());

		// each popup's own close
		for (String label : new String[] { "M\u1eadt kh\u1ea9u", "\u0110\u1eb7t c\u01b0\u1ee3c" }) {
			option(label);
			assertNotNull(GameManager.activeDialog);
			Client.press(GameScreen.SOFT_RIGHT);
			assertNull(GameManager.activeDialog);
		}
		Client.press(GameScreen.SOFT_LEFT);
		assertSame(options, GameManager.activeDialog);
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);
		peer.close();
	}

	@Test
	public void kickedPlayerIsToldAndSentBack() throws Exception {
		Client.Peer owner = new Client.Peer();
		owner.send(NetworkClient.ENTER, o -> o.writeByte(3));
		// Reading the peer's own ENTER reply makes sure it is in zone 3, and so first, before the
		// client joins.
		owner.read(NetworkClient.ENTER);
		enter(3);
		Client.waitFor(() -> room.members.size() == 2);
		owner.send(NetworkClient.KICK, o -> o.writeInt(Account.player.userId));
		Client.waitForDialog("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n");
		assertEquals(1, room.members.size());
		Client.press(Canvas.FIRE);
		Client.waitFor(() -> GameManager.currentScreen == GameManager.getLobby());
		owner.close();

		// without an account (the connection broke) the same action leads to the main screen
		NetworkClient.getInstance().connection.close();
		// Closing the socket clears the account, so the same confirm now leads to the main screen.
		// There the left soft key reconnects, and the wait checks for a new user id.
		Client.waitForDialog("M\u00e1y ch\u1ee7 t\u1eaft ho\u1eb7c m\u1ea5t s\u00f3ng.");
		assertNull(Account.getCurrent());
		Client.press(Canvas.FIRE);
		assertSame(GameManager.getScreen(), GameManager.currentScreen);
		int id = Account.player.userId;
		Client.press(GameScreen.SOFT_LEFT); // Làm mới
		Client.waitFor(() -> Account.getCurrent() != null && Account.player.userId != id);
	}

	@Test
	public void operatorNoticeDownloadAndRegistrationAnswer() throws Exception {
		// Lines typed on the server console reach the client: notice shows its text, and download
		// shows the part before the bar and the part after it on two lines.
		Client.console.println("notice B\u1ea3o tr\u00ec l\u00fac 5 gi\u1edd");
		Client.waitForDialog("B\u1ea3o tr\u00ec l\u00fac 5 gi\u1edd");
		Client.press(Canvas.FIRE);
		Client.waitFor(() -> GameManager.currentScreen == GameManager.getLobby() && GameManager.activeDialog == null);

		Client.console.println("download B\u1ea3n m\u1edbi|http://server.example/game.jar");
		Client.waitForDialog("B\u1ea3n m\u1edbi\nhttp://server.example/game.jar");
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);

		// One name is refused as taken. Another brings an offer to send a registration text, which
		// then fails to send.
		register("alice");
		Client.waitForDialog("Game ID n\u00e0y \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn Game ID kh\u00e1c.");
		Client.press(Canvas.FIRE);
		register("dave");
		Client.waitForDialog("G\u1eedi tin nh\u1eafn \"GAME DK dave\" t\u1edbi 8700?");
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitForDialog("Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
		Client.press(Canvas.FIRE);
	}

	/** Asks whether a game ID is free; nothing in this package sends it, so the test does. */
	private static void register(String gameId) throws Exception {
		// Sends REGISTER with the name over the live connection and asserts the send succeeded.
		Message message = new Message(NetworkClient.REGISTER);
		message.getWriter().writeUTF(gameId);
		assertTrue(NetworkClient.getInstance().connection.sendMessage(message));
	}
}
