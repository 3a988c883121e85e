package app.map;

import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import runtime.Platform;

/**
 * Sound effect player: three prefetched WAV players and a background thread that plays the sound
 * requested by index.
 */
public final class SoundManager implements Runnable {

	// Lấy thread chạy
		    public static final Thread getPlayerThread() {
								ensureInitialized();
								return SoundManager.playerThread;
						}

	// Đặt thread chạy
		    public static final void setPlayerThread(
										Thread playerThread) {
								ensureInitialized();
								SoundManager.playerThread = playerThread;
						}

	// Kiểm tra đang chạy
		    public static final boolean isPlaying() {
								ensureInitialized();
								return SoundManager.playing;
						}

	// Đặt trạng thái chạy
		    public static final void setPlaying(
										boolean playing) {
								ensureInitialized();
								SoundManager.playing = playing;
						}

	// Lấy mức âm lượng
		    public static final int getVolume() {
								ensureInitialized();
								return SoundManager.volume;
						}

	// Đặt mức âm lượng
		    public static final void setVolume(
										int volume) {
								ensureInitialized();
								SoundManager.volume = volume;
						}

	// Lấy player
		    public static final Player[] getPlayers() {
								ensureInitialized();
								return SoundManager.players;
						}

	// Đặt player
		    public static final void setPlayers(
										Player[] players) {
								ensureInitialized();
								SoundManager.players = players;
						}

	// Lấy số hiệu âm thanh
		    public static final int getSoundIndex() {
								ensureInitialized();
								return SoundManager.soundIndex;
						}

	// Đặt số hiệu âm thanh
		    public static final void setSoundIndex(
										int soundIndex) {
								ensureInitialized();
								SoundManager.soundIndex = soundIndex;
						}

	// Lấy instance
		    public static final SoundManager getInstance() {
								ensureInitialized();
								return SoundManager.instance;
						}

	// Đặt instance
		    public static final void setInstance(
										SoundManager instance) {
								ensureInitialized();
								SoundManager.instance = instance;
						}

	public SoundManager() {
		ensureInitialized();

	}

	/**
	 * Players are created and the thread started only while instance is null, so repeat calls do
	 * nothing. Load errors are printed and startup goes on.
	 */
	public static void loadAndStart() {
					ensureInitialized();
if (instance == null) {
				// Index 0 is fire.wav, 1 is shoot.wav and 2 is item.wav. requestSound takes these
				// indexes.
				players = new Player[3];
				try {
						players[0] = Manager.createPlayer(
										Platform.openResource(
														"".getClass(),
														"/fire.wav",
														-36, 1),
										"audio/x-wav");
						players[0].prefetch();
						players[1] = Manager.createPlayer(
										Platform.openResource(
														"".getClass(),
														"/shoot.wav",
														-36, 1),
										"audio/x-wav");
						players[1].prefetch();
						players[2] = Manager.createPlayer(
										Platform.openResource(
														"".getClass(),
														"/item.wav",
														-36, 1),
										"audio/x-wav");
						players[2].prefetch();
				} catch(IOException ioe) {
						ioe.printStackTrace();
				} catch(MediaException me) {
						me.printStackTrace();
				}

				SoundManager.instance = new SoundManager();
				SoundManager.playing = true;
				SoundManager.playerThread = new Thread(
								SoundManager.instance);
				SoundManager.playerThread.start();
		}

		}

	// Phát lệnh âm thanh
		    public static void requestSound(
										int id) {
								ensureInitialized();
								// Only stores the index. The thread picks it up within about 50
								// ms, and a newer request before then replaces the older one.
								synchronized (SoundManager.class) {
									SoundManager.soundIndex = id;
								}
					}

	// Mức âm lượng
		    public static void applyVolume(
										int volume) {
								ensureInitialized();
								// Scaled by 20 when played, so 5 gives 100, the top VolumeControl
								// level. Volume 0 skips playback.
								SoundManager.volume = volume;
					}

	/**
	 * Polls every 50 ms until playing is false. An index of -1 means no sound is pending.
	 */
	public final void run() {
					while (playing) {
							// The index and the players are read once, so a request or a release
							// made meanwhile does not change them under this step.
							int index = SoundManager.soundIndex;
							Player[] players = SoundManager.players;
							if(players != null && index > -1 && index < players.length) {
									try {

											// At volume 0, or for a sound that did not load, the
											// request is still cleared without playing.
											if(volume > 0 && players[index] != null) {
													((VolumeControl) ((Controllable) players[index]).getControl(
																	"VolumeControl")).setLevel(volume * 20);
													// Rewinds so a repeated sound starts from the
													// beginning.
													players[index].setMediaTime(
																	0L);
													players[index].start();
							}
							// A MediaException skips this step, so the same index is tried again
							// on the next poll; a newer request made meanwhile is kept.
							synchronized (SoundManager.class) {
								if(SoundManager.soundIndex == index) {
									SoundManager.soundIndex = -1;
								}
							}
					} catch(MediaException me) {
		}
	}
			try {
							Thread.sleep(
											50L);
							}
						catch(InterruptedException ie) {
						}
				}
		}

	public static void initialize() {
		// -1 marks that no sound is pending.
		soundIndex = -1;
	}

	/**
	 * Same one-time init scheme as ItemStore: 0 not started, 1 running, 2 done, 3 failed.
	 */
	public static void ensureInitialized() {
		try {
			if (SoundManager.initState == 2) {
				return;
			} else {
				if (SoundManager.initThread == Thread.currentThread()) {
					return;
				} else {
					java.lang.Class cls = Platform.classForName("app.map.SoundManager", -36, 1);
					synchronized (cls) {
						while (SoundManager.initState == 1) {
							try {
								cls.wait();
							} catch (java.lang.InterruptedException e) {
							}
						}
						if (SoundManager.initState == 0) {
							SoundManager.initState = 1;
							SoundManager.initThread = Thread.currentThread();
						}
					}
					if (SoundManager.initState == 2) {
						return;
					} else {
						if (SoundManager.initState == 3) {
							throw new java.lang.Exception();
						} else {
							try {
								SoundManager.initialize();
							} catch (java.lang.Exception e) {
								SoundManager.initState = 3;
								e.printStackTrace();
							}
							if (SoundManager.initState == 3) {
								synchronized (cls) {
									SoundManager.initThread = null;
									cls.notifyAll();
								}
								throw new RuntimeException();
							} else {
								synchronized (cls) {
									SoundManager.initState = 2;
									cls.notifyAll();
								}
								Platform.markInitialized(9, -36, 1);
								SoundManager.initThread = null;
							}
						}
					}
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Setting playing to false ends the run loop after its current sleep, and the players are
	 * closed. The next access reinitializes and sets soundIndex back to -1.
	 */
	public static void release() {
		SoundManager.playerThread = null;
		SoundManager.playing = false;
		SoundManager.volume = 0;
		for (int i = 0; SoundManager.players != null && i < SoundManager.players.length; i++) {
			if (SoundManager.players[i] != null) {
				SoundManager.players[i].close();
			}
		}
		SoundManager.players = null;
		SoundManager.soundIndex = 0;
		SoundManager.instance = null;
		SoundManager.initState = 0;
		SoundManager.initThread = null;
	}

	// Ném lại ngoại lệ mà không cần khai báo
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// Trạng thái khởi tạo
	public static volatile int initState = 0;
	public static Thread initThread = null;

	// Thread chạy âm thanh
	private static Thread playerThread;
	// Trạng thái chạy
	private static volatile boolean playing;
	// Mức âm lượng
	private static int volume;
	// Biến lưu trữ player âm thanh
	private static Player[] players;
	// Số hiệu âm thanh được chọn
	private static volatile int soundIndex;
	// Instance
	private static SoundManager instance;
}
