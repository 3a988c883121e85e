package bgxg.core;

/**
 * Parameterless action.
 */
public interface Command {
	/**
	 * Takes no arguments and returns nothing, so any needed state must be reached through other
	 * means.
	 */
	void execute();
}
