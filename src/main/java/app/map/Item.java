package app.map;

/**
 * An avatar: its id, and its PNG data when the server sent it.
 */
public final class Item {
	public short id;
	public byte[] data;
}
