package bgxg.core;

/**
 * The shop as the main menu opens it: the centre key shows the player's coins.
 */
public final class ShopScreen extends ItemShop {
	public void show() {
		updateCommand = new MenuCommand(TerrainMidlet.player.coins + " xu", new NoOpAction(this));
		super.show();
	}
}
