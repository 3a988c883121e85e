package bgxg.core;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server. Each message is a type byte, a payload length as an unsigned
 * short, and the payload; a reader thread hands each one to NetworkClient.
 */
public final class Connection implements Runnable {
	private StreamConnection socket;
	private DataInputStream in;
	private DataOutputStream out;

	/** Connects; false when the server cannot be reached. */
	boolean open(String host, int port) {
		try {
			socket = (StreamConnection) Connector.open("socket://" + host + ":" + port);
			in = socket.openDataInputStream();
			out = socket.openDataOutputStream();
		} catch (IOException e) {
			socket = null;
			return false;
		}
		new Thread(this).start();
		return true;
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
				NetworkClient.getInstance().handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
			}
		} catch (IOException e) {
			close();
			OnlineManager.getInstance().connectionLost();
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
