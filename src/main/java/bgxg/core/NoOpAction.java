/*
 * Command whose execute does nothing, for menu entries that need an action object but no effect.
 */
package bgxg.core;

public final class NoOpAction implements Command {
	NoOpAction(ShopScreen shopscreen) {
	}

	public final void execute() {
	}
}
