package game.ui;

/**
 * An avatar: its id, its name, and its PNG as saved (data) and as shown (imageData) once the
 * server sent it.
 */
public final class AvatarEntry {
	public short id;
	public byte[] data;
	public String name;
	public byte[] imageData;
}
