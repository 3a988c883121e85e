package app.map;

/**
 * The names of the fourteen zones of the map, in the map's order.
 */
public final class ZoneNames {
	private static final String[] names = { "B\u00e3i Bi\u1ec3n", "R\u1eebng Th\u00f4ng", "N\u00fai \u0110\u00e1",
			"Thung L\u0169ng", "Hang \u0110\u1ed9ng", "\u0110\u1ed3ng C\u1ecf", "Sa M\u1ea1c", "\u0110\u1ea7m L\u1ea7y",
			"C\u00e1nh \u0110\u1ed3ng", "\u0110\u1ed3i Gi\u00f3", "H\u1ed3 Xanh", "V\u1ecbnh \u0110\u00e1",
			"N\u00fai L\u1eeda", "\u0110\u1ea3o B\u0103ng" };

	public static String[] getNames() {
		return names;
	}
}
