package bgxg.core;

/**
 * An avatar: its id, its PNG data from the bundle, the record store or the server, and its name.
 */
public final class Sprite {
	public short id;
	public byte[] data;
	public String name;
}
