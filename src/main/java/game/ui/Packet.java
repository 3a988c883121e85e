package game.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message to the server: its type and the payload written through getOutput.
 */
public final class Packet {
	public final int type;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream output = new DataOutputStream(bytes);

	public Packet(int type) {
		this.type = type;
	}

	public DataOutputStream getOutput() {
		return output;
	}

	public byte[] getPayload() {
		return bytes.toByteArray();
	}

	/** Releases the payload's stream once the packet is sent. */
	public void close() {
		try {
			output.close();
		} catch (IOException e) {
		}
	}
}
