package game.ui;

/**
 * Holds the island map's camera.
 */
public final class CameraHolder {
	private static MapRenderer camera;

	public static void setCamera(MapRenderer value) {
		camera = value;
	}

	public static MapRenderer getCamera() {
		return camera;
	}
}
