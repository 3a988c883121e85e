package game.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server. Each message is a type byte, a payload length as an unsigned
 * short, and the payload; a reader thread hands each one to FriendService.
 */
public final class Connection implements Runnable {
	private StreamConnection socket;
	private DataInputStream in;
	private DataOutputStream out;

	/** Connects; nothing is open when the server cannot be reached. */
	void open(String host, int port) {
		try {
			socket = (StreamConnection) Connector.open("socket://" + host + ":" + port);
			in = socket.openDataInputStream();
			out = socket.openDataOutputStream();
		} catch (IOException e) {
			socket = null;
			return;
		}
		new Thread(this).start();
	}

	public boolean isOpen() {
		return socket != null;
	}

	/** Sends the packet; false when there is no connection or it breaks. */
	public boolean send(Packet packet) {
		DataOutputStream stream = out;
		if (socket == null)
			return false;
		byte[] payload = packet.getPayload();
		try {
			synchronized (stream) {
				stream.writeByte(packet.type);
				stream.writeShort(payload.length);
				stream.write(payload);
				stream.flush();
			}
			return true;
		} catch (IOException e) {
			close();
			return false;
		}
	}

	public void run() {
		try {
			while (true) {
				int type = in.readUnsignedByte();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				FriendService.getInstance().handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
			}
		} catch (IOException e) {
			close();
			ServerManager.getInstance().checkServerStatus();
		}
	}

	private void close() {
		StreamConnection open = socket;
		socket = null;
		try {
			if (open != null)
				open.close();
		} catch (IOException e) {
		}
	}
}
