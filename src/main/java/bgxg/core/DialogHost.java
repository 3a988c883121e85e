package bgxg.core;

/**
 * The popup that asks whether to leave the game.
 */
public final class DialogHost extends MessageDialog {
	DialogHost() {
		title = "Tho\u00e1t";
		show("B\u1ea1n mu\u1ed1n tho\u00e1t tr\u00f2 ch\u01a1i?", new MenuCommand("C\u00f3", new ExitCommand(this)), null,
				new MenuCommand("Kh\u00f4ng", new CloseOverlayCommand(this)));
	}
}
