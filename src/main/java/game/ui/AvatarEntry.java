package game.ui;

/**
 * An avatar: its id, its name, and its PNG as saved (data) and as shown (imageData), from the
 * bundle, the record store or the server.
 */
public final class AvatarEntry {
	public short id;
	public byte[] data;
	public String name;
	public byte[] imageData;
}
