package bgxg.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import runtime.Platform;
import javax.microedition.lcdui.Image;

/**
 * Global game utilities and helper methods.
 * Provides access to shared resources like random generator, trig tables, and common icons.
 * Also includes image loading and utility functions for game development.
 */
public final class GameUtils {
	/** Random number generator for randomization throughout the game */
	public static Random random;
	/**
	 * Sine for 0..90 degrees scaled by 1024, so 1024 means 1.0; filled in initStatics.
	 */
	private static short[] sinTable;
	private static short[] cosTable;
	/**
	 * Tangent scaled by 1024 for 0..90 degrees; built by initTables.
	 */
	private static int[] tanTable;
	/** Menu icon image */
	public static Image menuIcon;
	/** Camera icon image */
	public static Image cameraIcon;
	static BaseScreen screen;

	// Lazy static initialization state: 0=uninitialized, 1=in progress, 2=initialized, 3=error
	public static volatile int initState = 0;
	/**
	 * Thread currently running initStatics, or null when none is.
	 */
	public static Thread initThread = null;

	// Runs initStatics() once; other threads wait until it has finished
	public static void ensureInitialized() {
		try {
			if (initState == 2) return;
			// Wait and notify use the class object returned here, so all threads share one
			// monitor.
			if (initThread == Thread.currentThread()) return;
			Class clazz = Platform.classForName("bgxg.core.GameUtils", -36, 0);
			synchronized (clazz) {
				// Waits while another thread runs initStatics; woken by notifyAll below.
				while (initState == 1) {
					try { clazz.wait(); } catch (InterruptedException e) {}
				}
				if (initState == 2) return;
				// After one failure, every later call throws.
				if (initState == 3) throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				initStatics();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			if (initState == 3) {
				synchronized (clazz) {
					initThread = null;
					clazz.notifyAll();
				}
				// Waiters are released before the throw, so they see state 3 and throw too.
				throw new RuntimeException();
			}
			synchronized (clazz) {
				initState = 2;
				clazz.notifyAll();
			}
			Platform.markInitialized(10, -36, 0);
			initThread = null;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public GameUtils() {
		ensureInitialized();
	}
	
	/**
	 * Initialize cosine and tangent lookup tables from the sine table.
	 * 90 degrees of precomputed values for fast angle calculations.
	 */
	public static void initTables() {
		// Must run before cos or atan2Angle; both tables stay null until it does.
		ensureInitialized();
		cosTable = new short[91];
		tanTable = new int[91];

		for(int i = 0; i <= 90; ++i) {
			// cos(i) = sin(90 - i); e.g. cos 60 = sinTable[30] = 512.
			cosTable[i] = sinTable[90 - i];
			if(cosTable[i] == 0) {
				// Only i = 90 lands here, since sinTable[0] is the one zero entry.
				tanTable[i] = 2147483647;
			} else {
				// Shifting before dividing keeps the 1024 scale: tan 45 = (724 << 10) / 724 =
				// 1024.
				tanTable[i] = (sinTable[i] << 10) / cosTable[i];
			}
		}

	}


	/**
	 * Load an image from resources.
	 * 
	 * @param name Image file path
	 * @return Loaded image or null on failure
	 */
	public static final Image loadImage(String name) {
		ensureInitialized();
		Image result = null;

		try {
			// Any exception is swallowed; callers get null and one log line instead.
			result = Platform.getImage(name, -36, 0);
		} catch (Exception ex) {
			;
		}

		if(result == null) {
			Platform.out.println("Load image \'" + name + "\': ERROR!!!");
		}

		return result;
	}

	/**
	 * Calculate sine of angle in degrees (0-360).
	 * Uses precomputed lookup table for speed.
	 * 
	 * @param angdeg Angle in degrees
	 * @return Sine value (-1024 to 1024, fixed point)
	 */
	public static final int sin(int angdeg) {
		ensureInitialized();
		// Normalize angle to 0-359
		int angle = normalizeAngle(angdeg);

		if(angle >= 0 && angle < 90) {
			return sinTable[angle];
		} else if(angle >= 90 && angle < 180) {
			// Mirror about 90 degrees; e.g. sin 150 = sinTable[30] = 512.
			return sinTable[180 - angle];
		} else if(angle >= 180 && angle < 270) {
			return -sinTable[angle - 180];
		} else {
			// e.g. sin 300 = -sinTable[60] = -887.
			return -sinTable[360 - angle];
		}
	}

	/**
	 * Calculate cosine of angle in degrees (0-360).
	 * Uses precomputed lookup table for speed.
	 * 
	 * @param angdeg Angle in degrees
	 * @return Cosine value (-1024 to 1024, fixed point)
	 */
	public static final int cos(int angdeg) {
		ensureInitialized();
		// Normalize angle to 0-359
		int angle = normalizeAngle(angdeg);

		if(angle >= 0 && angle < 90) {
			return cosTable[angle];
		} else if(angle >= 90 && angle < 180) {
			// e.g. cos 120 = -cosTable[60] = -sinTable[30] = -512.
			return -cosTable[180 - angle];
		} else if(angle >= 180 && angle < 270) {
			return -cosTable[angle - 180];
		} else {
			return cosTable[360 - angle];
		}
	}

	/**
	 * Calculate arctangent angle from delta x and y coordinates.
	 * Converts cartesian coordinates to angle in degrees.
	 * 
	 * @param deltaX X coordinate difference
	 * @param deltaY Y coordinate difference
	 * @return Angle in degrees (0-359)
	 */
	public static final int atan2Angle(int deltaX, int deltaY) {
		ensureInitialized();
		if(deltaX != 0) {
			int angle = 0;
			// Magnitude scaled by 1024; e.g. dx 100, dy 100 gives 1024, matching entry 45.
			int tanValue = Math.abs((deltaY << 10) / deltaX);

			// Find first table entry not below the tangent value
			for(int i = 0; i <= 90; ++i) {
				// Rounds up to the first whole degree whose tangent is not smaller; entry 90 is
				// MAX_VALUE.
				if(tanTable[i] >= tanValue) {
					angle = i;
					break;
				}
			}

			// Adjust for quadrant
			if(deltaY >= 0 && deltaX < 0) {
				// e.g. dx -100, dy 100 gives 135; dx -100, dy -100 gives 225.
				angle = 180 - angle;
			}
			if(deltaY < 0 && deltaX < 0) {
				angle += 180;
			}
			if(deltaY < 0 && deltaX >= 0) {
				angle = (360 - angle) % 360;
			}

			return angle;
		} else {
			// dx 0 with dy 0 returns 270.
			return deltaY > 0 ? 90 : 270;
		}
	}

	/**
	 * Normalize angle to range 0-359 degrees.
	 * Handles negative angles and angles >= 360.
	 * 
	 * @param angle Input angle in degrees
	 * @return Normalized angle in range 0-359
	 */
	public static final int normalizeAngle(int angle) {
		ensureInitialized();
		// Shifts by 360 once each way, so input must lie in -360..719; e.g. -30 gives 330.
		if(angle >= 360) {
			angle -= 360;
		}
		if(angle < 0) {
			angle += 360;
		}

		return angle;
	}

	/**
	 * Generate random integer in range [min, max).
	 * 
	 * @param min Minimum value (inclusive)
	 * @param max Maximum value (exclusive)
	 * @return Random integer in range
	 */
	public static int randomRange(int min, int max) {
		ensureInitialized();
		// max must exceed min, or nextInt throws IllegalArgumentException.
		return min + random.nextInt(max - min);
	}

	/**
	 * Generate random integer whose magnitude is below max value.
	 * 
	 * @param max Maximum magnitude (exclusive)
	 * @return Random integer from -(max-1) to max-1
	 */
	public static int randomBelow(int max) {
		ensureInitialized();
		// max 0 throws ArithmeticException; negative results are as likely as positive.
		return random.nextInt() % max;
	}

	/**
	 * Check if ARGB color has alpha (transparency).
	 * 
	 * @param color ARGB color value
	 * @return true if color has non-zero alpha
	 */
	public static boolean hasAlpha(int color) {
		ensureInitialized();
		// Any nonzero top byte counts, including 0x80, which shifts to -128.
		return color >> 24 != 0;
	}

	/**
	 * Check if point is inside rectangle bounds.
	 * 
	 * @param pointX X coordinate of point
	 * @param pointY Y coordinate of point
	 * @param rectX Rectangle X origin
	 * @param rectY Rectangle Y origin
	 * @param rectWidth Rectangle width
	 * @param rectHeight Rectangle height
	 * @return true if point is inside rectangle
	 */
	public static boolean pointInRect(int pointX, int pointY, int rectX, int rectY, int rectWidth, int rectHeight) {
		ensureInitialized();
		// Left and top edges inclusive, right and bottom exclusive; width 10 at x 0 covers 0..9.
		return pointX >= rectX && pointX < rectX + rectWidth && pointY >= rectY && pointY < rectY + rectHeight;
	}

	/**
	 * Check if two rectangles overlap.
	 * 
	 * @param x1 X origin of first rectangle
	 * @param y1 Y origin of first rectangle
	 * @param w1 Width of first rectangle
	 * @param h1 Height of first rectangle
	 * @param x2 X origin of second rectangle
	 * @param y2 Y origin of second rectangle
	 * @param w2 Width of second rectangle
	 * @param h2 Height of second rectangle
	 * @return true if rectangles overlap
	 */
	public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		ensureInitialized();
		// Edges are inclusive, so rectangles that only touch count; e.g. x1 0, w1 10 and x2 10.
		return x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2;
	}

	/**
	 * Calculate distance between two points.
	 * Uses integer square root approximation.
	 * 
	 * @param x1 X coordinate of first point
	 * @param y1 Y coordinate of first point
	 * @param x2 X coordinate of second point
	 * @param y2 Y coordinate of second point
	 * @return Approximate distance between points
	 */
	public static int distance(int x1, int y1, int x2, int y2) {
		ensureInitialized();
		// Calculate squared distance
		int squaredDist = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
		if(squaredDist <= 0) {
			// Identical points return 0.
			return 0;
		}

		// Approximate square root using integer algorithm
		int root = (squaredDist + 1) / 2;

		int previous;
		do {
			previous = root;
			root = (previous + squaredDist / previous) / 2;
		} while(Math.abs(previous - root) > 1);

		return root;
	}

	/**
	 * Read entire resource file into byte array.
	 * 
	 * @param filename Resource file path
	 * @return Byte array with file contents or null on error
	 */
	public static final byte[] readResource(String filename) {
		ensureInitialized();
		try {
			// Any failure, including a missing resource, returns null.
			InputStream inputStream = Platform.openResource("".getClass(), filename, -36, 0);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			int bytesRead;
			// read() gives 0..255 per byte, or -1 at end of stream.
			while((bytesRead = inputStream.read()) != -1) {
				outputStream.write(bytesRead);
			}

			inputStream.close();
			byte[] resultBytes = outputStream.toByteArray();
			outputStream.close();

			return resultBytes;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Read unsigned 16-bit value from byte array at offset.
	 * Values are stored in big-endian format.
	 * 
	 * @param offset Offset in data array
	 * @param data Byte array to read from
	 * @return Unsigned 16-bit value as integer (0-65535)
	 */
	public static final int readUnsignedShort(int offset, byte[] data) {
		ensureInitialized();
		// Needs offset + 1 < data.length; e.g. bytes 0x01, 0x02 give 258.
		return (data[offset] & 255) << 8 | data[offset + 1] & 255;
	}

	/**
	 * Write message to console (debug logging).
	 * 
	 * @param message Message to display
	 */
	public static final void log(String message) {
		ensureInitialized();
		Platform.out.println(message);
	}

	public static void initStatics() {
		// Runs once under ensureInitialized; initTables depends on the sinTable built here.
		random = new Random();
		
		// Sine values for 0-90 degrees, scaled by 1024
		short[] table = new short[91];
		// Index 0 keeps its default 0; 89 and 90 both round to 1024.
		table[1] = 18;
		table[2] = 36;
		table[3] = 54;
		table[4] = 71;
		table[5] = 89;
		table[6] = 107;
		table[7] = 125;
		table[8] = 143;
		table[9] = 160;
		table[10] = 178;
		table[11] = 195;
		table[12] = 213;
		table[13] = 230;
		table[14] = 248;
		table[15] = 265;
		table[16] = 282;
		table[17] = 299;
		table[18] = 316;
		table[19] = 333;
		table[20] = 350;
		table[21] = 367;
		table[22] = 384;
		table[23] = 400;
		table[24] = 416;
		table[25] = 433;
		table[26] = 449;
		table[27] = 465;
		table[28] = 481;
		table[29] = 496;
		table[30] = 512;
		table[31] = 527;
		table[32] = 543;
		table[33] = 558;
		table[34] = 573;
		table[35] = 587;
		table[36] = 602;
		table[37] = 616;
		table[38] = 630;
		table[39] = 644;
		table[40] = 658;
		table[41] = 672;
		table[42] = 685;
		table[43] = 698;
		table[44] = 711;
		table[45] = 724;
		table[46] = 737;
		table[47] = 749;
		table[48] = 761;
		table[49] = 773;
		table[50] = 784;
		table[51] = 796;
		table[52] = 807;
		table[53] = 818;
		table[54] = 828;
		table[55] = 839;
		table[56] = 849;
		table[57] = 859;
		table[58] = 868;
		table[59] = 878;
		table[60] = 887;
		table[61] = 896;
		table[62] = 904;
		table[63] = 912;
		table[64] = 920;
		table[65] = 928;
		table[66] = 935;
		table[67] = 943;
		table[68] = 949;
		table[69] = 956;
		table[70] = 962;
		table[71] = 968;
		table[72] = 974;
		table[73] = 979;
		table[74] = 984;
		table[75] = 989;
		table[76] = 994;
		table[77] = 998;
		table[78] = 1002;
		table[79] = 1005;
		table[80] = 1008;
		table[81] = 1011;
		table[82] = 1014;
		table[83] = 1016;
		table[84] = 1018;
		table[85] = 1020;
		table[86] = 1022;
		table[87] = 1023;
		table[88] = 1023;
		table[89] = 1024;
		table[90] = 1024;
		sinTable = table;

		// If the menu icon fails the camera icon is not tried; other exception types mark
		// initialization failed.
		try {
			menuIcon = Platform.getImage("/iconmenu.png", -36, 0);
			cameraIcon = Platform.getImage("/iconcam.png", -36, 0);
		} catch (IOException error) {
			error.printStackTrace();
		}

	}

	public static final Random getRandom() {
		ensureInitialized();
		return random;
	}

	public static final void setRandom(Random random) {
		ensureInitialized();
		GameUtils.random = random;
	}

	public static final short[] getSinTable() {
		ensureInitialized();
		return sinTable;
	}

	public static final void setSinTable(short[] sinTable) {
		ensureInitialized();
		GameUtils.sinTable = sinTable;
	}

	public static final short[] getCosTable() {
		ensureInitialized();
		return cosTable;
	}

	public static final void setCosTable(short[] cosTable) {
		ensureInitialized();
		GameUtils.cosTable = cosTable;
	}

	public static final int[] getTanTable() {
		ensureInitialized();
		return tanTable;
	}

	public static final void setTanTable(int[] tanTable) {
		ensureInitialized();
		GameUtils.tanTable = tanTable;
	}

	public static final Image getMenuIcon() {
		ensureInitialized();
		return menuIcon;
	}

	public static final void setMenuIcon(Image menuIcon) {
		ensureInitialized();
		GameUtils.menuIcon = menuIcon;
	}

	public static final Image getCameraIcon() {
		ensureInitialized();
		return cameraIcon;
	}

	public static final void setCameraIcon(Image cameraIcon) {
		ensureInitialized();
		GameUtils.cameraIcon = cameraIcon;
	}

	public static final BaseScreen getScreen() {
		ensureInitialized();
		return screen;
	}

	public static final void setScreen(BaseScreen screen) {
		ensureInitialized();
		GameUtils.screen = screen;
	}

	/**
	 * The next accessor call reruns initStatics, but the cos and tan tables stay null until
	 * initTables runs again.
	 */
	public static void cleanup() {
		// Cleanup static fields
		random = null;
		sinTable = null;
		cosTable = null;
		tanTable = null;
		menuIcon = null;
		cameraIcon = null;
		screen = null;
		// Reset initialization state
		initState = 0;
		initThread = null;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
