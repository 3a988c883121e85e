/*
 * Single-method callback that every UI action here implements to run itself.
 */
package game.ui;

public interface Command {

	public abstract void execute();
}
