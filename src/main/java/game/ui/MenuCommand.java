package game.ui;

/**
 * A labelled command for a soft key or a menu line.
 */
public final class MenuCommand {
	public final String label;
	public final Command command;

	public MenuCommand(String label, Command command) {
		this.label = label;
		this.command = command;
	}

	public String toString() {
		return label;
	}
}
