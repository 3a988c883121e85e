package game.ui;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import runtime.Platform;

/**
 * Plays one of three prefetched wav sounds from a background thread that polls a single pending
 * index.
 */
public final class SoundManager implements Runnable {

	private static Thread thread;
	private static volatile boolean running;
	private static int volume;
	private static Player players[];
	private static volatile int pendingSound;
	private static SoundManager instance;

	/**
	 * Only the first call creates the players and starts the thread. A load failure is printed and
	 * the thread starts anyway.
	 */
	public static void start() {
		initClass();
		if (instance == null) {
			players = new Player[3];
			try {
				players[0] = Manager.createPlayer(Platform.openResource(
						"".getClass(), "/fire.wav", -36, 2), "audio/x-wav");
				players[0].prefetch();
				players[1] = Manager.createPlayer(Platform.openResource(
						"".getClass(), "/shoot.wav", -36, 2), "audio/x-wav");
				players[1].prefetch();
				players[2] = Manager.createPlayer(Platform.openResource(
						"".getClass(), "/item.wav", -36, 2), "audio/x-wav");
				players[2].prefetch();
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			instance = new SoundManager();
			running = true;
			thread = new Thread(instance);
			thread.start();
		}
	}

	public static void queueSound(int i) {
		initClass();
		// Index 0 is fire, 1 shoot, 2 item. A second call before the next poll replaces the first,
		// so only the latest sound plays.
		synchronized (SoundManager.class) {
			pendingSound = i;
		}
	}

	public static void changeVolume(int i) {
		initClass();
		volume = i;
	}

	public final void run() {
		// Polls every 50 ms until running is false. -1 means nothing is queued, and out-of-range
		// indices are ignored.
		while (running) {
			// The index and the players are read once, so a newer queueSound or a cleanup
			// meanwhile does not change them under this poll.
			int sound = pendingSound;
			Player players[] = SoundManager.players;
			if (players != null && sound > -1 && sound < players.length)
				try {
					// At volume 0 or below, or for a sound that did not load, the sound is skipped
					// but still cleared from the queue.
					if (volume > 0 && players[sound] != null) {
						VolumeControl sv = (VolumeControl) players[sound]
								.getControl("VolumeControl");
						// Volume 5 gives level 100, the top of VolumeControl's 0 to 100 range.
						sv.setLevel(volume * 20);
						players[sound].setMediaTime(0L);
						players[sound].start();
					}
					// A MediaException skips this line and leaves the index set, so the next poll
					// tries again; a sound queued meanwhile stays queued.
					synchronized (SoundManager.class) {
						if (pendingSound == sound)
							pendingSound = -1;
					}
				} catch (MediaException ex) {
				}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException ex) {
			}
		}
	}

	public static final Thread getThread() {
		initClass();
		return thread;
	}

	public static final void setThread(Thread thread) {
		initClass();
		SoundManager.thread = thread;
	}

	public static final boolean getRunning() {
		initClass();
		return running;
	}

	public static final void setRunning(boolean running) {
		initClass();
		SoundManager.running = running;
	}

	public static final int getVolume() {
		initClass();
		return volume;
	}

	public static final void setVolume(int i) {
		initClass();
		volume = i;
	}

	public static final Player[] getPlayers() {
		initClass();
		return players;
	}

	public static final void setPlayers(Player players[]) {
		initClass();
		SoundManager.players = players;
	}

	public static final int getPendingSound() {
		initClass();
		return pendingSound;
	}

	public static final void setPendingSound(int i) {
		initClass();
		pendingSound = i;
	}

	public static final SoundManager getInstance() {
		initClass();
		return instance;
	}

	public static final void setInstance(SoundManager instance) {
		initClass();
		SoundManager.instance = instance;
	}

	public static void staticInit() {
		// Starts at -1 so nothing plays before the first queueSound.
		pendingSound = -1;
	}

	public static volatile int initState = 0;
	public static Thread initThread = null;

	public SoundManager() {
		initClass();
	}

	// lazy static initialisation, guarded against concurrent and recursive entry
	public static void initClass() {
		// Same state machine as in AvatarStore: 0 not started, 1 running, 2 done, 3 failed.
		try {
			if (initState == 2)
				return;
			if (initThread == Thread.currentThread())
				return;
			Class cls = Platform.classForName("game.ui.SoundManager", -36, 2);
			synchronized (cls) {
				for (; initState == 1;)
					try {
						cls.wait();
					} catch (InterruptedException ex) {
					}

				if (initState == 2)
					return;
				if (initState == 3)
					throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				staticInit();
			} catch (Exception exception) {
				initState = 3;
				exception.printStackTrace();
			}
			if (initState == 3) {
				synchronized (cls) {
					initThread = null;
					cls.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (cls) {
				initState = 2;
				cls.notifyAll();
			}
			Platform.markInitialized(9, -36, 2);
			initThread = null;
			return;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Ends the play loop, closes the players and resets to state 0. The next initClass call runs
	 * staticInit, which sets pendingSound back to -1.
	 */
	public static void cleanup() {
		thread = null;
		running = false;
		volume = 0;
		for (int i = 0; players != null && i < players.length; i++)
			if (players[i] != null)
				players[i].close();
		players = null;
		pendingSound = 0;
		instance = null;
		initState = 0;
		initThread = null;
		return;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
