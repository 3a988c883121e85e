package bgxg.core;

/**
 * One island of the map and its room: the id to enter it by (-1 when closed), the players in the
 * room and the places left.
 */
public final class IslandEntry {
	public byte id;
	public int current;
	public int remaining;
}
