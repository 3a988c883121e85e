package app.map;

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

	/** Connects to "host:port"; false when the server cannot be reached. */
	boolean open(String address) {
		try {
			socket = (StreamConnection) Connector.open("socket://" + address);
			in = socket.openDataInputStream();
			out = socket.openDataOutputStream();
		} catch (Exception e) {
			socket = null;
			return false;
		}
		new Thread(this).start();
		return true;
	}

	public boolean isOpen() {
		return socket != null;
	}

	/** Sends the message; false when there is no connection or it breaks. */
	public boolean sendMessage(Message message) {
		DataOutputStream stream = out;
		if (socket == null)
			return false;
		byte[] payload = message.getPayload();
		try {
			synchronized (stream) {
				stream.writeByte(message.type);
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
			// A connection that reconnect replaced ends quietly.
			if (NetworkClient.getInstance().connection == this)
				ServerManager.getInstance().checkConnection();
		}
	}

	void close() {
		StreamConnection open = socket;
		socket = null;
		try {
			if (open != null)
				open.close();
		} catch (IOException e) {
		}
	}
}
