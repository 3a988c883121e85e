/*
 * Menu action that asks GameManager's network object to reconnect.
 */
package app.map;

public final class ReconnectAction implements ActionHandler {
	ReconnectAction(TopUpScreen screen) {
	}

	public final void execute() {
		GameManager.getNetwork().reconnect();
	}
}
