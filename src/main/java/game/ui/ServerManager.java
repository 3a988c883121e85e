/*
 * Turns server and friend-service results into UI changes through GameController, and finds the
 * game server: fetchServerIp downloads a "host:port" reply over HTTP, stores it in a record store
 * and has FriendService connect. A single static instance is made when the class loads, and the
 * static loaded flag turns later lookups into no-ops once one has succeeded. Several handlers
 * close the current dialog before filling a list screen, and some branch on GameController's
 * connection state to choose which screen to refresh.
 */
package game.ui;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import runtime.Platform;

public final class ServerManager {
	/**
	 * Shared instance; the static initializer creates it, and setInstance can replace it.
	 */
	private static ServerManager instance;
	/**
	 * Set once a lookup succeeds; while it is true, fetchServerIp neither fetches nor shows a
	 * failure message.
	 */
	private static boolean loaded = false;

	/**
	 * Reads record 1 of the store named "vt" plus name without creating the store; any failure,
	 * such as a missing store or record, yields null, and the store is closed even when the read
	 * throws.
	 */
	private static byte[] loadRecord(final String name) {
		try {
			RecordStore store = Platform.openRecordStore("vt" + name, false, -36, 2);
			try {
				return store.getRecord(1);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static ServerManager getInstance() {
		return instance;
	}

	/**
	 * Returns the bytes fetchServerIp saved under the same name as text in the default encoding,
	 * or null when nothing can be read.
	 */
	public static String getSavedIp() {
		byte[] data = loadRecord("TLIP");
		if (data == null) {
			return null;
		}
		return new String(data);
	}

	/**
	 * Only a reply with an OK status is parsed, saved and used to connect, and only after that is
	 * loaded set; a non-OK status or any exception falls through to the failure message at the
	 * end.
	 */
	public final void fetchServerIp() {
		if (!loaded) {
			HttpConnection httpConnection = null;
			DataInputStream is = null;
			try {
				httpConnection = (HttpConnection) Connector
						.open("http://server.example/srvip/mobiarmy.txt");
				httpConnection.setRequestMethod(HttpConnection.GET);
				httpConnection.setRequestProperty("Content-Type",
						"//text plain");
				httpConnection.setRequestProperty("Connection", "close");
				if (httpConnection.getResponseCode() == HttpConnection.HTTP_OK) {
					String ipData = "";
					is = ((InputConnection) httpConnection)
							.openDataInputStream();
					// getLength gives -1 when no length is sent; ipData then stays empty, indexOf
					// returns -1 and substring throws into the catch below.
					int length = (int) ((ContentConnection) httpConnection)
							.getLength();
					if (length != -1) {
						byte[] data = new byte[length];
						is.readFully(data);
						ipData = new String(data);
					}
					// the response has the form "host:port", read before it is saved so that only
					// an address is saved; a trailing line break is dropped
					int index = ipData.indexOf(":");
					String ip = ipData.substring(0, index);
					// For a reply "host:8122\n", ip is "host" and port is 8122 after trim; a
					// non-numeric port throws NumberFormatException.
					int port = Integer.parseInt(ipData.substring(index + 1).trim());
					byte[] ipData2 = ipData.getBytes();
					String name = "TLIP";
					try {
						// The store is created if needed, and record 1 is overwritten when a
						// record exists, otherwise added; a failed save is ignored, so the
						// connection still goes ahead.
						RecordStore store = Platform.openRecordStore("vt"
								+ name, true, -36, 2);
						try {
							if (store.getNumRecords() > 0) {
								store.setRecord(1, ipData2, 0, ipData2.length);
							} else {
								store.addRecord(ipData2, 0, ipData2.length);
							}
						} finally {
							store.closeRecordStore();
						}
					} catch (Exception e) {
					}
					// connect runs before loaded is set, so if it throws, loaded stays false and
					// the failure message is shown.
					FriendService.getInstance().connect(ip, port);
					loaded = true;
					return;
				}
			} catch (Exception e) {
				// an I/O error, or a reply that is not "host:port", fails the lookup
				e.printStackTrace();
			} finally {
				// the reply's stream and the connection are closed on every path
				try {
					if (is != null) {
						is.close();
					}
					if (httpConnection != null) {
						httpConnection.close();
					}
				} catch (Exception e) {
				}
			}
		}
		// after an earlier lookup the address is already set, so nothing has failed
		if (!loaded) {
			GameController.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
		}
	}

	/**
	 * When the connection state is anything other than the session object, reports the server as
	 * down and resets the state to the session, so the message shows once until the state changes
	 * again.
	 */
	public final void checkServerStatus() {
		if (GameController.getConnectionState() != GameController.getSession()) {
			GameController.showMessage("Máy chủ tắt hoặc mất sóng.");
			GameController.setConnectionState(GameController.getSession());
		}
	}

	public final void showMessage(String message) {
		GameController.showMessage(message);
	}

	/**
	 * Copies the session's username into the midlet's playerName and stores the username and
	 * password under two AvatarStore keys before closing the dialog and refreshing the main menu.
	 */
	public final void saveCredentials() {
		TerrainMidlet.getInstance().playerName = GameController.getSession().username
				.getText();
		AvatarStore.saveString("caroun", GameController.getSession().username
				.getText());
		AvatarStore.saveString("caropass", GameController.getSession().password
				.getText());
		GameController.hideDialog();
		GameController.getMainMenu().refresh();
	}

	/**
	 * dialog2 is filled first and only then made active; its single OK command runs
	 * RoomListAction.
	 */
	public final void showDialog(String message) {
		GameController.getDialog2().show(
				message,
				null,
				new MenuCommand("OK", new RoomListAction(this)),
				null);
		GameController.setActiveDialog(GameController.getDialog2());
	}

	/**
	 * Only an event about the local player closes the open dialog; the online flag in the room
	 * list is updated for every player.
	 */
	public final void handleUserStatus(int playerId, boolean status) {
		if (playerId == TerrainMidlet.getInstance().localPlayerId) {
			GameController.hideDialog();
		}
		GameController.getRoomList().setPlayerOnline(playerId, status);
	}

	/**
	 * The room list takes precedence over the chat panel; when neither is visible, the message is
	 * dropped.
	 */
	public final void sendChat(String message, int playerId) {
		if (GameController.getRoomList().isVisible()) {
			GameController.getRoomList().addMessage(playerId, message, 90);
		} else if (GameController.getChatPanel().isVisible()) {
			GameController.getChatPanel().addMessage(playerId, message);
		}
	}

	/**
	 * The player always leaves the room list; only for the local player is a kick notice shown,
	 * and its OK runs MenuAction.
	 */
	public final void kickPlayer(int playerId) {
		GameController.getRoomList().removePlayer(playerId);
		if (playerId == TerrainMidlet.getInstance().localPlayerId) {
			GameController.getDialog2().show(
					"Bạn bị kick bởi chủ bàn",
					null,
					new MenuCommand("OK", new MenuAction(this)),
					null);
			GameController.setActiveDialog(GameController.getDialog2());
		}
	}

	/**
	 * roomId is set before the list is loaded and refreshed, so the refresh sees the new room;
	 * this list uses mode 1, while friend lists use 2.
	 */
	public final void showPlayerList(int roomId, Vector players) {
		GameController.hideDialog();
		GameController.getListScreen().roomId = roomId;
		GameController.getListScreen().setList(1, players);
		GameController.getListScreen().refresh();
	}

	/**
	 * An unavailable ID only shows a message; otherwise the SMS body is prefix, ID, a space and
	 * the session password, e.g. "R", "abc" and "xyz" give "Rabc xyz".
	 */
	public final void registerGameId(final String gameId, final boolean available,
			final String prefix, final String smsNumber) {
		if (!available) {
			GameController
					.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
			return;
		}
		TerrainMidlet.sendSms(prefix + gameId + " "
				+ GameController.getSession().password.getText(), "sms://"
				+ smsNumber, new RegisterSuccessCallback(this), new RegisterFailedCallback(this));
	}

	/**
	 * Friends load in mode 2, and refresh is passed the current screen; from any screen other than
	 * the room list or the main menu, the list is filled but not refreshed.
	 */
	public final void showFriendList(Vector players) {
		GameController.hideDialog();
		GameController.getListScreen().setList(2, players);
		if (GameController.getConnectionState() == GameController
				.getRoomList()) {
			GameController.getListScreen().refresh(
					GameController.getRoomList());
		} else if (GameController.getConnectionState() == GameController
				.getMainMenu()) {
			GameController.getListScreen().refresh(GameController.getMainMenu());
		}
	}

	/**
	 * Takes the first result whose nickname equals the search text exactly, case included, and
	 * asks FriendService to add it; an empty vector or no match shows the not-found message.
	 */
	public final void addFriendResult(Vector friends) {
		if (friends.size() > 0) {
			for (int i = 0; i < friends.size(); i++) {
				FriendEntry entry = (FriendEntry) friends.elementAt(i);
				if (entry.nickname.equals(GameController.getSearchScreen().searchField
						.getText())) {
					GameController.showWaiting("Thêm " + entry.nickname
							+ " vào danh sách bạn bè");
					FriendService.getInstance().addFriend(entry.playerId);
					return;
				}
			}
		}
		GameController.showMessage("Không tìm thấy nick bạn vừa nhập");
	}
	
	/**
	 * Result 0 is success, 2 means too many friends, and any other value is reported as already
	 * added; a success refreshes only while the list screen is current in mode 2.
	 */
	public final void onAddFriendResult(final byte result ) {
		if (result == 0) {
			GameController.showMessage("Thêm bạn thành công.");
			if (GameController.getConnectionState() == GameController.getListScreen()
					&& GameController.getListScreen().mode == 2) {
				FriendService.getInstance().refresh();
			}
		} else if (result == 2) {
			GameController.showMessage("Không thể thêm vì bạn đã có quá nhiều bạn.");
		} else {
			GameController.showMessage("Không thể thêm người này vì đã có sẵn.");
		}
	}

	/**
	 * Unlike an add, a successful delete refreshes friends whatever screen is current, and any
	 * nonzero result is a failure.
	 */
	public final void onDeleteFriendResult(final byte result) {
		if (result == 0) {
			GameController.showMessage("Xóa bạn thành công.");
			FriendService.getInstance().refresh();
		} else {
			GameController.showMessage("Không thể xóa người này.");
		}
	}

	/**
	 * Away from the chat list, each call raises the notification count and adds the notification
	 * to drawables. New entries go first, and the scroll offset is entries × 40 − (height − 100),
	 * e.g. 10 entries at height 320 give 180, while 3 entries give −100.
	 */
	public final void addChatEntry(ChatEntry chatEntry) {
		if (GameController.getConnectionState() != GameController.getChatList()) {
			GameController.getNotification().count += 1;
			GameController.getDrawables().addElement(
					GameController.getNotification());
		}
		GameController.getChatList().entries.insertElementAt(chatEntry, 0);
		GameController.getChatList().scrollOffset = GameController
				.getChatList().entries.size() * 40
				- (GameController.getScreenHeight() - 100);
	}

	/**
	 * The avatar is saved before its bytes are decoded, and Image.createImage throws
	 * IllegalArgumentException for data that is not a supported image.
	 */
	public final void loadImageData(AvatarEntry avatar) {
		AvatarStore.saveAvatar(avatar);
		AvatarStore.readString(avatar.name);
		Image.createImage(avatar.imageData, 0, avatar.imageData.length);
	}

	public final void showRankList(Vector players) {
		GameController.hideDialog();
		GameController.getRankList().setItems(players);
		GameController.getRankList().refresh();
	}

	/**
	 * Each call appends the line and adds the message item to the drawables vector again.
	 */
	public final void addChatLine(String message) {
		GameController.getMessageItem().addLine(message);
		GameController.getDrawables().addElement(GameController.getMessageItem());
	}

	public final void showError(String message) {
		GameController.showMessage(message);
	}

	/**
	 * One DownloadCallback holding the URL backs both the Download command and the empty-labelled
	 * one, and the close command runs CloseScreenAction.
	 */
	public final void downloadFile(String message, String url) {
		DownloadCallback callback = new DownloadCallback(this, url);
		GameController.getDialog2().show(message, new MenuCommand("Download", callback), new MenuCommand("", callback),
				new MenuCommand("Đóng", new CloseScreenAction(this)));
		GameController.setActiveDialog(GameController.getDialog2());
	}

	public final void showInfo(String message) {
		GameController.showMessage(message);
	}

	/**
	 * The dialog is hidden before InputHandler runs, so a dialog the handler opens is not closed
	 * straight afterward.
	 */
	public final void onInput(byte type) {
		GameController.hideDialog();
		InputHandler.handle(type);
	}

	public final void sendByte(int playerId, byte b) {
		GameController.hideDialog();
		GameController.getRoomList().setTeamSize(playerId, b);
	}

	public static final void setInstance(final ServerManager serverManager) {
		instance = serverManager;
	}

	public static final boolean isLoaded() {
		return loaded;
	}

	/**
	 * Setting it false lets the next fetchServerIp call fetch the address again.
	 */
	public static final void setLoaded(boolean loaded) {
		ServerManager.loaded = loaded;
	}

	static {
		// Because the instance exists as soon as the class loads, getInstance returns null only
		// after setInstance(null).
		ServerManager.instance = new ServerManager();
	}
}
