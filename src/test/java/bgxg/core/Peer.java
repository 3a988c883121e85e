package bgxg.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Another player, logged in over the game protocol from the test.
 */
final class Peer {
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	final int id;

	Peer(String name) throws IOException {
		socket = new Socket("127.0.0.1", 19000);
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		send(NetworkClient.LOGIN, name, "123456");
		id = next(NetworkClient.LOGIN).readInt();
	}

	/** Sends a message whose payload is the values: String, Byte or Integer. */
	void send(int type, Object... values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream payload = new DataOutputStream(bytes);
		for (Object v : values)
			if (v instanceof String)
				payload.writeUTF((String) v);
			else if (v instanceof Byte)
				payload.writeByte((Byte) v);
			else
				payload.writeInt((Integer) v);
		out.writeByte(type);
		out.writeShort(bytes.size());
		out.write(bytes.toByteArray());
		out.flush();
	}

	/** The payload of the next message of the given type; others are skipped. */
	DataInputStream next(int type) throws IOException {
		while (true) {
			int t = in.readUnsignedByte();
			byte[] payload = new byte[in.readUnsignedShort()];
			in.readFully(payload);
			if (t == type)
				return new DataInputStream(new ByteArrayInputStream(payload));
		}
	}

	void close() throws IOException {
		socket.close();
	}
}
