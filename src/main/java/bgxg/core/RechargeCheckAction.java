/*
 * Command whose execute refreshes the HUD from GameController; the owner is ignored.
 */
package bgxg.core;

public final class RechargeCheckAction implements Command {

    RechargeCheckAction(RechargeScreen owner) {}

    public final void execute() {
        GameController.getHud().update();
    }
}
