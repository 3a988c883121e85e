package game.ui;

/**
 * The popup that asks whether to leave the game; the main menu gives it its "Không".
 */
public final class GameState extends Dialog {
	GameState() {
		show("Bạn muốn thoát trò chơi?", new MenuCommand("Có", new ExitAction(this)), null, null);
	}
}
