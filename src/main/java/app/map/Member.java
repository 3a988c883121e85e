package app.map;

/**
 * A player in the room: id, name and ready flag.
 */
public final class Member {
	public final int id;
	public final String name;
	public boolean ready;

	Member(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
