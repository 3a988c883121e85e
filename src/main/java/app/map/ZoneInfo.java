package app.map;

/**
 * One zone of the map and its room: the id to enter it by (-1 when closed), the players in the
 * room and the places left.
 */
public final class ZoneInfo {
	public byte id;
	public int usedSlots;
	public int freeSlots;
}
