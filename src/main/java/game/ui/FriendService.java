/*
 * Turns each request into a Packet holding up to two values and sends it over the one shared
 * Connection, and turns each message the reader thread delivers back into calls on ServerManager,
 * TerrainMidlet and the screens. Outgoing data flows from a request method to send, then write for
 * each value, then Connection.send. Incoming data flows from Connection.run to handle, which
 * switches on the type byte and reads the payload fields in the order the server wrote them. A
 * request returns false or is dropped until connect has opened the socket.
 */
package game.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Requests to the game server, and the reader's hand-over of each server message. The message
 * numbers and layouts are the ones written at the top of stubs/server/GameServer.java.
 */
public final class FriendService {
	/**
	 * A request and the server's answer to it share one number, which is why handle's cases reuse
	 * these constants. No request here sends ERROR, INFO, MEMBERS, NOTICE, TICKER, DOWNLOAD, TEXT,
	 * REQUESTS or AVATAR, and handle has no case for PASSWORD or BET.
	 */
	static final int LOGIN = 1, REGISTER = 2, ISLANDS = 3, ENTER = 4, READY = 5, TEAM_SIZE = 6, PASSWORD = 7,
			BET = 8, CHAT = 9, KICK = 10, FRIENDS = 11, SEARCH = 12, ADD_FRIEND = 13, REMOVE_FRIEND = 14,
			MESSAGE = 15, BUY = 16, REQUESTS = 17, ERROR = 20, INFO = 21, MEMBERS = 22, NOTICE = 23,
			TICKER = 24, DOWNLOAD = 25, TEXT = 26, AVATAR = 38;

	private static final FriendService instance = new FriendService();
	/**
	 * Every request and the reader thread go through this single connection.
	 */
	public final Connection connection = new Connection();

	public static FriendService getInstance() {
		return instance;
	}

	/** Connects to the game server at host:port. */
	public void connect(String host, int port) {
		connection.open(host, port);
	}

	/** Sends a message of the given type whose payload is the given values, in order. */
	private boolean send(int type, Object a, Object b) {
		Packet packet = new Packet(type);
		try {
			write(packet, a);
			write(packet, b);
		} catch (IOException e) {
		}
		boolean sent = connection.send(packet);
		// The packet is released whether or not the send succeeded.
		packet.close();
		return sent;
	}

	private static void write(Packet packet, Object value) throws IOException {
		// A null or any other type writes nothing, so passing null as the second value gives a
		// one-field payload. For example, sendMessage(7, "hi") writes a 4-byte int and then
		// writeUTF's 2-byte length plus 2 bytes, 8 bytes in all.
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

	public void requestMapUpdate() {
		send(ISLANDS, null, null);
	}

	public void requestRoomList() {
		requestMapUpdate();
	}

	public void requestEnterStage(byte stageId) {
		send(ENTER, new Byte(stageId), null);
	}

	/** Ready (1) or not ready (0). */
	public void setStatus(byte ready) {
		send(READY, new Byte(ready), null);
	}

	/** The room's team size. */
	public void sendOption(int teamSize) {
		// teamSize is narrowed to a byte, so values above 127 wrap to negative numbers.
		send(TEAM_SIZE, new Byte((byte) teamSize), null);
	}

	public void setPassword(String password) {
		send(PASSWORD, password, null);
	}

	/** The room's bet. */
	public void setBet(String bet) {
		send(BET, bet, null);
	}

	public boolean chat(String text) {
		return send(CHAT, text, null);
	}

	public void kick(int playerId) {
		send(KICK, new Integer(playerId), null);
	}

	/** Asks for the friend list. */
	public void refresh() {
		send(FRIENDS, null, null);
	}

	public void findFriend(String name) {
		send(SEARCH, name, null);
	}

	public void addFriend(int playerId) {
		send(ADD_FRIEND, new Integer(playerId), null);
	}

	public void removeFriend(int playerId) {
		send(REMOVE_FRIEND, new Integer(playerId), null);
	}

	public boolean sendMessage(int toPlayerId, String text) {
		return send(MESSAGE, new Integer(toPlayerId), text);
	}

	public void purchase(byte item) {
		send(BUY, new Byte(item), null);
	}

	/** Hands a server message to the screens; runs on the reader thread. */
	void handle(int type, DataInputStream in) throws IOException {
		ServerManager manager = ServerManager.getInstance();
		TerrainMidlet midlet = TerrainMidlet.getInstance();
		// A type with no case is read no further and ignored.
		switch (type) {
		case LOGIN:
			midlet.localPlayerId = in.readInt();
			midlet.coins = in.readInt();
			manager.saveCredentials();
			break;
		case REGISTER:
			// Java evaluates arguments left to right, so the reads happen in wire order: string,
			// boolean, string, string.
			manager.registerGameId(in.readUTF(), in.readBoolean(), in.readUTF(), in.readUTF());
			break;
		case ISLANDS: {
			Vector stages = new Vector();
			// The count is an unsigned byte, so at most 255 stages arrive; a count of 0 gives an
			// empty list.
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				StageInfo stage = new StageInfo();
				stage.id = in.readByte();
				stage.completedCount = in.readByte();
				stage.remainingCount = in.readByte();
				stages.addElement(stage);
			}
			MapScreen.loadStages(stages);
			// The answer closes the waiting popup before the map is redrawn with the new stages.
			GameController.hideDialog();
			GameController.getLobby().refresh();
			break;
		}
		case ENTER:
			manager.onInput(in.readByte());
			break;
		case READY:
			manager.handleUserStatus(in.readInt(), in.readBoolean());
			break;
		case TEAM_SIZE:
			manager.sendByte(in.readInt(), in.readByte());
			break;
		case CHAT: {
			// The sender id comes first on the wire but sendChat takes the text first, so the id
			// is read into a local beforehand.
			int from = in.readInt();
			manager.sendChat(in.readUTF(), from);
			break;
		}
		case KICK:
			manager.kickPlayer(in.readInt());
			break;
		case MEMBERS: {
			int roomId = in.readInt();
			manager.showPlayerList(roomId, readPlayers(in));
			break;
		}
		case FRIENDS:
			manager.showFriendList(readPlayers(in));
			break;
		case SEARCH:
			manager.addFriendResult(readPlayers(in));
			break;
		case ADD_FRIEND:
			manager.onAddFriendResult(in.readByte());
			break;
		case REMOVE_FRIEND:
			manager.onDeleteFriendResult(in.readByte());
			break;
		case MESSAGE:
			manager.addChatEntry(new ChatEntry(in.readInt(), in.readUTF(), in.readUTF()));
			break;
		case BUY:
			midlet.coins = in.readInt();
			manager.showInfo(in.readUTF());
			break;
		case REQUESTS:
			manager.showRankList(readPlayers(in));
			break;
		case ERROR:
			manager.showError(in.readUTF());
			break;
		case INFO:
			manager.showInfo(in.readUTF());
			break;
		case NOTICE:
			manager.showDialog(in.readUTF());
			break;
		case TICKER:
			manager.addChatLine(in.readUTF());
			break;
		case DOWNLOAD:
			manager.downloadFile(in.readUTF(), in.readUTF());
			break;
		case TEXT:
			manager.showMessage(in.readUTF());
			break;
		case AVATAR: {
			AvatarEntry avatar = new AvatarEntry();
			avatar.id = in.readShort();
			avatar.name = in.readUTF();
			// The length is a 4-byte int, but the whole payload is capped at 65535 bytes by the
			// unsigned short, so a larger length makes readFully throw EOFException.
			avatar.data = avatar.imageData = new byte[in.readInt()];
			in.readFully(avatar.imageData);
			manager.loadImageData(avatar);
			break;
		}
		}
	}

	/** A list of players: a count, then each one's id and name. */
	private static Vector readPlayers(DataInputStream in) throws IOException {
		Vector players = new Vector();
		// Reads an unsigned-byte count, then an int id and a UTF name for each player.
		for (int n = in.readUnsignedByte(); n > 0; n--)
			players.addElement(new FriendEntry(in.readInt(), in.readUTF()));
		return players;
	}
}
