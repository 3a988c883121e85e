/*
 * Provides shared game helpers: fixed-point trigonometry from lookup tables, angle and distance
 * math, rectangle tests, random numbers, and loading of images and raw resources. All state sits
 * in static fields, and nearly every method first calls initClass, which runs staticInit once to
 * create the random source, the sine table and two icons. The cosine and tangent tables are only
 * derived from the sine table by initTables or set through their setters, so cos and angle depend
 * on that step. cleanup clears every field and resets the init state so the next call initializes
 * again.
 */
package app.map;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import runtime.Platform;
import javax.microedition.lcdui.Image;

public final class GameUtils {

	public static Random random;
	/**
	 * Sine for 0..90 degrees scaled by 1024 (entry 30 is 512, entry 90 is 1024); sin and cos fold
	 * other angles onto this quarter.
	 */
	private static short sinTable[];
	/**
	 * Null until initTables or setCosTable fills it.
	 */
	private static short cosTable[];
	/**
	 * Tangent per degree in the same 1024 scale, with Integer.MAX_VALUE at 90 where cosine is
	 * zero.
	 */
	private static int tanTable[];
	public static Image menuIcon;
	public static Image cameraIcon;
	static Scene handler;
	/**
	 * 0 not started, 1 running, 2 done, 3 failed; volatile so the unlocked fast-path check in
	 * initClass sees the latest value.
	 */
	public static volatile int initState;
	/**
	 * Thread running staticInit, so its own nested calls to initClass return at once instead of
	 * waiting on themselves.
	 */
	public static Thread initThread;

	/**
	 * Instances carry no state; constructing one only forces initialization.
	 */
	public GameUtils() {
		initClass();
	}

	public static void initTables() {
		initClass();
		cosTable = new short[91];
		tanTable = new int[91];
		for(int i = 0; i <= 90; i++) {
			// cos(i) equals sin(90 - i), so this table is the sine table reversed.
			cosTable[i] = sinTable[90 - i];
			// Only i = 90 reaches this, because sinTable[0] holds the default zero.
			if(cosTable[i] == 0) {
				tanTable[i] = 0x7fffffff;
			}
			else {
				// Shifting first keeps 10 fractional bits: at 45 degrees (724 << 10) / 724 gives
				// 1024, meaning 1.0.
				tanTable[i] = (sinTable[i] << 10) / cosTable[i];
			}
		}
	}

	public static final Image loadImage(String path) {
		initClass();
		Image image = null;
		try {
			// Exceptions are swallowed, so a failed load yields null plus a log line rather than a
			// throw.
			image = Platform.getImage(path, -36, 1);
		}
		catch(Exception ex) {}
		if(image == null) {
			Platform.out.println("Load image '" + path + "': ERROR!!!");
		}
		return image;
	}

	public static final int sin(int degrees) {
		initClass();
		int angle;
		// Quadrant folding: 150 degrees reads sinTable[30] = 512, 210 degrees returns
		// -sinTable[30].
		if((angle = normalizeAngle(degrees)) >= 0 && angle < 90) {
			return sinTable[angle];
		}
		if(angle >= 90 && angle < 180) {
			return sinTable[180 - angle];
		}
		if(angle >= 180 && angle < 270) {
			return -sinTable[angle - 180];
		}
		else {
			return -sinTable[360 - angle];
		}
	}

	public static final int cos(int degrees) {
		initClass();
		int angle;
		// Cosine is negative in the second and third quadrants; 120 degrees returns -cosTable[60].
		if((angle = normalizeAngle(degrees)) >= 0 && angle < 90) {
			return cosTable[angle];
		}
		if(angle >= 90 && angle < 180) {
			return -cosTable[180 - angle];
		}
		if(angle >= 180 && angle < 270) {
			return -cosTable[angle - 180];
		}
		else {
			return cosTable[360 - angle];
		}
	}

	// Angle in degrees of the vector (dx, dy), looked up in the tangent table.
	public static final int angle(int dx, int dy) {
		initClass();
		int result = 0;
		int ratio;
		int index;
		if(dx != 0) {
			// Slope |dy/dx| in the tangent table's 1024 scale; dx = 10, dy = 10 gives 1024.
			ratio = Math.abs((dy << 10) / dx);
			index = 0;
			// Linear scan for the first degree whose tangent reaches the ratio; with the table
			// from initTables, entry 90 ends the scan at the latest.
			do {
				if(index > 90) {
					break;
				}
				if(tanTable[index] >= ratio) {
					result = index;
					break;
				}
				index++;
			} while(true);
		}
		else {
			// Vertical vector: positive dy is 90, zero or negative dy is 270, including the zero
			// vector.
			return dy <= 0 ? 270 : 90;
		}
		// The result so far is 0..90; these map it to its quadrant: (-10, 10) gives 135, (-10,
		// -10) gives 225, (10, -10) gives 315.
		if(dy >= 0 && dx < 0) {
			result = 180 - result;
		}
		if(dy < 0 && dx < 0) {
			result += 180;
		}
		if(dy < 0 && dx >= 0) {
			// The modulo turns 360 back into 0 when the scan found 0.
			result = (360 - result) % 360;
		}
		return result;
	}

	public static final int normalizeAngle(int degrees) {
		initClass();
		// One wrap only, so results lie in 0..359 for inputs from -360 up to 719.
		if(degrees >= 360) {
			degrees -= 360;
		}
		if(degrees < 0) {
			degrees += 360;
		}
		return degrees;
	}

	public static int randomRange(int lo, int hi) {
		initClass();
		// lo is inclusive and hi exclusive; hi must exceed lo or nextInt throws
		// IllegalArgumentException.
		return lo + random.nextInt(hi - lo);
	}

	public static int randomBelow(int max) {
		initClass();
		// The remainder keeps the sign of nextInt, so results range from -(max-1) to max-1; a max
		// of zero throws ArithmeticException.
		return random.nextInt() % max;
	}

	public static boolean hasAlpha(int col) {
		initClass();
		// Arithmetic shift: any nonzero top byte, including one that makes col negative, counts as
		// alpha.
		return (col >> 24) != 0;
	}

	public static boolean pointInRect(int x, int y, int rx, int ry, int rw, int rh) {
		initClass();
		// Half-open: left and top edges are inside, right and bottom edges are not.
		return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
	}

	public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		initClass();
		// Edges are inclusive, so rectangles that only touch count as overlapping: (0,0,10,10) and
		// (10,0,5,5) do.
		return x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2;
	}

	// Integer square root of the squared distance, by Newton's method.
	public static int distance(int x1, int y1, int x2, int y2) {
		initClass();
		int squared;
		// A non-positive sum, from zero distance or an overflowed square, returns 0 and keeps the
		// divisor below from being zero.
		if((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
			return 0;
		}
		int estimate = (squared + 1) / 2;
		int previous;
		// Traced for (0,0) to (3,4): squared 25, estimates 13, 7, 5, 5, returning 5; stopping on a
		// step of 1 can leave the result one off.
		do {
			previous = estimate;
			estimate = (previous + squared / previous) / 2;
		} while(Math.abs(previous - estimate) > 1);
		return estimate;
	}

	public static final byte[] readResource(String path) {
		initClass();
		try {
			// Any failure, a missing resource included, is caught below and returns null.
			InputStream in = Platform.openResource("".getClass(), path, -36, 1);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int read;
			while((read = in.read()) != -1) {
				buffer.write(read);
			}
			in.close();
			byte data[] = buffer.toByteArray();
			buffer.close();
			return data;
		}
		catch(Exception ex) {
			return null;
		}
	}

	public static final int readUnsignedShort(int offset, byte bytes[]) {
		initClass();
		// Big-endian: bytes 0x01, 0x02 at offset give 258; the increments only change the local
		// copy of offset.
		return ((bytes[offset++] & 0xff) << 8 | bytes[offset++] & 0xff);
	}

	public static final void log(String message) {
		initClass();
		Platform.out.println(message);
	}

	/**
	 * Plain accessors follow; each still goes through initClass, so reading or setting a field
	 * triggers initialization first.
	 */
	public static final Random getRandom() {
		initClass();
		return random;
	}

	public static final void setRandom(Random random) {
		initClass();
		GameUtils.random = random;
	}

	public static final short[] getSinTable() {
		initClass();
		return sinTable;
	}

	public static final void setSinTable(short[] sinTable) {
		initClass();
		GameUtils.sinTable = sinTable;
	}

	public static final short[] getCosTable() {
		initClass();
		return cosTable;
	}

	public static final void setCosTable(short[] cosTable) {
		initClass();
		GameUtils.cosTable = cosTable;
	}

	public static final int[] getTanTable() {
		initClass();
		return tanTable;
	}

	public static final void setTanTable(int[] tanTable) {
		initClass();
		GameUtils.tanTable = tanTable;
	}

	public static final Image getMenuIcon() {
		initClass();
		return menuIcon;
	}

	public static final void setMenuIcon(Image menuIcon) {
		initClass();
		GameUtils.menuIcon = menuIcon;
	}

	public static final Image getCameraIcon() {
		initClass();
		return cameraIcon;
	}

	public static final void setCameraIcon(Image cameraIcon) {
		initClass();
		GameUtils.cameraIcon = cameraIcon;
	}

	public static final Scene getHandler() {
		initClass();
		return handler;
	}

	public static final void setHandler(Scene handler) {
		initClass();
		GameUtils.handler = handler;
	}

	public static void staticInit() {
		random = new Random();
	    // Entry 0 keeps the default 0 for sin 0.
	    sinTable = new short[91];

	        sinTable[  1] =   18;
	        sinTable[  2] =   36;
	        sinTable[  3] =   54;
	        sinTable[  4] =   71;
	        sinTable[  5] =   89;
	        sinTable[  6] =  107;
	        sinTable[  7] =  125;
	        sinTable[  8] =  143;
	        sinTable[  9] =  160;
	        sinTable[ 10] =  178;
	        sinTable[ 11] =  195;
	        sinTable[ 12] =  213;
	        sinTable[ 13] =  230;
	        sinTable[ 14] =  248;
	        sinTable[ 15] =  265;
	        sinTable[ 16] =  282;
	        sinTable[ 17] =  299;
	        sinTable[ 18] =  316;
	        sinTable[ 19] =  333;
	        sinTable[ 20] =  350;
	        sinTable[ 21] =  367;
	        sinTable[ 22] =  384;
	        sinTable[ 23] =  400;
	        sinTable[ 24] =  416;
	        sinTable[ 25] =  433;
	        sinTable[ 26] =  449;
	        sinTable[ 27] =  465;
	        sinTable[ 28] =  481;
	        sinTable[ 29] =  496;
	        sinTable[ 30] =  512;
	        sinTable[ 31] =  527;
	        sinTable[ 32] =  543;
	        sinTable[ 33] =  558;
	        sinTable[ 34] =  573;
	        sinTable[ 35] =  587;
	        sinTable[ 36] =  602;
	        sinTable[ 37] =  616;
	        sinTable[ 38] =  630;
	        sinTable[ 39] =  644;
	        sinTable[ 40] =  658;
	        sinTable[ 41] =  672;
	        sinTable[ 42] =  685;
	        sinTable[ 43] =  698;
	        sinTable[ 44] =  711;
	        sinTable[ 45] =  724;
	        sinTable[ 46] =  737;
	        sinTable[ 47] =  749;
	        sinTable[ 48] =  761;
	        sinTable[ 49] =  773;
	        sinTable[ 50] =  784;
	        sinTable[ 51] =  796;
	        sinTable[ 52] =  807;
	        sinTable[ 53] =  818;
	        sinTable[ 54] =  828;
	        sinTable[ 55] =  839;
	        sinTable[ 56] =  849;
	        sinTable[ 57] =  859;
	        sinTable[ 58] =  868;
	        sinTable[ 59] =  878;
	        sinTable[ 60] =  887;
	        sinTable[ 61] =  896;
	        sinTable[ 62] =  904;
	        sinTable[ 63] =  912;
	        sinTable[ 64] =  920;
	        sinTable[ 65] =  928;
	        sinTable[ 66] =  935;
	        sinTable[ 67] =  943;
	        sinTable[ 68] =  949;
	        sinTable[ 69] =  956;
	        sinTable[ 70] =  962;
	        sinTable[ 71] =  968;
	        sinTable[ 72] =  974;
	        sinTable[ 73] =  979;
	        sinTable[ 74] =  984;
	        sinTable[ 75] =  989;
	        sinTable[ 76] =  994;
	        sinTable[ 77] =  998;
	        sinTable[ 78] = 1002;
	        sinTable[ 79] = 1005;
	        sinTable[ 80] = 1008;
	        sinTable[ 81] = 1011;
	        sinTable[ 82] = 1014;
	        sinTable[ 83] = 1016;
	        sinTable[ 84] = 1018;
	        sinTable[ 85] = 1020;
	        sinTable[ 86] = 1022;
	        sinTable[ 87] = 1023;
	        sinTable[ 88] = 1023;
	        sinTable[ 89] = 1024;
	        sinTable[ 90] = 1024;
		// An IOException only prints a trace and leaves the icons null; initialization still
		// counts as done.
		try {
			menuIcon = Platform.getImage("/iconmenu.png", -36, 1);
			cameraIcon = Platform.getImage("/iconcam.png", -36, 1);
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}

	// Runs staticInit once; other threads wait until it has finished.
	public static void initClass() {
		try {
			// Fast path without the lock once initialization has finished.
			if(initState == 2) {
				return;
			}
			// Nested call from the thread already running staticInit.
			if(initThread == Thread.currentThread()) {
				return;
			}
			// This class object is the monitor every caller shares.
			Class lock = Platform.classForName("app.map.GameUtils", -36, 1);
			synchronized(lock) {
				// Another thread is running staticInit; wait for its notifyAll.
				while(initState == 1) {
					try {
						lock.wait();
					}
					catch(InterruptedException ex) {}
				}
				if(initState == 2) {
					return;
				}
				// An earlier attempt failed; the outer catch passes this Exception on.
				if(initState == 3) {
					throw new Exception();
				}
				// The work is claimed inside the lock so only one thread runs staticInit, which
				// then runs outside the lock.
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				staticInit();
			}
			catch(Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			if(initState == 3) {
				// Wake the waiters so they see state 3 and throw as well.
				synchronized(lock) {
					initThread = null;
					lock.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized(lock) {
				initState = 2;
				lock.notifyAll();
			}
			Platform.markInitialized(10, -36, 1);
			initThread = null;
		}
		catch(Throwable thrown) {
			// rethrow passes the Throwable on unchanged, checked or not.
			throw rethrow(thrown);
		}
	}

	public static void cleanup() {
		// Resetting initState to 0 makes the next helper call run staticInit again; cosTable and
		// tanTable then need initTables again.
		random = null;
		sinTable = null;
		cosTable = null;
		tanTable = null;
		menuIcon = null;
		cameraIcon = null;
		handler = null;
		initState = 0;
		initThread = null;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked Throwable escape without a throws clause; the
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
