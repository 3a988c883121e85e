package bgxg.core;

/**
 * The popup that tops up the account's coins by a paid text message.
 */
public final class RechargeScreen extends MessageDialog {
	RechargeScreen() {
		title = "N\u1ea1p ti\u1ec1n";
	}

	public void show() {
		show("N\u1ea1p xu v\u00e0o t\u00e0i kho\u1ea3n " + TerrainMidlet.player.username + " b\u1eb1ng tin nh\u1eafn SMS t\u1edbi 8700.",
				new MenuCommand("N\u1ea1p", new SmsCommand("GAME NAP " + TerrainMidlet.player.username, "sms://8700",
						new RechargeConfirmAction(this), new RechargeFailedAction(this))),
				new MenuCommand("Ki\u1ec3m tra", new RechargeCheckAction(this)),
				new MenuCommand("\u0110\u00f3ng", new ClearScreenThirdAction()));
		super.show();
	}
}
