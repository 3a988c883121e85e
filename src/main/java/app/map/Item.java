package app.map;

/**
 * An avatar: its id, and its PNG data from the bundle, the record store or the server.
 */
public final class Item {
	public short id;
	public byte[] data;
}
