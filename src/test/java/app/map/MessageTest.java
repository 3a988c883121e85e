/*
 * Tests player messages through a second socket client, and the error popups shown once the
 * connection is gone. write opens the friends list from the main menu, picks the first entry,
 * types into the message popup and confirms. The first test checks that the text reaches the peer
 * and that a reply lands in the inbox with its unread count. The second test closes the connection
 * and checks the failures before reconnecting.
 */
package app.map;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessageTest {
	private static MenuScreen main;

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
		main = (MenuScreen) GameManager.getScreen();
	}

	/** Writes to the first player of the list and sends it. */
	private static void write(String text) throws Exception {
		// onShow comes first, so the main list is current whatever an earlier test left open.
		main.onShow();
		Client.choose(main, "B\u1ea1n b\u00e8");
		GameManager.members.selected = 0;
		Client.press(Canvas.FIRE);
		assertTrue(Client.dialogText().startsWith("Nh\u1eafn tin cho "));
		((MessageBox) GameManager.activeDialog).input.setText(text);
		Client.press(GameScreen.SOFT_LEFT);
	}

	@Test
	public void messagesGoOutAndArriveInTheInbox() throws Exception {
		Client.Peer peer = new Client.Peer();
		peer.send(NetworkClient.ENTER, o -> o.writeByte(5));
		// The peer enters zone 5 before the client, so the room reaches two members before
		// anything is written.
		RoomTest.enter(5);
		Client.waitFor(() -> GameManager.room.members.size() == 2);
		write("ch\u00e0o");
		Client.waitForDialog("\u0110\u00e3 g\u1eedi th\u00e0nh c\u00f4ng");
		DataInputStream in = peer.read(NetworkClient.MESSAGE);
		assertEquals(Account.player.userId, in.readInt());
		// The payload holds the sender id, one string skipped here, and then the text.
		in.readUTF();
		assertEquals("ch\u00e0o", in.readUTF());
		Client.press(Canvas.FIRE);
		Client.press(GameScreen.SOFT_RIGHT);
		assertSame(main, GameManager.currentScreen);

		peer.send(NetworkClient.MESSAGE, o -> {
			o.writeInt(Account.player.userId);
			o.writeUTF("xin ch\u00e0o");
		});
		Client.waitFor(() -> GameManager.inbox.unread == 1);
		FriendPanel inbox = GameManager.inbox;
		Client.choose(main, "H\u1ed9p th\u01b0");
		// Opening the inbox resets its unread count to zero.
		assertEquals(0, inbox.unread);
		assertEquals("khach" + peer.id + ": xin ch\u00e0o", inbox.items.elementAt(0));
		Client.press(Canvas.FIRE);
		Client.waitForDialog("khach" + peer.id + ": xin ch\u00e0o");
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);
		Client.press(GameScreen.SOFT_LEFT);
		Client.choose((MenuScreen) GameManager.activeDialog, "So\u1ea1n tin");
		Client.waitForDialog("\u0110\u1ec3 so\u1ea1n tin m\u1edbi, xin v\u00e0o m\u1ee5c B\u1ea1n B\u00e8 r\u1ed3i ch\u1ecdn nh\u1eafn tin");
		Client.press(Canvas.FIRE);
		Client.press(GameScreen.SOFT_LEFT);
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);
		Client.press(GameScreen.SOFT_RIGHT);
		peer.close();
	}

	@Test
	public void unsentMessageAndTopUpShowTheirFailuresThenReconnect() throws Exception {
		// Closing the socket directly brings up the lost-connection popup. The member added next
		// gives write a first entry to select.
		NetworkClient.getInstance().connection.close();
		Client.waitForDialog("M\u00e1y ch\u1ee7 t\u1eaft ho\u1eb7c m\u1ea5t s\u00f3ng.");
		Client.press(Canvas.FIRE);
		GameManager.members.items.addElement(new Member(1, "alice"));
		write("ch\u00e0o");
		Client.waitForDialog("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i");
		Client.press(Canvas.FIRE);
		Client.press(GameScreen.SOFT_RIGHT);

		Client.choose(main, "N\u1ea1p ti\u1ec1n");
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitForDialog("Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn n\u1ea1p ti\u1ec1n. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
		Client.press(Canvas.FIRE);
		Client.choose(main, "N\u1ea1p ti\u1ec1n");
		Client.press(Canvas.FIRE); // Kết nối lại
		// A fresh account after the reconnect shows the connection came back.
		Client.waitFor(() -> Account.getCurrent() != null);
		assertNull(GameManager.activeDialog);
	}
}
