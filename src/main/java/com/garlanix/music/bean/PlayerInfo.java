/*
 * Tracks one playback device: its address, its DLNA media player, a play list with a current index
 * and a backup copy, six preset slots, and settings parsed from the device's status replies.
 * previousMusic and nextMusic choose the next list entry while holding this object's monitor, then
 * hand that entry on a new thread to the MediaPlayerEx built by initMediaPlayer. For type 1,
 * getNameForThread resolves the device name, announces an older entry with the same name as dead,
 * starts checkHeartbeatPacketEx and may make this device the current player through
 * setThis2DefaultBox. The heartbeat thread polls about once a second, passes each reply to
 * checkBoxOtherInfo, brings the list, index and current song in line with what the device reports,
 * and announces changes by broadcast.
 */
package com.garlanix.music.bean;

import android.content.Intent;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.HMI;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.widget.SendBroadCast;
import com.garlanix.music.widget.StringUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The synchronized methods guard the list, the backup and the index with this object's monitor.
 * getMusicList and getMusicListBackup return the live lists, and the background threads read and
 * write fields such as name, music and input_mode without taking that lock.
 */
public class PlayerInfo {

	private int bassVolume;
	private int highVolume;
	public static final String TAG = "player_info";
	/**
	 * getNameForThread reads this: when the remembered SSID equals the ssid of one of its
	 * playListInfos, this device becomes default at once instead of after the five-second delay.
	 */
	public BoxCombinationsInfo mBoxComBinations;
	private MusicListInfo mAkeyPlay;// 记录自定义模式下选择播放的列表

	private String id = "";
	private String url = "";
	private String name = "";
	private String udn = "";
	private String bridgeWifi = "";
	private int port;
	private int volume = 0;
	private String mac = "";
	private String mode_type = "";
	/**
	 * Position of the current song in mMusicList. It is -1 until set, and previousMusic and
	 * nextMusic refuse to move while it is negative. setIndex stores any value, so
	 * getCurPlayingMusic checks the bounds before reading.
	 */
	private int index = -1;
	/**
	 * Counts the missing local files that nextMusic's playback thread has skipped in a row. It is
	 * reset to 0 whenever a song starts or the skipping gives up.
	 */
	private int mMissingSkips = 0;
	/**
	 * Null until initMediaPlayer runs. The playback threads and the heartbeat dereference it, so
	 * initMediaPlayer has to come first.
	 */
	private MediaPlayerEx mMediaPlayer = null;
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	/**
	 * Filled by copyMusicList2Backup or setMusicListBackup and read back by
	 * restoreMusicListFromBackup. cleanMusicList empties it along with the list.
	 */
	private ArrayList<MusicInfo> mMusicListBackup = new ArrayList<MusicInfo>();
	private String playFrom = "";
	private String playListID = "";
	/**
	 * Time in milliseconds of the last subscription sent to the device. A value of 0 means the
	 * heartbeat has not yet started the ten-minute timer.
	 */
	private long subLastTime = 0;
	/**
	 * Keeps the name polling loop in getNameForThread alive. stopGetNameForThread clears it, and
	 * the loop also ends once a usable name arrives.
	 */
	private boolean mGetNameThread = true;
	public boolean isLocal2Box = false;
	/**
	 * Condition of the heartbeat loop. setIsCheckHeartbeatThread(false) clears it, and so does the
	 * loop itself after ten failed polls in a row.
	 */
	private boolean mIsCheckHeartbeatThread = true;
	/**
	 * Number of empty status replies in a row. Any non-empty reply resets it to 0, even one that
	 * then fails to parse.
	 */
	private int mIsCheckHeartbeatError = 0;
	private RouterInfo mRouterInfo;
	public String version = "";
	public String oem_update_url = "";
	/**
	 * Both stay -1 until checkBoxOtherInfo parses a reply. It then overwrites them with the
	 * reply's value, or 0 when the key is absent.
	 */
	public int is_auto_aux = -1;
	public int is_start_audio = -1;
	public int is_have_basstreble = 0;
	/**
	 * volumeInfo, connectInfo and sleepTime are updated in place from the volume_info,
	 * connect_info and sleeptime objects of each status reply.
	 */
	public BoxVolumeInfo volumeInfo = new BoxVolumeInfo();
	public BoxConnectInfo connectInfo = new BoxConnectInfo();
	public ArrayList<AlarmClockSetInfo> alarmList = new ArrayList<AlarmClockSetInfo>();
	/**
	 * A sleep timer whose time is 3600 is switched off by the heartbeat when the device reports
	 * that playback has finished.
	 */
	public SleepTimeInfo sleepTime = new SleepTimeInfo();
	public int battery = 0;
	public boolean not_auto_play = false;
	public int have_usb = 0;
	/**
	 * Set the first time the account from getPandoraAccount is sent, so sendUserInfo2DMR sends at
	 * most once for each object.
	 */
	public boolean is_send_user = false;
	public boolean master = false; // 是否是主
	public boolean slaver = false; // 是否是从
	public String group = ""; // ssid group,和主从一起使用
	// 盒子返回的状态值对应的本地播放状态
	private int[] mPlayStatus = { 21, 10, 8, 2 };
	/**
	 * Song that the heartbeat last matched to the device's report. A report with a different id
	 * can take the new-song path, and setMusicNull lets the next report take that path as well.
	 */
	private MusicInfo music = null;
	public boolean check = false;
	public String channel = "f";
	public long m_search_time = 0;

	/**
	 * Fixed at construction. Type 1 enables getNameForThread and the heartbeat polling, and lets
	 * previousMusic and nextMusic hand some sources to the device's own previous and next.
	 */
	private int type;

	/**
	 * Fills the six preset slots first, because checkBoxOtherInfo reads presetList entries 0 to 5
	 * without checking its size.
	 */
	public PlayerInfo(int type) {
		this.type = type;
		initPresetList();
	}

	public void setPlayListID(String value) {
		playListID = value;
	}

	public String getPlayListID() {
		return playListID;
	}
	
	public void setIsStartAudio(int value) {
		is_start_audio = value;
	}

	public int getIsStartAudio() {
		return is_start_audio;
	}

	public void setAudoAux(int value) {
		is_auto_aux = value;
	}

	public int getIsAudoAux() {
		return is_auto_aux;
	}

	public void setId(String value) {
		id = value;
	}

	public String getId() {
		return id;
	}

	public void setModeType(String value) {
		mode_type = value;
	}

	public String getModeType() {
		return mode_type;
	}

	public void setMac(String value) {
		mac = value;
	}

	public String getMac() {
		return mac;
	}

	public void setAkeyPlay(MusicListInfo info) {
		mAkeyPlay = info;
	}

	public MusicListInfo getAkeyPlay() {
		return mAkeyPlay;
	}

	/**
	 * getStatus returns 13 until setStatus is called. Nothing else here reads this field.
	 */
	private int mStatus = 13;

	public void setStatus(int value) {
		mStatus = value;

	}

	public void setSubLastTime(long value) {
		subLastTime = value;
	}

	public long getSubLastTime() {
		return subLastTime;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setIsCheckHeartbeatThread(boolean value) {
		mIsCheckHeartbeatThread = value;
	}

	/**
	 * Replaces mRouterInfo with DeviceHelper's answer for the current url, so setUrl has to come
	 * first.
	 */
	public void updateRouterInfo() {
		mRouterInfo = DeviceHelper.getCurrentStatus(url);
	}

	public RouterInfo getRouterInfo() {
		return mRouterInfo;
	}

	public ArrayList<PresetInfo> presetList = new ArrayList<PresetInfo>();

	/**
	 * Appends six slots with index 0 to 5 and names "1" to "6"; slot 2, for example, is named "3".
	 * A second call appends six more slots instead of resetting the existing ones.
	 */
	public void initPresetList() {
		for (int i = 0; i < 6; i++) {
			PresetInfo info = new PresetInfo();
			info.index = i;
			info.name = (i + 1) + "";
			presetList.add(info);
		}
	}

	public String getPlayFrom() {
		return playFrom;
	}

	public void setPlayFrom(String value) {
		playFrom = value;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int value) {
		volume = value;
	}

	public int getBassVolume() {
		return bassVolume;
	}

	public void setBassVolume(int value) {
		bassVolume = value;
	}

	public int getHighVolume() {
		return highVolume;
	}

	public void setHighVolume(int value) {
		highVolume = value;
	}

	public String getBridgeWifi() {
		return bridgeWifi;
	}

	/**
	 * Counts the entries before the first one whose id equals musicID, and reports "last" once
	 * that count reaches size - 1. An absent id makes the count equal size, so it also reports
	 * last, as does any id on an empty list. Example: in a list of 4, an id at position 3 gives 3
	 * >= 3, true; an id at position 1 gives false.
	 */
	public synchronized boolean isLastMusic(String musicID) {
		int i = 0;
		boolean isLast = false;

		for (MusicInfo info : mMusicList) {
			if (info.get_id().equals(musicID)) {
				break;
			}
			i++;
		}

		if (i >= mMusicList.size() - 1) {
			isLast = true;
		}
		return isLast;
	}

	public void setBridgeWifi(String value) {
		bridgeWifi = value;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int value) {
		port = value;
	}

	/**
	 * Replaces the whole list with a single new MusicInfo that copies id, url, name, album,
	 * singer, singer id and title from the argument and is marked from 1. The argument itself is
	 * not stored, and index keeps its old value.
	 */
	public synchronized void setMusicForCloudPlay(MusicInfo musicInfo) {
		mMusicList.clear();
		MusicInfo _info = new MusicInfo();
		_info.set_id(musicInfo.get_id());
		_info.setUrl(musicInfo.getUrl());
		_info.setName(musicInfo.getName());
		_info.setAlbum(musicInfo.getAlbum());
		_info.setSinger(musicInfo.getSinger());
		_info.setSingerId(musicInfo.getSingerId());
		_info.setTitle(musicInfo.getTitle());
		_info.setFrom(1);
		mMusicList.add(_info);
	}

	/**
	 * Appends the elements of a shallow clone of value, so later additions or removals on value do
	 * not reach this list. The MusicInfo objects themselves are shared.
	 */
	public synchronized void setMusicList(ArrayList<MusicInfo> value) {
		mMusicList.clear();
		mMusicList.addAll((ArrayList<MusicInfo>) value.clone());
	}

	/**
	 * Unlike setMusicList, this method neither clones nor locks. The backup shares the caller's
	 * MusicInfo objects.
	 */
	public void setMusicListBackup(ArrayList<MusicInfo> value) {
		mMusicListBackup.clear();
		mMusicListBackup.addAll(value);
	}

	/**
	 * An empty list leaves the previous backup in place, so an empty moment does not wipe it.
	 */
	public synchronized void copyMusicList2Backup() {
		if (mMusicList != null && mMusicList.size() > 0) {
			mMusicListBackup.clear();
			mMusicListBackup.addAll((ArrayList<MusicInfo>) mMusicList.clone());
		}
	}

	public boolean isHaveBackup() {
		boolean isHave = false;
		if (mMusicListBackup != null && mMusicListBackup.size() > 0) {
			isHave = true;
		}
		return isHave;
	}

	/**
	 * An empty backup leaves the current list untouched. index is not adjusted here; if the
	 * restored list is shorter, getCurPlayingMusic returns null.
	 */
	public synchronized void restoreMusicListFromBackup() {
		if (isHaveBackup()) {
			mMusicList.clear();
			mMusicList.addAll((ArrayList<MusicInfo>) mMusicListBackup.clone());
		}
	}

	public ArrayList<MusicInfo> getMusicListBackup() {
		return mMusicListBackup;
	}

	/**
	 * Linear search returning the first position whose id equals _musicID, or -1. The heartbeat
	 * treats -1 as "not in the list" and builds a new entry.
	 */
	public synchronized int getMusicIndexFromId(String _musicID) {
		int index = -1;
		for (int j = 0; j < mMusicList.size(); j++) {
			if (mMusicList.get(j).get_id().equals(_musicID)) {
				index = j;
				break;
			}
		}
		return index;
	}

	/**
	 * Returns the live list, not a copy. Callers that change it do so without this object's lock.
	 */
	public ArrayList<MusicInfo> getMusicList() {
		return mMusicList;
	}

	/**
	 * Runs only when the app type is 1, the pandora_is_login key is "1" and nothing has been sent
	 * yet. The flag is set before sending, so once the send is reached later calls do nothing even
	 * if that send throws. Requires initMediaPlayer to have run.
	 */
	public void sendUserInfo2DMR() {
		// 已登录pandora且尚未发送时，把账号信息发给设备
		AppContext.writeLog(TAG, "start send pandora user info to.............");
		if (AppContext.getAppType() == 1
				&& AppConfig.getKeyValue("pandora_is_login").equals("1")
				&& !is_send_user) {
			is_send_user = true;
			HashMap<String, String> userMap = AppConfig
					.getPandoraAccount(AppContext.getInstance());
			getMediaPlayer().sendPandoraUserInfo2DMR(userMap.get("user"),
					userMap.get("pass"), userMap.get("proxy"));
		}

	}

	/**
	 * Empties both the list and the backup and sets index to 0, not -1. Later previousMusic or
	 * nextMusic calls therefore pass the index check but stop at the empty-list check.
	 */
	public synchronized void cleanMusicList() {
		if (mMusicList.size() > 0) {
			mMusicList.clear();
		}

		if (mMusicListBackup.size() > 0) {
			mMusicListBackup.clear();
		}

		index = 0;

	}

	/**
	 * Returns the entry at index only when index lies inside the list, and null otherwise. The
	 * catch only logs the list size and the index.
	 */
	public synchronized MusicInfo getCurPlayingMusic() {
		try {
			if (mMusicList.size() > 0 && index >= 0 && index < mMusicList.size())
				return mMusicList.get(index);
		} catch (Exception e) {
			AppContext.writeLog("", "mMusicList.size() = " + mMusicList.size()
					+ "***" + index);
		}
		return null;
	}

	/**
	 * Moves forward by one but never past the last entry; it does not wrap.
	 */
	public synchronized void addIndex() {
		if (index < mMusicList.size() - 1) {
			index++;
		}
	}

	/**
	 * No bounds check here; an out-of-range value makes getCurPlayingMusic return null.
	 */
	public synchronized void setIndex(int value) {
		index = value;
	}

	/**
	 * Sets index and returns that entry, or null when it is out of range.
	 */
	public synchronized MusicInfo setIndexForGetMusicInfo(int value) {
		index = value;
		return getCurPlayingMusic();
	}

	/**
	 * Returns a uniform position from 0 to listSize - 1. For a list of 5, Math.random()*5
	 * truncates to 0 through 4, so the current song can be picked again.
	 */
	protected int getRandomIndex(int listSize) {
		return (int) (Math.random() * listSize);
	}

	/**
	 * Moves index back by one song and plays it. It returns false only for an empty list, a
	 * negative index, or mode 0 at the first song; otherwise it returns true, including in UDRIVER
	 * input mode when the stored position is already 0. Modes 1 and 2 wrap from the first song to
	 * the last, and mode 3 jumps to a random song. In UDRIVER input mode the list is left alone
	 * and the stored UPlay position is stepped back instead.
	 */
	public synchronized boolean previousMusic(final int mode) {
		if (mMusicList.size() == 0 || index < 0) {
			return false;
		}

		// Mode 0 does not wrap, so nothing comes before the first song.
		if (index == 0 && mode == 0) {
			return false;
		}

		// The song being left is reset to status 3 and marked uninitialised before index moves.
		mMusicList.get(index).isInit = false;
		mMusicList.get(index).setStatus(3);

		// The input mode is read from the current player, which is not necessarily this object.
		if (PlayerHelper.get().getCurPlayer().getInputModel() != BoxMediaPlayer.INPUT_MODE_UDRIVER) {
			if (mode == 1 || mode == 2 || mode == 0) {
				// Example: with 5 songs and index 0 in mode 1 or 2, index becomes 4.
				if (index == 0) {
					mMusicList.get(index).setStatus(3);
					index = mMusicList.size() - 1;
				} else if (index > 0) {
					index--;
					// An entry whose from is not 2 and whose size is "0" is skipped by recursing
					// in mode 1, which steps back again. The recursion re-enters this synchronized
					// method on the same thread, and the entry at index 0 is never skipped.
					if (mMusicList.get(index).getFrom() != 2
							&& index != 0
							&& mMusicList.get(index).getSize().equals("0")) {
						previousMusic(1);
					}
				}
			} else if (mode == 3) { // 随机播放
				mMusicList.get(index).setStatus(3);
				// The random pick may land on the current song. A picked entry with size "0" whose
				// from is not 2 (and that is not at index 0) is skipped by stepping back in mode 1
				// from there.
				index = getRandomIndex(mMusicList.size());

				if (mMusicList.get(index).getFrom() != 2
						&& index != 0
						&& mMusicList.get(index).getSize().equals("0")) {
					previousMusic(1);
				}
			}

			// Playback starts on a new thread, with the song chosen here under the player's lock.
			final int tmpMode = mode;
			final MusicInfo tmpMusic = mMusicList.get(index);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Both types pass the chosen song to setDataSource in the same way; any other
					// type value skips the call.
					if (type == 0) {
						mMediaPlayer.setDataSource(tmpMusic);
					} else if (type == 1) {
						mMediaPlayer.setDataSource(tmpMusic);
					}

					tmpMusic.setStatus(10);// 上一曲时直接进入加载状态
					// For type 1 songs from 6, 1, 7 or 4, the device is asked for its own previous
					// song once the data source is set. Other songs are started directly.
					if (type == 1
							&& (tmpMusic.getFrom() == 6
									|| tmpMusic.getFrom() == 1
									|| tmpMusic.getFrom() == 7 || tmpMusic.getFrom() == 4)) {

						mMediaPlayer.previous();
					} else {
						MusicInfo musicInfo = tmpMusic;
						// For a from-0 song whose file is missing, previousMusic runs again with
						// the same mode from this thread, taking the lock again.
						if (musicInfo.getFrom() == 0) {
							File file = new File(musicInfo.getUrl());
							if (file.exists()) {
								mMediaPlayer.start(0, null);
							} else {
								previousMusic(tmpMode);
							}
						} else {
							mMediaPlayer.start(0, null);
						}
					}
				}

			}).start();
		} else {// uplay 播放时
			// The position kept by AppConfig.getUPlayIndex only moves while it is above 0.
			// Example: a stored 3 becomes 2, and SendBroadCast is given 2 before playback starts.
			if (AppConfig.getUPlayIndex(AppContext.getInstance()) > 0) {
				int upplayIndex = AppConfig.getUPlayIndex(AppContext
						.getInstance()) - 1;
				AppConfig.setUPlayIndex(AppContext.getInstance(), upplayIndex);
				SendBroadCast mSend = new SendBroadCast();
				mSend.startService(AppContext.mContext, upplayIndex);
				mMediaPlayer.start(0, null);
			}
		}
		return true;
	}

	/**
	 * Moves index according to mode and, when isStart ends true, plays the chosen song on a new
	 * thread. It returns false for an empty list, a negative index, the end of a mode-0 list, or
	 * the end of a radio list after a refresh broadcast. Mode 2 with isAutomatic replays the
	 * current song. Modes 0 and 1, and mode 2 when manual, step forward, with 1 and 2 wrapping to
	 * the first song. Mode 3 picks at random, and UDRIVER input steps the stored UPlay position
	 * instead.
	 */
	public synchronized boolean nextMusic(int mode, final boolean isAutomatic) {
		if (mMusicList.size() == 0 || index < 0) {
			return false;
		}

		mMusicList.get(index).isInit = false;
		boolean isStart = false;

		// A song flagged isXiaMiRadio is handled as mode 0, so it never repeats, shuffles or wraps
		// to the first song.
		if (index <= mMusicList.size() - 1) {
			if (mMusicList.get(index).isXiaMiRadio) { // 虾米电台固定按模式0处理
				mode = 0;
			}
		}

		if (PlayerHelper.get().getCurPlayer().getInputModel() != BoxMediaPlayer.INPUT_MODE_UDRIVER) {
			// isStart with index unchanged restarts the same song.
			if (mode == 2 && isAutomatic) { // 模式2且自动播放时，直接开始播放当前歌曲
				isStart = true;
			} else if (mode == 1 || mode == 0
					|| (mode == 2 && !isAutomatic)) {
				if (index < mMusicList.size() - 1) {
					mMusicList.get(index).setStatus(3);
					index++;
					try {
						// An entry whose size is "0" and whose from is not 2 is skipped by
						// recursing, unless it is the last entry. Mode 2 is passed as 1 so the
						// recursion steps on instead of repeating. The recursive result is
						// returned directly, so this call starts no thread of its own. Example:
						// songs 0 to 3, index 0, song 1 with size "0": the recursion starts at
						// index 1 and moves to 2.
						if (mMusicList.get(index).getFrom() != 2
								&& index != mMusicList.size() - 1
								&& mMusicList.get(index).getSize().equals("0")) {
							return nextMusic(mode == 2 ? 1 : mode, true);
						}
					} catch (Exception e) {
						// If reading the new entry throws, it is played anyway.
						isStart = true;
					}

					if (index <= mMusicList.size() - 1) {
						isStart = true;
					}
				} else {
					// At the last song, an isQuick song replays, a radio list asks for a refresh,
					// mode 0 stops, and modes 1 and 2 wrap to index 0.
					if (index >= mMusicList.size() - 1) {
						if (mMusicList.get(index).isQuick) { // 快捷键播放时继续播放
							isStart = true;
						} else {
							// Only type 0 players refresh here. An isXiaMiRadio song broadcasts
							// BROADCAST_REFRESH_XIAMI_RADIO_MUSICLIST, and any other from-9 song
							// broadcasts BROADCAST_REFRESH_PANDORA_RADIO_MUSICLIST; either way
							// false is returned without playing.
							if (type == 0
									&& (mMusicList.get(index).isXiaMiRadio || mMusicList
											.get(index).getFrom() == 9)) { // 电台播放到最后一首时刷新列表
								if (mMusicList.get(index).isXiaMiRadio) {
									Intent intent = new Intent(
											BroadcastUtil.BROADCAST_REFRESH_XIAMI_RADIO_MUSICLIST);
									AppContext.sendHameBroadcast(intent);
								} else {
									Intent intent = new Intent(
											BroadcastUtil.BROADCAST_REFRESH_PANDORA_RADIO_MUSICLIST);
									AppContext.sendHameBroadcast(intent);
								}
								return false;
							} else if (mode == 0) {
								// Only an automatic advance marks the last song with status 21 and
								// rewinds it before the player refresh broadcast. A manual next at
								// the end of a mode-0 list just returns false.
								if (isAutomatic) { // 显示列表中最后一首
									mMusicList.get(index).setStatus(21); // 列表最后一首
									mMusicList.get(index).setCurrentTime(0);
									getMediaPlayer().setCurrentPosition(0);

									// 发送广播刷新播放器
									Intent intent = new Intent(
											BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER);
									AppContext.sendHameBroadcast(intent);
								}
								return false;
							} else {
								index = 0;
								isStart = true;
							}
						}
					}
				}
			} else if (mode == 3) { // 随机播放
				mMusicList.get(index).setStatus(3);
				// Mode 3 can pick any position, including the current one. A picked entry whose
				// size is empty (checked against "", not "0" as in the other branches) and whose
				// from is not 2 leads to a fresh random pick through recursion.
				index = getRandomIndex(mMusicList.size());

				if (mMusicList.get(index).getFrom() != 2
						&& mMusicList.get(index).getSize().equals("")) {
					nextMusic(mode, true);
				}

				if (index <= mMusicList.size() - 1) {
					isStart = true;
				}
			}

			// The chosen song is captured while the lock is held. The thread reads the field index
			// again only to check that it is not negative.
			if (isStart) {
				final int tmpMode = mode;
				final MusicInfo tmpMusic = mMusicList.get(index);
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (index >= 0) {
							if (type == 0) {
								mMediaPlayer.setDataSource(tmpMusic);
							} else if (type == 1) {
								mMediaPlayer.setDataSource(tmpMusic);
							}

							tmpMusic.setStatus(10);
							// A manual next on a type 1 song from 6, 1, 7 or 4 asks the device for
							// its own next song. Automatic advances start the chosen song
							// directly.
							if (type == 1
									&& (tmpMusic.getFrom() == 6
											|| tmpMusic.getFrom() == 1
											|| tmpMusic.getFrom() == 7 || tmpMusic.getFrom() == 4)
									&& isAutomatic == false) {

								mMediaPlayer.next();
							} else {
								// 判断是否是本地的歌曲，如果是则先判断本地歌曲是否存在
								MusicInfo musicInfo = tmpMusic;
								// A missing local file moves on with isAutomatic true and mode 2
								// mapped to 1, at most list-size times in a row. Example: with 3
								// songs all missing, the counts 1 and 2 recurse; the third miss
								// makes it 3, which is not below 3, so the count resets to 0 and
								// nothing plays.
								if (musicInfo.getFrom() == 0) {
									File file = new File(musicInfo.getUrl());
									if (file.exists()) {
										mMissingSkips = 0;
										mMediaPlayer.start(0, null);
									} else if (++mMissingSkips < mMusicList.size()) {
										nextMusic(tmpMode == 2 ? 1 : tmpMode, true);
									} else {
										mMissingSkips = 0;
									}
								} else {
									mMissingSkips = 0;
									mMediaPlayer.start(0, null);
								}
							}
						}
					}

				}).start();
			}
		} else {// uplay 播放时
			// In UDRIVER mode the limit is the count field of the current player's current song,
			// and the stored position moves up by one until it reaches that count. Example: with
			// count 5, a stored 4 becomes 5, while a stored 5 returns false.
			int uPlayIndex = PlayerHelper.get().getCurPlayer()
					.getCurPlayingMusic().count;
			if (AppConfig.getUPlayIndex(AppContext.getInstance()) < uPlayIndex) {
				int upplayIndex = AppConfig.getUPlayIndex(AppContext
						.getInstance()) + 1;
				AppConfig.setUPlayIndex(AppContext.getInstance(), upplayIndex);
				SendBroadCast mSend = new SendBroadCast();
				mSend.startService(AppContext.mContext, upplayIndex);
				mMediaPlayer.start(0, null);
				return true;
			} else {
				return false;
			}
		}
		return isStart;
	}

	public synchronized int getIndex() {
		return index;
	}

	/**
	 * Builds the player that every playback and status call uses, replacing any earlier one.
	 * getNameForThread calls it before it polls for a name.
	 */
	public void initMediaPlayer(String url, int port, String dlnaID) {
		mMediaPlayer = new MediaPlayerEx(type, url, port, dlnaID);
	}

	public MediaPlayerEx getMediaPlayer() {
		return mMediaPlayer;
	}

	public int getType() {
		return type;
	}

	public void setUrl(String value) {
		url = value;
	}

	/**
	 * The name polling loop ends at its next check of the flag.
	 */
	public void stopGetNameForThread() {
		mGetNameThread = false;
	}

	/**
	 * On a new thread, reads the router NVRAM key WPAPSK1 from url and saves it under whatever
	 * name holds at that moment. A null result saves nothing.
	 */
	public void getPassFromNV() {
		new Thread(new Runnable() {
			public void run() {
				String pass = DeviceHelper.getRouterNvramValue(url, "WPAPSK1");
				if (pass != null) {
					AppConfig
							.savePassForSSID(AppContext.mContext, name, pass);
				}
			}
		}).start();
	}

	/**
	 * Waits five seconds on a new thread, then calls setThis2DefaultBox. An interrupt only cuts
	 * the wait short; the call still happens.
	 */
	public void checkIsSetThis2DefaultBox() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				setThis2DefaultBox();

			}
		}).start();

	}

	/**
	 * Moves playback state from the current player to the player selected by this url. The current
	 * player's monitor is held meanwhile. Nothing happens when the current player is null or has
	 * type 1, or is no longer the current player once its monitor is held (another speaker was made
	 * the default, or one was chosen, meanwhile).
	 */
	public void setThis2DefaultBox() {
		PlayerInfo oldPlayer = PlayerHelper.get().getCurPlayer();
		if (oldPlayer != null) {
			if (oldPlayer.getType() != 1) {
				synchronized (oldPlayer) {
					if (PlayerHelper.get().getCurPlayer() != oldPlayer) {
						return;
					}
					// If the old player was playing a song, that song is set to status 3, a pause
					// is broadcast, and the old media player is stopped and reset before the
					// switch.
					MusicInfo tmpMusic = oldPlayer.getCurPlayingMusic();
					if (tmpMusic != null) {
						// 之前在播放音乐
						tmpMusic.setStatus(3);
						Intent intentp = new Intent(
								BroadcastUtil.BROADCAST_MUSIC_PAUSE);
						intentp.putExtra("flag", 0);
						AppContext.sendHameBroadcast(intentp);
						oldPlayer.getMediaPlayer().stop();
						oldPlayer.getMediaPlayer().reset();
					}

					// From here on, getCurPlayer returns the player for this url, while oldPlayer
					// still holds the earlier list.
					PlayerHelper.get().setCurPlayer(url);
					PlayerHelper.get().getCurPlayer().setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
					AppConfig.setMusicBoxSsid(AppContext.mContext, name);
					// The old list moves across with its index, source and playlist id.
					// setMusicList clones the list, so the two players get separate lists that
					// share MusicInfo objects, and the song now current is set to status 12.
					if (PlayerHelper.get().getCurPlayer() != null
							&& oldPlayer.getMusicList().size() > 0) {
						PlayerHelper.get().getCurPlayer()
								.setMusicList(oldPlayer.getMusicList());// 把列表放到box
						PlayerHelper.get().getCurPlayer()
								.setIndex(oldPlayer.getIndex());
						PlayerHelper.get().getCurPlayer()
								.setPlayFrom(oldPlayer.getPlayFrom());
						PlayerHelper.get().getCurPlayer()
								.setPlayListID(oldPlayer.getPlayListID());
						if (PlayerHelper.get().getCurPlayer()
								.getCurPlayingMusic() != null) {
							PlayerHelper.get().getCurPlayer()
									.getCurPlayingMusic()
									.setStatus(12);
						}
					} else if (AppContext.mPlayMusicList != null
							&& PlayerHelper.get().getCurBoxPlayer() != null) {
						// Without an old list, the app-wide AppContext.mPlayMusicList and the
						// index saved under cur_play_music_index go to the box player.
						AppContext.writeLog("music_debug",
								"find device set musiclist");
						PlayerHelper.get().getCurBoxPlayer()
								.setMusicList(AppContext.mPlayMusicList);// 把列表放到box
						PlayerHelper.get()
								.getCurBoxPlayer()
								.setIndex(
										AppConfig.getIntKey("cur_play_music_index"));
						if (PlayerHelper.get().getCurPlayer()
								.getCurPlayingMusic() != null) {
							PlayerHelper.get().getCurPlayer()
									.getCurPlayingMusic()
									.setStatus(12);
						}
					} else {
						// With no list anywhere, only the BROADCAST_INIT_PLAYER broadcast is sent.
						AppContext.writeLog("music_debug",
								"setThis2DefaultBox musiclistzie = 0");
						Intent intent1 = new Intent(
								BroadcastUtil.BROADCAST_INIT_PLAYER);
						AppContext.sendHameBroadcast(intent1);
					}
					sendUserInfo2DMR();

					AppContext.writeLog("wifi_xiege", "set this box:" + name
							+ "   url:" + url + "   to default device");
					Intent intent = new Intent(
							BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
					AppContext.sendHameBroadcast(intent);

					// getMusicBoxStatus is queried after the selection broadcast, so the stored
					// box volume follows the newly chosen device.
					String statusResult = PlayerHelper.get()
							.getMusicBoxStatus();
					// 设置box的音量
					if (statusResult != null && !statusResult.equals("")) {
						// The box volume is the fifth colon-separated field. A reply with fewer
						// fields leaves the stored volume unchanged.
						String[] results = statusResult.split(":");
						if (results.length > 4)
							AppConfig.setBoxVolume(AppContext.getInstance(),
									Integer.parseInt(results[4]));
					}
				}
			}
		}

	}

	/**
	 * For type 1 only, one new thread creates the media player, resolves a name, saves the router
	 * password, retires an older entry with the same name, starts the heartbeat, and decides
	 * whether this device becomes the current player. Other types do nothing.
	 */
	public void getNameForThread(String oldName) {
		// 获取名字用于盒子连接的SSID
		if (type == 1) {
			new Thread(new Runnable() {
				public void run() {
					AppContext.writeLog("music_xiege", "search device  2port "
							+ port);

					// udn is passed as the DLNA id, so setUdn has to be called before this method.
					initMediaPlayer(url, port, udn);
					// Only an empty name is looked up. It starts as the mac, so the device has a
					// label while polling.
					if (name.equals("")) {
						name = mac;
						// Polls every 500 ms until a name other than "unknow" or empty arrives, or
						// until stopGetNameForThread is called. Exceptions are swallowed and count
						// as no name.
						while (mGetNameThread) {
							String deviceName = "unknow";
							try {
								long beginTime = System.currentTimeMillis();
								deviceName = StringUtil
										.getDMRDeviceName("http://" + url + ":"
												+ port + "/");
								long endTime = System.currentTimeMillis();
								Log.d("music_xiege",
										"get xml duration:"
												+ (endTime - beginTime));
							} catch (Exception e) {

							} finally {
								if (deviceName != null
										&& !deviceName.equals("unknow")
										&& !deviceName.equals("")) {
									name = deviceName;
									break;
								}
							}

							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					getPassFromNV();

					// A non-null result is treated as an older entry with this name at another
					// url. If it was the current player, this url takes its place and the SSID is
					// saved; either way its url is broadcast as dead.
					PlayerInfo player = PlayerHelper.get()
							.checkDeviceExistsForName(url, name);
					if (player != null) {
						AppContext.writeLog("music_xiege", "find sample name:"
								+ name + "  url:" + url + "  so remove old url:"
								+ player.getUrl());
						if (PlayerHelper.get().getCurPlayer() != null
								&& PlayerHelper.get().getCurPlayer().getUrl()
										.equals(player.getUrl())) {
							PlayerHelper.get().setCurPlayer(url);
							AppConfig.setMusicBoxSsid(AppContext.mContext, name);
						}

						Intent com_intent = new Intent(
								BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD);
						com_intent.putExtra("url", player.getUrl());
						AppContext.sendHameBroadcast(com_intent);
					}

					// Read before the heartbeat starts, so the switch decision below compares this
					// name with the SSID remembered earlier.
					String lastSSID = AppConfig
							.getMusicBoxSsid(AppContext.mContext);

					checkHeartbeatPacketEx();

					int count = 0;
					boolean isBridgeing = AppConfig
							.getBooleanKey("is_bridgeing");
					// This device is not made default while auto-switch to local is on or a box
					// player already exists. While bridging is in progress, it waits for the
					// bridging to end and then reconsiders.
					if (AppConfig.getBooleanKey("is_auto_switch_to_local")
							|| PlayerHelper.get().getCurBoxPlayer() != null
							|| isBridgeing) {
						AppContext.writeLog("music_xiege", "not default box");
						if (isBridgeing) {
							// Polls the flag every 2 s for at most six sleeps, about 12 s: count
							// reaches 7 on the seventh pass and the loop breaks.
							while (AppConfig.getBooleanKey("is_bridgeing")) {
								count++;
								if (count > 6) {
									break;
								}

								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

							// After the wait, it becomes default only if none of the three
							// blocking conditions holds any more.
							if (!AppConfig
									.getBooleanKey("is_auto_switch_to_local")
									&& PlayerHelper.get().getCurBoxPlayer() == null
									&& !AppConfig
											.getBooleanKey("is_bridgeing")) {
								// A remembered SSID that is different and not empty gets the
								// five-second delayed switch; a matching or empty one switches at
								// once.
								if (!name.equals(lastSSID)
										&& !lastSSID.equals("")) {
									checkIsSetThis2DefaultBox();
								} else {
									setThis2DefaultBox();
								}

							}

						}
					} else {
						if (!name.equals(lastSSID) && !lastSSID.equals("")) {
							// The delay is skipped when the remembered SSID belongs to one of the
							// combination entries.
							if (mBoxComBinations != null
									&& mBoxComBinations.playListInfos.size() > 0) {
								boolean isFound = false;
								int size = mBoxComBinations.playListInfos.size();
								for (int i = 0; i < size; i++) {
									if (lastSSID
											.equals(mBoxComBinations.playListInfos
													.get(i).ssid)) {
										isFound = true;
										break;
									}
								}
								if (isFound) { // 上次的设备在组合中，直接设为默认设备
									setThis2DefaultBox();
								} else { // 延时后再设为默认设备
									checkIsSetThis2DefaultBox();
								}
							} else { // 无组合时延时后再设为默认设备
								checkIsSetThis2DefaultBox();
							}
						} else {
							setThis2DefaultBox();
						}
					}
				}
			}).start();
		}
	}

	public String getUrl() {
		return url;
	}

	public void setName(String value) {
		name = value;
	}

	public String getName() {
		return name;
	}

	public String getUdn() {
		return udn;
	}

	public void setUdn(String udn) {
		this.udn = udn;
	}

	// 输入模式，1 表示 uplay
	public int input_mode = BoxMediaPlayer.INPUT_MODE_WIFI;

	public int getInputModel() {
		return input_mode;
	}

	public void setInputModel(int inputModel) {
		input_mode = inputModel;
	}

	public void monitorBoxInfo() {

	}

	/**
	 * Copies device fields from the data object of a status reply, with defaults for absent keys
	 * ("unknow" for version, 0 for most ints). Any exception is logged and the method returns,
	 * keeping whatever was assigned before it. For example, a preset array with fewer than six
	 * entries stops parsing before volume, sleep time and connection info.
	 */
	public void checkBoxOtherInfo(JSONObject jsonObject) {
		try {
			version = jsonObject.optString("version", "unknow");
			oem_update_url = jsonObject.optString("oem_update_url", "");
			is_auto_aux = jsonObject.optInt("FREE2AUX", 0);
			is_start_audio = jsonObject.optInt("DisableHelloWav", 0);
			is_have_basstreble = jsonObject.optInt("no_basstreble", 0);
			battery = jsonObject.optInt("battery", 0);
			input_mode = jsonObject.optInt("input_mode", 0);
			have_usb = jsonObject.optInt("isnousb", 0);
			AppContext.writeLog("play_info", "group -- " + jsonObject.optString("group", ""));
			group = jsonObject.optString("group", "");
			
			JSONObject playObject = jsonObject.optJSONObject("play_status");
			if (playObject != null) {
				String musicID = playObject.optString("id", "");
				String playList = playObject.optString("playlist_id", "");
				if (playList.equals("") && !musicID.equals("")) {
				}

			}

			// Reads exactly six entries and updates the existing slots in place. Names are
			// URL-decoded as UTF-8 and default to the slot number, and an entry with a non-empty
			// pid is marked from 1.
			JSONArray arrays = jsonObject.optJSONArray("spreset_list");
			if (arrays != null) {
				for (int i = 0; i < 6; i++) {
					JSONObject tmpObject = arrays.optJSONObject(i);
					PresetInfo info = presetList.get(i);
					info.index = tmpObject.optInt("index", i);
					info.id = tmpObject.optString("pid", "");
					info.lock = tmpObject.optInt("lock", 0);
					info.name = URLDecoder.decode(
							tmpObject.optString("name", (i + 1) + ""), "UTF-8");
					if (!info.id.equals("")) {
						info.from = 1;
					}
				}
			}
			
			JSONObject volume_info = jsonObject.optJSONObject("volume_info");
			if (volume_info != null) {
				volumeInfo.volume = volume_info.optInt("volume2", 0);
				volumeInfo.treble = volume_info.optInt("treble", 0);
				volumeInfo.bass = volume_info.optInt("bass", 0);
			}
			
			JSONObject sleeptime = jsonObject.optJSONObject("sleeptime");
			if (sleeptime != null) {
				// An enable value of 0 means off; any other value means on.
				sleepTime.flag = sleeptime.optInt("enable", 0) == 0 ? false
						: true;
				sleepTime.time = sleeptime.optInt("value", 0);
			}

			JSONObject connect_info = jsonObject.optJSONObject("connect_info");
			if (connect_info != null) {
				// have_rj45 defaults to 1, unlike the other integer fields.
				connectInfo.have_rj45 = connect_info.optInt("have_rj45", 1);
				connectInfo.connect_type = connect_info.optString("type",
						"unknow");
				connectInfo.is_hide = connect_info.optInt("is_hide", 0);
				connectInfo.parent_wifi = connect_info.optString("parent_wifi",
						"");
				connectInfo.status = connect_info.optInt("status", 0);
			}
		} catch (Exception e) {
			AppContext.getInstance().writeLog(TAG,
					"monitor box info exception:" + e.toString());
			return;
		}
	}

	public void setMusicNull() {
		music = null;
	}

	/**
	 * Starts a status poll thread for this device; each call starts another one. Each pass asks
	 * for play status when this url is the current player and type is 1, reconciles the reply,
	 * handles the ten-minute subscription, then sleeps one second. It runs until
	 * mIsCheckHeartbeatThread is cleared.
	 */
	public void checkHeartbeatPacketEx() {
		new Thread(new Runnable() {
			public void run() {
				while (mIsCheckHeartbeatThread) {
					// Passes are skipped entirely while AppContext.mSendAirKiss is set.
					if (AppContext.mSendAirKiss) {
						continue;
					}

					if (PlayerHelper.get().isCurPlayerFromUrl(url)
							&& type == 1) {
						String resultStatus = mMediaPlayer
								.getPlayStatusFromBox();

						if (resultStatus == null || resultStatus.equals("")) {
							// Empty replies count as failures only when version is a number at
							// least 20150423092551; with "unknow", an empty version or a lower
							// number they are ignored. Ten failures in a row broadcast this url as
							// dead and end the thread.
							if (!version.equals("") && !version.equals("unknow")
									&& Long.parseLong(version) >= Long
											.parseLong("20150423092551")) {
								mIsCheckHeartbeatError++;
								if (mIsCheckHeartbeatError >= 10) {
									AppContext
											.writeLog("music_xiege",
													url
															+ " this box disconnect, get status over times:"
															+ mIsCheckHeartbeatError);
									mIsCheckHeartbeatError = 0;
									Intent com_intent = new Intent(
											BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD);
									com_intent.putExtra("url", url);
									AppContext.sendHameBroadcast(com_intent);
									mIsCheckHeartbeatThread = false;
									return;
								}
							}

						} else {
							try {
								mIsCheckHeartbeatError = 0;
								JSONObject base = new JSONObject(resultStatus);
								if (base != null) {
									int code = base.optInt("code", 0);
									if (code == 0) {
										JSONObject root = base
												.optJSONObject("data");
										if (root != null) {
											// Every successful reply refreshes the device fields
											// before the play status is looked at.
											checkBoxOtherInfo(root);

											// The connection status is read again and falls back
											// to 0 when connect_info is absent.
											try {
												connectInfo.status = root
														.optJSONObject(
																"connect_info")
														.optInt("status", 0);
											} catch (Exception e) {
												connectInfo.status = 0;
											}

											JSONObject playObject = root
													.optJSONObject("play_status");
											AppContext.writeLog("play_info",
													"play_status:"
															+ playObject
																	.toString());
											if (playObject != null) {
												String musicID = playObject
														.optString("id", "");
												// singerId keeps the raw id from before the
												// local-url rewrite below, and the local branch
												// later decodes it as the singer.
												String singerId = musicID;
												String song_name = playObject
														.optString("song_name",
																"");
												String songer = playObject
														.optString("songer",
																"");
												String playListID = playObject
														.optString(
																"playlist_id",
																"");
												int status = playObject
														.optInt("status", 0);
												// The progress string goes through
												// StringUtil.StringToTime and is scaled by 1000, the
												// same way durationTime is scaled below.
												int currentTime = StringUtil
														.StringToTime(playObject
																.optString(
																		"progress",
																		"00:00:00")) * 1000;
												String duration = playObject
														.optString("duration",
																"00:00");
												// local aux wifi online udriver
												String from = playObject
														.optString("from",
																"online");
												String tmpUrl = playObject
														.optString("url", "");

												// For local songs, the id is taken from the url
												// after the first "id=", but only when that match is
												// not at position 0. For example, "/get?id=42" gives
												// "42".
												if (from.equals("local")) {
													if (!tmpUrl.equals("")) {
														int index = tmpUrl
																.indexOf("id=");
														if (index > 0) {
															musicID = tmpUrl
																	.substring(
																			index + "id=".length(),
																			tmpUrl.length());
														}
													}
												}

												// Durations with a zero hour are shortened to mm:ss,
												// so "00:03:25" becomes "03:25". An empty duration
												// becomes "00:00".
												if (duration.length() == 8 && duration.startsWith("00")) {
													duration = duration
															.substring(
																	"00:".length(),
																	duration.length());
												}

												if (duration.equals("")) {
													duration = "00:00";
												}

												// Ids starting with R, *T or *BZA get the duration
												// "00:99". That value is not "00:00", so these songs
												// pass the new-song test below.
												if (musicID.startsWith("R")
														|| musicID.startsWith("*T")
														|| musicID.startsWith("*BZA")) {
													duration = "00:99";
												}

												if (music != null
														&& from.equals("aux")
														&& music.getStatus() != 21) {
												}

												// Three cases follow. First, stopped with no song:
												// status 0, progress 0, id empty or "0". Second, a
												// new song: known duration, an id different from
												// music's, not aux. Third, the same song still
												// playing.
												if (status == 0
														&& currentTime == 0
														&& (musicID
																.equals("") || musicID
																.equals("0"))) {
													// Completion is handled once. It needs a source
													// other than local and a song (music, or else the
													// list entry at index) not already at status 21, and
													// that song is then given status 21.
													if (!from.equals("local")
															&& (music != null
																	&& music.getStatus() != 21 || getCurPlayingMusic() != null
																	&& getCurPlayingMusic()
																			.getStatus() != 21)) { // 此处处理播放列表播放结束后，手机收到播放情况的状态
														AppContext
																.writeLog(
																		"play_pos",
																		"play completed!");
														MusicInfo _info = music;
														if (_info == null) {
															_info = getCurPlayingMusic();
														}
														if (_info != null) {
															_info.setCurrentTime(0);
															if (getMediaPlayer() != null) {
																getMediaPlayer()
																		.setCurrentPosition(0);
															}
															_info.isInit = false;
															if (sleepTime.flag
																	&& sleepTime.time == 3600) {
																// 针对一小时的睡眠定时，一首歌播放完后，点击作废
																sleepTime.flag = false;
																sleepTime.time = 0;
															}
															_info.setStatus(21);
														}

														Intent intent = new Intent(
																BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER);
														AppContext
																.sendHameBroadcast(intent);
													}
												} else if (!duration.equals("00:00")
														&& (music != null && !music
																.get_id()
																.equals(musicID)
																|| music == null)
														&& !from.equals("aux")
														&& !musicID.equals("")) {
													if (music != null) {
														music.isSend = false;
													}
													AppContext
															.writeLog(
																	"check_play",
																	"cmd=32 music id:"
																			+ musicID);
													int durationTime = StringUtil
															.StringToTime(duration) * 1000;

													int index = -1;
													AppContext
															.writeLog(
																	"play_info",
																	"check musicid is have list--"
																			+ musicID);
													// A local report only searches the list when its url
													// contains AppContext.getLocalIp(). A match then
													// updates that entry in place and broadcasts it.
													if (from.equals("local")) {
														input_mode = BoxMediaPlayer.INPUT_MODE_WIFI;
														if (tmpUrl
																.indexOf(AppContext
																		.getLocalIp()) >= 0) { // 表明是本地的歌曲，采用id在列表中找就可以
															index = getMusicIndexFromId(musicID);
														}

														if (index >= 0) {
															music = setIndexForGetMusicInfo(index);
															music.isInit = true;
															Intent intent = new Intent(
																	BroadcastUtil.BROADCAST_PLAY_UPDATE_SONG);
															// 判断播放状态
															music.setStatus(mPlayStatus[status]);
															music.setDuration(duration);
															music.setCurrentTime(currentTime);

															music.setPosDuration(durationTime);
															intent.putExtra(
																	"music",
																	music);
															intent.putExtra(
																	"position",
																	currentTime);
															AppContext
																	.sendHameBroadcast(intent);
															if (music
																	.getStatus() == 8
																	&& mMediaPlayer != null) {
																mMediaPlayer
																		.setStatus(music
																				.getStatus());
															}
															// continue starts the next pass at once, skipping
															// the subscription check and the one-second sleep.
															continue;
														}

													} else {
														// Other sources are matched by id. A matched *T id
														// is reclassified as from 3, and a new non-empty
														// playlist id replaces the stored one.
														index = getMusicIndexFromId(musicID);
														if (index >= 0) {
															music = setIndexForGetMusicInfo(index);

															if (music
																	.get_id()
																	.startsWith("*T")) {
																music.setFrom(3);
															}
															if (!playListID
																	.equals("")
																	&& !playListID
																			.equals(PlayerInfo.this.playListID)) {
																AppContext
																		.writeLog(
																				"play_info",
																				"changer playlist id .............");
																setPlayListID(playListID);
															}

														}
													}

													// Songs not found in the list are built from the
													// report according to their id prefix or source,
													// then appended to the list.
													if (index < 0) {
														AppContext
																.writeLog(
																		"play_info",
																		"not found box_music_id--"
																				+ musicID);
														music = new MusicInfo();
														// R ids take their details from
														// OnlineHelper.getRadioInfoForID. The singer becomes
														// the preset_play string when a preset slot holds
														// the same id.
														if (musicID
																.startsWith("R")) { // 频道
															music.set_id(musicID);
															music.setFrom(3);
															OnlineHelper
																	.getRadioInfoForID(music);
															// 查看是否是自定义
															for (int i = 0; i < presetList
																	.size(); i++) {
																PresetInfo info = presetList
																		.get(i);
																if (info.id
																		.equals(musicID)) {
																	music.setSinger(AppContext
																			.getAppRes()
																			.getString(R.string.preset_play));
																	break;
																}
															}
														} else if (musicID
																.startsWith("*T")) { // tunein
															// *T ids take their details from
															// InterHelper.getDetailInfoFromId. If the lookup
															// reports failure, the entry stays blank apart from
															// the fields set further down.
															ResultInfo datailInfo = InterHelper
																	.getDetailInfoFromId(musicID);
															if (datailInfo.code == 0
																	&& datailInfo.object != null) {
																TuneinRadioInfo info = (TuneinRadioInfo) datailInfo.object;
																music.set_id(info
																		.getId());
																music.setName(info
																		.getName());
																music.setTitle(music
																		.getName());
																music.setUrl(info
																		.getUrl());
																music.shareImgUrl = info
																		.getLogoUrl();
																music.setSize("1024");
																music.setSinger(info
																		.getDescription());
																music.setFrom(3);
															}
														} else if (from
																.equals("wifi")) { // 云音乐
															// *P ids are built from the report's own fields and
															// marked from 9.
															if (musicID
																	.startsWith("*P")) {
																music.set_id(musicID);
																music.playlist_id = playListID;
																music.setName(song_name);
																music.setTitle(song_name);
																music.setSinger(songer);
																music.setSize("1024");
																music.setFrom(9);
																music.setDuration(duration);
															} else {
																// Other wifi ids replace music with XiaMiHelper's
																// result. If that lookup fails, the blank entry
																// stays.
																ResultInfo res_info = XiaMiHelper
																		.GetXiaMiSongUrl(musicID);
																if (res_info != null
																		&& res_info.code == 0) {
																	music = (MusicInfo) res_info.object;
																	int from1 = 6;
																	// This local type shadows the player's type field
																	// for the rest of the block.
																	int type = HMI
																			.GetDetailTypeFromId(musicID);
																	int playListType = HMI
																			.GetDetailTypeFromId(playListID);
																	boolean isXiaMiRadio = false;
																	// A playlist whose detail type is 4 marks the song
																	// isXiaMiRadio and stores the playlist id at once.
																	if (playListType == 4) {
																		setPlayListID(playListID);
																		isXiaMiRadio = true;
																	}

																	music.isXiaMiRadio = isXiaMiRadio;

																	// The detail type maps 3 to from 6, 18 or 12 to from
																	// 7, 26 to from 1, and anything else to 6. The id
																	// prefix checks below take precedence; for example,
																	// detail type 18 with an id starting *CCA ends up as
																	// from 4.
																	if (type == 3) {
																		from1 = 6;
																	} else if (type == 18
																			|| type == 12) {
																		from1 = 7;
																	} else if (type == 26) {
																		from1 = 1;
																	}

																	if (music
																			.get_id()
																			.startsWith("*CCA")) {
																		music.setFrom(4);
																	} else if (music
																			.get_id()
																			.startsWith("*PCA")) {
																		music.setFrom(9);
																	} else if (musicID
																			.startsWith("*BZA")) {
																		music.setFrom(3);
																	} else {
																		music.setFrom(from1);
																	}

																	music.setDuration(duration);
																	// Without a playlist id, the song's own id is used
																	// in its place.
																	if (!(playListID
																			.equals(""))) {
																		music.playlist_id = playListID;
																	} else {
																		music.playlist_id = musicID;
																	}
																}
															}
														} else if (from
																.equals("local")) { // 本地
															// Local songs are marked from 8. The singer is
															// URL-decoded from singerId and the name from the
															// playlist id.
															music.setUrl(tmpUrl);
															music.set_id(musicID);
															music.setSinger(URLDecoder
																	.decode(singerId,
																			"UTF-8"));
															music.setName(URLDecoder
																	.decode(playListID,
																			"UTF-8"));
															music.setTitle(music
																	.getName());
															music.setSize("1024");

															music.setFrom(8);
															if (duration
																	.equals("")) {
																duration = "00:00";
															}
															music.setDuration(duration);

														} else if (from
																.equals("udriver")) {
															// U-disk reports use the playlist id as both url and
															// name. The local playListID is then replaced by the
															// song id, so setPlayListID below stores the song
															// id.
															music.setUrl(playListID);
															music.set_id(musicID);
															music.setSinger(AppContext.mContext
																	.getResources()
																	.getString(
																			R.string.music_from_udriver));
															music.setName(playListID);
															music.setTitle(music
																	.getName());
															music.setSize("0");
															playListID = musicID;
															music.setFrom(2);
															music.setDuration(duration);
														}

														// 标记为快捷键播放的歌曲
														for (int i = 0; i < presetList
																.size(); i++) {
															// A song whose playlist id equals a preset slot's id
															// is flagged isQuick, so nextMusic replays it at the
															// end of the list.
															PresetInfo info = presetList
																	.get(i);
															if (info.id.equals(playListID)) {
																music.isQuick = true;
																break;
															}
														}

														// Under the lock, the list is cleared when its first
														// entry has a different from, then the song is
														// appended and index is set to its position.
														// Example: 4 entries with the same source give index
														// 4 and size 5; a different source gives index 0 and
														// size 1.
														synchronized (PlayerInfo.this) {
															// 来源与列表不同时清空列表
															if (mMusicList
																	.size() > 0
																	&& mMusicList
																			.get(0) != null
																	&& mMusicList
																			.get(0)
																			.getFrom() != music
																			.getFrom()) {
																AppContext
																		.writeLog(
																				"play_info",
																				"music_list_clear.........................");
																mMusicList
																		.clear();
															}

															// status selects from mPlayStatus, so it must be 0
															// to 3. Any other value throws here and the outer
															// catch drops the pass.
															music.setStatus(mPlayStatus[status]); // 播放状态
															music.setPosDuration(durationTime); // 设置进度条
															music.isInit = true;
															setIndex(mMusicList
																	.size());
															mMusicList
																	.add(music);
														}
														AppContext
																.writeLog(
																		"play_info",
																		"old playlist id ............."
																				+ PlayerInfo.this.playListID);
														// With no playlist id, the song id is stored as the
														// playlist id.
														if (playListID
																.equals("")) {
															setPlayListID(musicID);
														} else {
															setPlayListID(playListID);
														}
														AppContext
																.writeLog(
																		"play_info",
																		"changer playlist id 2............."
																				+ PlayerInfo.this.playListID);
														getIndex();
													}

													// The input mode follows the reported source:
													// udriver selects UDRIVER, and every other source
													// selects WIFI.
													if (from.equals("udriver")) {
														input_mode = BoxMediaPlayer.INPUT_MODE_UDRIVER;
													} else {
														input_mode = BoxMediaPlayer.INPUT_MODE_WIFI;
													}

													// Status 8 is pushed to the media player, and the
													// new song is broadcast with its progress bar
													// length.
													if (music != null) {
														music.isInit = true;
														Intent intent = new Intent(
																BroadcastUtil.BROADCAST_PLAY_UPDATE_SONG);
														if (music
																.getStatus() == 8
																&& mMediaPlayer != null) {
															mMediaPlayer
																	.setStatus(music
																			.getStatus());
														}
														music.setPosDuration(durationTime);
														AppContext
																.sendHameBroadcast(intent);
													}
												} else if (music != null
														&& getMediaPlayer() != null
														&& !from.equals("aux")
														&& !musicID.equals("")) {

													// For the same song, the position is refreshed on
													// every pass.
													getMediaPlayer()
															.setCurrentPosition(
																	currentTime);
													// Because && binds tighter than ||, the duration
													// test below amounts to the stored duration
													// differing from the reported one. Its first part
													// can only hold when the two already differ.
													music.setCurrentTime(currentTime);
													// 更新时长
													if (!duration
															.equals("00:00")
															&& (music
																	.getDuration()
																	.equals("") || music
																	.getDuration()
																	.equals("00:00"))
															|| !music
																	.getDuration()
																	.equals(duration)) {
														music.setDuration(duration);

														Intent intent = new Intent(
																BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION);
														AppContext
																.sendHameBroadcast(intent);
													}

													// 当前音乐播放完毕
													int tmpDur = StringUtil
															.StringToTime(
																	duration) * 1000 - 1000;
													// Playback counts as finished once the progress
													// reaches one second before the end. Example: if
													// StringToTime yields 205 for "03:25", tmpDur is
													// 204000, and a progress of 00:03:24 ends the song
													// unless its from is 8.
													if (!duration.equals("")
															&& !duration
																	.equals("00:00")
															&& currentTime >= tmpDur
															&& music.getFrom() != 8) {
														boolean isEnd = true;
														if (music.getFrom() == 0
																&& sleepTime.flag
																&& sleepTime.time == 3600) {
														}

														if (isEnd) { // 最后一首
															getMediaPlayer()
																	.setPlayComplation();
														}
													} else {
														// type is again a local that shadows the field. Only
														// a change of status updates the media player and
														// broadcasts either continue (new status 8) or pause
														// (any other status).
														int type = music
																.getStatus();
														int newType = mPlayStatus[status];

														music.setStatus(newType);

														if (type != newType) {
															if (mMediaPlayer != null) {
																mMediaPlayer
																		.setStatus(newType);
															}

															if (newType != 8) {
																Intent intent = new Intent(
																		BroadcastUtil.BROADCAST_MUSIC_PAUSE);
																AppContext
																		.sendHameBroadcast(intent);

															} else {
																Intent intent = new Intent(
																		BroadcastUtil.BROADCAST_MUSIC_CONTINUE);
																AppContext
																		.sendHameBroadcast(intent);
															}
														}
													}
												}
											}
										}
									}
								}
							} catch (Exception e) {
								Log.d("exception", e.toString());
							}
						}
					}

					// 约10分钟发送一次订阅信号包
					if (subLastTime == 0) {
						subLastTime = System.currentTimeMillis();
					}

					// Once 600000 ms have passed since subLastTime, the timer restarts and a
					// subscription is sent.
					long durationTime = System.currentTimeMillis()
							- subLastTime;
					if (durationTime >= 1000 * 60 * 10) {
						subLastTime = System.currentTimeMillis();
						AppContext.writeLog("music_xiege",
								"10 min, send subscribe to box duration:"
										+ durationTime);
						// The subscription goes through the current player's media player, which
						// need not be this device.
						PlayerHelper.get().getCurPlayer().getMediaPlayer()
								.sendSubscribeHeartForBox();
					}

					// The one-second sleep spaces the polls; an interrupt is logged and the loop
					// goes on.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						AppContext.writeLog("player_info",
								"get_play_status_exception:" + e.toString());
					}
				}
			}
		}).start();
	}

}
