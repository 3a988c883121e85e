/*
 * Sends option value 2 through FriendService.sendOption when executed.
 */
package game.ui;

public final class SelectOption2Action implements Command {

	SelectOption2Action(InputHandler inputHandler) {
	}

	public final void execute() {
		FriendService.getInstance().sendOption(2);
	}
}
