package app.map;

/**
 * A labelled action for a soft key or a menu line.
 */
public final class MenuItem {
	public final String label;
	public final ActionHandler handler;

	public MenuItem(String label, ActionHandler handler) {
		this.label = label;
		this.handler = handler;
	}

	public String toString() {
		return label;
	}
}
