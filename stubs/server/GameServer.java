package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Game server stand-in. The real server is not part of this project; this plain replacement keeps
 * a few users, friends, islands and rooms in memory and speaks the client protocol on loopback to
 * all three client packages at once.
 *
 * Start: java -cp target/classes server.GameServer [httpPort] [gamePort] (defaults 8080, 19000).
 * The HTTP port answers the clients' address lookup as a proxy would (the emulator's JVM gets
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080): its body is "127.0.0.1:gamePort".
 *
 * Operator console, one line each:
 *   notice TEXT | ticker TEXT | message TEXT | download TITLE|URL | users
 *
 * Protocol. Every message, both ways, is: byte type, unsigned short payload length, payload.
 * Numbers are big-endian, strings are writeUTF, bool is one byte. A list is a byte count, then
 * its entries. An answer has its request's number.
 *
 *  #  name           client to server               server to client
 *  0  WELCOME        -                              int userId: on connecting, a guest id
 *  1  LOGIN          UTF name, UTF password         int userId, int coins
 *  2  REGISTER       UTF gameId: is it free?        UTF gameId, bool free, UTF smsPrefix, UTF smsPort
 *  3  ISLANDS        -                              list of (byte id, byte players, byte freeSlots);
 *                                                   id -1 is a closed island; a player still in a
 *                                                   room leaves it first (a KICK to the others)
 *  4  ENTER          byte islandId                  byte islandId, to the player who entered, after
 *                                                   MEMBERS to the room; then the room's state to
 *                                                   the room: a READY for each ready member and
 *                                                   the TEAM_SIZE, with the owner's id
 *  5  READY          byte 1 ready, 0 not ready      int userId, bool ready, to the room
 *  6  TEAM_SIZE      byte 2, 4, 6 or 8 (owner)      int userId, byte teamSize, to the room
 *  7  PASSWORD       UTF password (owner)           -  (the other members get an INFO)
 *  8  BET            UTF bet (owner)                -  (the other members get an INFO)
 *  9  CHAT           UTF text                       int fromUserId, UTF text, to the room
 * 10  KICK           int userId (owner)             int userId: that member left the room or was
 *                                                   kicked; to the room and to the kicked player
 * 11  FRIENDS        -                              list of (int userId, UTF name)
 * 12  SEARCH         UTF part of a name             list of (int userId, UTF name)
 * 13  ADD_FRIEND     int userId                     byte 0 added, 1 already a friend, 2 too many
 * 14  REMOVE_FRIEND  int userId                     byte 0 removed, 1 not a friend
 * 15  MESSAGE        int toUserId, UTF text         int fromUserId, UTF fromName, UTF text, to
 *                                                   the receiver's inbox
 * 16  BUY            byte item                      int coins left, UTF text (or an ERROR)
 * 17  REQUESTS       -                              list of (int userId, UTF name): the players who
 *                                                   added the receiver as a friend and whom the
 *                                                   receiver has not added; after the login when
 *                                                   there are any, and when someone adds them
 * 20  ERROR          -                              UTF text: wrong password, full room, refusal
 * 21  INFO           -                              UTF text
 * 22  MEMBERS        -                              int roomId, list of (int userId, UTF name),
 *                                                   the owner first; to the room on each entry
 * 23  NOTICE         -                              UTF text (operator)
 * 24  TICKER         -                              UTF text (operator)
 * 25  DOWNLOAD       -                              UTF title, UTF url (operator)
 * 26  TEXT           -                              UTF text (operator's generic message)
 * 38  AVATAR         short avatarId                 short avatarId, UTF name, int length, PNG
 */
public final class GameServer {
	public static final int WELCOME = 0, LOGIN = 1, REGISTER = 2, ISLANDS = 3, ENTER = 4, READY = 5,
			TEAM_SIZE = 6, PASSWORD = 7, BET = 8, CHAT = 9, KICK = 10, FRIENDS = 11, SEARCH = 12,
			ADD_FRIEND = 13, REMOVE_FRIEND = 14, MESSAGE = 15, BUY = 16, REQUESTS = 17, ERROR = 20,
			INFO = 21, MEMBERS = 22, NOTICE = 23, TICKER = 24, DOWNLOAD = 25, TEXT = 26, AVATAR = 38;

	static final int ISLAND_COUNT = 14, OPEN_ISLANDS = 12, MAX_FRIENDS = 20;
	static final int[] PRICES = {100, 200, 300, 500};

	/** A player account. */
	static final class User {
		final int id;
		final String name, password;
		int coins;
		final TreeSet<Integer> friends = new TreeSet<Integer>();

		User(int id, String name, String password, int coins) {
			this.id = id;
			this.name = name;
			this.password = password;
			this.coins = coins;
		}
	}

	/** The room of one island. */
	static final class Room {
		final int id;
		int teamSize = 4;
		String password = "", bet = "";
		final List<Client> members = new ArrayList<Client>();

		Room(int id) {
			this.id = id;
		}
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<Client> clients = new ArrayList<Client>();
	final Room[] rooms = new Room[ISLAND_COUNT];
	int nextGuest = 1000;

	GameServer() {
		addUser("alice", "123456", 500);
		addUser("bobby", "123456", 50);
		addUser("carol", "123456", 1000);
		for (int i = 0; i < ISLAND_COUNT; i++)
			rooms[i] = new Room(i);
	}

	void addUser(String name, String password, int coins) {
		users.put(name, new User(users.size() + 1, name, password, coins));
	}

	User userById(int id) {
		for (User u : users.values())
			if (u.id == id)
				return u;
		return null;
	}

	Client online(int userId) {
		for (Client c : clients)
			if (c.id == userId)
				return c;
		return null;
	}

	/** One connected client. */
	final class Client implements Runnable {
		final Socket socket;
		final DataOutputStream out;
		int id;
		User user;
		Room room;
		boolean ready;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		String name() {
			return user != null ? user.name : "khach" + id;
		}

		void send(int type, byte[] payload) {
			try {
				synchronized (out) {
					out.writeByte(type);
					out.writeShort(payload.length);
					out.write(payload);
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void send(int type, Writer w) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				w.write(new DataOutputStream(bytes));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			send(type, bytes.toByteArray());
		}

		void text(int type, final String text) {
			send(type, o -> o.writeUTF(text));
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int type = in.readUnsignedByte();
					byte[] payload = new byte[in.readUnsignedShort()];
					in.readFully(payload);
					synchronized (GameServer.this) {
						handle(this, type, new DataInputStream(new java.io.ByteArrayInputStream(payload)));
					}
				}
			} catch (IOException e) {
				// connection closed
			} finally {
				synchronized (GameServer.this) {
					leaveRoom(this);
					clients.remove(this);
				}
				log(name() + " disconnected");
				close();
			}
		}
	}

	interface Writer {
		void write(DataOutputStream out) throws IOException;
	}

	static void log(String line) {
		System.out.println("[server] " + line);
	}

	void handle(Client c, int type, DataInputStream in) throws IOException {
		log(c.name() + " -> " + type);
		switch (type) {
		case LOGIN: {
			String name = in.readUTF(), password = in.readUTF();
			User u = users.get(name);
			if (u == null || !u.password.equals(password)) {
				c.text(ERROR, "Sai tên đăng nhập hoặc mật khẩu.");
				return;
			}
			leaveRoom(c);
			c.user = u;
			c.id = u.id;
			c.send(LOGIN, o -> {
				o.writeInt(u.id);
				o.writeInt(u.coins);
			});
			sendRequests(c);
			return;
		}
		case REGISTER: {
			String gameId = in.readUTF();
			boolean free = !users.containsKey(gameId);
			c.send(REGISTER, o -> {
				o.writeUTF(gameId);
				o.writeBoolean(free);
				o.writeUTF("GAME DK ");
				o.writeUTF("8700");
			});
			return;
		}
		case ISLANDS:
			leaveRoom(c);
			sendIslands(c);
			return;
		case ENTER: {
			int islandId = in.readByte();
			if (islandId < 0 || islandId >= OPEN_ISLANDS) {
				c.text(ERROR, "Khu vực này chưa mở.");
				return;
			}
			Room room = rooms[islandId];
			if (room != c.room && room.members.size() >= room.teamSize) {
				c.text(ERROR, "Phòng đã đầy.");
				return;
			}
			if (room != c.room) {
				leaveRoom(c);
				c.room = room;
				c.ready = false;
				room.members.add(c);
			}
			for (Client m : room.members)
				sendMembers(m, room);
			c.send(ENTER, o -> o.writeByte(islandId));
			for (Client m : room.members) {
				for (Client r : room.members)
					if (r.ready)
						m.send(READY, o -> {
							o.writeInt(r.id);
							o.writeBoolean(true);
						});
				m.send(TEAM_SIZE, o -> {
					o.writeInt(room.members.get(0).id);
					o.writeByte(room.teamSize);
				});
			}
			return;
		}
		case READY: {
			if (c.room == null)
				return;
			c.ready = in.readByte() != 0;
			for (Client m : c.room.members)
				m.send(READY, o -> {
					o.writeInt(c.id);
					o.writeBoolean(c.ready);
				});
			return;
		}
		case TEAM_SIZE: {
			int size = in.readByte();
			if (!isOwner(c))
				return;
			if (size != 2 && size != 4 && size != 6 && size != 8) {
				c.text(ERROR, "Số người không hợp lệ.");
				return;
			}
			c.room.teamSize = size;
			for (Client m : c.room.members)
				m.send(TEAM_SIZE, o -> {
					o.writeInt(c.id);
					o.writeByte(size);
				});
			return;
		}
		case PASSWORD:
		case BET: {
			String value = in.readUTF();
			if (!isOwner(c))
				return;
			if (type == PASSWORD)
				c.room.password = value;
			else
				c.room.bet = value;
			String info = type == PASSWORD ? "Chủ phòng đã đặt mật khẩu." : "Chủ phòng đặt cược " + value + ".";
			for (Client m : c.room.members)
				if (m != c)
					m.text(INFO, info);
			log("room " + c.room.id + ": password '" + c.room.password + "', bet '" + c.room.bet + "'");
			return;
		}
		case CHAT: {
			String text = in.readUTF();
			if (c.room == null)
				return;
			for (Client m : c.room.members)
				m.send(CHAT, o -> {
					o.writeInt(c.id);
					o.writeUTF(text);
				});
			return;
		}
		case KICK: {
			int userId = in.readInt();
			if (!isOwner(c))
				return;
			for (Client m : c.room.members)
				if (m.id == userId && m != c) {
					leaveRoom(m);
					m.send(KICK, o -> o.writeInt(userId));
					return;
				}
			return;
		}
		case FRIENDS: {
			if (c.user == null)
				return;
			List<User> list = new ArrayList<User>();
			for (int id : c.user.friends)
				list.add(userById(id));
			sendUsers(c, FRIENDS, list);
			return;
		}
		case SEARCH: {
			String part = in.readUTF().toLowerCase();
			List<User> list = new ArrayList<User>();
			for (User u : users.values())
				if (u.name.toLowerCase().contains(part))
					list.add(u);
			sendUsers(c, SEARCH, list);
			return;
		}
		case ADD_FRIEND: {
			int userId = in.readInt();
			User friend = userById(userId);
			if (c.user == null || friend == null)
				return;
			int status = c.user.friends.contains(userId) ? 1 : c.user.friends.size() >= MAX_FRIENDS ? 2 : 0;
			if (status == 0) {
				c.user.friends.add(userId);
				Client other = online(userId);
				if (other != null)
					sendRequests(other);
			}
			c.send(ADD_FRIEND, o -> o.writeByte(status));
			return;
		}
		case REMOVE_FRIEND: {
			int userId = in.readInt();
			if (c.user == null)
				return;
			int status = c.user.friends.remove(userId) ? 0 : 1;
			c.send(REMOVE_FRIEND, o -> o.writeByte(status));
			return;
		}
		case MESSAGE: {
			int toId = in.readInt();
			String text = in.readUTF();
			Client to = online(toId);
			if (to == null) {
				c.text(INFO, "Người nhận không trực tuyến.");
				return;
			}
			to.send(MESSAGE, o -> {
				o.writeInt(c.id);
				o.writeUTF(c.name());
				o.writeUTF(text);
			});
			return;
		}
		case BUY: {
			int item = in.readByte();
			if (c.user == null || item < 0 || item >= PRICES.length) {
				c.text(ERROR, "Không có món hàng này.");
				return;
			}
			if (c.user.coins < PRICES[item]) {
				c.text(ERROR, "Bạn chưa đủ tiền để mua, vui lòng quay lại sau.");
				return;
			}
			c.user.coins -= PRICES[item];
			c.send(BUY, o -> {
				o.writeInt(c.user.coins);
				o.writeUTF("Mua thành công. Bạn còn " + c.user.coins + " xu.");
			});
			return;
		}
		case AVATAR: {
			int avatarId = in.readShort();
			byte[] png = avatar(avatarId);
			c.send(AVATAR, o -> {
				o.writeShort(avatarId);
				o.writeUTF("avatar" + avatarId);
				o.writeInt(png.length);
				o.write(png);
			});
			return;
		}
		default:
			log("unknown message " + type);
		}
	}

	boolean isOwner(Client c) {
		if (c.room != null && c.room.members.get(0) == c)
			return true;
		c.text(ERROR, "Chỉ chủ phòng mới làm được việc này.");
		return false;
	}

	void leaveRoom(Client c) {
		Room room = c.room;
		if (room == null)
			return;
		room.members.remove(c);
		c.room = null;
		for (Client m : room.members)
			m.send(KICK, o -> o.writeInt(c.id));
	}

	void sendIslands(Client c) {
		c.send(ISLANDS, o -> {
			o.writeByte(ISLAND_COUNT);
			for (Room r : rooms) {
				o.writeByte(r.id < OPEN_ISLANDS ? r.id : -1);
				o.writeByte(r.members.size());
				o.writeByte(Math.max(0, r.teamSize - r.members.size()));
			}
		});
	}

	void sendMembers(Client to, Room room) {
		to.send(MEMBERS, o -> {
			o.writeInt(room.id);
			o.writeByte(room.members.size());
			for (Client m : room.members) {
				o.writeInt(m.id);
				o.writeUTF(m.name());
			}
		});
	}

	void sendUsers(Client to, int type, List<User> list) {
		to.send(type, o -> {
			o.writeByte(list.size());
			for (User u : list) {
				o.writeInt(u.id);
				o.writeUTF(u.name);
			}
		});
	}

	/** The friend requests waiting for a logged-in player, when there are any. */
	void sendRequests(Client c) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values())
			if (u.friends.contains(c.user.id) && !c.user.friends.contains(u.id))
				list.add(u);
		if (!list.isEmpty())
			sendUsers(c, REQUESTS, list);
	}

	/** Draws a small PNG for an avatar id: a square whose colour follows the id. */
	static byte[] avatar(int id) throws IOException {
		BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((id * 37 % 360) / 360f, 0.6f, 0.9f)));
		g.fillRect(0, 0, 24, 24);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	synchronized void broadcast(int type, Writer w) {
		for (Client c : clients)
			c.send(type, w);
	}

	/** Reads operator lines from the console. */
	void console() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			int space = line.indexOf(' ');
			String word = space < 0 ? line.trim() : line.substring(0, space);
			String rest = space < 0 ? "" : line.substring(space + 1);
			if (word.equals("notice"))
				broadcast(NOTICE, o -> o.writeUTF(rest));
			else if (word.equals("ticker"))
				broadcast(TICKER, o -> o.writeUTF(rest));
			else if (word.equals("message"))
				broadcast(TEXT, o -> o.writeUTF(rest));
			else if (word.equals("download") && rest.indexOf('|') > 0)
				broadcast(DOWNLOAD, o -> {
					o.writeUTF(rest.substring(0, rest.indexOf('|')));
					o.writeUTF(rest.substring(rest.indexOf('|') + 1));
				});
			else if (word.equals("users"))
				synchronized (this) {
					for (Client c : clients)
						log(c.name() + " id " + c.id + (c.room != null ? " room " + c.room.id : ""));
				}
			else if (word.length() > 0)
				log("commands: notice TEXT | ticker TEXT | message TEXT | download TITLE|URL | users");
		}
	}

	/** Answers the address lookup as an HTTP proxy would. */
	void lookup(ServerSocket http, int gamePort) {
		while (true) {
			try (Socket s = http.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
				String request = in.readLine();
				for (String h = in.readLine(); h != null && h.length() > 0; h = in.readLine())
					;
				boolean found = request != null && request.contains("/srvip/");
				byte[] body = (found ? "127.0.0.1:" + gamePort : "not found").getBytes("ISO-8859-1");
				OutputStream out = s.getOutputStream();
				out.write(((found ? "HTTP/1.0 200 OK" : "HTTP/1.0 404 Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
						+ body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
				out.write(body);
				out.flush();
				log("lookup " + request);
			} catch (IOException e) {
				log("lookup failed: " + e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		int gamePort = args.length > 1 ? Integer.parseInt(args[1]) : 19000;
		GameServer server = new GameServer();
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		ServerSocket http = new ServerSocket(httpPort, 50, loopback);
		ServerSocket game = new ServerSocket(gamePort, 50, loopback);
		Thread lookup = new Thread(() -> server.lookup(http, gamePort));
		lookup.setDaemon(true);
		lookup.start();
		Thread console = new Thread(() -> {
			try {
				server.console();
			} catch (IOException e) {
				log("console closed");
			}
		});
		console.setDaemon(true);
		console.start();
		log("address lookup on 127.0.0.1:" + httpPort + ", game on 127.0.0.1:" + gamePort);
		while (true) {
			Client c = server.new Client(game.accept());
			synchronized (server) {
				c.id = server.nextGuest++;
				server.clients.add(c);
			}
			c.send(WELCOME, o -> o.writeInt(c.id));
			new Thread(c).start();
		}
	}
}
