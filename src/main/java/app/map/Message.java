package app.map;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message to the server: its type and the payload written through getWriter.
 */
public final class Message {
	public final int type;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream writer = new DataOutputStream(bytes);

	public Message(int type) {
		this.type = type;
	}

	public DataOutputStream getWriter() {
		return writer;
	}

	byte[] getPayload() {
		return bytes.toByteArray();
	}

	/** Releases the payload's stream once the message is sent. */
	public void cleanup() {
		try {
			writer.close();
		} catch (IOException e) {
		}
	}
}
