/*
 * Scrolls two clouds sideways across the world and draws them behind a fixed sun. All state is
 * static and is loaded lazily: every public method calls ensureInit first, and ensureInit runs
 * initStatics at most once per cycle. After that, moveClouds advances the cloud positions each
 * tick and paint draws the current frame. cleanupStatics clears everything and marks the class
 * uninitialised, so the next call loads the images again.
 */
package app.map;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.Platform;

public final class CloudLayer {
	public static Image sunImage;
	public static Image[] cloudImages;
	/**
	 * cloudY, cloudX and cloudSpeed are parallel arrays indexed by cloud, 0 or 1; the speed is in
	 * pixels per moveClouds call.
	 */
	private static int[] cloudY;
	private static int[] cloudX;
	private static int[] cloudSpeed;

	public CloudLayer() {
		ensureInit();
	}

	public static void moveClouds() {
		ensureInit();
		// The count is fixed at two, so arrays passed to the setters need at least two entries.
		for (int i = 0; i < 2; i++) {
			cloudX[i] += cloudSpeed[i];
			// Once a cloud passes the world's right edge, it restarts one image width left of
			// zero, fully offscreen; a 40-pixel-wide cloud restarts at -40.
			if (cloudX[i] > GameManager.getWorldWidth()) {
				cloudX[i] = -cloudImages[i].getWidth();
			}
		}
	}

	public static void paint(Graphics graphics) {
		ensureInit();
		graphics.drawImage(sunImage, 30, 40, 0);
		int i = 1;
		// Index 1 is drawn first, so cloud 0 is painted on top of it.
		while (i >= 0) {
			graphics.drawImage(cloudImages[i], cloudX[i], cloudY[i], 0);
			i--;
		}
	}

	public static void drawCloud(int index, int x, int y, Graphics graphics) {
		ensureInit();
		graphics.drawImage(cloudImages[index], x, y, 0);
	}

	public static final Image getSunImage() {
		ensureInit();
		return sunImage;
	}

	public static final void setSunImage(Image image) {
		ensureInit();
		sunImage = image;
	}

	public static final Image[] getCloudImages() {
		ensureInit();
		return cloudImages;
	}

	public static final void setCloudImages(Image[] array) {
		ensureInit();
		cloudImages = array;
	}

	public static final int[] getCloudY() {
		ensureInit();
		return cloudY;
	}

	public static final void setCloudY(int[] array) {
		ensureInit();
		cloudY = array;
	}

	public static final int[] getCloudX() {
		ensureInit();
		return cloudX;
	}

	public static final void setCloudX(int[] array) {
		ensureInit();
		cloudX = array;
	}

	public static final int[] getCloudSpeed() {
		ensureInit();
		return cloudSpeed;
	}

	public static final void setCloudSpeed(int[] array) {
		ensureInit();
		cloudSpeed = array;
	}

	public static void initStatics() {
		// Cloud 0 starts at x 0 and moves 2 pixels per tick; cloud 1 starts at
		// GameManager.getCloudStart() and moves 1.
		cloudX = new int[] { 0, GameManager.getCloudStart() };
		cloudY = new int[] { 30, 60 };
		cloudSpeed = new int[] { 2, 1 };
		// An IOException is only printed, so ensureInit still records success and the images may
		// be left null or partly loaded.
		try {
			sunImage = Platform.getImage("/map/sun0.png", -36, 1);
			cloudImages = new Image[2];
			for (int i = 0; i < 2; i++) {
				// For i 0 and 1 the paths are /map/cl1.png and /map/cl2.png.
				cloudImages[i] = Platform.getImage(
						new StringBuffer("/map/cl").append(i + 1).append(".png").toString(), -36, 1);
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		}
	}

	/**
	 * initState is 0 before loading, 1 while loading, 2 when done and 3 after a failure.
	 */
	public static volatile int initState;
	public static Thread initThread;

	// Runs initStatics once, making other threads wait while it is in progress
	public static void ensureInit() {
		try {
			// The loading thread returns at once, so initStatics can call methods that call
			// ensureInit again without deadlock.
			if (initState == 2 || initThread == Thread.currentThread()) return;
			Class selfClass = Platform.classForName("app.map.CloudLayer", -36, 1);
			synchronized (selfClass) {
				// Other threads wait here until the loader finishes; interrupts are swallowed and
				// the state is checked again.
				while (initState == 1) {
					try { selfClass.wait(); }
					catch (InterruptedException e) {}
				}
				if (initState == 2) return;
				// A failed load is not retried; each later call throws.
				if (initState == 3) throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			boolean failed = false;
			try {
				initStatics();
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			// On failure the state is set to 3 before waiters are woken, so they see the failure
			// and throw as well.
			if (failed) {
				initState = 3;
				synchronized (selfClass) { initThread = null; selfClass.notifyAll(); }
				throw new RuntimeException();
			}
			synchronized (selfClass) {
				initState = 2;
				selfClass.notifyAll();
			}
			Platform.markInitialized(32, -36, 1);
			initThread = null;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Resetting initState to 0 makes the next ensureInit run initStatics again.
	 */
	public static void cleanupStatics() {
		sunImage = null; cloudImages = null; cloudY = null; cloudX = null;
		cloudSpeed = null;
		initState = 0; initThread = null;
	}

	/**
	 * Rethrows any Throwable unchanged, checked ones included, without declaring it; the return
	 * type lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
