package bgxg.core;

/**
 * A player in a list: a friend, a search result or a room member, with the member's ready flag
 * and status.
 */
public final class FriendEntry {
	public final int id;
	public final String name;
	public boolean ready;
	public int status;

	public FriendEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
