package app.map;

/**
 * The names of the fourteen zones of the map, in the map's order.
 */
public final class ZoneNames {
	private static final String[] names = { "\u0110\u1ea3o Xanh", "\u0110\u1ea3o C\u00e1t",
			"\u0110\u1ea3o \u0110\u00e1", "\u0110\u1ea3o D\u1eeba", "\u0110\u1ea3o Gi\u00f3",
			"\u0110\u1ea3o M\u00e2y", "\u0110\u1ea3o L\u1eeda", "\u0110\u1ea3o B\u0103ng",
			"\u0110\u1ea3o R\u00eau", "\u0110\u1ea3o S\u00f3ng", "\u0110\u1ea3o Sao",
			"\u0110\u1ea3o Tr\u0103ng", "\u0110\u1ea3o N\u1eafng", "\u0110\u1ea3o B\u00e3o" };

	public static String[] getNames() {
		return names;
	}
}
