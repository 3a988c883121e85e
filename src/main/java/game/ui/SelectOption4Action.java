/*
 * Sends option value 4 through FriendService.sendOption when executed.
 */
package game.ui;

public final class SelectOption4Action implements Command {

	SelectOption4Action(InputHandler inputHandler) {
	}

	public final void execute() {
		FriendService.getInstance().sendOption(4);
	}
}
