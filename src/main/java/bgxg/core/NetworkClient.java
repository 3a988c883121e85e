/*
 * Encodes the client's requests into typed packets and decodes each server message the reader
 * thread hands over. Requests go through send, which writes up to two values by their runtime type
 * into a Packet and passes it to the single Connection. handle reads each payload field by field
 * in the fixed order of its message type and passes the result on, mostly to OnlineManager. A
 * payload shorter than its type expects throws, and Connection then closes the link.
 */
package bgxg.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Requests to the game server, and the reader's hand-over of each server message. The message
 * numbers and layouts are the ones written at the top of stubs/server/GameServer.java.
 */
public final class NetworkClient {
	/**
	 * Message types; a request and its reply share one number, e.g. LOGIN is both sent and
	 * handled.
	 */
	static final int LOGIN = 1, REGISTER = 2, ISLANDS = 3, ENTER = 4, READY = 5, TEAM_SIZE = 6, PASSWORD = 7,
			BET = 8, CHAT = 9, KICK = 10, FRIENDS = 11, SEARCH = 12, ADD_FRIEND = 13, REMOVE_FRIEND = 14,
			MESSAGE = 15, BUY = 16, REQUESTS = 17, ERROR = 20, INFO = 21, MEMBERS = 22, NOTICE = 23,
			TICKER = 24, DOWNLOAD = 25, TEXT = 26, AVATAR = 0x26;

	private static final NetworkClient instance = new NetworkClient();
	/**
	 * Created with the client; connect opens it and starts its reader thread.
	 */
	public final Connection connection = new Connection();

	public static NetworkClient getInstance() {
		return instance;
	}

	/** Connects to the game server at host:port. */
	public void connect(String host, int port) {
		// The result of open is not kept; callers check connection.isOpen afterwards, as
		// LoginCommand does.
		connection.open(host, port);
	}

	/** Sends a message of the given type whose payload is the given values, in order. */
	private boolean send(int type, Object a, Object b) {
		// Null values write nothing, so register sends one string and requestIslands an empty
		// payload.
		Packet packet = new Packet(type);
		try {
			write(packet, a);
			write(packet, b);
		} catch (IOException e) {
		}
		boolean sent = connection.send(packet);
		// finish runs after the send whether or not it succeeded.
		packet.finish();
		return sent;
	}

	private static void write(Packet packet, Object value) throws IOException {
		// A String goes as modified UTF-8 with a two-byte length, a Byte as one byte, an Integer
		// as four; anything else adds nothing.
		if (value instanceof String)
			packet.getOutput().writeUTF((String) value);
		else if (value instanceof Byte)
			packet.getOutput().writeByte(((Byte) value).byteValue());
		else if (value instanceof Integer)
			packet.getOutput().writeInt(((Integer) value).intValue());
	}

	public void login(String name, String password) {
		send(LOGIN, name, password);
	}

	public void register(String gameId) {
		send(REGISTER, gameId, null);
	}

	public void requestIslands() {
		send(ISLANDS, null, null);
	}

	public void requestRoomList() {
		// The rooms are the islands, so this asks for the same list.
		requestIslands();
	}

	public void enterIsland(byte islandId) {
		send(ENTER, new Byte(islandId), null);
	}

	public void setReady(byte ready) {
		send(READY, new Byte(ready), null);
	}

	public void setMode(int teamSize) {
		// Narrowed to one byte; team sizes 2 to 8 fit.
		send(TEAM_SIZE, new Byte((byte) teamSize), null);
	}

	public void setPassword(String password) {
		send(PASSWORD, password, null);
	}

	public void setBet(String bet) {
		send(BET, bet, null);
	}

	public boolean sendChat(String text) {
		return send(CHAT, text, null);
	}

	public void kick(int userId) {
		send(KICK, new Integer(userId), null);
	}

	public void reloadFriends() {
		send(FRIENDS, null, null);
	}

	public void searchFriend(String name) {
		send(SEARCH, name, null);
	}

	public void addFriend(int userId) {
		send(ADD_FRIEND, new Integer(userId), null);
	}

	public void removeFriend(int userId) {
		send(REMOVE_FRIEND, new Integer(userId), null);
	}

	public boolean sendMessage(int toUserId, String text) {
		// The payload is the recipient id, then the text.
		return send(MESSAGE, new Integer(toUserId), text);
	}

	public void buyItem(byte item) {
		send(BUY, new Byte(item), null);
	}

	/** Hands a server message to the screens; runs on the reader thread. */
	void handle(int type, DataInputStream in) throws IOException {
		// A type with no case below is ignored and its payload dropped.
		OnlineManager online = OnlineManager.getInstance();
		switch (type) {
		case LOGIN:
			// Two ints go to Session, then OnlineManager finishes the login.
			Session.loggedIn(in.readInt(), in.readInt());
			online.saveLoginAndEnter();
			break;
		case REGISTER:
			// Java evaluates arguments left to right, so these reads follow the payload order:
			// string, boolean, string, string.
			online.registerGameId(in.readUTF(), in.readBoolean(), in.readUTF(), in.readUTF());
			break;
		case ISLANDS: {
			Vector islands = new Vector();
			// The count is an unsigned byte, 0 to 255; each island is three signed bytes.
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				IslandEntry island = new IslandEntry();
				island.id = in.readByte();
				island.current = in.readByte();
				island.remaining = in.readByte();
				islands.addElement(island);
			}
			IslandMapScreen.setIslands(islands);
			// Closing the popup removes any waiting message before the map is shown.
			GameController.clearDialogs();
			GameController.getMapScreen().update();
			break;
		}
		case ENTER:
			online.enterRoom(in.readByte());
			break;
		case READY:
			online.setMemberReady(in.readInt(), in.readBoolean());
			break;
		case TEAM_SIZE:
			online.setTeamSize(in.readInt(), in.readByte());
			break;
		case CHAT: {
			// The sender id precedes the text in the payload, so it must be read first even though
			// showChat takes it second.
			int from = in.readInt();
			online.showChat(in.readUTF(), from);
			break;
		}
		case KICK:
			online.handleKicked(in.readInt());
			break;
		case MEMBERS:
			online.applyRoomMembers(in.readInt(), readPlayers(in));
			break;
		case FRIENDS:
			online.refreshFriends(readPlayers(in));
			break;
		case SEARCH:
			online.addFriendFromSearch(readPlayers(in));
			break;
		case ADD_FRIEND:
			online.onAddFriendResult(in.readByte());
			break;
		case REMOVE_FRIEND:
			online.onRemoveFriendResult(in.readByte());
			break;
		case MESSAGE:
			online.addChatEntry(new ChatMessage(in.readInt(), in.readUTF(), in.readUTF()));
			break;
		case BUY:
			// The reply carries the new coin total, then a text to show.
			TerrainMidlet.player.coins = in.readInt();
			online.showInfo(in.readUTF());
			break;
		case REQUESTS:
			online.refreshRequests(readPlayers(in));
			break;
		case ERROR:
			online.showError(in.readUTF());
			break;
		case INFO:
			online.showInfo(in.readUTF());
			break;
		case NOTICE:
			online.showNotice(in.readUTF());
			break;
		case TICKER:
			online.showTicker(in.readUTF());
			break;
		case DOWNLOAD:
			online.offerDownload(in.readUTF(), in.readUTF());
			break;
		case TEXT:
			online.showMessage(in.readUTF());
			break;
		case AVATAR: {
			Sprite sprite = new Sprite();
			// Layout: a short id, a name, an int length and that many bytes; readFully waits for
			// all of them or throws.
			sprite.id = in.readShort();
			sprite.name = in.readUTF();
			sprite.data = new byte[in.readInt()];
			in.readFully(sprite.data);
			online.saveAvatar(sprite);
			break;
		}
		}
	}

	/** A list of players: a count, then each one's id and name. */
	private static Vector readPlayers(DataInputStream in) throws IOException {
		Vector players = new Vector();
		// An empty vector when the count is 0; each player is an int id and a UTF name.
		for (int n = in.readUnsignedByte(); n > 0; n--)
			players.addElement(new FriendEntry(in.readInt(), in.readUTF()));
		return players;
	}
}
