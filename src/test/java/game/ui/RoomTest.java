/*
 * Runs alice on the MIDlet against bobby, a second connection the test drives by hand through
 * Client.Peer, so each server message can be sent or checked from bobby's side. The tests run in
 * name order and build on each other. Test b makes bobby a friend and c messages and then removes
 * him. In d bobby joins the room on island 0, which alice owns. In e alice moves into bobby's room
 * on island 1, where she is not the owner. In f the operator lines are written to Client.console.
 */
package game.ui;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** alice on the MIDlet and bobby on a socket of the test: friends, messages, the room. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {
	/**
	 * The peer logs in as bobby, the second account the server adds, so his id is 2.
	 */
	private static Client.Peer bobby;

	@BeforeClass
	public static void start() throws Exception {
		Client.login("alice");
		bobby = new Client.Peer("bobby");
	}

	/**
	 * Compares by identity with the screen the controller reports as current.
	 */
	private static boolean current(BaseScreen screen) {
		return GameController.getConnectionState() == screen;
	}

	/** Chooses a line of the open list popup. */
	private static void option(String label) throws Exception {
		Client.choose((MenuScreen) GameController.activeDialog, label);
	}

	@Test
	public void a_aFriendRequestShowsTheRequestList() throws Exception {
		// bobby adds alice (id 1). Because alice is online, the server sends her REQUESTS, and the
		// client opens the rank list with bobby selected.
		bobby.send(FriendService.ADD_FRIEND, o -> o.writeInt(1));
		Client.waitFor(() -> GameController.activeDialog == GameController.getRankList());
		assertEquals("bobby", GameController.getRankList().getSelected().toString());
		Client.press(BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);
	}

	@Test
	public void b_findsAndAddsAFriend() throws Exception {
		SearchScreen search = GameController.getSearchScreen();
		Client.choose(GameController.getMainMenu(), "Tìm bạn");
		search.searchField.setText("bob");
		Client.press(BaseScreen.SOFT_LEFT);
		// A search text shorter than four characters is refused with this message.
		Client.ok("Bạn phải nhập ít nhất 4 ký tự");
		String[] answers = { "Thêm bạn thành công.", "Không thể thêm người này vì đã có sẵn." };
		// The same search and add runs twice. The first ADD_FRIEND answers status 0; the second
		// answers 1 because bobby is already among alice's friends.
		for (String answer : answers) {
			Client.press(Canvas.FIRE);
			search.searchField.setText("bobby");
			Client.press(BaseScreen.SOFT_LEFT);
			Client.ok(answer);
		}
		Client.press(Canvas.FIRE);
		// No user name contains "nobody", so the server's SEARCH list is empty and the not-found
		// message shows.
		search.searchField.setText("nobody");
		Client.press(BaseScreen.SOFT_LEFT);
		Client.ok("Không tìm thấy nick bạn vừa nhập");
		Client.press(Canvas.FIRE, BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);
		// Status 2 (too many friends) and removal status 1 are passed straight to the
		// ServerManager handlers, which show their messages as a server answer would.
		ServerManager.getInstance().onAddFriendResult((byte) 2);
		Client.ok("Không thể thêm vì bạn đã có quá nhiều bạn.");
		ServerManager.getInstance().onDeleteFriendResult((byte) 1);
		Client.ok("Không thể xóa người này.");
	}

	@Test
	public void c_messagesGoBothWays() throws Exception {
		FriendScreen friends = GameController.getListScreen();
		Client.choose(GameController.getMainMenu(), "Bạn bè");
		// The friend list holds only bobby, added in b.
		Client.waitFor(() -> current(friends) && friends.items.size() == 1);
		Client.press(Canvas.FIRE);
		GameController.getCurrent().input.setText("chào bobby");
		Client.press(BaseScreen.SOFT_LEFT);
		Client.ok("Đã gửi thành công");
		// The server forwards the MESSAGE to bobby with alice's id 1, her name and the text.
		DataInputStream in = bobby.expect(FriendService.MESSAGE);
		assertEquals(1, in.readInt());
		assertEquals("alice", in.readUTF());
		assertEquals("chào bobby", in.readUTF());
		Client.press(Canvas.FIRE, BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);

		// bobby writes to id 1. alice's client counts it as unread and shows the notification
		// until the inbox is opened.
		bobby.send(FriendService.MESSAGE, o -> {
			o.writeInt(1);
			o.writeUTF("chào alice");
		});
		Notification unread = GameController.getNotification();
		Client.waitFor(() -> unread.count == 1 && GameController.getDrawables().contains(unread));
		Client.press(BaseScreen.SOFT_RIGHT);
		ChatList inbox = GameController.getChatList();
		Client.choose(GameController.getMainMenu(), "Hộp thư");
		assertTrue(current(inbox));
		assertEquals(0, unread.count);
		assertFalse(GameController.getDrawables().contains(unread));
		Client.press(Canvas.FIRE);
		assertEquals("bobby: chào alice", Client.dialogText());
		Client.press(BaseScreen.SOFT_RIGHT, BaseScreen.SOFT_LEFT, Canvas.FIRE);
		// The inbox cannot compose a new message; this text sends the user to the friend list
		// instead.
		Client.ok("Để soạn tin mới, xin vào mục Bạn Bè rồi chọn nhắn tin");
		Client.press(BaseScreen.SOFT_LEFT, BaseScreen.SOFT_RIGHT, BaseScreen.SOFT_RIGHT);
		assertTrue(current(GameController.getMainMenu()));

		// The console's ticker line is broadcast as TICKER, which brings up the message item.
		Client.console.println("ticker Tin mới");
		Client.waitFor(() -> GameController.getDrawables().contains(GameController.getMessageItem()));
		// the friend is removed again
		Client.choose(GameController.getMainMenu(), "Bạn bè");
		Client.waitFor(() -> current(friends) && friends.items.size() == 1);
		// SOFT_LEFT on the friend list removes bobby, and the list becomes empty.
		Client.press(BaseScreen.SOFT_LEFT);
		Client.waitFor(() -> friends.items.size() == 0);
		Client.press(BaseScreen.SOFT_RIGHT);
	}

	@Test
	public void d_theRoomSetsAndShowsItsStateAndKicks() throws Exception {
		InputHandler room = GameController.getRoomList();
		FriendScreen members = GameController.getListScreen();
		Client.choose(GameController.getMainMenu(), "Bản đồ");
		// The lobby is ready once it is current and no dialog is left open.
		Client.waitFor(() -> current(GameController.getLobby()) && GameController.activeDialog == null);
		Client.press(BaseScreen.SOFT_LEFT);
		// SOFT_LEFT enters the selected island, 0. alice is its first member, and the server
		// treats the first member as owner.
		Client.waitFor(() -> current(room));
		bobby.send(FriendService.ENTER, o -> o.writeByte(0));
		// With bobby in, MEMBERS lists two entries and the members screen is shown in mode 1.
		Client.waitFor(() -> current(members) && members.mode == 1 && members.items.size() == 2);
		bobby.send(FriendService.CHAT, o -> o.writeUTF("chào"));
		// The server sends room chat back as CHAT with bobby's id, shown as name and text.
		Client.waitFor(() -> "bobby: chào".equals(members.chatLine));
		Client.press(BaseScreen.SOFT_LEFT);
		assertTrue(current(room));
		// alice owns the room, so she is the first member in the list.
		FriendEntry alice = (FriendEntry) room.members.elementAt(0);

		Client.press(BaseScreen.SOFT_LEFT, Canvas.FIRE);
		// SOFT_LEFT opens the options and FIRE picks the first one. alice counts as ready once the
		// server's READY echo arrives.
		Client.waitFor(() -> alice.ready && GameController.activeDialog == null);
		Client.press(BaseScreen.SOFT_LEFT);
		option("Chưa sẵn sàng");
		Client.waitFor(() -> !alice.ready && GameController.activeDialog == null);
		Client.press(BaseScreen.SOFT_LEFT);
		option("6 người");
		Client.waitFor(() -> alice.teamSize == 6);
		// bobby first reads the TEAM_SIZE sent when he entered, then the new size 6 from alice (id
		// 1).
		bobby.expect(FriendService.TEAM_SIZE); // the room's size, sent on entering
		DataInputStream size = bobby.expect(FriendService.TEAM_SIZE);
		assertEquals(1, size.readInt());
		assertEquals(6, size.readByte());

		Client.press(BaseScreen.SOFT_LEFT);
		option("Mật khẩu");
		GameController.getCurrent().input.setText("abc");
		Client.press(BaseScreen.SOFT_LEFT);
		Client.ok("Đã đặt mật khẩu. Không ai vào được nếu không biết mật khẩu.");
		// Only the other members get the INFO, so bobby receives it and alice does not.
		assertEquals("Chủ phòng đã đặt mật khẩu.", bobby.expect(FriendService.INFO).readUTF());
		// an empty bet sends nothing
		for (String bet : new String[] { "", "100" }) {
			Client.press(BaseScreen.SOFT_LEFT);
			option("Đặt cược");
			assertEquals("", GameController.getCurrent().input.getText()); // not the password
			GameController.getCurrent().input.setText(bet);
			Client.press(BaseScreen.SOFT_LEFT);
		}
		// Only the bet of 100 leads to this message and to bobby's INFO with the value.
		Client.ok("Đã đặt xong");
		assertEquals("Chủ phòng đặt cược 100.", bobby.expect(FriendService.INFO).readUTF());
		Client.press(BaseScreen.SOFT_LEFT);
		option("Chat");
		GameController.getCurrent().input.setText("xin chào");
		Client.press(BaseScreen.SOFT_LEFT);
		// The server sends chat to every member, alice included, so her own line appears in the
		// room.
		Client.waitFor(() -> room.lines.contains("alice: xin chào"));
		bobby.expect(FriendService.CHAT);
		// the close commands of the options, of a field and of the kick question
		Client.press(BaseScreen.SOFT_LEFT, BaseScreen.SOFT_RIGHT);
		Client.press(BaseScreen.SOFT_LEFT);
		option("Mật khẩu");
		// SOFT_RIGHT closes the password field, DOWN and FIRE select bobby and ask to kick him,
		// and SOFT_RIGHT declines.
		Client.press(BaseScreen.SOFT_RIGHT, Canvas.DOWN, Canvas.FIRE, BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);

		Client.press(Canvas.FIRE);
		assertEquals("Kick bobby?", Client.dialogText());
		Client.press(BaseScreen.SOFT_LEFT);
		// Confirming sends KICK 2. The server sends bobby KICK with his own id, and sends the same
		// KICK to the members who remain, which brings alice's list down to one.
		assertEquals(2, bobby.expect(FriendService.KICK).readInt());
		Client.waitFor(() -> room.members.size() == 1);
	}

	@Test
	public void e_aKickedMemberIsToldAndSentBack() throws Exception {
		MapScreen map = GameController.getLobby();
		// bobby enters island 1 first, so he owns that room.
		bobby.send(FriendService.ENTER, o -> o.writeByte(1));
		Client.press(BaseScreen.SOFT_RIGHT);
		Client.waitFor(() -> current(map) && GameController.activeDialog == null);
		Client.hold(3, () -> MapScreen.getSelectedIndex() == 1);
		Client.press(BaseScreen.SOFT_LEFT);
		Client.waitFor(() -> current(GameController.getRoomList()));
		// only the owner sets the team size
		Client.press(BaseScreen.SOFT_LEFT);
		// alice is not the owner, so isOwner answers her TEAM_SIZE with this ERROR.
		option("2 người");
		Client.ok("Chỉ chủ phòng mới làm được việc này.");
		// bobby kicks id 1. alice's client shows the message and returns to the map.
		bobby.send(FriendService.KICK, o -> o.writeInt(1));
		Client.ok("Bạn bị kick bởi chủ bàn");
		assertTrue(current(map));
	}

	@Test
	public void f_operatorMessagesShow() throws Exception {
		// Each console word becomes a broadcast. notice becomes NOTICE, download becomes DOWNLOAD
		// with title and address split at the first '|', and message becomes TEXT.
		Client.console.println("notice Giải đấu bắt đầu");
		Client.ok("Giải đấu bắt đầu");
		Client.waitFor(() -> current(GameController.getLobby()) && GameController.activeDialog == null);
		// the offer opens the address, or closes
		for (int key : new int[] { BaseScreen.SOFT_LEFT, BaseScreen.SOFT_RIGHT }) {
			Client.console.println("download Bản mới|http://example.com/game.jad");
			Client.waitForDialog("Bản mới");
			// Either key closes the offer and leaves no dialog.
			Client.press(key);
			assertNull(GameController.activeDialog);
		}
		Client.console.println("message Bảo trì lúc 22h");
		Client.ok("Bảo trì lúc 22h");
	}
}
