package bgxg.core;

/**
 * No-operation command.
 */
public final class NoOpCommand implements Command {

	NoOpCommand(DialogManager parent) {}

	/**
	 * Does nothing; fits wherever a Command is required but no action is.
	 */
	public final void execute() {
		// No operation
	}
}
