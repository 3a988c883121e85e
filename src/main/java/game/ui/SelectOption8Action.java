/*
 * Sends option value 8 through FriendService.sendOption when executed.
 */
package game.ui;

public final class SelectOption8Action implements Command {

	SelectOption8Action(InputHandler inputHandler) {
	}

	public final void execute() {
		FriendService.getInstance().sendOption(8);
	}
}
