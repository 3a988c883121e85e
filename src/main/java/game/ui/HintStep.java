package game.ui;

public final class HintStep implements Command {
   HintStep(BattleState state) {
   }

   // Shows the movement hint, then continues with the next step.
   public final void execute() {
      // The ControlStep built here is handed to the message as its follow-up command.
      GameController.showMessage("D\u00f9ng c\u00e1c ph\u00edm m\u0169i t\u00ean qua l\u1ea1i \u0111\u1ec3 \u0111i\u1ec1u khi\u1ec3n nh\u00e2n v\u1eadt. H\u00e3y th\u1eed xem.", new ControlStep(this));
   }
}
