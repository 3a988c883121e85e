/*
 * Receives server events and turns them into screen changes, messages and dialogs through the
 * shared GameController state; it also looks up and caches the game server address. fetchServerIp
 * downloads "host:port" text over HTTP, stores it where getStoredIp reads it back, and starts
 * NetworkClient's connection; once that succeeds, later calls do nothing. A single instance is
 * created at class load and returned by getInstance. Many handlers clear open dialogs before
 * switching screens or lists.
 */
package bgxg.core;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import runtime.Platform;

public final class OnlineManager {
	/**
	 * Created in the static initializer, so getInstance returns it from class load onward.
	 */
	private static OnlineManager instance;
	/**
	 * Set only after the address is saved and connect returns; it then stays true, so later
	 * fetchServerIp calls skip both the lookup and the failure message.
	 */
	private static boolean ipLoaded;

	/**
	 * Returns record 1 of the store named "vt" plus the given name. It returns null when the store
	 * is missing (it is opened without create) or any read fails, and the store is closed whether
	 * or not getRecord succeeds.
	 */
	private static byte[] readRecord(String name) {
		try {
			RecordStore store = Platform.openRecordStore("vt" + name, false, -36, 0);
			try {
				return store.getRecord(1);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Both this and fetchServerIp use the platform default charset for bytes and text, so the
	 * cached string reads back as written.
	 */
	public static String getStoredIp() {
		byte[] data = readRecord("TLIP");
		if (data == null)
			return null;
		return new String(data);
	}

	public final void fetchServerIp() {
		if (!ipLoaded) {
			HttpConnection conn = null;
			DataInputStream in = null;
			try {
				conn = (HttpConnection) Connector.open("http://server.example/srvip/mobiarmy.txt");
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type", "//text plain");
				conn.setRequestProperty("Connection", "close");
				// Any other status skips to the finally block and then to the failure message,
				// since ipLoaded stays false.
				if (conn.getResponseCode() == 200) {
					String content = "";
					in = conn.openDataInputStream();
					// getLength is -1 when the server sends no length. The body then stays empty,
					// indexOf returns -1 and substring throws, so the lookup fails.
					int len = (int) conn.getLength();
					if (len != -1) {
						byte[] buf = new byte[len];
						in.readFully(buf);
						content = new String(buf);
					}
					// Response body has the form "host:port", read before it is cached so that only
					// an address is cached; a trailing line break is dropped.
					int colon = content.indexOf(":");
					// For a body "h:5000\r\n", host is "h" and the port text trims to "5000",
					// giving port 5000.
					String host = content.substring(0, colon);
					String portStr = content.substring(colon + 1).trim();
					int port = Integer.parseInt(portStr);
					// Cache the response so it can be read back by getStoredIp()
					byte[] data = content.getBytes();
					String saveKey = "TLIP";
					try {
						// The store is opened with create set. Record 1 is overwritten if a record
						// exists, otherwise one is added. A save failure is ignored and the
						// connection below still goes ahead.
						RecordStore store = Platform.openRecordStore("vt" + saveKey, true, -36, 0);
						try {
							if (store.getNumRecords() > 0)
								store.setRecord(1, data, 0, data.length);
							else
								store.addRecord(data, 0, data.length);
						} finally {
							store.closeRecordStore();
						}
					} catch (Exception e) {
					}
					// If connect throws, the outer catch leaves ipLoaded false and the failure
					// message is shown.
					NetworkClient.getInstance().connect(host, port);
					ipLoaded = true;
					// Returning here skips the failure message at the end, while the finally block
					// still closes the stream and connection.
					return;
				}
			} catch (Exception e) {
				// An I/O error, or a reply that is not "host:port", fails the lookup.
				e.printStackTrace();
			} finally {
				// The reply's stream and the connection are closed on every path.
				try {
					if (in != null)
						in.close();
					if (conn != null)
						conn.close();
				} catch (Exception e) {
				}
			}
		}
		// After an earlier lookup the address is already set, so nothing has failed.
		if (!ipLoaded)
			GameController.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
	}

	/**
	 * On the login screen a lost connection stays silent; anywhere else it shows the message and
	 * forces the login screen.
	 */
	public final void connectionLost() {
		if (GameController.currentScreen != GameController.loginScreen) {
			GameController.showMessage("Máy chủ tắt hoặc mất sóng.");
			GameController.currentScreen = GameController.loginScreen;
		}
	}

	public final void showError(String msg) {
		GameController.showMessage(msg);
	}

	/**
	 * Keeps the username on the player and saves both login fields to preferences under "caroun"
	 * and "caropass" before opening the main menu.
	 */
	public final void saveLoginAndEnter() {
		TerrainMidlet.player.username = GameController.loginScreen.usernameField.getText();
		PrefStore.saveString("caroun", GameController.loginScreen.usernameField.getText());
		PrefStore.saveString("caropass", GameController.loginScreen.passwordField.getText());
		GameController.clearDialogs();
		GameController.mainMenu.show();
	}

	/**
	 * The OK button runs RoomListCommand.
	 */
	public final void showNotice(String msg) {
		GameController.messageDialog.show(msg, null, new MenuCommand("OK",
				new RoomListCommand(this)), null);
		GameController.activeDialog = GameController.messageDialog;
	}

	/**
	 * Dialogs close only when the change concerns the local player; the room panel is updated for
	 * every user.
	 */
	public final void setMemberReady(int userId, boolean ready) {
		if (userId == TerrainMidlet.player.userId)
			GameController.clearDialogs();
		GameController.roomPanel.setReady(userId, ready);
	}

	/**
	 * Chat goes to the room panel when it is active, else to the chat panel; if neither is active
	 * the line is dropped.
	 */
	public final void showChat(String text, int fromId) {
		if (GameController.roomPanel.isActive())
			GameController.roomPanel.addChatLine(fromId, text, 90);
		else if (GameController.chatPanel.isActive())
			GameController.chatPanel.showChatLine(fromId, text);
	}

	/**
	 * The member is removed for any user id; only the local player gets the kicked notice, whose
	 * OK runs RefreshStateCommand.
	 */
	public final void handleKicked(int userId) {
		GameController.roomPanel.removeMember(userId);
		if (userId == TerrainMidlet.player.userId) {
			GameController.messageDialog.show("Bạn bị kick bởi chủ bàn",
					null, new MenuCommand("OK",
							new RefreshStateCommand(this)), null);
			GameController.activeDialog = GameController.messageDialog;
		}
	}

	/**
	 * Tab 1 of the friend list holds room members; refreshFriends fills tab 2.
	 */
	public final void applyRoomMembers(int roomId, Vector members) {
		GameController.clearDialogs();
		GameController.friendList.roomId = roomId;
		GameController.friendList.setList(1, members);
		GameController.friendList.show();
	}

	public final void registerGameId(String gameId, boolean available, String prefix, String smsPort) {
		if (!available) {
			GameController.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
		} else {
			TerrainMidlet.confirmSms(prefix + gameId + " " + GameController.loginScreen.passwordField.getText(), "sms://" + smsPort, new RegisterSuccessAction(this), new RegisterFailedAction(this));
		}
	}

	/**
	 * The list's source is set only from the room panel or main menu; from other screens it keeps
	 * its earlier source.
	 */
	public final void refreshFriends(Vector friends) {
		GameController.clearDialogs();
		GameController.friendList.setList(2, friends);
		if (GameController.currentScreen == GameController.roomPanel) {
			GameController.friendList.setSource(GameController.roomPanel);
		} else if (GameController.currentScreen == GameController.mainMenu) {
			GameController.friendList.setSource(GameController.mainMenu);
		}
	}

	/**
	 * Only an exact, case-sensitive match with the search text sends an add request, and only for
	 * the first such entry. An empty list or no match shows the not-found message.
	 */
	public final void addFriendFromSearch(Vector results) {
		if (results.size() > 0) {
			for (int i = 0; i < results.size(); i++) {
				FriendEntry entry = (FriendEntry) results.elementAt(i);
				if (entry.name.equals(GameController.findFriendScreen.searchField.getText())) {
					GameController.showWaiting("Thêm " + entry.name + " vào danh sách bạn bè");
					NetworkClient.getInstance().addFriend(entry.id);
					return;
				}
			}
		}
		GameController.showMessage("Không tìm thấy nick bạn vừa nhập");
	}

	/**
	 * Status 0 is success and status 2 means the list is full; any other value is reported as
	 * already present. The list is reloaded only while tab 2 of the friend list is on screen.
	 */
	public final void onAddFriendResult(byte status) {
		if (status == 0) {
			GameController.showMessage("Thêm bạn thành công.");
			if (GameController.currentScreen == GameController.friendList
					&& GameController.friendList.tab == 2) {
				NetworkClient.getInstance().reloadFriends();
			}
		} else if (status == 2) {
			GameController.showMessage("Không thể thêm vì bạn đã có quá nhiều bạn.");
		} else {
			GameController.showMessage("Không thể thêm người này vì đã có sẵn.");
		}
	}

	/**
	 * Status 0 reloads the friend list from the server after the success message; any other status
	 * only shows the failure.
	 */
	public final void onRemoveFriendResult(byte status) {
		if (status == 0) {
			GameController.showMessage("Xóa bạn thành công.");
			NetworkClient.getInstance().reloadFriends();
		} else {
			GameController.showMessage("Không thể xóa người này.");
		}
	}

	/**
	 * When the chat list is not on screen, the unread count grows and the badge is added to the
	 * widget list.
	 */
	public final void addChatEntry(ChatMessage msg) {
		if (GameController.currentScreen != GameController.chatList) {
			GameController.unreadBadge.count++;
			GameController.widgets.addElement(GameController.unreadBadge);
		}
		ChatList chat = GameController.chatList;
		chat.messages.insertElementAt(msg, 0);
		// Newest message sits at index 0. Scroll is 40 pixels per message minus the screen height
		// less 100: 10 messages on a 320 screen give 400 - 220 = 180, and short lists give a
		// negative value.
		chat.scrollY = chat.messages.size() * 40 - (GameController.screenHeight - 100);
	}

	public final void saveAvatar(Sprite sprite) {
		PrefStore.saveSprite(sprite);
		PrefStore.loadString(sprite.name);
		Image.createImage(sprite.data, 0, sprite.data.length);
	}

	public final void refreshRequests(Vector requests) {
		GameController.clearDialogs();
		GameController.requestList.setItems(requests);
		GameController.requestList.show();
	}

	/**
	 * The ticker joins the controller's widget list, from which Widget.detach removes it.
	 */
	public final void showTicker(String text) {
		GameController.ticker.setText(text);
		GameController.widgets.addElement(GameController.ticker);
	}

	public final void showInfo(String text) {
		GameController.showMessage(text);
	}

	/**
	 * Both the Download entry and the unlabeled middle entry run the same DownloadCommand for url;
	 * "Đóng" runs CloseMenuCommand.
	 */
	public final void offerDownload(String title, String url) {
		DownloadCommand cmd = new DownloadCommand(this, url);
		GameController.messageDialog.show(title, new MenuCommand("Download", cmd),
				new MenuCommand("", cmd), new MenuCommand("Đóng",
						new CloseMenuCommand(this)));
		GameController.activeDialog = GameController.messageDialog;
	}

	public final void showMessage(String msg) {
		GameController.showMessage(msg);
	}

	public final void enterRoom(byte islandId) {
		GameController.clearDialogs();
		IslandIcons.selectIsland(islandId);
	}

	public final void setTeamSize(int userId, byte teamSize) {
		GameController.clearDialogs();
		GameController.roomPanel.setStatus(userId, teamSize);
	}

	public static OnlineManager getInstance() {
		return instance;
	}

	static {
		instance = new OnlineManager();
	}
}
