package game.ui;

/**
 * The names of the fourteen islands of the map, in the map's order.
 */
public final class StageNames {
	private static final String[] names = { "Đảo Xanh", "Đảo Cát", "Đảo Đá", "Đảo Dừa", "Đảo Gió", "Đảo Mây",
			"Đảo Lửa", "Đảo Băng", "Đảo Rêu", "Đảo Sóng", "Đảo Sao", "Đảo Trăng", "Đảo Nắng", "Đảo Bão" };

	public static String[] getNames() {
		return names;
	}
}
