package game.ui;

/**
 * The shop as the main menu opens it: the centre key shows the player's coins.
 */
public final class MenuPanel extends ShopState {
	public void refresh() {
		centerCommand = new MenuCommand(TerrainMidlet.getInstance().coins + " xu", new NoOpCallback(this));
		super.refresh();
	}
}
