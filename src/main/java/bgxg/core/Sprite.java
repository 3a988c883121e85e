package bgxg.core;

/**
 * An avatar: its id, its PNG data when the server sent it, and its name.
 */
public final class Sprite {
	public short id;
	public byte[] data;
	public String name;
}
