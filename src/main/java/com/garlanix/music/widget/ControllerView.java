/*
 * Custom control panel for a music box, built from an inflated layout. It holds a three-button
 * input-source radio group, seek bars for volume, treble and bass, and a grid of presets. The
 * constructors run init, which sizes the sections, binds views and listeners, and registers a
 * broadcast receiver. Device and network work runs on background threads, which post numbered
 * messages to mMsgHandle; the handler then updates the views on its own thread. State is shared
 * through PlayerHelper's current PlayerInfo, whose presetList is locked by some worker threads.
 * The host must call ondestory to unregister the receiver, and onResume to trigger a status fetch.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.PresetListAdpater;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.UdriverSetObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own click listener for the source buttons and its own seek bar listener; initData
 * and initView attach these.
 */
public class ControllerView extends RelativeLayout implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private RadioButton mWifiButton, mUDriverButton, mAuxButton;
	private TextView mBoxvolumeSeekText, mBassSeekText, mHightSeekText;
	private ToastSeekBar mBoxvolumeSeekbar, mBassSeekbar, mHightSeekbar;
	private PresetListAdpater mControlAdapter;
	private GridView mPresetListView;
	/**
	 * Measured height of the channel title text, set in initView and used there to offset the
	 * section top margins.
	 */
	private int channelHeight;
	/**
	 * Optional; playPresetMusic asks it to hide the U-drive music list after a preset play starts.
	 */
	private UdriverSetObserver mUdriverSetObserver;
	private TextView mControllerChannel, mControllerSound, mControllerSource;
	/**
	 * These dimension fields are scaled pixel sizes filled by initLength, which must run before
	 * initView reads them.
	 */
	private int mRgInputModelHeight, mRgInputModelWidth;
	private int mSoundLayoutHeight, mSoundLayoutWidth;
	private int mSourceLayoutWidth, mSourceLayoutHeight;
	private int mGirdViewItemHeight, mGirdViewItemWidth;
	private int mShortcutPlayHeight, mShortcutPlayWidth;
	private int mGirdViewVerticalSpacing;
	private LinearLayout mSoundLayout;
	private RelativeLayout mSourceLayout, mBoxVolumeSeekbarLayout,
			mBassSeekbarLayout, mHightSeekbarLayout, mShortcutPlayLayout;
	private RadioGroup mRgInputModel;
	/**
	 * Created in initData; handler message 4099 calls it when the current box is in U-drive input
	 * mode.
	 */
	private SendBroadCast mSendBroadCast;
	private int seekBarTopMargin;
	private Context mContext;
	/**
	 * True when the hosting context's toString names the player activity; selects the alternate
	 * sizes and stops onResume from fetching box status.
	 */
	boolean isPlayViewFlag = false;
	/**
	 * Static, so shared by every instance; this class only ever sets it to true, in
	 * isChangeInputModel.
	 */
	public static boolean isChangeInputModel = false;
	/**
	 * Static and shared across instances; the receiver uses it to ignore preset refresh broadcasts
	 * delivered outside the player activity.
	 */
	public static boolean mCurIsPlayerActivity = false;

	public void setmUdriverSetObserver(UdriverSetObserver mUdriverSetObserver) {
		this.mUdriverSetObserver = mUdriverSetObserver;
	}

	public ControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ControllerView(Context context) {
		super(context);
		init(context);
	}

	public ControllerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Order matters: inflating with this as root attaches the layout, so the later findViewById
	 * calls work. initLength fills the size fields that initView reads, and the views must exist
	 * before initData wires listeners. The receiver is registered last. The parameter shadows the
	 * field, which is assigned right after inflation and before any helper uses it.
	 */
	public void init(Context mContext) {
		View mLayoutView = LayoutInflater.from(mContext).inflate(
				R.layout.controller_layout, this);
		this.mContext = mContext;
		// An Activity's default toString starts with its class name, so this match tells whether
		// the view sits inside the player activity.
		if (mContext.toString().contains("MusicPlayerExActivity")) {
			isPlayViewFlag = true;
		}
		initLength(isPlayViewFlag);
		initView(mLayoutView, isPlayViewFlag);
		initData();
		registerMessage();
	}

	/**
	 * Valid only after init has run initView; before that it is 0.
	 */
	public int getChannelHeight() {
		return channelHeight;
	}

	/**
	 * @Description:测量控件宽度高度
	 * @return:void
	 */
	private void initLength(boolean IsPlayerActivity) {
		// Outside the player activity the sound, source and shortcut sections are taller (354, 186
		// and 276 versus 340, 170 and 260 before scaling). Widths and item sizes are the same in
		// both branches.
		if (!IsPlayerActivity) {
			mSoundLayoutHeight = UIHelper.computerBigScaleForHeight(mContext,
					354);
			mSoundLayoutWidth = UIHelper.computerBigScaleForHeight(mContext,
					675);
			mRgInputModelWidth = UIHelper.computerBigScaleForHeight(mContext,
					642);
			mRgInputModelHeight = UIHelper.computerBigScaleForHeight(mContext,
					80);
			mSourceLayoutHeight = UIHelper.computerBigScaleForHeight(mContext,
					186);
			mSourceLayoutWidth = UIHelper.computerBigScaleForHeight(mContext,
					680);
			mGirdViewItemHeight = UIHelper.computerBigScaleForHeight(mContext,
					75);
			mGirdViewItemWidth = UIHelper.computerBigScaleForHeight(mContext,
					164);
			mShortcutPlayHeight = UIHelper.computerBigScaleForHeight(mContext,
					276);

			mShortcutPlayWidth = UIHelper.computerBigScaleForHeight(mContext,
					675);
			// Two grid rows share the shortcut height with three equal gaps. If the scaled values
			// stayed 276 and 75, the spacing would be (276 - 150) / 3 = 42.
			mGirdViewVerticalSpacing = (mShortcutPlayHeight - mGirdViewItemHeight * 2) / 3;
		} else {
			mSoundLayoutHeight = UIHelper.computerBigScaleForHeight(mContext,
					340);
			mSoundLayoutWidth = UIHelper.computerBigScaleForHeight(mContext,
					675);
			mRgInputModelWidth = UIHelper.computerBigScaleForHeight(mContext,
					642);
			mRgInputModelHeight = UIHelper.computerBigScaleForHeight(mContext,
					80);
			mSourceLayoutHeight = UIHelper.computerBigScaleForHeight(mContext,
					170);
			mSourceLayoutWidth = UIHelper.computerBigScaleForHeight(mContext,
					680);
			mGirdViewItemHeight = UIHelper.computerBigScaleForHeight(mContext,
					75);
			mGirdViewItemWidth = UIHelper.computerBigScaleForHeight(mContext,
					164);
			mShortcutPlayHeight = UIHelper.computerBigScaleForHeight(mContext,
					260);

			mShortcutPlayWidth = UIHelper.computerBigScaleForHeight(mContext,
					675);
			mGirdViewVerticalSpacing = (mShortcutPlayHeight - mGirdViewItemHeight * 2) / 3;
		}
	}

	/**
	 * Posts message 4096; the handler fetches box info only when this view is not in the player
	 * activity.
	 */
	public void onResume() {
		Message msg = new Message();
		msg.what = 4096;
		mMsgHandle.sendEmptyMessage(msg.what);
	}

	/**
	 * The receiver registered here stays registered until ondestory runs.
	 */
	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_REFRESH_SHORTCUT_PLAYLIST);
		intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		// 被其他手机抢占监听广播
		intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);
		intentFilter.addAction(BroadcastUtil.BROADCAST_VOLUME_CHANGE);
		intentFilter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
		intentFilter.addAction(BroadcastUtil.BROADCAST_UPDATE_CONTROL_STOP);
		intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_UPDATE_STATUS);
		intentFilter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
		intentFilter.addAction(BroadcastUtil.BROADCAST_UPDATE_PRESET_LIST);
		intentFilter.addAction(BroadcastUtil.BROADCAST_KEYCODE_VOLUME);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	// -----更新音乐盒状态 ------------------------------
	public void updataMusicBoxInfo() {
		// With a box player, the fetch is delayed 400 ms through message 24581, which calls
		// getBoxInfo. Without one, the radio group is only re-synced from the current player.
		if (PlayerHelper.get().getCurBoxPlayer() != null) {
			Message msg = new Message();
			msg.what = 24581;
			mMsgHandle.sendEmptyMessageDelayed(msg.what, 400);
		} else {
			updateInputModel(null);
		}
	}

	// 获取快捷播放和音量数据
	public void getBoxInfo() {
		// The progress dialog is shown on the calling thread and hidden by refreshDataListView
		// once the worker posts message 4102.
		UIHelper.showProgDialog(mContext, mContext.getString(R.string.red_watting));

		new Thread(new Runnable() {
			@Override
			public void run() {
				PlayerInfo player = PlayerHelper.get().getCurPlayer();
				// Only a player whose type is 1 is queried for status and has its preset flags
				// updated. Other players are still posted unchanged below.
				if (player.getType() == 1) {
					// get preset list and volume info
					String result = PlayerHelper.get().getMusicBoxStatus();
					// The status reply is colon-separated, and field 5 (the sixth) is read as
					// have_usb. For example, "a:b:c:d:e:1" gives have_usb 1. A reply with five or
					// fewer fields leaves have_usb as it was. A non-numeric sixth field throws
					// NumberFormatException out of run, so no 4102 message is posted.
					if (result.length() > 0) {
						String[] stringArray = result.split(":");
						if (stringArray.length > 5) {
							player.have_usb = Integer.parseInt(stringArray[5]);
						}

					}
					// update preset play list status
					for (int i = 0; i < player.presetList.size(); i++) {
						if (player.presetList.get(i).id.equals(player
								.getPlayListID()))
							player.presetList.get(i).isplaying = true;
						else
							player.presetList.get(i).isplaying = false;
					}
				}
				// Posted for every player type, so the UI refresh and the dialog hide happen even
				// when nothing was queried.
				Message msg = new Message();
				msg.what = 4102;
				msg.obj = player;
				mMsgHandle.sendMessage(msg);
			}
		}).start();
	}

	// -----获取数据后更新ui
	public void refreshDataListView(Message msg) {
		// Runs on the handler's thread. A null player skips all view updates, but the progress
		// dialog is still hidden.
		PlayerInfo player = (PlayerInfo) msg.obj;
		if (null != player) {
			// A new adapter is built on every refresh, bound to the player's current presetList.
			mControlAdapter = new PresetListAdpater(mContext,
					player.presetList);
			mControlAdapter.notifyDataSetChanged();
			mPresetListView.setAdapter(mControlAdapter);
			// The box volume is stored in AppConfig before the seek bars are updated from the same
			// volumeInfo.
			AppConfig.setBoxVolume(mContext, player.volumeInfo.volume);
			setVolumeText(player.volumeInfo.volume,
					player.volumeInfo.treble, player.volumeInfo.bass,
					player.is_have_basstreble);
			// have_usb equal to 1 disables the U-drive button and gives it a distinct background.
			// Any other value re-enables it, with a background chosen by the app type.
			if (player.have_usb == 1) {
				mUDriverButton.setEnabled(false);
				mUDriverButton
						.setBackgroundResource(R.drawable.controller_inputmodel_mid1_selector);
			} else {
				mUDriverButton.setEnabled(true);
				AppContext.getInstance();
				if (AppContext.getAppType() == 1) {
					mUDriverButton
							.setBackgroundResource(R.drawable.controller_inputmodel_mid_selector);
				} else {
					mUDriverButton
							.setBackgroundResource(R.drawable.controller_inputmodel_mid_default_selector);
				}
			}
			updateInputModel(player);
		}
		UIHelper.hideProgDialog();
	}

	/**
	 * Builds a single MusicInfo that carries the preset's id, name and index, and installs it as
	 * the box player's whole music list. It then starts the player service with MSG 1 without
	 * showing the player activity. It does nothing when there is no box player. changeInputModel
	 * calls it from its worker thread.
	 */
	public void sendPresetPlay(PresetInfo preset) {
		PlayerInfo curPlay = PlayerHelper.get().getCurBoxPlayer();
		if (curPlay != null) {
			curPlay.setMusicNull();
			AppContext.writeLog("preset_dev", "sent preset play request:"
					+ preset.name);
			MusicInfo mMusicInfo = new MusicInfo();
			mMusicInfo.set_id(preset.id);
			mMusicInfo.setName(preset.name);
			mMusicInfo.setTitle(mMusicInfo.getName());
			mMusicInfo.setSize("1024");
			// Ids beginning with "R" or "*BZA" force from to 3. Any other id, including an empty
			// one, keeps the preset's own from value.
			if (!mMusicInfo.get_id().equals("")
					&& (mMusicInfo.get_id().startsWith("R") || mMusicInfo
							.get_id().startsWith("*BZA"))) {
				mMusicInfo.setFrom(3);
			} else
				mMusicInfo.setFrom(preset.from);
			mMusicInfo.playlist_id = preset.id;
			mMusicInfo.setUrl("http://test.mp3");
			mMusicInfo.isQuick = true;
			mMusicInfo.quickIndex = preset.index;
			mMusicInfo.duration = "00:00";
			mMusicInfo.setAlbum(this.getResources().getString(
					R.string.preset_play));
			mMusicInfo.setSinger(mMusicInfo.getAlbum());
			ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
			musicList.add(mMusicInfo);
			// The list is set before copyMusicList2Backup so the backup holds this one entry.
			// Clearing the a-key play lets updateInputModel pick the button from the input mode
			// rather than always choosing Wi-Fi.
			curPlay.setPlayFrom("quick_play");
			curPlay.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
			curPlay.setMusicList(musicList);
			curPlay.copyMusicList2Backup();
			curPlay.setPlayListID(preset.id);
			curPlay.setIndex(0);
			curPlay.setAkeyPlay(null);
			Intent mIntent = new Intent(mContext, MusicPlayerServiceEx.class);
			mIntent.putExtra("MSG", 1);
			mIntent.putExtra("SHOW_PLAYER_ACTIVITY", false);
			mContext.startService(mIntent);
		}
	}

	/**
	 * index is the zero-based grid position; the device call below sends index + 1. The
	 * source-change flag is set and the observer is told before the worker finishes. The worker
	 * waits 3 s after the request, then marks the player as Wi-Fi input and posts 4102 to refresh
	 * the grid and hide the dialog.
	 */
	public void playPresetMusic(final int index) {
		final PlayerInfo playInfo = getCurPlay();
		if (null != playInfo && playInfo.getType() == 1) {
			UIHelper.showProgDialog(mContext, AppRes.getString(R.string.setting));
			isChangeInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);

			new Thread() {
				public void run() {
					// The player is fetched again inside the thread rather than reusing the one
					// checked above.
					PlayerInfo playInfo = getCurPlay();
					playInfo.getMediaPlayer().sendPresetPlay(index + 1);

					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					playInfo.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
					AppContext.writeLog("updateInputModel", "CCC--"
							+ playInfo.getInputModel());
					Message msg = new Message();
					msg.what = 4102;
					msg.obj = playInfo;
					mMsgHandle.sendMessage(msg);
				}
			}.start();
			if (null != mUdriverSetObserver) {
				mUdriverSetObserver.hideUdriverMusicList();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each source button maps to index 0, 1 or 2. When the current player's type is 0, a toast
		// is shown and the check is cleared so no button stays selected.
		switch (v.getId()) {
			case R.id.wifi_button:
				if (PlayerHelper.get().getCurPlayer().getType() == 0) {
					UIHelper.ToastMessage(mContext,
							R.string.select_music_box);
					mRgInputModel.clearCheck();
					return;
				} else {
					changeInputModel(0);
				}
				break;
			case R.id.udriver_button:
				if (PlayerHelper.get().getCurPlayer().getType() == 0) {
					UIHelper.ToastMessage(mContext,
							R.string.select_music_box);
					mRgInputModel.clearCheck();
					return;
				} else {
					changeInputModel(1);
				}
				break;
			case R.id.aux_button:
				if (PlayerHelper.get().getCurPlayer().getType() == 0) {
					UIHelper.ToastMessage(mContext,
							R.string.select_music_box);
					mRgInputModel.clearCheck();
					return;
				} else {
					changeInputModel(2);
				}
				break;

			default:
				break;
		}

	}

	/**
	 * With no player, message 2 hides the dialog and shows a not-found toast, and no thread
	 * starts. Otherwise any playing track is marked with status 1 and stopped, and message 4101
	 * re-shows the dialog. The worker holds the presetList lock, the same lock the
	 * refresh-broadcast thread uses, so the two never interleave their preset flag changes. It
	 * always ends by posting 4105 to hide the dialog.
	 */
	public void changeInputModel(final int index) {
		UIHelper.showProgDialog(mContext, mContext.getString(R.string.set_watting));
		final PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if (player == null) {
			mMsgHandle.sendEmptyMessage(2);
			return;
		} else {
			MusicInfo info = player.getCurPlayingMusic();
			if (info != null) {
				info.setStatus(1);
				player.getMediaPlayer().stop();
			}
			mMsgHandle.sendEmptyMessage(4101);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (player.presetList) {
					isChangeInputModel(index);
					// Wi-Fi: the first preset with a non-empty id is flagged playing and the rest
					// cleared. For example, with ids "", "X", "Y" and index values 1, 2, 3,
					// preset_index becomes 2 and get(1), the "X" entry, is played.
					// get(preset_index - 1) treats index as a one-based list position.
					if (index == 0) {
						player.setInputModel(index);
						boolean isPlayed = false;
						int preset_index = 0;
						Iterator<PresetInfo> iter = player.presetList
								.iterator();
						while (iter.hasNext()) {
							PresetInfo presetItem = iter.next();
							if (!isPlayed && !presetItem.id.equals("")) {
								isPlayed = true;
								preset_index = presetItem.index;
								presetItem.isplaying = true;
							} else
								presetItem.isplaying = false;
						}
						DeviceHelper.setBoxInputMode(index, mMsgHandle);
						AppContext.writeLog("preset_dev", "preset_index:"
								+ preset_index);
						// preset_index stays 0 when every id is empty, so no preset play or
						// refresh is sent.
						if (preset_index > 0) {
							sendPresetPlay(player.presetList
									.get(preset_index - 1));
							Message msg = new Message();
							msg.what = 4102;
							msg.obj = player;
							mMsgHandle.sendMessage(msg);
						}

						Intent intent = new Intent(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_WIFI);
						AppContext.sendHameBroadcast(intent);
					} else if (index == 1) {
						player.setInputModel(index);
						boolean isPlayed = false;
						Iterator<PresetInfo> iter = player.presetList
								.iterator();
						while (iter.hasNext()) {
							PresetInfo presetItem = iter.next();
							if (!presetItem.id.equals("")) {
								isPlayed = true;
								presetItem.isplaying = false;
							}
						}
						DeviceHelper.setBoxInputMode(index, mMsgHandle);
						if (isPlayed) {
							Message msg = new Message();
							msg.what = 4102;
							msg.obj = player;
							mMsgHandle.sendMessage(msg);
						}
						BoxMediaPlayer.mUPlayerIndex = -1;
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Intent mIntent = new Intent(mContext,
								MusicPlayerServiceEx.class);
						mIntent.putExtra("SHOW_PLAYER_ACTIVITY",
								false);
						mIntent.putExtra("MSG", 8);
						mContext.startService(mIntent);

						Intent intent = new Intent(
								BroadcastUtil.BROADCAST_PLAY_SWITCH_2_UDRIVER);
						AppContext.sendHameBroadcast(intent);
					} else if (index == 2) {
						player.setInputModel(index);
						AppContext.writeLog("updateInputModel", "BBBBB--"
								+ player.getInputModel());
						boolean isPlayed = false;
						Iterator<PresetInfo> iter = player.presetList
								.iterator();
						while (iter.hasNext()) {
							PresetInfo presetItem = iter.next();
							if (!presetItem.id.equals("")) {
								isPlayed = true;
								presetItem.isplaying = false;
							}
						}
						DeviceHelper.setBoxInputMode(index, mMsgHandle);
						if (isPlayed) {
							Message msg = new Message();
							msg.what = 4102;
							msg.obj = player;
							mMsgHandle.sendMessage(msg);
						}
						PlayerHelper.get().getCurPlayer().cleanMusicList();
						PlayerHelper.get().getCurPlayer().setMusicNull();
						Intent intent = new Intent(BroadcastUtil.BROADCAST_INIT_PLAYER);
						AppContext.sendHameBroadcast(intent);
						Intent newIntent = new Intent(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_AUX);
						AppContext.sendHameBroadcast(newIntent);
					}
					// Sent for any index; a value outside 0 to 2 only sets the flag and hides the
					// dialog.
					mMsgHandle.sendEmptyMessage(4105);

				}
			}

		}).start();
	}

	// 切换音源
	public void isChangeInputModel(int clickInputModel) {
		if (getCurPlay().getType() != 0) {
			int curInputModel = getCurPlay().getInputModel();
			if (curInputModel != clickInputModel) {
				isChangeInputModel = true;
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the view. As a field
	 * initializer it exists before the constructor calls init.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 4096 comes from onResume; 24581 and 4103 reach getBoxInfo through other paths.
				case 4096: {
					if (!isPlayViewFlag)
						getBoxInfo();
				}
					break;
				case 1:
					if (mControlAdapter != null)
						mControlAdapter.notifyDataSetChanged();
					break;
				// Restarts the helper only while the box is in U-drive input mode.
				case 4099:
					if (PlayerHelper.get().getCurBoxPlayer() != null
							&& PlayerHelper.get().getCurPlayer()
									.getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER) {
						mSendBroadCast.startService(mContext, 0);
					}
					break;
				case 2:
					UIHelper.hideProgDialog();
					Toast.makeText(mContext,
							getResources().getString(R.string.not_found_device),
							0).show();
					break;
				// obj is split on ':' and the first two fields go to connect2WIFI. A string with
				// no colon throws ArrayIndexOutOfBoundsException.
				case 4100: {
					Toast.makeText(mContext,
							R.string.operator_complete_reconnect_dev, 0)
							.show();
					if (msg.obj != null) {
						String[] data = ((String) msg.obj).split(":");
						AppContext.connect2WIFI(data[0], data[1], null, false);
					}
				}
					break;
				case 4101: {
					UIHelper.showProgDialog(mContext,
							AppRes.getString(R.string.set_watting));
				}
					break;
				// Both codes only hide the progress dialog.
				case 65681:
				case 4105: {
					UIHelper.hideProgDialog();
				}
					break;
				// Re-reads the box player's stored volume, treble and bass into the seek bars;
				// onStopTrackingTouch's default branch posts it.
				case 20481: {
					PlayerInfo mPlayInfo = PlayerHelper.get().getCurBoxPlayer();
					// 判断当前音量信息
					if (mPlayInfo != null) {
						setVolumeText(mPlayInfo.getVolume(),
								mPlayInfo.getHighVolume(),
								mPlayInfo.getBassVolume(),
								mPlayInfo.is_have_basstreble);
					}
				}
					break;
				// Posted by every worker thread with a PlayerInfo in obj.
				case 4102: {
					refreshDataListView(msg);
				}
					break;
				case 4103: {
					updataMusicBoxInfo();
				}
					break;
				case 24581: {
					getBoxInfo();
				}
					break;
				default:
					break;
			}
		}
	};

	/******************************************** 开始定义View **********************************************/
	public void initView(View mLayoutView, boolean isPlayView) {
		mBassSeekbar = (ToastSeekBar) mLayoutView
				.findViewById(R.id.bass_seekbar);
		mBassSeekbar.setMax(15);
		mBassSeekbar.setOnSeekBarChangeListener(this);
		mHightSeekbar = (ToastSeekBar) mLayoutView
				.findViewById(R.id.hight_seekbar);
		mHightSeekbar.setMax(15);
		mHightSeekbar.setOnSeekBarChangeListener(this);
		mBoxvolumeSeekbar = (ToastSeekBar) mLayoutView
				.findViewById(R.id.volume_seekbar);
		mBoxvolumeSeekbar.setMax(20);
		mBoxvolumeSeekbar.setOnSeekBarChangeListener(this);
		mBassSeekText = (TextView) mLayoutView
				.findViewById(R.id.bass_seekbar_value);
		mHightSeekText = (TextView) mLayoutView
				.findViewById(R.id.hight_seekbar_value);
		mBoxvolumeSeekText = (TextView) mLayoutView
				.findViewById(R.id.volume_seekbar_value);
		mBassSeekText.setText("00");
		// 设置控件属性
		mBassSeekText.measure(0, 0);
		int widthSeekText = mBassSeekText.getMeasuredWidth();
		mBassSeekText.setText("0");
		mHightSeekText.setText("0");
		mBoxvolumeSeekText.setText("0");

		if (!isPlayView) {
			LayoutParams lp_bar3 = (LayoutParams) mBoxvolumeSeekbar
					.getLayoutParams();
			lp_bar3.rightMargin = UIHelper.computerBigScaleForHeight(mContext,
					10) + widthSeekText;
			lp_bar3.leftMargin = UIHelper.computerBigScaleForHeight(mContext,
					10);
			LayoutParams lp_bar2 = (LayoutParams) mBassSeekbar
					.getLayoutParams();
			lp_bar2.rightMargin = UIHelper.computerBigScaleForHeight(mContext,
					10) + widthSeekText;
			lp_bar2.leftMargin = UIHelper.computerBigScaleForHeight(mContext,
					10);
			LayoutParams lp_bar1 = (LayoutParams) mHightSeekbar
					.getLayoutParams();
			lp_bar1.rightMargin = UIHelper.computerBigScaleForHeight(mContext,
					10) + widthSeekText;
			lp_bar1.leftMargin = UIHelper.computerBigScaleForHeight(mContext,
					10);
		} else {
			LayoutParams lp_bar3 = (LayoutParams) mBoxvolumeSeekbar
					.getLayoutParams();
			lp_bar3.rightMargin = UIHelper.computerBigScaleForHeight(mContext,
					10) + widthSeekText;
			lp_bar3.leftMargin = UIHelper.computerBigScaleForHeight(mContext,
					10);
			LayoutParams lp_bar2 = (LayoutParams) mBassSeekbar
					.getLayoutParams();
			lp_bar2.rightMargin = UIHelper.computerBigScaleForHeight(mContext,
					10) + widthSeekText;
			lp_bar2.leftMargin = UIHelper.computerBigScaleForHeight(mContext,
					10);
			LayoutParams lp_bar1 = (LayoutParams) mHightSeekbar
					.getLayoutParams();
			lp_bar1.rightMargin = UIHelper.computerBigScaleForHeight(mContext,
					10) + widthSeekText;
			lp_bar1.leftMargin = UIHelper.computerBigScaleForHeight(mContext,
					10);
		}
		mWifiButton = (RadioButton) mLayoutView.findViewById(R.id.wifi_button);
		mUDriverButton = (RadioButton) mLayoutView
				.findViewById(R.id.udriver_button);
		mAuxButton = (RadioButton) mLayoutView.findViewById(R.id.aux_button);
		mPresetListView = (GridView) mLayoutView
				.findViewById(R.id.girdview_playlist);
		mPresetListView.setSelector(R.color.status_info_background);
		mPresetListView.setVerticalSpacing(mGirdViewVerticalSpacing);
		mRgInputModel = (RadioGroup) mLayoutView
				.findViewById(R.id.music_set_menu_group);
		mPresetListView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击灰色问题
		mControllerChannel = (TextView) findViewById(R.id.controller_channel_tv);
		mControllerSound = (TextView) findViewById(R.id.controller_sound_tv);
		mControllerSource = (TextView) findViewById(R.id.controller_source_tv);
		mShortcutPlayLayout = (RelativeLayout) findViewById(R.id.girdciew_playlist_layout);
		mSoundLayout = (LinearLayout) findViewById(R.id.controller_sound_layout);
		mSourceLayout = (RelativeLayout) findViewById(R.id.controller_source_layout);// 控制音源布局
		mBoxVolumeSeekbarLayout = (RelativeLayout) findViewById(R.id.volume_seekbar_layout);// 外放音量布局
		mBassSeekbarLayout = (RelativeLayout) findViewById(R.id.bass_seekbar_layout);// 低音布局
		mHightSeekbarLayout = (RelativeLayout) findViewById(R.id.hight_seekbar_layout);// 高音布局
		// measure(0, 0) is an UNSPECIFIED measure, giving the row's natural height. For example,
		// with a sound height of 340 and rows of 60, (340 - 180) / 6 = 26. Only the bass and
		// treble rows get this top margin.
		mBoxVolumeSeekbarLayout.measure(0, 0);
		int mBoxSeekbarLayoutHeight = mBoxVolumeSeekbarLayout
				.getMeasuredHeight();
		seekBarTopMargin = (mSoundLayoutHeight - mBoxSeekbarLayoutHeight * 3) / 6;
		LinearLayout.LayoutParams lp_bar_layout1 = (LinearLayout.LayoutParams) mBassSeekbarLayout
				.getLayoutParams();
		lp_bar_layout1.topMargin = seekBarTopMargin;
		LinearLayout.LayoutParams lp_bar_layout3 = (LinearLayout.LayoutParams) mHightSeekbarLayout
				.getLayoutParams();
		lp_bar_layout3.topMargin = seekBarTopMargin;

		mControllerChannel.measure(0, 0);
		channelHeight = mControllerChannel.getMeasuredHeight();

		// Outside the player activity, each section's top margin is half the channel title height
		// plus 10 scaled, and each title's margin is 10 scaled.
		if (!isPlayView) {
			LayoutParams lp_playList = (LayoutParams) mShortcutPlayLayout
					.getLayoutParams();
			lp_playList.topMargin = channelHeight
					/ 2
					+ UIHelper.computerBigScaleForHeight(mContext, 10);
			LayoutParams lp_channel = (LayoutParams) mControllerChannel
					.getLayoutParams();
			lp_channel.topMargin = UIHelper.computerBigScaleForHeight(mContext,
					10);
			LayoutParams lp_sound = (LayoutParams) mSoundLayout
					.getLayoutParams();
			lp_sound.topMargin = channelHeight
					/ 2
					+ UIHelper.computerBigScaleForHeight(mContext, 10);
			LayoutParams lp_sound_teac = (LayoutParams) mControllerSource
					.getLayoutParams();
			lp_sound_teac.topMargin = UIHelper.computerBigScaleForHeight(
					mContext, 10);
			LayoutParams lp_source = (LayoutParams) mSourceLayout
					.getLayoutParams();
			lp_source.topMargin = channelHeight
					/ 2
					+ UIHelper.computerBigScaleForHeight(mContext, 10);
			LayoutParams lp_source_tec = (LayoutParams) mControllerSound
					.getLayoutParams();
			lp_source_tec.topMargin = UIHelper.computerBigScaleForHeight(
					mContext, 10);
		}
		RelativeLayout.LayoutParams lp_girdview = (RelativeLayout.LayoutParams) mPresetListView
				.getLayoutParams();
		// The sizes computed in initLength are applied here to the shortcut, source and sound
		// sections and to the radio group.
		RelativeLayout.LayoutParams lp_play = (RelativeLayout.LayoutParams) mShortcutPlayLayout
				.getLayoutParams();
		lp_play.height = mShortcutPlayHeight;
		lp_play.width = mShortcutPlayWidth;
		RelativeLayout.LayoutParams lp_source1 = (RelativeLayout.LayoutParams) mSourceLayout
				.getLayoutParams();
		lp_source1.width = mSourceLayoutWidth;
		lp_source1.height = mSourceLayoutHeight;
		RelativeLayout.LayoutParams lp_sound1 = (RelativeLayout.LayoutParams) mSoundLayout
				.getLayoutParams();
		lp_sound1.width = mSoundLayoutWidth;
		lp_sound1.height = mSoundLayoutHeight;
		RelativeLayout.LayoutParams lp_itemsetting = (RelativeLayout.LayoutParams) mRgInputModel
				.getLayoutParams();
		lp_itemsetting.height = mRgInputModelHeight;
		lp_itemsetting.width = mRgInputModelWidth;

	}

	/**
	 * Binds the preset grid to the current player's presetList, so that player must already exist
	 * when the view is built.
	 */
	public void initData() {

		mWifiButton.setOnClickListener(this);
		mUDriverButton.setOnClickListener(this);
		mAuxButton.setOnClickListener(this);
		mPresetListView.setOnItemClickListener(onItemClick);
		mSendBroadCast = new SendBroadCast();
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		mControlAdapter = new PresetListAdpater(mContext, player.presetList);
		mControlAdapter.notifyDataSetChanged();
		mPresetListView.setAdapter(mControlAdapter);

	}

	/**
	 * The preset is read from the title view's tag, not from the list. An empty id shows a "not
	 * preset" toast. Otherwise only the clicked position is flagged playing, and playPresetMusic
	 * receives the zero-based position. Without a box player only a toast is shown.
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
			if (player != null) {

				TextView tv_station_title = (TextView) view
						.findViewById(R.id.tv_station_title);
				PresetInfo bean = (PresetInfo) tv_station_title.getTag();
				if (bean.id.equals("")) {
					Toast.makeText(mContext, R.string.not_preset,
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					for (int i = 0; i < player.presetList.size(); i++) {
						if (i == arg2)
							player.presetList.get(i).isplaying = true;
						else
							player.presetList.get(i).isplaying = false;
					}
					playPresetMusic(arg2);
				}
			} else {
				Toast.makeText(mContext, R.string.select_music_box,
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * Returning true marks the long press as consumed.
	 */
	public AdapterView.OnItemLongClickListener onItemLongClick = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
			return true;
		}
	};

	/**
	 * Runs on the thread the receiver was registered for, and dispatches on the intent action.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastUtil.BROADCAST_REFRESH_SHORTCUT_PLAYLIST)) {
				final PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
				if (null != player) {
						// Skipped when the shared flag says the player activity is current but the
						// delivering context is not that activity.
						if (mCurIsPlayerActivity
								&& !(context.toString()
										.contains("MusicPlayerExActivity")))
							return;
						final com.garlanix.music.bean.PresetInfo preset = (com.garlanix.music.bean.PresetInfo) intent
								.getExtras().get("playlistInfo");
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Under the presetList lock, each preset whose id matches is
								// flagged playing and sent to the device with its one-based
								// position, id and name. Then 4102 refreshes the grid.
								if (null != player) synchronized (player.presetList) {
									for (int i = 0; i < player.presetList.size(); i++) {
										if (player.presetList.get(i).id
												.equals(preset.id)) {
											player.presetList.get(i).isplaying = true;
											player.getMediaPlayer()
													.sendPresetPlayList2DMR(
															i + 1, preset.id,
															preset.name);
										} else
											player.presetList.get(i).isplaying = false;
									}
								}
								Message msg = new Message();
								msg.what = 4102;
								msg.obj = player;
								mMsgHandle.sendMessage(msg);
							}
						}).start();
					}

			} else if (action.equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {

			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED)) {
				mRgInputModel.clearCheck();
			} else if (action.equals(BroadcastUtil.BROADCAST_VOLUME_CHANGE)) {
				// Volume changes and status updates both go through message 4103, which reaches
				// getBoxInfo after a 400 ms delay.
				mMsgHandle.sendEmptyMessage(4103);
			} else if (action.equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX)
					|| action.equals(BroadcastUtil.BROADCAST_UPDATE_CONTROL_STOP)) {

			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_UPDATE_STATUS)) {
				mMsgHandle.sendEmptyMessage(4103);
			} else if (action.equals(BroadcastUtil.BROADCAST_UPDATE_PRESET_LIST)) {
				getBoxInfo();
			} else if (action.equals(BroadcastUtil.BROADCAST_KEYCODE_VOLUME)) {
				// Applies the box's stored volume only while the volume bar is enabled and the
				// player's type is 1. onProgressChanged then updates the text.
				if (mBoxvolumeSeekbar.isEnabled()) {
					PlayerInfo playerInfo = getCurPlay();
					if (playerInfo != null
							&& playerInfo.getType() == 1) {
						mBoxvolumeSeekbar
								.setProgress(playerInfo.volumeInfo.volume);
					}
				}

			}
		}

	};

	/**
	 * Clears the group first, so no button stays checked when the player is null or its type is 0.
	 * An a-key play on the current player forces Wi-Fi, even when a different info was passed in.
	 * An input mode matching none of the three leaves the group unchecked.
	 */
	public void updateInputModel(PlayerInfo info) {
		mRgInputModel.clearCheck();
		if (info == null)
			info = getCurPlay();
		if (info != null && info.getType() != 0) {
			AppContext.writeLog("updateInputModel", "AAA--"
					+ info.getInputModel());
			if (getCurPlay().getAkeyPlay() != null) {
				mWifiButton.setChecked(true);
			} else {
				if (info.getInputModel() == BoxMediaPlayer.INPUT_MODE_AUX) {
					mAuxButton.setChecked(true);
				} else if (info.getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER) {
					mUDriverButton.setChecked(true);
				} else if (info.getInputModel() == BoxMediaPlayer.INPUT_MODE_WIFI) {
					mWifiButton.setChecked(true);
				}
			}
		}
	}

	/**
	 * is_have_basstreble equal to 0 enables the bass and treble bars; any other value disables
	 * them. The volume bar is always enabled. setProgress clamps to each bar's max, but the text
	 * is set afterwards from the raw value. A bass of 18 therefore shows the bar at 15 and the
	 * text "18".
	 */
	public void setVolumeText(int boxVolume, int hightVolume, int bassVolume,
			int is_have_basstreble) {
		if (is_have_basstreble == 0) {
			if (!mBassSeekbar.isEnabled()) {
				mBassSeekbar.setEnabled(true);
			}
			if (!mHightSeekbar.isEnabled()) {
				mHightSeekbar.setEnabled(true);
			}
		} else {
			mBassSeekbar.setEnabled(false);
			mHightSeekbar.setEnabled(false);
		}

		if (!mBoxvolumeSeekbar.isEnabled()) {
			mBoxvolumeSeekbar.setEnabled(true);
		}
		mBassSeekbar.setProgress(bassVolume);
		mHightSeekbar.setProgress(hightVolume);
		mBassSeekText.setText("" + bassVolume);
		mHightSeekText.setText("" + hightVolume);
		mBoxvolumeSeekbar.setProgress(boxVolume);
		mBoxvolumeSeekText.setText("" + boxVolume);
	}

	/**
	 * Returns the current player, box or not, unlike getCurBoxPlayer used elsewhere.
	 */
	public PlayerInfo getCurPlay() {
		return PlayerHelper.get().getCurPlayer();
	}

	/**
	 * Must be called once when the host is torn down; unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	public void ondestory() {
		mContext.unregisterReceiver(mListenerReceiver);
	}

	/**
	 * Fires for user drags and programmatic setProgress alike, keeping the value text in step with
	 * the bar.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
			case R.id.volume_seekbar:
				mBoxvolumeSeekText.setText("" + progress);
				break;
			case R.id.hight_seekbar:
				mHightSeekText.setText("" + progress);
				break;
			case R.id.bass_seekbar:
				mBassSeekText.setText("" + progress);
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Values go to the device only when a drag ends, not while it moves. Volume is sent on the
	 * calling thread through the V2 call, while treble (channel 1) and bass (channel 0) are sent
	 * from new threads. Each path also stores the value on the current player.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (PlayerHelper.get().getCurBoxPlayer() == null
				|| PlayerHelper.get().getCurBoxPlayer() == null)
			return;
		final int inc_volume = seekBar.getProgress();
		switch (seekBar.getId()) {
			case R.id.volume_seekbar:
				DeviceHelper.setVolumeForBoxV2(2, inc_volume);
				getCurPlay().setVolume(inc_volume);
				AppConfig.setBoxVolume(mContext, inc_volume);
				break;
			case R.id.hight_seekbar:
				new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceHelper.setVolumeForBox(1, inc_volume);
						getCurPlay().setHighVolume(inc_volume);
					}
				}).start();
				break;
			case R.id.bass_seekbar:
				new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceHelper.setVolumeForBox(0, inc_volume);
						getCurPlay().setBassVolume(inc_volume);
					}
				}).start();
				break;
			default:
				mMsgHandle.sendEmptyMessage(20481);
				break;
		}
	}

}
