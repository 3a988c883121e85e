/*
 * Sends option value 6 through FriendService.sendOption when executed.
 */
package game.ui;

public final class SelectOption6Action implements Command {

	SelectOption6Action(InputHandler inputHandler) {
	}

	public final void execute() {
		FriendService.getInstance().sendOption(6);
	}
}
