package app.map;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Requests to the game server, and the reader's hand-over of each server message. The message
 * numbers and layouts are the ones written at the top of stubs/server/GameServer.java. The
 * server's address is the setting game.server, as "host:port".
 */
public final class NetworkClient implements Runnable {
	static final int WELCOME = 0, REGISTER = 2, ZONES = 3, ENTER = 4, READY = 5, TEAM_SIZE = 6, PASSWORD = 7,
			BET = 8, KICK = 10, MESSAGE = 15, ERROR = 20, INFO = 21, MEMBERS = 22, NOTICE = 23, DOWNLOAD = 25,
			AVATAR = 0x26;

	private static final NetworkClient instance = new NetworkClient();
	public Connection connection = new Connection();

	public static NetworkClient getInstance() {
		return instance;
	}

	/** Drops the connection, if any, and connects anew; the server then sends a new player id. */
	public void reconnect() {
		Connection old = connection;
		connection = new Connection();
		old.close();
		if (!connection.open(System.getProperty("game.server")))
			GameManager.showMessage("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
	}

	/** Connects when there is no connection, then asks for the zone list; on its own thread. */
	public void connect() {
		new Thread(this).start();
	}

	public void run() {
		if (!connection.isOpen())
			reconnect();
		if (connection.isOpen())
			fetchRooms();
	}

	/** Sends a message of the given type whose payload is the given values, in order. */
	private boolean send(int type, Object a, Object b) {
		Message message = new Message(type);
		try {
			write(message, a);
			write(message, b);
		} catch (IOException e) {
		}
		boolean sent = connection.sendMessage(message);
		message.cleanup();
		return sent;
	}

	private static void write(Message message, Object value) throws IOException {
		if (value instanceof String)
			message.getWriter().writeUTF((String) value);
		else if (value instanceof Byte)
			message.getWriter().writeByte(((Byte) value).byteValue());
		else if (value instanceof Integer)
			message.getWriter().writeInt(((Integer) value).intValue());
	}

	/** Asks whether the game ID is free. */
	public void register(String gameId) {
		send(REGISTER, gameId, null);
	}

	/** Asks for the zone list, whose rooms the map shows. */
	public void fetchRooms() {
		send(ZONES, null, null);
	}

	public void enterZone(byte zoneId) {
		send(ENTER, new Byte(zoneId), null);
	}

	/** Ready (1) or not ready (0) in the room. */
	public void setStatus(byte ready) {
		send(READY, new Byte(ready), null);
	}

	public void setMode(int teamSize) {
		send(TEAM_SIZE, new Byte((byte) teamSize), null);
	}

	public void setPassword(String password) {
		send(PASSWORD, password, null);
	}

	/** The room's bet. */
	public void saveNote(String bet) {
		send(BET, bet, null);
	}

	public boolean sendMessage(int toUserId, String text) {
		return send(MESSAGE, new Integer(toUserId), text);
	}

	/** Hands a server message to the screens; runs on the reader thread. */
	void handle(int type, DataInputStream in) throws IOException {
		ServerManager manager = ServerManager.getInstance();
		switch (type) {
		case WELCOME:
			Account.connected(in.readInt());
			break;
		case REGISTER:
			manager.registerGameId(in.readUTF(), in.readBoolean(), in.readUTF(), in.readUTF());
			break;
		case ZONES: {
			Vector zones = new Vector();
			for (int n = in.readUnsignedByte(); n > 0; n--) {
				ZoneInfo zone = new ZoneInfo();
				zone.id = in.readByte();
				zone.usedSlots = in.readByte();
				zone.freeSlots = in.readByte();
				zones.addElement(zone);
			}
			manager.showZones(zones);
			break;
		}
		case ENTER:
			manager.enterRoom(in.readByte());
			break;
		case READY:
			manager.setReady(in.readInt(), in.readBoolean());
			break;
		case TEAM_SIZE:
			in.readInt();
			GameManager.room.teamSize = in.readByte();
			break;
		case KICK:
			manager.kick(in.readInt());
			break;
		case MESSAGE:
			in.readInt();
			manager.addMessage(in.readUTF(), in.readUTF());
			break;
		case ERROR:
		case INFO:
			GameManager.showMessage(in.readUTF());
			break;
		case MEMBERS: {
			in.readInt();
			Vector members = new Vector();
			for (int n = in.readUnsignedByte(); n > 0; n--)
				members.addElement(new Member(in.readInt(), in.readUTF()));
			manager.showMembers(members);
			break;
		}
		case NOTICE:
			manager.showNotice(in.readUTF());
			break;
		case DOWNLOAD:
			manager.offerDownload(in.readUTF(), in.readUTF());
			break;
		case AVATAR: {
			Item item = new Item();
			item.id = in.readShort();
			in.readUTF();
			item.data = new byte[in.readInt()];
			in.readFully(item.data);
			ItemStore.saveItem(item);
			break;
		}
		}
	}
}
