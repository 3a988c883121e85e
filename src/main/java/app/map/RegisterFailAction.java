/*
 * Menu action that shows one fixed Vietnamese error text through GameManager.showMessage; it does
 * not use its screen argument.
 */
package app.map;

public final class RegisterFailAction implements ActionHandler {
	RegisterFailAction(ServerManager screen) {
	}

	public final void execute() {
		GameManager.showMessage(
				"Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
	}
}
