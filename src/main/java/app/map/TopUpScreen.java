package app.map;

/**
 * The popup that tops up the account by a paid text message; its centre key connects again, so
 * that the account is read anew.
 */
public final class TopUpScreen extends MessageBox {
	TopUpScreen() {
		title = "N\u1ea1p ti\u1ec1n";
	}

	public void onShow() {
		String text = "GAME NAP " + Account.player.userId;
		show("N\u1ea1p xu v\u00e0o t\u00e0i kho\u1ea3n ID " + Account.player.userId + " b\u1eb1ng tin nh\u1eafn SMS t\u1edbi 8700.",
				new MenuItem("N\u1ea1p", new SmsAction(text, "sms://8700", new TopUpSuccessAction(this),
						new TopUpFailAction(this))),
				new MenuItem("K\u1ebft n\u1ed1i l\u1ea1i", new ReconnectAction(this)),
				new MenuItem("\u0110\u00f3ng", null));
		super.onShow();
	}
}
