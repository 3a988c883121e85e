/*
 * Walks through the friend features with alice on the client and a second account, bobby,
 * connected as a Peer. It covers searching and adding, messaging and removing, the inbox and
 * unread badge, friend requests and the operator's broadcast commands. Bobby is held in a static
 * field because the tests run in name order and share him; the last test closes him and stops the
 * server.
 */
package bgxg.core;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialTest {
	@ClassRule
	public static final ExternalResource client = Client.rule(true);
	private static Peer bobby;

	@Test
	public void aFindingAFriendNeedsFourLettersThenAddsTheExactName() throws Exception {
		Client.login("alice");
		bobby = new Peer("bobby");
		Client.menu("T\u00ecm b\u1ea1n");
		// Three letters are refused, and four that match no account exactly find nothing, so only
		// the full name adds him.
		GameController.findFriendScreen.searchField.setText("bob");
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("B\u1ea1n ph\u1ea3i nh\u1eadp \u00edt nh\u1ea5t 4 k\u00fd t\u1ef1");
		GameController.findFriendScreen.searchField.setText("bobb");
		// show() brings the search screen back after the previous dialog, before the key is
		// pressed again.
		GameController.findFriendScreen.show();
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("Kh\u00f4ng t\u00ecm th\u1ea5y nick b\u1ea1n v\u1eeba nh\u1eadp");
		GameController.findFriendScreen.searchField.setText("bobby");
		GameController.findFriendScreen.show();
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("Th\u00eam b\u1ea1n th\u00e0nh c\u00f4ng.");
		// Bobby is told of the request as a byte 1 followed by an int 1.
		DataInputStream requests = bobby.next(NetworkClient.REQUESTS);
		assertEquals(1, requests.readByte());
		assertEquals(1, requests.readInt());
		// Adding him a second time directly through the network client draws the already-listed
		// error.
		NetworkClient.getInstance().addFriend(bobby.id);
		Client.waitForDialog("Kh\u00f4ng th\u1ec3 th\u00eam ng\u01b0\u1eddi n\u00e0y v\u00ec \u0111\u00e3 c\u00f3 s\u1eb5n.");
	}

	@Test
	public void bTheFriendListLoadsAndWritesAndRemovesAFriend() throws Exception {
		Client.menu("B\u1ea1n b\u00e8");
		Client.waitFor(() -> GameController.currentScreen == GameController.friendList);
		assertEquals("bobby", GameController.friendList.items.elementAt(0).toString());
		// FIRE on bobby opens a MessageDialog, whose text is sent with the left soft key.
		Client.fire();
		((MessageDialog) GameController.activeDialog).input.setText("hello");
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("\u0110\u00e3 g\u1eedi th\u00e0nh c\u00f4ng");
		// Bobby receives an int 1, the sender's name and the text, in that order.
		DataInputStream message = bobby.next(NetworkClient.MESSAGE);
		assertEquals(1, message.readInt());
		assertEquals("alice", message.readUTF());
		assertEquals("hello", message.readUTF());
		// After the confirmation is closed, the left soft key removes bobby. Removing him again
		// from the network client draws an error, which is dismissed with the right soft key.
		Client.fire();
		Client.press(Client.LEFT_SOFT);
		Client.waitFor(() -> GameController.friendList.items.isEmpty());
		NetworkClient.getInstance().removeFriend(bobby.id);
		Client.waitForDialog("Kh\u00f4ng th\u1ec3 x\u00f3a ng\u01b0\u1eddi n\u00e0y.");
		Client.press(Client.RIGHT_SOFT);
	}

	@Test
	public void cAMessageArrivesInTheInboxAndCountsAsUnread() throws Exception {
		Client.fire();
		// The payload is an int 1 and the text. The badge counts the message and stays among the
		// widgets until the inbox is opened.
		bobby.send(NetworkClient.MESSAGE, 1, "xin chao");
		Client.waitFor(() -> GameController.unreadBadge.count == 1);
		assertTrue(GameController.widgets.contains(GameController.unreadBadge));
		Client.menu("H\u1ed9p th\u01b0");
		assertEquals(0, GameController.unreadBadge.count);
		assertFalse(GameController.widgets.contains(GameController.unreadBadge));
		assertEquals("xin chao", ((ChatMessage) GameController.chatList.messages.elementAt(0)).text);
		// Trying to write from the inbox only points the player to the friend list.
		Client.press(Client.LEFT_SOFT);
		Client.fire();
		Client.waitForDialog("\u0110\u1ec3 so\u1ea1n tin m\u1edbi, xin v\u00e0o m\u1ee5c B\u1ea1n B\u00e8 r\u1ed3i ch\u1ecdn nh\u1eafn tin");
	}

	@Test
	public void dAFriendRequestShowsInTheRequestList() throws Exception {
		// A friend request from bobby opens the request list as the active dialog, with him in it.
		bobby.send(NetworkClient.ADD_FRIEND, 1);
		Client.waitFor(() -> GameController.activeDialog == GameController.requestList);
		assertEquals("bobby", GameController.requestList.items.elementAt(0).toString());
	}

	@Test
	public void eTheOperatorsMessagesShow() throws Exception {
		Client.operator("ticker Tin moi");
		Client.waitFor(() -> GameController.widgets.contains(GameController.ticker));
		// A download notice shows the text before the bar, and its right soft key dismisses it.
		Client.operator("download Ban moi|http://example.org/game.jad");
		Client.waitForDialog("Ban moi");
		Client.press(Client.RIGHT_SOFT);
		assertNull(GameController.activeDialog);
		Client.operator("message Bao tri luc 5 gio");
		Client.waitForDialog("Bao tri luc 5 gio");
	}

	@Test
	public void fAMessageWithoutAConnectionFails() throws Exception {
		bobby.close();
		Client.stopServer();
		Client.waitFor(() -> GameController.currentScreen == GameController.loginScreen);
		// With no connection, sending "hi" through a ResultHost built with 2 and an empty string
		// reports a failed connection.
		ResultHost writer = new ResultHost(2, "");
		writer.dialog.input.setText("hi");
		writer.execute();
		Client.waitForDialog("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i");
	}
}
