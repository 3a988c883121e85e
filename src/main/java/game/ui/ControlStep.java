/*
 * A command that sets the battle state to 1 when executed.
 */
package game.ui;

public final class ControlStep implements Command {
   ControlStep(HintStep hint) { 
   }

   public final void execute() {
      BattleState.setState(1);
   }
}
