package game.ui;

/**
 * One island of the map and its room: the id to enter it by (-1 when closed), the players in the
 * room and the places left.
 */
public final class StageInfo {
	public byte id;
	public int completedCount;
	public int remainingCount;
}
