package game.ui;

/**
 * The popup that tops up the account's coins by a paid text message.
 */
public final class ScreenOwner extends Dialog {
	public void refresh() {
		String name = TerrainMidlet.getInstance().playerName;
		show("Nạp xu vào tài khoản " + name + " bằng tin nhắn SMS tới 8700.",
				new MenuCommand("Nạp", new SendSmsAction("GAME NAP " + name, "sms://8700",
						new DepositSuccessCallback(this), new TopUpFailedCallback(this))),
				null, new MenuCommand("Đóng", new ShowMenuCallback(this)));
		super.refresh();
	}
}
