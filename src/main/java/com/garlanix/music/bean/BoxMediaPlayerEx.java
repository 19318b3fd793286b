/*
 * Drives a networked speaker as a remote player by sending it commands through DeviceExHelper,
 * built by buildCmdInfo either as numbered commands with name/value parameters (net type 1) or as
 * DLNA SOAP bodies from DLNAUtils (net type 0). play() chains Stop, SetAVTransportURI and Play,
 * sending each request from the previous request's callback. The device then fetches the audio
 * file over HTTP from ListenMusicStreamThread on a local server socket. register2Box subscribes to
 * device events with a callback URL on port 2869, and ListenCallbackThread parses those
 * notifications to update the transport state and broadcast a takeover. The fields mStatus,
 * mPosition, mMusic and the two server sockets are shared by the caller, the asynchronous result
 * callbacks and both listener threads.
 */
package com.garlanix.music.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.DLNAUtils;
import com.garlanix.music.helper.DeviceExHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.observer.BoxMusicPlayerObserver;
import com.garlanix.music.observer.ExecResultObserver;
import com.garlanix.music.observer.MusicBoxRegisterObserver;
import com.garlanix.music.widget.StringUtil;

import io.vov.vitamio.MediaPlayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One instance serves one device, identified by its address, control port and UDN, and owns that
 * device's stream socket and event-callback socket.
 */
@SuppressLint("DefaultLocale")
public class BoxMediaPlayerEx {

	public static final String NODE_DEVICE_FRIENDLYNAME = "friendlyName";

	public final String TAG = BoxMediaPlayerEx.class.getSimpleName();

	/**
	 * Device address and control port, placed into every command by buildCmdInfo and changed
	 * through updateUrl and updatePort.
	 */
	private String mDmrIp;
	private int mDmrPort;
	/**
	 * Device UDN, passed to every DLNA request builder.
	 */
	private String mUDN;
	/**
	 * Set by register2Box before it subscribes so that a second call returns at once. It is
	 * cleared when the subscribe reply has no SID, by sendUnRegister2Box, or through
	 * setIsRegister2DMR.
	 */
	private boolean mRegisterFlag = false;

	private boolean mStayAwake;
	/**
	 * Created by setWakeMode, then acquired and released by stayAwake from the EventHandler cases.
	 */
	private PowerManager.WakeLock mWakeLock = null;

	private OnPreparedListener mPreparedListener;
	private OnCompletionListener mCompletionListener;
	private OnBufferingUpdateListener mBufferingUpdateListener;
	private OnSeekCompleteListener mSeekCompleteListener;
	private OnErrorListener mErrorListener;
	/**
	 * Delivers listener callbacks on the looper picked in the constructor; it is null when no
	 * looper could be found.
	 */
	private EventHandler mEventHandler;

	/**
	 * Track currently handed to the device. The stream thread opens its url as a local file path,
	 * and several command callbacks update its status.
	 */
	private MusicInfo mMusic;
	/**
	 * 8000 is only the fallback value. The constructor replaces it with the port the system
	 * assigned, and startListenMusicStream rebinds this same port if the socket has been closed.
	 */
	private int mStreamServerPort = 8000;
	private ServerSocket mStreamServerSocket = null;
	private boolean mSendPositioinCmd = false;

	/**
	 * Duration in the unit that StringUtil.StringToTime returns; sendSeek2Box multiplies that unit
	 * by 1000 to get milliseconds.
	 */
	private int mDuration;
	/**
	 * Requested seek position in milliseconds. A value of 0 makes the stream thread ignore the
	 * device's Range offset and send from byte 0.
	 */
	private int mPosition;
	/**
	 * Holds one of IDLE to ROBBED, plus whatever value setStatus receives.
	 */
	private int mStatus;
	/**
	 * Transport state from the last device event: "PLAYING", "STOPPED", "NO_MEDIA_PRESENT",
	 * "ROBBED", or empty once the callback thread starts. robbedPlay checks it so a takeover is
	 * reported only once.
	 */
	private String mDmrStatus = "";
	/**
	 * Listens for device event notifications on mCallbackServerPort. It is closed by release() and
	 * set to null after a takeover or an I/O error.
	 */
	private ServerSocket mListenCallbackServerSocket;
	/**
	 * Subscription ID parsed from the subscribe reply and passed back on the next subscribe.
	 * release() and a 412 reply clear it.
	 */
	private String mSID = "";
	/**
	 * Fixed port that appears in the callback URL sent with the subscribe request.
	 */
	private int mCallbackServerPort = 2869;

	/**
	 * Message codes handled by EventHandler.handleMessage.
	 */
	private final static int PREPARED = 0;
	private final static int COMPLETE = 1;
	private final static int BUFFERING = 2;
	private final static int SEEK_COMPLETE = 3;
	private final static int EEROR = 4;

	/**
	 * Values stored in mStatus.
	 */
	public final static int IDLE = 0;
	public final static int READY = 1;
	public final static int PLAYING = 2;
	public final static int STOP = 3;
	public final static int PAUSE = 4;
	public final static int ROBBED = 5;

	/**
	 * Set when ListenCallbackThread starts. It is cleared by release() and when a takeover ends
	 * the thread.
	 */
	private boolean mCallbackIsRunning = false;

	/** 启动监听音乐流的线程 */
	public static final int START_LISTENER_MUSIC_STREAM = 4096;
	/** 启动监听设备消息的线程 */
	public static final int START_LISTENER_BOX_MSG = 4097;

	/**
	 * Refreshed before building any request that embeds a callback or stream URL, so a changed
	 * local address is picked up.
	 */
	private String mLocalIp = AppContext.getLocalIp();
	private DeviceExHelper mDeviceHelper = new DeviceExHelper();
	private ListenCallbackThread mListenCallbackThread;
	private ListenMusicStreamThread mListenMusicStreamThread;
	/**
	 * Receives onCompletion(-1) from playCompletion.
	 */
	private BoxMusicPlayerObserver mObserver;

	/** 输入模式：0-wifi 1-U盘 2-aux */
	public static final int INPUT_MODE_WIFI = 0;
	public static final int INPUT_MODE_UDRIVER = 1;
	public static final int INPUT_MODE_AUX = 2;

	/** 增益控制：0-bass 1-高音量 2-总音量 */
	public static final int BASS_VOLUME = 0;
	public static final int HIGHT_VOLUME = 1;
	public static final int TOTAL_VOLUME = 2;

	/**
	 * Stores the device identity and resets the state to IDLE with no subscription. It then binds
	 * the stream socket to port 0 so the system picks a free port.
	 */
	public BoxMediaPlayerEx(String url, int port, String udn) {

		mDmrIp = url;
		mDmrPort = port;
		mUDN = udn;
		mSID = "";
		mStatus = IDLE;
		mPosition = 0;
		mRegisterFlag = false;
		mCallbackIsRunning = false;
		try {
			// If binding fails, the error is swallowed, the socket stays null and the port stays
			// 8000. startListenMusicStream will then try to bind 8000.
			mStreamServerSocket = new ServerSocket(0);
			mStreamServerPort = mStreamServerSocket.getLocalPort();
		} catch (Exception e) {
		}

		// Prefers the creating thread's looper so listener callbacks run on that thread, and falls
		// back to the main looper otherwise.
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
	}

	/**
	 * Reports completion to the observer with -1 as the argument, and does nothing when no
	 * observer is set.
	 */
	public void playCompletion() {
		if (mObserver != null) {
			mObserver.onCompletion(-1);
		}
	}

	public void updatePort(int port) {
		mDmrPort = port;
	}

	public void updateUrl(String url) {
		mDmrIp = url;
	}

	public boolean getIsRegister2DMR() {
		return mRegisterFlag;
	}

	public void setIsRegister2DMR(boolean value) {
		this.mRegisterFlag = value;
	}

	/**
	 * A null music throws at setCurrentTime. The track's playback time is reset to 0 on every
	 * change.
	 */
	public void setMusic(MusicInfo music) {

		mMusic = music;

		// 每次更改了音乐源，设播放的Position为 0
		mMusic.setCurrentTime(0);

		// A track whose getFrom() is 1 keeps the previous track's mDuration, because its own
		// duration is not parsed.
		if (music.getFrom() != 1) {
			mDuration = StringUtil.StringToTime(music.getDuration());
		}
	}

	public boolean isPlaying() {

		return mStatus == PLAYING;
	}

	public long getDuration() {
		return mDuration;
	}

	public boolean isGetPositioning() {
		return mSendPositioinCmd;
	}

	public void setStatus(int value) {

		if (value == 8 && mObserver != null) {
		}

		mStatus = value;
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * Called by play() before streaming, so the stream thread ignores Range offsets. mStatus stays
	 * STOP until the device starts pulling data.
	 */
	private void initCheckPositionParams() {
		mPosition = 0;
		mStatus = STOP;
	}

	public boolean getCallbackisRuning() {
		return mCallbackIsRunning;
	}

	/**
	 * 播放被抢占
	 * 
	 * @param type
	 *            抢占类型
	 */
	public void robbedPlay(int type) {

		// mDmrStatus guards this block. The ROBBED broadcast and log go out once, until
		// ListenCallbackThread restarts and clears mDmrStatus.
		if (!mDmrStatus.equals("ROBBED")) {
			mStatus = ROBBED;
			mDmrStatus = "ROBBED";
			// 广播被抢占状态
			Intent intent = new Intent();
			intent.putExtra("type", type);
			intent.setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);

			AppContext.sendHameBroadcast(intent);

			AppContext.writeLog("music_dev", mDmrIp
					+ " from box receiver status-> ROBBED");
		}
	}

	public void setObserver(BoxMusicPlayerObserver observer) {
		this.mObserver = observer;
	}

	/**
	 * Closes a socket, ignoring null and printing any I/O failure.
	 */
	public void close(Socket socket) {
		if (socket != null) {

			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closing the server sockets makes the listener threads' blocking accept() calls throw, which
	 * ends both threads. An IOException from the first close skips the second close and the
	 * clearing of mSID.
	 */
	public void release() {
		try {
			this.mCallbackIsRunning = false;
			if (mStreamServerSocket != null) {
				mStreamServerSocket.close();

			}

			if (mListenCallbackServerSocket != null) {

				mListenCallbackServerSocket.close();
			}
			mSID = "";
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 设置底层电源管理的唤醒模式
	 * 
	 * @param context
	 *            the Context to use
	 * @param mode
	 *            the power/wake mode to set
	 * @see android.os.PowerManager
	 */
	@SuppressLint("Wakelock")
	public void setWakeMode(Context context, int mode) {
		// Remembers whether the old lock was held, so the new lock can take over that held state
		// after the mode change.
		boolean washeld = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE is always added to the requested mode.
		mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
				MediaPlayer.class.getName());
		// The lock is not reference-counted, so one release() undoes any number of acquire()
		// calls.
		mWakeLock.setReferenceCounted(false);
		if (washeld) {
			mWakeLock.acquire();
		}
	}

	/**
	 * Acquires or releases the wake lock only when its held state differs from the request.
	 * Without a lock from setWakeMode it only records the flag.
	 */
	@SuppressLint({ "Wakelock" })
	private void stayAwake(boolean awake) {
		if (mWakeLock != null) {
			if (awake && !mWakeLock.isHeld()) {
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		mStayAwake = awake;
	}

	public void setPreparedListener(OnPreparedListener listener) {
		mPreparedListener = listener;
	}

	/**
	 * Packs a command addressed to this device. Callers use net type 1 with a command code and a
	 * parameter list, and net type 0 with command 0 and a DLNA XML body in buffer.
	 */
	public DeviceExHelper.CmdInfo buildCmdInfo(int cmd, int netType,
			String buffer, List<NameValuePair> params) {

		return new DeviceExHelper.CmdInfo(netType, cmd, mDmrIp, mDmrPort,
				buffer, params);
	}

	/**
	 * 对于设备的一些额外的操作处理
	 */
	public void getInfo4Box(final ExecResultObserver observer) {

		// The caller's observer receives the device reply directly.
		DeviceExHelper.CmdInfo cmd = buildCmdInfo(36, 1, "", null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd, observer);
	}

	/**
	 * 
	 * @param mode
	 *            0-wifi 1-udriver 2-aux
	 */
	public void setBoxInputMode(int mode, final ExecResultObserver observer) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// Mode values follow the INPUT_MODE_ constants: 0 is WiFi, 1 is USB drive, 2 is AUX.
		params.add(new BasicNameValuePair("mode", "" + mode));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(34, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd, observer);
	}

	/**
	 * 音箱同步之添加
	 * 
	 * */
	public void sendAddPlayGroup2Box(String ip) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("ip", ip));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(56, 1, "", params);

		// Neither this call nor sendRemovePlayGroup2Box below reads the result.
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/**
	 * 音箱同步之删除
	 * 
	 **/
	public void sendRemovePlayGroup2Box(String ip) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("ip", ip));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(57, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/**
	 * 向设备打招呼
	 * */
	public void sendSayHello2Box() {
		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 1, "", null);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
						if (param != null) {
							// The device's reply is only written to the log.
							String res = (String) param;
							AppContext.writeLog(TAG, res);
						}
					}
				});
	}

	/** 音箱定时关机 */
	public void sendSleepTimer2Box(int minute) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// The delay is sent as the "after" parameter, in minutes.
		params.add(new BasicNameValuePair("after", minute + ""));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(13, 1, "", params);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/**
	 * 进度缓冲的特殊处理 PS：当且仅当是Seek的时候
	 */
	public void sendSeek2Box(String time) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("time", time));
		// Setting mPosition to a nonzero value makes the stream thread honour the device's Range
		// offset instead of restarting. For example, if StringToTime returns 90, mPosition becomes
		// 90000.
		mPosition = StringUtil.StringToTime(time) * 1000;

		// With a track present, its status goes to 16 while the seek is pending. Without one, the
		// current player's track is borrowed and its status is not set to 16.
		if (mMusic != null) {
			mMusic.setStatus(16);
		} else {

			mMusic = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
		}

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(27, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
						// The status is set to 8 whatever flag the device returns.
						if (mMusic != null) {

							mMusic.setStatus(8);
						}

					}
				});
	}

	/** 获取设备当前播放的对象信息 */
	public void getBoxPlayerInfo() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(24, 1, "", null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
						if (param != null) {
							String res = (String) param;
							AppContext.writeLog(TAG, res);
						}
					}
				});
	}

	/** 获取设备当前播放的对象信息 */
	public void getBoxPlayerInfoEx() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(33, 1, "", null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 向设备发送停止播放命令 command=13 */
	public void sendStop2Box() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(13, 1, "", null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 向设备发送暂停播放命令 command=14 */
	public void sendPause2Box() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(14, 1, "", null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
						if (param != null) {
							String res = (String) param;
							// Only an exact "OK" reply moves the track to status 2. Because the
							// callback dereferences mMusic, a track must be set.
							if (res.equals("OK")) {
								mMusic.setStatus(2);
							}
						}
					}
				});
	}

	/** 向设备发送继续播放命令 command=15 */
	public void sendResume2Box() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(15, 1, "", null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
						if (param != null) {
							String res = (String) param;
							// Only an exact "OK" reply moves the track back to status 8, the same
							// value play() sets on success.
							if (res.equals("OK")) {
								mMusic.setStatus(8);
							}
						}
					}
				});
	}

	/** 设置预播放列表 command=25 */
	public void sendSetPreset2Box(int index, String id, String name) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// Three parameters are sent: the preset slot index, the content id, and its display name.
		params.add(new BasicNameValuePair("index", "" + index));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("name", name));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(25, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/**
	 * u盘音乐播放
	 * 
	 * @param index
	 *            上一首播放序号#下一首播放序号 command=2
	 */
	public void sendUdriverMusicIndex2Box(String index) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// The index string has the form previous#next, per the method's own comment.
		params.add(new BasicNameValuePair("index", index));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(2, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 播放模式设置 */
	@SuppressLint("DefaultLocale")
	public void sendPlayModel2Box(final String type) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// The play-mode type string is passed through unchanged.
		params.add(new BasicNameValuePair("type", type));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(31, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int state, Object param) {
					}
				});
	}

	/** 播放下一首音乐 */
	public void sendPlayNextMusic2Box() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(29, 1, "", null);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
						// Whatever the outcome, the position is reset so the device's next stream
						// request starts at byte 0. sendPlayPreMusic2Box does the same.
						mPosition = 0;
					}
				});
	}

	/** 播放上一首音乐 */
	public void sendPlayPreMusic2Box() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(30, 1, "", null);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
						mPosition = 0;
					}
				});
	}

	/** 向设备发送播放序号对应的预置列表 */
	public void playPresetIndex2Box(int position) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// The preset position is sent as the "key" parameter.
		params.add(new BasicNameValuePair("key", "" + position));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(28, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 向设备发送音乐ID后缀=音乐所在列表ID command=32 */
	public void sendMusicId2Box(String musicId, final String listId) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("id", musicId));

		// listid is added only when listId is non-empty. A null listId throws before anything is
		// sent.
		if (!listId.equals(""))
			params.add(new BasicNameValuePair("listid", listId));

		final DeviceExHelper.CmdInfo cmd = buildCmdInfo(32, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 向设备发送列表ID command=21 */
	public void sendPlayListId2Box(String listId) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("id", listId));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(21, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/**
	 * 将IP地址和端口告知设备(开始升级命令) command=38 参数： filesize: 升级包文件的大小
	 * port : http url 监听的端口 ip : http url的ip地址
	 * */
	public void sendIpAndPort2BoxForUpgrade(String ip, int port,
			String filesize) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// Tells the device where to fetch the upgrade package over HTTP and how large the package
		// is.
		params.add(new BasicNameValuePair("ip", ip));
		params.add(new BasicNameValuePair("port", "" + port));
		params.add(new BasicNameValuePair("filesize", filesize));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(38, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 向设备发送电台ID command=22 */
	public void sendRadioIdToBox(String radioId) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("id", radioId));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(22, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 向设备发送URL command=12 【播放网络歌曲、推歌】 */
	public void sendMusicUrlToBox(String url) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// Net-type-1 URL command. sendRadioUrlToBox below sends the same url parameter under code
		// 17.
		params.add(new BasicNameValuePair("url", url));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(12, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 向设备发送URL command=17 */
	public void sendRadioUrlToBox(String radioUrl) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("url", radioUrl));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(17, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/**
	 * Pandora设置帐号密码 command=40
	 */
	@SuppressLint("DefaultLocale")
	public void sendPandoraUserInfo2Box(String userName, String password,
			String controlProxy) {
		// Sends the user name, password and proxy as parameters, with device fixed to "android".
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("user_name", userName));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("device", "android"));
		params.add(new BasicNameValuePair("control_proxy", controlProxy));

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(40, 1, "", params);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {
					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 以DLNA方式向设备发送跳转播放进度命令 */
	public void sendSeek2BoxForDLNA(String seek) {

		// Converts the DMR time string to milliseconds with a long multiply, then narrows it to
		// int. For example, a string that converts to 75 gives mPosition 75000.
		mPosition = (int) (StringUtil.DMRStringToTime(seek) * 1000L);
		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.creatSeekXML(mDmrIp, "" + mDmrPort, seek, mUDN), null);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}

	/** 获取设备当前媒体信息 */
	public void getBoxMediaInfo() {

		mLocalIp = AppContext.getLocalIp();

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.creatGetMediaInfo(mDmrIp, "" + mDmrPort, mUDN), null);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
						if (param != null) {

							String sb = (String) param;
							// A SOAP envelope must appear after the first character. The +23 below
							// skips the 23-character opening tag, so the substring is the bare
							// state, such as PLAYING, which is only logged here.
							int index = sb.indexOf("<s:Envelope");
							if (index > 0) {
								index = sb.indexOf("</CurrentTransportState>");
								if (index > 0) {

									int begin = sb
											.indexOf("<CurrentTransportState>") + 23;
									String status = sb.substring(begin,
											index);
									Log.d(TAG, status);
								}
							}
						}
					}
				});
	}

	/**
	 * 向设备发送取消订阅命令
	 * */
	public void sendUnRegister2Box() {

		mLocalIp = AppContext.getLocalIp();

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.creatUnSubScribe(mDmrIp, "" + mDmrPort, mUDN), null);
		// mRegisterFlag is cleared so a later register2Box subscribes again. release() then closes
		// both listener sockets before the unsubscribe is sent.
		mRegisterFlag = false;
		release();
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
					}
				});
	}
	
	/** 注册回调 */
	public void register2Box(final MusicBoxRegisterObserver observer) {

		// When already registered, completion is reported at once without contacting the device.
		if (mRegisterFlag) {
			observer.onRegisterComplete();
			return;
		}
		
		// The flag is set before the asynchronous reply arrives so overlapping calls do not
		// subscribe twice. A null reply leaves it set.
		mRegisterFlag = true;

		mLocalIp = AppContext.getLocalIp();

		// The callback URL points at this host on port 2869, where ListenCallbackThread accepts
		// notifications. The current mSID is passed along.
		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.creatSubScribe(mDmrIp, "" + mDmrPort, "http://"
						+ mLocalIp + ":" + mCallbackServerPort, mUDN, mSID),
				null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {

						if (param != null) {
							String data = (String) param;
							// The SID runs from "uuid:" to the end of that header line. For
							// example, "SID: uuid:abc\r\n" yields "uuid:abc". Only then is the
							// listener started and the observer notified.
							int index = data.indexOf("uuid:");
							if (index > 0) {

								String tmp = data.substring(index);
								mSID = tmp.substring(0, tmp.indexOf("\r\n"));
								AppContext.writeLog("music_dev",
										"first send subscribe return sid:"
												+ mSID);
								startListenCallback();
								if (observer != null) {
									observer.onRegisterComplete();
								}
							} else {
								// Any other reply undoes the registration, broadcasts failure and
								// sets IDLE. A 412 reply also drops the stored SID so the next
								// subscribe starts without one.
								if (data.contains("HTTP/1.1 412")) {
									mSID = "";
								}
								mRegisterFlag = false;
								Intent intent = new Intent();
								intent.setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
								AppContext.sendHameBroadcast(intent);
								mStatus = IDLE;
							}
						}
					}
				});
	}

	/** 以DLNA方式向设备发送停止播放命令 */
	public void sendStop2BoxForDLNA() {

		// The stream thread also calls this when its device stops being the current target.
		mLocalIp =  AppContext.getLocalIp();

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.creatStop(mDmrIp, "" + mDmrPort, mUDN), null);

		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {

						// The callback marks STOP and track status 3 whatever flag it receives, so
						// mMusic must be non-null.
						mStatus = STOP;
						mMusic.setStatus(3);
					}
				});
	}

	/** 以DLNA方式向设备发送暂停或播放命令 */
	public void sendPause2BoxForDLNA() {

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.creatPauseXML(mDmrIp, "" + mDmrPort, mUDN), null);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
						// Any reply toggles the state using only the locally tracked status.
						// PLAYING becomes PAUSE, and every other state becomes PLAYING.
						if (mStatus == PLAYING) {
							mStatus = PAUSE;
							AppContext.writeLog(TAG, mDmrIp
									+ " app send pause to box-> success!");
						} else {
							mStatus = PLAYING;
							AppContext.writeLog(TAG, mDmrIp
									+ " app send resume to box-> success!");
						}

					}
				});
	}

	/** 向设备设置播放地址 */
	public int sendSetAVTransportUri2Box() {

		if (mMusic == null)
			return 1;

		mLocalIp = AppContext.getLocalIp();

		DeviceExHelper.CmdInfo cmd = buildCmdInfo(
				0,
				0,
				DLNAUtils.CreatSetAVTransportUrl("http://" + mLocalIp, ""
						+ mStreamServerPort, mDmrIp, "" + mDmrPort, mMusic,
						mUDN), null);

		// Returns the result of the blocking send.
		return mDeviceHelper.getInstance().sendCmd2DeviceForBlock(cmd);
	}

	/** 向设备发送播放命令 */
	public int sendPlay2Box() {

		// Blocking Play request that returns the send result to the caller.
		AppContext.writeLog(TAG, mDmrIp + " send play to box......");
		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.createAVTransportPlay("http://" + mDmrIp, ""
						+ mDmrPort, mUDN), null);
		return mDeviceHelper.getInstance().sendCmd2DeviceForBlock(cmd);
	}

	/**
	 * 校验设备的状态是否准备就绪
	 */
	public void getBoxStatus() {
		// Queries the transport state. If the device reports PLAYING, the player and track are
		// marked playing.
		try {
			DeviceExHelper.CmdInfo cmd = buildCmdInfo(0,
					0,
					DLNAUtils.creatTransportInfo(mDmrIp, "" + mDmrPort, mUDN),
					null);
			mDeviceHelper.getInstance().sendCmd2Device(cmd,
					new ExecResultObserver() {

						@Override
						public void onResult(int flag, Object param) {
							if (param != null) {

								String sb = (String) param;
								int index = sb.indexOf("<s:Envelope");
								if (index > 0) {
									index = sb.indexOf("</CurrentTransportState>");
									if (index > 0) {

										int begin = sb
												.indexOf("<CurrentTransportState>") + 23;
										String status = sb.substring(begin,
												index);
										// A remembered time in milliseconds is restored through
										// the DLNA seek. For example, recentCurrentTime 95000
										// becomes DMRTimeToString(95). This requires mMusic to be
										// non-null.
										if (status.equals("PLAYING")) {
											mStatus = PLAYING;
											mMusic.setStatus(8);

											if (mMusic.recentCurrentTime > 0) {
												sendSeek2BoxForDLNA(StringUtil
														.DMRTimeToString(mMusic.recentCurrentTime / 1000));
											}
										}
									}
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放歌曲入口
	 */
	public void play(int mode) {

		// Ignored when no track is set or when this device is not the current player's target.
		if (mMusic == null
				|| !PlayerHelper.get().isCurPlayerFromUrl(mDmrIp))
			return;

		mStatus = READY;

		initCheckPositionParams();

		// The stream server starts before the device learns the URL, so the device's GET request
		// can be accepted.
		startListenMusicStream();

		mLocalIp = AppContext.getLocalIp();
		// The order is Stop, then SetAVTransportURI, then Play. Each request is sent from the
		// previous one's callback, and only when that callback's flag is 0.
		DeviceExHelper.CmdInfo cmd = buildCmdInfo(0, 0,
				DLNAUtils.creatStop(mDmrIp, "" + mDmrPort, mUDN), null);
		mDeviceHelper.getInstance().sendCmd2Device(cmd,
				new ExecResultObserver() {

					@Override
					public void onResult(int flag, Object param) {
						if (flag == 0) {

							DeviceExHelper.CmdInfo cmd = buildCmdInfo(
									0,
									0,
									DLNAUtils.CreatSetAVTransportUrl(
											"http://" + mLocalIp,
											"" + mStreamServerPort, mDmrIp, ""
													+ mDmrPort, mMusic, mUDN),
									null);
							mDeviceHelper.getInstance().sendCmd2Device(cmd,
									new ExecResultObserver() {

										@Override
										public void onResult(int flag,
												Object param) {
											if (flag == 0) {
												DeviceExHelper.CmdInfo cmd = buildCmdInfo(
														0,
														0,
														DLNAUtils.createAVTransportPlay(
																"http://"
																		+ mDmrIp,
																"" + mDmrPort,
																mUDN), null);
												mDeviceHelper.getInstance()
														.sendCmd2Device(cmd,
																new ExecResultObserver() {

																	@Override
																	public void onResult(
																			int flag,
																			Object param) {
																		// After Play succeeds, a remembered time is restored
																		// with the numbered seek command. For example,
																		// recentCurrentTime 125000 is sent as
																		// DMRTimeToString(125).
																		if (flag == 0) {
																			mStatus = PLAYING;
																			mMusic.setStatus(8);
																			if (mMusic.recentCurrentTime > 0) {
																				sendSeek2Box(StringUtil
																						.DMRTimeToString(mMusic.recentCurrentTime / 1000));
																			}
																		}
																	}
																});
											} else {
												// A failed set-URL step marks the track with status
												// 1, broadcasts BROADCAST_MUSIC_BOX_SETURL_FAILD and
												// returns to IDLE.
												if (mMusic != null) {
													mMusic.setStatus(1);
												}
												Intent intent = new Intent();
												intent.setAction(
														BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
												AppContext.sendHameBroadcast(
														intent);
												mStatus = IDLE;
											}
										}
									});
						} else {
							// A failed stop step takes the same failure path. A failed Play
							// request, by contrast, changes nothing.
							mMusic.setStatus(1);
							Intent intent = new Intent();
							intent.setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
							AppContext.sendHameBroadcast(intent);
							mStatus = IDLE;
						}

					}
				});
	}

	/**
	 * Interrupts any previous listener and reuses the callback socket if it is still open,
	 * otherwise binding port 2869 again. A new listener starts only when an open socket exists.
	 */
	public void startListenCallback() {

		if (mListenCallbackThread != null) {
			mListenCallbackThread.interrupt();
			mListenCallbackThread = null;
		}

		try {
			if (mListenCallbackServerSocket == null
					|| mListenCallbackServerSocket.isClosed()) {

				mListenCallbackServerSocket = new ServerSocket(mCallbackServerPort);
			}
		} catch (Exception e) {

			AppContext.writeLog(TAG, "start listen callback exception:"
					+ e.toString());
		}

		if (mListenCallbackServerSocket == null
				|| mListenCallbackServerSocket.isClosed()) {
			return;
		}

		mListenCallbackThread = new ListenCallbackThread();
		mListenCallbackThread.start();
	}

	/**
	 * Interrupts any previous stream thread and reopens the socket on the same port if it is
	 * closed.
	 */
	public void startListenMusicStream() {

		if (mListenMusicStreamThread != null) {
			mListenMusicStreamThread.interrupt();
			mListenMusicStreamThread = null;
		}

		try {
			if (mStreamServerSocket == null || mStreamServerSocket.isClosed()) {

				mStreamServerSocket = new ServerSocket(mStreamServerPort);
			}
		} catch (Exception e) {

			AppContext.writeLog(TAG, "start listen music stream exception:"
					+ e.toString());
		}

		// The thread is started even when binding failed. It returns at once on a null socket, and
		// accept() on a closed socket throws, which ends it.
		mListenMusicStreamThread = new ListenMusicStreamThread();
		mListenMusicStreamThread.start();
	}

	/**
	 * Minimal HTTP file server. Each accepted connection is treated as one GET from the device and
	 * answered with a DLNAUtils header followed by mMusic's local file from the requested offset.
	 */
	private class ListenMusicStreamThread extends Thread {

		@Override
		public void run() {

			if (mStreamServerSocket != null) {

				try {
					while (!this.isInterrupted()) {

						AppContext.writeLog(TAG, mDmrIp
								+ " listener box request......");
						Socket responseSocket = null;
						responseSocket = mStreamServerSocket.accept();
						InputStream in = responseSocket.getInputStream();
						// A single read of up to 32 KB is taken as the whole request. The same
						// buffer is later reused for file chunks.
						byte[] buffer = new byte[32 * 1024];
						in.read(buffer);

						String response = new String(buffer);

						if (response != null && response.length() > 0) {

							AppContext
									.writeLog(TAG, mDmrIp
											+ " receiver box's response, ready send file data.");
							// 解析请求头 Range 中的起始字节位置
							int pos = response.indexOf("bytes=");
							int index = 0;
							// For example, "Range: bytes=4096-" gives num "4096" and index 4096.
							// An empty or non-numeric start leaves index 0.
							if (pos >= 0) {
								String strSub = response.substring(pos + 6);
								int indexEx = strSub.indexOf("-");
								String num = strSub.substring(0, indexEx);
								if (num != null && num.length() > 0 && StringUtil.isDigit(num))
									index = Integer.parseInt(num);
							}

							// A zero mPosition means a fresh start, so any Range offset is dropped
							// and the file is sent from byte 0.
							if (mPosition == 0) {
								index = 0;
							}

							// A size of "0" or an empty size falls back to the file's length on
							// disk.
							String size = mMusic.getSize();
							String musicPath = mMusic.getUrl();
							File f = new File(musicPath);
							long filesize = f.length();
							if (size.equals("0") || size.equals("")) {
								AppContext.writeLog(TAG, "send file size:"
										+ size);
								size = String.valueOf(filesize);
							}
							// The advertised length is size minus index. For example, size 5000000
							// with index 4096 gives 4995904.
							byte[] byteresponse = DLNAUtils.creatRespone(""
									 + (Integer.parseInt(size) - index))
									.getBytes();

							OutputStream outStream = responseSocket
									.getOutputStream();
							outStream.write(byteresponse);
							outStream.flush();

							FileInputStream fis = null;
							try {
							fis = new FileInputStream(f);
							// Outside PLAYING, the stored position is cleared so a later request
							// without a seek starts from 0. mStatus becomes PLAYING once sending
							// begins.
							if (mStatus != PLAYING)
								mPosition = 0;
							fis.skip(index);
							AppContext.writeLog(TAG,
									mDmrIp + " start from position:" + index
											+ " read file.");
							long rstart, rend;
							rstart = 0;
							rend = 0;

							BufferedInputStream bis = new BufferedInputStream(
									fis);
							outStream = responseSocket.getOutputStream();
							mStatus = PLAYING;
							long sumcount = 0;
							int count;
							// Copies the file in buffer-sized chunks until end of file. If this
							// device stops being the current target, a DLNA stop is sent and the
							// socket is closed, which ends the loop.
							while (!responseSocket.isClosed()) {
								if (PlayerHelper.get()
										.isCurPlayerFromUrl(mDmrIp)) {
									rstart = System.currentTimeMillis();
									count = bis.read(buffer);
									if (count >= 0) {
										rend = System.currentTimeMillis();
										outStream.write(buffer, 0, count);
										outStream.flush();
										sumcount += count;
										AppContext
												.writeLog(
														TAG,
														mDmrIp
																+ " send:"
																+ sumcount
																+ "/"
																+ filesize
																+ "  read duration:"
																+ (rend - rstart)
																+ "  send duration:"
																+ (System.currentTimeMillis() - rend));
									} else {
										break;
									}
								} else {

									AppContext.writeLog(TAG, mDmrIp
											+ " this device is not current!");
									sendStop2BoxForDLNA();
									responseSocket.close();
								}
							}
							
							AppContext.writeLog(TAG, mDmrIp
									+ " Music:" + mMusic.getName()
									+ "   send completed!");
							fis.close();
							in.close();
							outStream.close();
							responseSocket.close();
							} catch (IOException e) {
								// An I/O failure, such as the device dropping the connection, ends
								// only this connection, and the loop returns to accept().
								AppContext.writeLog(TAG, mDmrIp
										+ " send file exception:" + e.toString());
								if (fis != null) {
									try {
										fis.close();
									} catch (IOException e2) {
									}
								}
								close(responseSocket);
							}
						}
					}
				} catch (IOException e) {
					// The thread ends only when accept() or the request read fails, for example
					// after release() closes the server socket.
					AppContext.writeLog(TAG, mDmrIp
							+ " listener sendfile's thread exception:"
							+ e.toString());
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Accepts device event notifications on the callback socket, answers each with "OK", and scans
	 * the text for transport states and the ROBBED marker.
	 */
	private class ListenCallbackThread extends Thread {

		@Override
		public void run() {
			
			// Clearing mDmrStatus lets robbedPlay report a takeover again.
			mCallbackIsRunning = true;
			mDmrStatus = "";

			// The thread holds the socket's monitor for the whole loop, so only one listener
			// thread accepts on a given socket at a time.
			synchronized (mListenCallbackServerSocket) {
				while (!this.isInterrupted()) {
					try {
						AppContext.writeLog("music_dev",
								"callback is listening......");
						Socket client = mListenCallbackServerSocket.accept();
						AppContext.writeLog("music_dev",
								"callback is listening-"
										+ mListenCallbackServerSocket + "\n"
										+ client);
						InputStream in = client.getInputStream();
						OutputStream outStream = client.getOutputStream();
						// For example, available() readings of 300, then 512, then 512 after
						// successive 100 ms sleeps lead to a 512-byte read. If nothing has
						// arrived, zero bytes are read and the text is empty.
						int before = in.available();
						byte[] buffer;
						String result;
						// 可读字节数不再变化时视为接收完毕
						while (true) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							int ava = in.available();
							if (ava == before) {
								buffer = new byte[before];
								in.read(buffer);
								result = new String(buffer);
								break;
							} else {
								before = ava;
							}
						}

						// The text is already copied into result, so clearing the buffer does not
						// affect the parsing below.
						Arrays.fill(buffer, (byte) 0);
						if (client != null) {
							try {
								// The device is acknowledged and the connection closed before the
								// text is parsed.
								String msg = "OK";
								outStream.write(msg.getBytes());
								outStream.flush();
								client.close();
							} catch (Exception e) {
								AppContext
										.writeLog("music_dev",
												"send OK exception:"
														+ e.toString());
							}
						}
						in.close();
						outStream.close();
						AppContext.writeLog("music_dev",
								"result//:" + result + "\n"
										+ before);

						// PLAYING updates both mStatus and mDmrStatus, while STOPPED updates only
						// mDmrStatus. A match at index 0 is not counted.
						int pos = result
								.indexOf("TransportState val=\"PLAYING\"");
						if (pos > 0) {
							mStatus = PLAYING;
							mDmrStatus = "PLAYING";
							AppContext.writeLog(TAG, mDmrIp
									+ " from box receiver status-> "
									+ "PLAYING");
						}
						pos = result
								.indexOf("TransportState val=\"STOPPED\"");
						if (pos > 0) {
							mDmrStatus = "STOPPED";
							AppContext.writeLog(TAG, mDmrIp
									+ " from box receiver status-> "
									+ "STOPPED");
						}

						// A ROBBED notification with Result val 2 gets type 2, otherwise type 0.
						// Result val 4 or an active start guide skip the takeover and keep
						// listening.
						pos = result.indexOf("ROBBED");
						if (pos > 0) {
							int type = 0;
							AppContext.writeLog("music_dev",
									"result :robbed");
							pos = result
									.indexOf("Result val=\"2\"");
							if (pos >= 0)
								type = 2;

							pos = result
									.indexOf("Result val=\"4\"");
							if (pos >= 0) {
								continue;
							}

							// 增加启动新手的处理
							if (AppConfig
									.getIsStartGuide(AppContext
											.getInstance())) {
								continue;
							}

							// After reporting the takeover, the server socket is closed and set to
							// null, so startListenCallback must bind a new socket before events
							// arrive again. The thread then ends.
							robbedPlay(type);
							if (mListenCallbackServerSocket != null) {
								client.close();
								mListenCallbackServerSocket.close();
								try {

									mListenCallbackServerSocket = null;
								} catch (Exception e) {
								}
							}

							mCallbackIsRunning = false;
							this.interrupt();
							mListenCallbackThread = null;
							return;
						} else {
							// NO_MEDIA_PRESENT is checked only when the text has no ROBBED marker.
							pos = result
									.indexOf("NO_MEDIA_PRESENT");
							if (pos > 0) {
								AppContext
										.writeLog(
												TAG,
												mDmrIp
														+ " from box receiver status-> "
														+ "NO_MEDIA_PRESENT");
								mDmrStatus = "NO_MEDIA_PRESENT";
							}
						}
					} catch (IOException e) {
						// Any I/O failure, including accept() failing after release(), closes and
						// drops the server socket and ends the loop.
						AppContext.writeLog(TAG, mDmrIp
								+ " from box receiver callback-> exception: "
								+ e.toString());
						AppContext.writeLog("debug_dev",
								"ListenerBoxThread:" + e.toString());
						try {

							if (mListenCallbackServerSocket != null)
								mListenCallbackServerSocket.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}

						mListenCallbackServerSocket = null;
						e.printStackTrace();
						break;
					}
				}
			}
		}

	}

	/**
	 * Maps message codes to the registered listeners on the handler's looper and passes the owning
	 * player to each one.
	 */
	@SuppressLint("HandlerLeak")
	private class EventHandler extends Handler {
		private BoxMediaPlayerEx mMediaPlayer;

		public EventHandler(BoxMediaPlayerEx bmp, Looper looper) {
			super(looper);
			mMediaPlayer = bmp;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PREPARED:
				if (mPreparedListener != null)
					mPreparedListener.onPrepared(mMediaPlayer);
				return;

			// Completion also releases the wake lock through stayAwake(false).
			case COMPLETE:
				if (mCompletionListener != null)
					mCompletionListener.onCompletion(mMediaPlayer);
				stayAwake(false);
				return;

			case BUFFERING:
				if (mBufferingUpdateListener != null)
					mBufferingUpdateListener.onBufferingUpdate(mMediaPlayer,
							msg.arg1);
				return;

			// Seek completion re-acquires the wake lock only while mStatus is PLAYING.
			case SEEK_COMPLETE:
				if (isPlaying()) {
					stayAwake(true);
				}
				if (mSeekCompleteListener != null)
					mSeekCompleteListener.onSeekComplete(mMediaPlayer);
				return;

			// The error listener is asked first. The completion listener runs only when onError
			// returns false or no error listener is set, and the wake lock is released either way.
			case EEROR:
				AppContext.writeLog(TAG, "Error (" + msg.arg1 + ", " + msg.arg2
						+ ")");
				boolean error_was_handled = false;
				if (mErrorListener != null)
					error_was_handled = mErrorListener.onError(mMediaPlayer,
							msg.arg1, msg.arg2);
				if (mCompletionListener != null && !error_was_handled) {
					mCompletionListener.onCompletion(mMediaPlayer);
				}
				stayAwake(false);
				return;

			default:
				Log.e(TAG, "Unknown message type " + msg.what);
			}
		}
	}

	/**
	 * Called by EventHandler for a PREPARED message.
	 */
	public interface OnPreparedListener {

		void onPrepared(BoxMediaPlayerEx dmp);
	}

	/**
	 * Called on COMPLETE, and on an error the error listener did not handle.
	 */
	public interface OnCompletionListener {

		void onCompletion(BoxMediaPlayerEx dmp);
	}

	public interface OnBufferingUpdateListener {

		/**
		 * percent comes from the message's arg1.
		 */
		void onBufferingUpdate(BoxMediaPlayerEx dmp, int percent);
	}

	/**
	 * Called on SEEK_COMPLETE, after the wake lock is refreshed.
	 */
	public interface OnSeekCompleteListener {

		void onSeekComplete(BoxMediaPlayerEx dmp);
	}

	public interface OnErrorListener {

		/**
		 * Returns true when the error was handled. Returning false makes EventHandler fall back to
		 * onCompletion.
		 */
		boolean onError(BoxMediaPlayerEx dmp, int what, int extra);
	}
}
