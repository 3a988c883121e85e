package app.map;

/**
 * The popup that asks whether to leave the game.
 */
public final class LobbyScreen extends MessageBox {
	LobbyScreen() {
		title = "Tho\u00e1t";
		show("B\u1ea1n mu\u1ed1n tho\u00e1t tr\u00f2 ch\u01a1i?", new MenuItem("C\u00f3", new DestroyAction(this)), null,
				new MenuItem("Kh\u00f4ng", new ClearLayoutAction(this)));
	}
}
