/*
 * Builds and runs a bottom popup of context actions for songs, playlists, radio stations, player
 * devices and updates, chosen by an integer menu code. A constructor stores the clicked item, then
 * InitPopMenu inflates the layout and initData fills either a device list, an option list or an
 * icon grid for that code. A tap goes through onItemClickListener, which reads the item's label
 * tag and sends it to the matching operating* method; that method compares the label with
 * localized strings and starts an activity, a helper call or a background thread. Asynchronous
 * results come back to mMsgHandler, which shows toasts, updates counters and sends refresh
 * broadcasts.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.adapter.MusicPopuAdapter;
import com.garlanix.music.adapter.OperatingAdapter;
import com.garlanix.music.adapter.OperatingAdapterEx;
import com.garlanix.music.adapter.PlayerDeviceAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.PandoraStationInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.bean.QualityInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.UserHelper;
import com.garlanix.music.myself.ui.MyPlayListFragment;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.ModifyPlayList;
import com.garlanix.music.ui.OnlineSelfCreatMusicActivity;
import com.garlanix.music.ui.SelfCreatMusicActivity;
import com.garlanix.music.ui.ShareMusicActivity;
import com.garlanix.music.ui.ShareMusicListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PushPopupMenu extends PopupWindow {

	private View mMenuView;
	private ListView mListView;
	private ArrayList<PlayerInfo> mPlayerList;
	private PlayerDeviceAdapter mPlayerAdapter;
	private OperatingAdapter mOperAdapter;
	private LocalHelper mLocalMusicHelper;
	private SendBroadCast mSendBroadCast;
	private Context mContext;
	/**
	 * Menu code passed at construction; initData uses it to pick the layout and adapter, and
	 * onItemClickListener uses it to pick the handler. initData can change 1029 to 1044.
	 */
	private int mPopMenuFlag;
	private String mModifyValue;
	private int mOperPlayListFlag;
	private String mOldePlayListName;
	private RelativeLayout mLayout_menu_toptitle;
	private TextView mMenuTopTitleText;
	private ImageView mMenuTopTitlePic;
	private View mParentView;
	/**
	 * Song name and playlist name saved before an online removal, so mMsgHandler case 1287 can
	 * reset that song's upload status once the removal succeeds.
	 */
	private String updataMusciname;
	private String updataPlayListName;
	/**
	 * The item the menu acts on. Its type depends on the menu code: a MusicInfo, PlayListInfo,
	 * radio or station bean, a list of UpdateInfo, or a HashMap with keys such as "musicInfo",
	 * "playlist", "musicList" or "observer".
	 */
	private Object mOnclickMusicInfoStr;
	/**
	 * 0 for a local playlist action and 1 for an online one. mMsgHandler case 1282 reads it to
	 * decide whether to update the online collect and count state.
	 */
	private int mShortPlayListFrom;
	private SeekBar seekBar;
	private TextView volume_seekbar;
	/**
	 * Set only in setSeekBarLayout, which runs only for menu 1031, so setBoxVolume and
	 * setSystemVolume depend on that layout having been built.
	 */
	private AudioManager mAudioManager;

	public PushPopupMenu(Context context, int whichOper, View view) {
		super(context);
		// mParentView is set after the menu is built here; it is read only later, when a preset
		// popup is shown.
		InitPopMenu(context, whichOper);
		mParentView = view;
	}

	/**
	 * Saves the item before building the menu, because initData reads mOnclickMusicInfoStr for
	 * several codes.
	 */
	public PushPopupMenu(Context context, int whichOper, Object InfoObject,
			View view) {
		super(context);
		mParentView = view;

		// For codes 1032 and 1045 a MusicInfo without a URL takes its format, name, size, duration
		// and URL from one of its quality entries.
		if (whichOper == 1032 || whichOper == 1045) {
			MusicInfo musicInfo = (MusicInfo) InfoObject;
			int netType = AppContext.getNetworkType(context);
			// With several qualities the network type picks the entry: type 1 takes index 0 and
			// type 2 takes index 1. Any other type leaves the item unchanged, but it is still
			// stored.
			if (musicInfo.getUrl() == null
					&& musicInfo.mQualityList.size() > 1) {
				if (netType == 1) {
					musicInfo.setFormat(musicInfo.mQualityList.get(0)
							.getFormat());
					// The display name becomes title plus "." plus the chosen format, e.g. "Song"
					// and "mp3" give "Song.mp3".
					musicInfo.setName(musicInfo.getTitle() + "."
							+ musicInfo.getFormat());
					musicInfo.setSize(musicInfo.mQualityList.get(0).getSize());
					musicInfo.setDuration(musicInfo.mQualityList.get(0)
							.getDuration());
					musicInfo.setUrl(musicInfo.mQualityList.get(0).getUrl());
				} else if (netType == 2) {
					musicInfo.setFormat(musicInfo.mQualityList.get(1)
							.getFormat());
					musicInfo.setName(musicInfo.getTitle() + "."
							+ musicInfo.getFormat());
					musicInfo.setSize(musicInfo.mQualityList.get(1).getSize());
					musicInfo.setDuration(musicInfo.mQualityList.get(1)
							.getDuration());
					musicInfo.setUrl(musicInfo.mQualityList.get(1).getUrl());
				}
				mOnclickMusicInfoStr = musicInfo;
			} else if (musicInfo.getUrl() == null
					&& musicInfo.mQualityList.size() == 1) {
				// With exactly one quality entry, that entry is used whatever the network type.
				musicInfo.setFormat(musicInfo.mQualityList.get(0).getFormat());
				musicInfo.setName(musicInfo.getTitle() + "."
						+ musicInfo.getFormat());
				musicInfo.setSize(musicInfo.mQualityList.get(0).getSize());
				musicInfo
						.setDuration(musicInfo.mQualityList.get(0).getDuration());
				musicInfo.setUrl(musicInfo.mQualityList.get(0).getUrl());
				mOnclickMusicInfoStr = musicInfo;
			} else {
				mOnclickMusicInfoStr = InfoObject;
			}

		} else {
			mOnclickMusicInfoStr = InfoObject;
		}
		InitPopMenu(context, whichOper);
	}

	@SuppressLint("InflaterParams")
	@SuppressWarnings("deprecation")
	public void InitPopMenu(Context context, int whichOper) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.push_menu_layout, null);
		// The popup needs input-method focus and resizes for the soft keyboard, so that editable
		// content is not covered.
		this.setInputMethodMode(INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		mContext = context;
		mPopMenuFlag = whichOper;

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// Fresh helpers for each menu, used by the broadcast and database actions below.
		mSendBroadCast = new SendBroadCast();
		mLocalMusicHelper = new LocalHelper();
		initView();
		initData(context);
	}

	/**
	 * 保存盒子的音量大小
	 * 
	 * @param type
	 *            增加或者减少+1,-1
	 */
	public void setBoxVolume(String type) {
		// A type of "+1" raises the phone's music stream; any other value lowers it. Both calls
		// play the click sound and show the system volume UI.
		PlayerInfo playInfo = PlayerHelper.get().getCurPlayer();

		if (type.equals("+1")) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
		} else {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
		}
		// When a player is selected, the step is also sent to the box, and the bar is set from the
		// player's stored volume value rather than from the phone stream.
		if(playInfo!=null){
			DeviceHelper.setVolumeForBoxV2(2, type, mContext);
			seekBar.setProgress(playInfo.volumeInfo.volume);
		}
	}

	/**
	 * 设置系统音量大小
	 */
	public void setSystemVolume() {
		// Reads the current music stream level, saves it in AppConfig and copies it to the bar, so
		// the bar follows hardware key changes.
		int volume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		AppConfig.setLocalVolume(mContext, volume);
		seekBar.setProgress(volume);
	}

	/**
	 * Shows the volume bar used by menu 1031 and connects hardware volume keys and drag gestures
	 * to either the box or the phone stream.
	 */
	private void setSeekBarLayout() {

		ImageView progressbar_line = (ImageView) mMenuView
				.findViewById(R.id.player_progressbar_line);
		progressbar_line.setVisibility(View.VISIBLE);
		RelativeLayout progressbar_layout = (RelativeLayout) mMenuView
				.findViewById(R.id.volume_seekbar_layout);
		progressbar_layout.setVisibility(View.VISIBLE);
		// The two end icons and the bar padding all use the same height-scaled 36 units, which
		// keeps them square and aligned.
		int height_36 = UIHelper.computerBigScaleForHeight(mContext, 36);
		mMenuView.findViewById(R.id.music_progressbar_left_img)
				.getLayoutParams().height = height_36;
		mMenuView.findViewById(R.id.music_progressbar_left_img)
				.getLayoutParams().width = height_36;
		mMenuView.findViewById(R.id.music_progressbar_right_img)
				.getLayoutParams().height = height_36;
		mMenuView.findViewById(R.id.music_progressbar_right_img)
				.getLayoutParams().width = height_36;

		seekBar = (SeekBar) mMenuView.findViewById(R.id.volume_progress_bar);
		volume_seekbar = (TextView) mMenuView
				.findViewById(R.id.volume_seekbar_text);
		seekBar.setPadding(height_36, height_36, height_36, height_36);
		UIHelper.initSeekBar(seekBar, R.drawable.player_progress_more_normal,
				R.drawable.player_progress_more_select);
		PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
		// A type 1 player uses a fixed scale of 0 to 20 and its own stored level. Otherwise the
		// bar matches the phone's music stream range, e.g. max 15 with the current level shown as
		// text.
		if (playerInfo != null && playerInfo.getType() == 1) {
			seekBar.setMax(20);
			seekBar.setProgress(playerInfo.volumeInfo.volume);
			volume_seekbar.setText(playerInfo.volumeInfo.volume + "");
		} else {
			// A local AudioManager hides the field here. The field itself is assigned just after
			// this block.
			AudioManager mAudioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			seekBar.setMax(mAudioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			seekBar.setProgress(mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			volume_seekbar.setText(mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC) + "");
		}

		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		seekBar.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// For a type 1 player the key is consumed after stepping the box volume. Otherwise
				// the phone level is re-read and false is returned, so the key event is not
				// consumed.
				switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					if (PlayerHelper.get().getCurPlayerType() == 1) {
						setBoxVolume("+1");
						return true;
					}
					setSystemVolume();
					break;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					if (PlayerHelper.get().getCurPlayerType() == 1) {
						setBoxVolume("-1");
						return true;
					}
					setSystemVolume();
					break;
				}
				return false;
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Nothing happens during a drag; the level and the label are applied only in
			// onStopTrackingTouch.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// On release, a type 1 player gets the new level through DeviceHelper, on the player
			// object and in AppConfig. Otherwise the phone music stream is set with no flags, so
			// no system UI is shown.
			public void onStopTrackingTouch(SeekBar seekBar) {
				PlayerInfo player = PlayerHelper.get().getCurPlayer();
				int inc_volume = seekBar.getProgress();
				volume_seekbar.setText(inc_volume + "");
				if (player != null && player.getType() == 1) {
					DeviceHelper.setVolumeForBoxV2(2, inc_volume);
					player.setVolume(inc_volume);
					AppConfig.setBoxVolume(mContext, inc_volume);
				} else {
					mAudioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, inc_volume, 0);
				}
			}
		});

	}

	/**
	 * Looks up the title bar, title text and title icon that initData shows or hides for each menu
	 * code.
	 */
	public void initView() {
		mLayout_menu_toptitle = (RelativeLayout) mMenuView
				.findViewById(R.id.push_menu_title_layout);
		mMenuTopTitleText = (TextView) mMenuView
				.findViewById(R.id.push_menu_title);
		mMenuTopTitlePic = (ImageView) mMenuView
				.findViewById(R.id.push_menu_title_pic);

	}

	/**
	 * Picks the layout for mPopMenuFlag: code 1027 lists player devices, 1041 lists download
	 * qualities, 1043 lists update entries, and the other handled codes show an icon grid with a
	 * cancel button. Codes not listed fall through to the shared listener and background setup at
	 * the end.
	 */
	public void initData(Context context) {
		mListView = (ListView) mMenuView.findViewById(R.id.push_menu_player_list);
		if (mPopMenuFlag == 1027) {

			RelativeLayout layout_top = (RelativeLayout) mMenuView
					.findViewById(R.id.push_menu_title_layout);
			layout_top.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 90);

			// A copy of the helper's player list is given to the adapter, so later changes to the
			// helper's list do not alter the rows on screen. ArrayList.clone copies the list but
			// not the PlayerInfo objects.
			mPlayerList = (ArrayList<PlayerInfo>) (PlayerHelper.get().getPlayerList()).clone();
			mPlayerAdapter = new PlayerDeviceAdapter(mContext, mPlayerList);
			mPlayerAdapter.notifyDataSetChanged();
			mListView.setAdapter(mPlayerAdapter);
		} else if (mPopMenuFlag == 1028
				|| mPopMenuFlag == 1029
				|| mPopMenuFlag == 1032
				|| mPopMenuFlag == 1045
				|| mPopMenuFlag == 1801
				|| mPopMenuFlag == 1025
				|| mPopMenuFlag == 1040
				|| mPopMenuFlag == 1539
				|| mPopMenuFlag == 1042
				|| mPopMenuFlag == 37009
				|| mPopMenuFlag == 37017
				|| mPopMenuFlag == 37120
				|| mPopMenuFlag == 36993
				|| mPopMenuFlag == 67856
				|| mPopMenuFlag == 1046
				|| mPopMenuFlag == 37121
				|| mPopMenuFlag == 37010) {
			mLayout_menu_toptitle.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			OperatingAdapterEx operatingAdapterEx;
			// Code 1029 gets a map holding "musicInfo" and "playlist". A song from an online
			// source (from 1, 6, 7, 4 or 9) inside the user's own playlist switches the menu to
			// 1044. Both codes are routed to operatingPlayListSong.
			if (mPopMenuFlag == 1029) {
				@SuppressWarnings("unchecked")
				HashMap<Object, Object> map = (HashMap<Object, Object>) mOnclickMusicInfoStr;
				MusicInfo music = (MusicInfo) map.get("musicInfo");
				PlayListInfo playList = (PlayListInfo) map.get("playlist");
				if ((music.getFrom() == 1
						|| music.getFrom() == 6
						|| music.getFrom() == 7
						|| music.getFrom() == 4 || music.getFrom() == 9)
						&& (playList != null)
						&& (playList.mIsMyself == true)) {
					mPopMenuFlag = 1044;
				}

				operatingAdapterEx = new OperatingAdapterEx(mContext,
						mPopMenuFlag, music.getFrom());
			} else if (mPopMenuFlag == 1046) {
				MusicInfo musicInfo = (MusicInfo) mOnclickMusicInfoStr;
				operatingAdapterEx = new OperatingAdapterEx(context,
						mPopMenuFlag, musicInfo.getFrom());
			} else {
				operatingAdapterEx = new OperatingAdapterEx(mContext,
						mPopMenuFlag, -1);
			}

			GridView mGridview = (GridView) mMenuView
					.findViewById(R.id.push_menu_player_gridview);
			mGridview.setVisibility(View.VISIBLE);
			Button push_cancel_button = (Button) mMenuView
					.findViewById(R.id.push_menu_cancel);
			// The cancel button height is scaled from 60 units for the screen; a tap only
			// dismisses the popup.
			push_cancel_button.getLayoutParams().height = UIHelper
					.computerScaleForHeight(mContext, 60);
			push_cancel_button.setVisibility(View.VISIBLE);
			push_cancel_button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dismiss();
				}

			});
			ImageView push_progressbar_line = (ImageView) mMenuView
					.findViewById(R.id.push_menu_line);
			push_progressbar_line.setVisibility(View.VISIBLE);

			mGridview.setAdapter(operatingAdapterEx);
			AppContext.getInstance();
			// Any app type other than 1 gets the selected-item background on the menu body.
			if (AppContext.getAppType() != 1) {
				mMenuView.findViewById(R.id.push_menu_view_layout)
						.setBackgroundResource(R.drawable.item_selected_bg);
			}
			mGridview.setOnItemClickListener(onItemClickListener);

		} else if (mPopMenuFlag == 1041) {
			mLayout_menu_toptitle.setVisibility(View.VISIBLE);
			mMenuTopTitlePic.setVisibility(View.VISIBLE);
			// The quality list uses the MusicInfo itself, and its rows map by position to
			// operatingStartDownloadMusic.
			mMenuTopTitleText.setText(R.string.download_quality);
			mOperAdapter = new OperatingAdapter(mContext,
					mPopMenuFlag,
					(MusicInfo) mOnclickMusicInfoStr);
			mOperAdapter.notifyDataSetChanged();
			mListView.setAdapter(mOperAdapter);
		} else if (mPopMenuFlag == 1043) {
			mLayout_menu_toptitle.setVisibility(View.GONE);
			mOperAdapter = new OperatingAdapter(mContext,
					1043,
					(ArrayList<UpdateInfo>) mOnclickMusicInfoStr);
			mOperAdapter.notifyDataSetChanged();
			mListView.setAdapter(mOperAdapter);
		} else if (mPopMenuFlag == 1031 || mPopMenuFlag == 1799
				|| mPopMenuFlag == 1800) {
			mListView.setVisibility(View.GONE);
			mLayout_menu_toptitle.setVisibility(View.GONE);
			if (mPopMenuFlag == 1031) {
				setSeekBarLayout();
			}
			ImageView push_progressbar_line = (ImageView) mMenuView
					.findViewById(R.id.push_menu_line);
			push_progressbar_line.setVisibility(View.VISIBLE);
			GridView mGridview = (GridView) mMenuView
					.findViewById(R.id.push_menu_player_gridview);
			mGridview.setVisibility(View.VISIBLE);
			Button push_cancel_button = (Button) mMenuView
					.findViewById(R.id.push_menu_cancel);
			push_cancel_button.getLayoutParams().height = UIHelper
					.computerScaleForHeight(context, 60);
			push_cancel_button.setVisibility(View.VISIBLE);
			push_cancel_button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dismiss();
				}
			});

			MusicPopuAdapter adapter;
			// For 1799 the adapter also gets the list's source. If the item is not a
			// MusicListInfo, or is null, the catch builds the adapter without it.
			if (mPopMenuFlag == 1799) {
				try {
					adapter = new MusicPopuAdapter(context, mPopMenuFlag,
							((MusicListInfo) mOnclickMusicInfoStr).mFrom);
				} catch (Exception e) {
					adapter = new MusicPopuAdapter(context, mPopMenuFlag);
				}
			} else {
				adapter = new MusicPopuAdapter(context, mPopMenuFlag);
			}
			mGridview.setAdapter(adapter);
			AppContext.getInstance();
			if (AppContext.getAppType() != 1) {
				mMenuView.findViewById(R.id.push_menu_view_layout)
						.setBackgroundResource(R.drawable.item_selected_bg);
			}
			mGridview.setOnItemClickListener(onItemClickListener);
		}
		if (mPopMenuFlag != 1031) {
			mListView.setOnItemClickListener(onItemClickListener);
		}

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		mListView.setOnItemClickListener(onItemClickListener);

		// mMenuView添加OnTouchListener监听, 触屏时销毁弹出框
		mMenuView.setOnTouchListener(onTouchListener);

	}
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 65650:
				MusicInfo music = (MusicInfo) msg.obj;
				// Uses the application context, with the title and format cleaned into a valid
				// file name, so this message works apart from mContext.
				UIHelper.ToastMessage(AppContext.mContext,
						DownloadBean.getValidFileName(music.getTitle() + "."
								+ music.getFormat())
								+ " "
								+ AppContext.mContext
										.getString(R.string.add2_playlist_faild));
				break;
			// Result of removing an online song. msg.obj is a Boolean, and the song and playlist
			// names come from operatingMyCreatePlayListSongForOnline.
			case 1287: { // 从播放列表删除一首歌曲的结果
				dismiss();
				boolean removeResult = (Boolean) msg.obj;
				if (removeResult) {
					mLocalMusicHelper.updatePlayListSongUploadStatus2(
							updataMusciname, updataPlayListName, "0", mContext);
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.remove_success), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
			case 1282: {
				dismiss();
				// Result of deleting a playlist or removing a collected one. A msg.arg2 of 1
				// selects the collect texts, and any other value selects the playlist-delete
				// texts.
				boolean del_playlist_result = (Boolean) msg.obj;
				PlayListInfo bean = ((PlayListInfo) mOnclickMusicInfoStr);
				String playListName = bean.getPlayListName();
				String del_playlist_prompt = "";
				if (!del_playlist_result) {
					if(msg.arg2 == 1){
						del_playlist_prompt = mContext.getResources().getString(
								R.string.alarm_set_faild);
					}else{
						del_playlist_prompt = mContext.getResources().getString(
								R.string.delete_playlist_faild);
					}
					
				} else {
					if(msg.arg2 == 1){
						del_playlist_prompt = mContext.getResources().getString(
								R.string.remove_collect_ok);
					}else{
						del_playlist_prompt = mContext.getResources().getString(
								R.string.delete_playlist_success);
					}
					
					mLocalMusicHelper.updateAllPlayListSongUploadStatus(
							playListName, "0", mContext);
				}
				// For an online list the collect entry is removed by id, and playListName becomes
				// that id, so the player check below compares ids.
				if (PushPopupMenu.this.mShortPlayListFrom == 1) {
					AppContext.mUserHelper.getUserInfo().isChangeCollect = true;
					AppContext.mUserHelper.deleteCollect(bean.getPlayListId());
					playListName = bean.getPlayListId();
				}
				if(PushPopupMenu.this.mShortPlayListFrom == 1&&del_playlist_result==true){
					if (AppContext.mUserHelper.isLogin()){
						// Lowers the saved count by one but not below zero: "5" becomes "4", and
						// "0" gives -1, which is stored as "0". The count must be a decimal string
						// for parseInt.
						int counts = Integer.parseInt(AppContext.mUserHelper.getPlayListCount())-1;
						AppContext.mUserHelper.setPlayListCount((counts<0?0:counts)+"");
					}
				}
				// If the player is playing from the deleted list, and the current song's source
				// matches mShortPlayListFrom, the player is reset so it does not keep playing a
				// removed list.
				if (PlayerHelper.get().getCurPlayer()!=null&&playListName.equals(PlayerHelper.get()
						.getCurPlayer().getPlayFrom())
						&&PlayerHelper.get().getCurPlayer().getCurPlayingMusic()!=null
						&&PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getFrom() == mShortPlayListFrom) {
					PlayerHelper.get().initPlayer(mContext);
				}
				Toast.makeText(mContext, del_playlist_prompt,
						Toast.LENGTH_SHORT).show();
				mSendBroadCast.sendBroad2RefreshPlaylist(mContext);
				break;
			}
			case 1797: {
				UIHelper.playlistCollectStatus(mContext, msg);
				break;
			}

			// Result of adding songs to a playlist or favourites; the player is told to refresh
			// either way.
			case 1283: { // 添加到播放列表的结果
				dismiss();
				boolean add2_mylike_result = (Boolean) msg.obj;
				String add2_mylike_prompt = mContext.getResources().getString(
						R.string.add2_playlist_success);
				if (!add2_mylike_result)
					add2_mylike_prompt = mContext.getResources().getString(
							R.string.add2_playlist_faild);

				Toast.makeText(mContext, add2_mylike_prompt, Toast.LENGTH_SHORT)
						.show();
				mSendBroadCast.sendBroadRefreshPlayer(mContext);
				break;
			}
			case 24582: {
				UIHelper.radioCollectStatus(msg, mContext);
				break;
			}
			case 24583: {
				// Result of removing a radio collect. Code 0 broadcasts the removed station id so
				// lists can drop it, and lowers the saved radio count, clamped at zero as above.
				ResultInfo result = (ResultInfo) msg.obj;
				if (result.code == 0) {
					Intent intent = new Intent();
					intent.setAction(BroadcastUtil.BROADCAST_DELETE_RADIO_COLLECT);
					intent.putExtra("radio_hid", (String) result.object);
					AppContext.sendHameBroadcast(intent);
					if (AppContext.mUserHelper.isLogin()){
						int counts = Integer.parseInt(AppContext.mUserHelper.getRadioCollectListCount())-1;
						AppContext.mUserHelper.setRadioCollectListCount((counts<0?0:counts)+"");
					}
				} else {
					UIHelper.ToastMessage(mContext,
							mContext.getString(R.string.remove_fail));
				}
				break;

			}
			case 1793: {
				mSendBroadCast.sendBroad2RefreshPlayListIcon(mContext);
				break;
			}
			case 8195:
				UIHelper.ToastMessage(mContext,mContext.getString(R.string.re_download_toast));
				break;
			case 8196:
				UIHelper.ToastMessage(mContext,mContext.getString(R.string.re_download_error_toast));
				break;	
			case 67864:
				UIHelper.ToastMessage(mContext,mContext.getString(R.string.download_insufficient_permissions));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Gets the action label from the tapped row's tag and sends it to the handler for the current
	 * menu code.
	 */
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			String checkMenu = "";
			// Code 1027 rows hold a PlayerInfo tag, so no label is read. Without a tag checkMenu
			// stays empty, and the handlers' label comparisons match nothing.
			if (view.getTag() != null && mPopMenuFlag != 1027) {
				if (mPopMenuFlag == 1031
						|| mPopMenuFlag == 1799
						|| mPopMenuFlag == 1800
						|| mPopMenuFlag == 1028
						|| mPopMenuFlag == 1029
						|| mPopMenuFlag == 1032
						|| mPopMenuFlag == 1045
						|| mPopMenuFlag == 1801
						|| mPopMenuFlag == 1025
						|| mPopMenuFlag == 1040
						|| mPopMenuFlag == 1539
						|| mPopMenuFlag == 1042
						|| mPopMenuFlag == 37009
						|| mPopMenuFlag == 37017
						|| mPopMenuFlag == 37120
						|| mPopMenuFlag == 36993
						|| mPopMenuFlag == 67856
						|| mPopMenuFlag == 1046
						|| mPopMenuFlag == 37121
						|| mPopMenuFlag == 37010
						|| mPopMenuFlag == 1044) {
					// Grid menus keep the label on the category title view, and list menus keep it
					// on the item title view. A missing view leaves checkMenu empty.
					try {
						checkMenu = (String) view.findViewById(
								R.id.ximalaya_category_title).getTag();
					} catch (Exception e) {
						AppContext.writeLog("", "");
					}
				} else {
					try {
						checkMenu = (String) view.findViewById(
								R.id.dmc_item_title).getTag();
					} catch (Exception e) {
					}

				}

			}
			switch (mPopMenuFlag) {
			case 1025:
				initOperatingLocalMusic(checkMenu);
				break;
			case 1027:
				operatingPushDevicelist(view);
				break;
			case 1028:
				operatingPlayList(checkMenu);
				break;
			case 1029:
			case 1044:
				operatingPlayListSong(checkMenu);
				break;
			case 1031:
				operatingPlayerMusic(checkMenu);
				break;
			case 1032:
				initOperatingOnlineMusic(checkMenu);
				break;
			case 1040:
				operatingDownloadMusic(checkMenu);
				break;
			case 1041:
				// The quality menu uses the row position as the index into the song's quality
				// list.
				operatingStartDownloadMusic(position);
				break;
			case 1042:
				onlineOperatingPlayList(checkMenu);
				break;
			case 1043:
				operatingUpdate(view);
				break;
			case 1045:
			case 37120:
				operatingKukeMusic(checkMenu);
				break;
			case 1046:
				initOperatingRecentPlayMenu(checkMenu);
				break;
			case 1539:
				// Opens the user's playlist screen in the main container, with a target code of
				// 1539.
				dismiss();
				AdditionalInfo additional = new AdditionalInfo();
				additional.activity = MyPlayListFragment.class;
				additional.to = 1539;
				MainContainerActivity.changeFragment(MyPlayListFragment
						.newInstance(additional));
				break;
			case 1799:
				onlineMenuMore(checkMenu);
				break;
			case 1800:
				playerListMenuMore(checkMenu);
				break;
			case 1801:
				operatingXiamiRadio(checkMenu);
				break;
			case 36993:
				operatingHotRadioChannel(checkMenu);
				break;
			case 37009:
				operatingRadioChannel(checkMenu, false);
				break;
			case 37010:
				operatingRadioCollect(checkMenu);
				break;
			case 37017:
				operatingTuneinRadioChannel(checkMenu, false);
				break;
			case 37121:
				operatingPandoraMyStations(checkMenu);
				break;
			case 67856:
				onlineOperatingCollectPlayList(checkMenu);
				break;
			default:
				break;
			}
		}
	};

	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		// Closes the menu on any touch that reaches the root view. Returning false leaves the
		// event unconsumed.
		public boolean onTouch(View v, MotionEvent event) {

			dismiss();
			return false;
		}
	};

	/**
	 * Reads the tapped device from the row tag and switches to it on a new thread, so the switch
	 * does not run on the UI thread.
	 */
	private void operatingPushDevicelist(View view) {
		dismiss();
		final PlayerInfo mPlayerInfo = (PlayerInfo) view
				.findViewById(R.id.dmc_item_title).getTag();
		new Thread(new Runnable() {

			@Override
			public void run() {
				PlayerHelper.get().switchPlayer(
						mContext, mPlayerInfo,true);
			}
		}).start();
	}

	private void initOperatingLocalMusic(String menu) {
		operatingLocalMusic(menu);
	}

	/**
	 * Expects a map with "playListBean" and, for download, "observer". Any cast or lookup error
	 * ends the action quietly after the menu is closed.
	 */
	private void playerListMenuMore(String menu) {
		dismiss();
		try {
			@SuppressWarnings("unchecked")
			HashMap<Object, Object> map = (HashMap<Object, Object>) mOnclickMusicInfoStr;
			PlayListInfo playListInfo = (PlayListInfo) map.get("playListBean");
			if(menu.equals(mContext.getString(R.string.alarm_clock))){
				startAlarmClockSetActivity(playListInfo.id);
			}else if(menu.equals(mContext.getString(R.string.download))&&map.containsKey("observer")){
				((FragmentObserver)map.get("observer")).StartFragment();
			}
		} catch (Exception e) {
			return;
		}
	
	}

	private void onlineMenuMore(String menu) {
		dismiss();
		MusicListInfo musicListInfo = (MusicListInfo) mOnclickMusicInfoStr;
		if(menu.equals(mContext.getString(R.string.alarm_clock))){
			startAlarmClockSetActivity(musicListInfo.mMusicListId);
		}else if(menu.equals(mContext.getString(R.string.download))){
			// Lists whose source is "2" cannot be downloaded, so a permission toast is posted
			// through the handler instead.
			if (musicListInfo.mFrom
					.equals("2")) {
				mMsgHandler.sendEmptyMessage(67864);
			} else {
				if (musicListInfo.getmPushPopuMenuObserver() != null)
					musicListInfo.getmPushPopuMenuObserver()
							.StartFragment();
			}
		}
	}

	private void initOperatingRecentPlayMenu(String menu) {
		operatingRecentPlayMenu(menu);
	}

	/**
	 * Runs Pandora station actions: delete, add as a shortcut preset (source 9), or set an alarm.
	 */
	public void operatingPandoraMyStations(String position) {
		dismiss();
		final PandoraStationInfo station = (PandoraStationInfo) mOnclickMusicInfoStr;
		if (position.equals(mContext
				.getString(R.string.pandora_delete_station))) {

			// Stations marked as not deletable are refused before any network call.
			if (station.allowDelete == false) {
				Toast.makeText(mContext,
						R.string.pandora_station_not_delete,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Created on the calling thread, so the worker's result message is handled on that
			// thread's looper.
			Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 4097) {

						boolean flag = (Boolean) msg.obj;
						UIHelper.hideProgDialog();
						if (flag == true) {
							Toast.makeText(mContext,
									R.string.pandora_delete_station_ok,
									Toast.LENGTH_SHORT).show();

							Intent intent = new Intent(
									BroadcastUtil.BROADCAST_PANDORA_UPDATE_MYSTATIONS);
							intent.putExtra("flag", flag);
							mContext.sendBroadcast(intent);
							PlayerInfo player = PlayerHelper.get().getCurPlayer();
							// If the deleted station is the current play source, playback stops
							// and the player is reset by broadcast.
							if (player != null && player.getPlayListID() != null
									&& player.getPlayListID().equals(station.stationToken)) {
								player.getMediaPlayer().stop();
								
								Intent i2 = new Intent(BroadcastUtil.BROADCAST_INIT_PLAYER);
								mContext.sendBroadcast(i2);
							}
						} else {
							Toast.makeText(mContext,
									R.string.pandora_delete_station_failed,
									Toast.LENGTH_SHORT).show();
						}
					}
				}

			};

			UIHelper.showProgDialog(mContext, AppRes.getString(R.string.delete_wait));
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = null;
					boolean flag = InterHelper
							.deletePandoraMyStation(station.stationToken);
					// After a successful delete the worker waits 2000 ms before it reports, so the
					// refresh broadcast comes after that pause.
					if (flag == true) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					msg = new Message();
					msg.what = 4097;
					msg.obj = flag;
					handler.sendMessage(msg);
				}
			}).start();

		} else if (position
				.equals(mContext.getString(R.string.add_shortcut_playlist))) {
			showPresetPlaySetDialog(station.stationId,
					9,station.stationName);
		}else if(position.equals(mContext.getString(R.string.alarm_clock))){
			startAlarmClockSetActivity(station.stationId);
		}
	}

	/**
	 * "Remove" drops the item from the recent-play list. Other actions go to the handler for the
	 * song's source: 0 local, 1/6/7 online, 4/9 the Kuke handler, 3 radio.
	 */
	private void operatingRecentPlayMenu(String itemClick) {
		MusicInfo musicInfo = (MusicInfo) mOnclickMusicInfoStr;
		if (itemClick.equals(mContext.getString(R.string.remove))) {
			dismiss();
			MusicPlayerServiceEx.removeMusicInfo(musicInfo);
			Message message = new Message();
			message.what = 111;
			mMsgHandler.sendMessage(message);
		} else {
			if (musicInfo.getFrom() == 0) {
				operatingLocalMusic(itemClick);
			} else if (musicInfo.getFrom() == 1
					|| musicInfo.getFrom() == 6
					|| musicInfo.getFrom() == 7) {
				operatingOnlineMusic(itemClick);
			} else if (musicInfo.getFrom() == 4 || musicInfo.getFrom() == 9) {
				operatingKukeMusic(itemClick);
			}  else if (musicInfo.getFrom() == 3) {
				operatingRadioChannel(itemClick, true);
			}
		}

	}

	/**
	 * Starts UpdateService with the platform string taken from the tapped row's tag.
	 */
	private void operatingUpdate(View view) {
		dismiss();
		String plat = (String) view.findViewById(R.id.dmc_item_title).getTag();
		Intent i = new Intent(mContext, UpdateService.class);
		i.putExtra("plat", plat);
		mContext.startService(i);
	}

	/**
	 * Handles the now-playing menu. The map's "musicList" entry holds the song, and a missing or
	 * wrong entry ends the action.
	 */
	public void operatingPlayerMusic(String itemClick) {
		@SuppressWarnings("unchecked")
		HashMap<Object, Object> hashMap = (HashMap<Object, Object>) mOnclickMusicInfoStr;
		MusicInfo music;
		try{
			music = (MusicInfo) hashMap.get("musicList"); 
			if(music==null)
				return;
		}catch(Exception e){
			return ;
		}
		
		// Local songs (from 0) offer only adding to a playlist. Online songs can be downloaded at
		// quality index 0, shared, given an alarm, added as a preset or added to an online
		// playlist.
		if (music.getFrom() == 0) {
			if (itemClick.equals(mContext.getString(R.string.add_to_playlist))) {
				dismiss();
				Intent intent = new Intent(mContext, SelfCreatMusicActivity.class);
				intent.putExtra("loadFlag", 1537);
				intent.putExtra("musicInfo", music);
				mContext.startActivity(intent);
			}
		} else {
			if (itemClick.equals(mContext.getString(R.string.download))) {
				operatingStartDownloadMusic(0);
			} else if (itemClick.equals(mContext.getString(R.string.share_song))) {
				dismiss();
				startShareMusicActivity(ShareMusicActivity.class, music);
			}else  if (itemClick.equals(mContext.getString(R.string.alarm_clock))) {
				dismiss();
				startAlarmClockSetActivity(music.get_id());
			}else if (itemClick.equals(mContext.getString(R.string.add_shortcut_playlist))) {
				dismiss();
				showPresetPlaySetDialog(music, music.getFrom());
			} else if (itemClick.equals(mContext.getString(R.string.add_to_playlist))) {
				dismiss();
				addOnlineMusic2PlayList(music);
			}
		}
		// Checked for every source. It runs the "observer" callback if there is one, then closes
		// the menu.
		if (itemClick.equals(mContext.getString(R.string.control_menu))) {
			try{
				((FragmentObserver)hashMap.get("observer")).StartFragment();
			}catch(Exception e){
				
			}
			dismiss();
		}
		
	}

	/**
	 * Opens the playlist editor with the list as an extra and an AdditionalInfo that holds the
	 * mode code (2 for a local edit, 3 for an online edit) and the class to return to.
	 */
	private void startModifuPlayLis(PlayListInfo bean, int status, Object activity) {
		Intent mIntent = new Intent(this.mContext, ModifyPlayList.class);
		AdditionalInfo additional = new AdditionalInfo();
		additional.to = status;
		additional.activity = activity;
		additional.playList = bean;
		mIntent.putExtra("playList", bean);
		mIntent.putExtra("additional", additional);
		this.mContext.startActivity(mIntent);
	}

	/**
	 * Local playlist actions. mShortPlayListFrom is set to 0 so case 1282 skips the online collect
	 * updates.
	 */
	public void operatingPlayList(String itemClick) {
		PlayListInfo bean = (PlayListInfo) mOnclickMusicInfoStr;
		mShortPlayListFrom = 0;
		if (itemClick.equals(mContext.getString(R.string.delete_playlist))) {
			mOperPlayListFlag = 0;
			mOldePlayListName = bean.getPlayListName();
			// Passes mMsgHandler, whose case 1282 handles a delete result and closes the menu.
			mLocalMusicHelper.deletePlayList(
					bean.getPlayListName(), mContext, mMsgHandler, false);
		} else if (itemClick.equals(mContext.getString(R.string.edit_playlist))) {
			mOperPlayListFlag = 1;
			dismiss();
			startModifuPlayLis(bean, 2,
					SelfCreatMusicActivity.class);
		}else if(itemClick.equals(mContext.getString(R.string.upload_online_playlist))){
			dismiss();
			upLoadLocalPlayList(bean);
		}
	}

	private void upLoadLocalPlayList(PlayListInfo bean){
		// A song count of "0" means an empty list, so a toast is shown instead. A user who is not
		// logged in is sent to login with target code 67863, so the upload can go on afterwards.
		if(bean!=null&&(!bean.getPlayListSongsCount().equals("0"))){
			if (!AppContext.mUserHelper.isLogin()) {
				AdditionalInfo additional = new AdditionalInfo();
				additional.activity = SelfCreatMusicActivity.class;
				additional.playListInfo = bean;
				additional.to = 67863;
				UIHelper.showLoginActivity(mContext,additional);
			} else {
				UserHelper userHelper = new UserHelper();
				userHelper.uploadFile2SvrForPlayList(mContext,bean);
			}
		}else{
			UIHelper.ToastMessage(mContext,mContext.getString(R.string.upload_playlist_null));
		}
	}
	/**
	 * Starts the server delete only when logged in, then posts 1282 with true and arg2 left at 0,
	 * so the handler runs its playlist-deleted branch at once.
	 */
	private void deleteOnlineMyPlayList(PlayListInfo bean) {

		if (AppContext.mUserHelper.isLogin()) 
			AppContext.mUserHelper.delPlayList(bean.getPlayListId());
		Message msg = new Message();
		msg.what = 1282;
		msg.obj = true;
		mMsgHandler.sendMessage(msg);
	}

	/**
	 * Online playlist actions; mShortPlayListFrom is set to 1 so case 1282 updates collect state
	 * and counters.
	 */
	public void onlineOperatingPlayList(String itemClick) {
		PlayListInfo bean = (PlayListInfo) mOnclickMusicInfoStr;
		mShortPlayListFrom = 1;
		if (itemClick.equals(mContext.getString(R.string.delete_playlist))) {
			mOperPlayListFlag = 0;
			mOldePlayListName = bean.getPlayListName();
			deleteOnlineMyPlayList(bean);
		} else if (itemClick.equals(mContext.getString(R.string.edit_playlist))) {
			mOperPlayListFlag = 1;
			dismiss();
			startModifuPlayLis(bean, 3,
					MyPlayListFragment.class);
		}
	}

	public void onlineOperatingCollectPlayList(String itemClick) {
		PlayListInfo bean = (PlayListInfo) mOnclickMusicInfoStr;
		mShortPlayListFrom = 1;
		if (itemClick.equals(mContext.getString(R.string.cancle_collect))) {
			mOperPlayListFlag = 0;
			mOldePlayListName = bean.getPlayListName();
			// Removal needs a login, and the menu closes only in that case.
			if (AppContext.mUserHelper.isLogin()) {
				AppContext.mUserHelper.deleteCollect(mMsgHandler,
						bean.getPlayListId());
				dismiss();
			}
		}
	}

	/**
	 * Same actions as operatingLocalMusic, but the delete dialog removes the song through the
	 * download records instead of deleting the file.
	 */
	public void operatingDownloadMusic(String itemClick) {
		MusicInfo music = (MusicInfo) mOnclickMusicInfoStr;
		if (itemClick.equals(mContext.getString(R.string.add_to_myfavorites))) {
			ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
			mMusicData.add((MusicInfo) mOnclickMusicInfoStr);
			// Wraps the one song in a list for the favourites insert; the result is posted to
			// mMsgHandler.
			mLocalMusicHelper.insertSong2Mylove(mContext,
					mMusicData, mMsgHandler);

		} else if (itemClick.equals(mContext
				.getString(R.string.add_to_playlist))) {
			dismiss();
			Intent intent = new Intent(mContext, SelfCreatMusicActivity.class);
			intent.putExtra("loadFlag", 1537);
			intent.putExtra("musicInfo", (MusicInfo) mOnclickMusicInfoStr);
			mContext.startActivity(intent);
		} else if (itemClick.equals(mContext.getString(R.string.delete_song))) {
			showDeleteDialog(music, false);
			dismiss();
		}
	}

	public void operatingLocalMusic(String itemClick) {
		MusicInfo music = (MusicInfo) mOnclickMusicInfoStr;
		if (itemClick.equals(mContext.getString(R.string.add_to_myfavorites))) {
			ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
			mMusicData.add((MusicInfo) mOnclickMusicInfoStr);
			mLocalMusicHelper.insertSong2Mylove(mContext,
					mMusicData, mMsgHandler);

		} else if (itemClick.equals(mContext.getString(R.string.add_to_playlist))) {
			dismiss();
			Intent intent = new Intent(mContext, SelfCreatMusicActivity.class);
			intent.putExtra("loadFlag", 1537);
			intent.putExtra("musicInfo", (MusicInfo) mOnclickMusicInfoStr);
			mContext.startActivity(intent);
		} else if (itemClick.equals(mContext.getString(R.string.delete_song))) {
			showDeleteDialog(music, true);
			dismiss();
		}
	}

	/**
	 * Builds a MusicInfo with source 3 from the radio fields, since the share and preset screens
	 * take a MusicInfo.
	 */
	public void operatingRadioCollect(String itemClick) {
		RadioChannelInfo radio = (RadioChannelInfo) mOnclickMusicInfoStr;

		MusicInfo music = new MusicInfo();
		music.set_id(radio.hId);
		music.setName(radio.name);
		music.setTitle(radio.name);
		music.setAlbum(radio.catname);
		music.setFrom(3);
		music.setSize("1231");
		music.setSinger(radio.name);
		music.shareImgUrl = radio.pic;
		music.setUrl(radio.url);
		dismiss();
		if (itemClick.equals(mContext.getString(R.string.remove))) {
			if (AppContext.mUserHelper.isLogin()) {
				AppContext.mUserHelper.deleteRadioCollect(mMsgHandler, radio.hId);
			}
		}else if (itemClick.equals(mContext.getString(R.string.share_radio))) {
			startShareMusicActivity(ShareMusicActivity.class, music);
		}else if (itemClick.equals(mContext.getString(R.string.alarm_clock))) {
			startAlarmClockSetActivity(radio.hId);
		}else if (itemClick.equals(mContext.getString(R.string.add_shortcut_playlist))) {
			showPresetPlaySetDialog(music,3);
		}
	}
	
	/**
	 * Presets can only be set when the current player is type 1; otherwise a toast asks the user
	 * to choose a device. Radio (from 3) passes 3 and other songs pass their own source. The menu
	 * closes in all cases.
	 */
	private void showPresetPlaySetDialog(MusicInfo music,int from){
		if(PlayerHelper.get().getCurPlayer().getType()==1){
			if(from!=3){
				PresetPlaySetPopupWindow popupWindow = new PresetPlaySetPopupWindow(mContext, music,music.getFrom());
				popupWindow.showAtLocation(mParentView,
			                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else{
				PresetPlaySetPopupWindow popupWindow = new PresetPlaySetPopupWindow(mContext, music,3);
				popupWindow.showAtLocation(mParentView,
			                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			dismiss();
		}else{
			UIHelper.ToastMessage(mContext,R.string.select_set_device);
			dismiss();
		}
	}
	/**
	 * Builds a PresetInfo from an id, a source code and a name, for items that are not MusicInfo,
	 * such as stations; the preset window is opened with mode 5.
	 */
	private void showPresetPlaySetDialog(String id,int from,String name){
		if(PlayerHelper.get().getCurPlayer().getType()==1){
			PresetInfo preset = new PresetInfo();
			preset.id = id;
			preset.from = from;
			preset.name = name;
			PresetPlaySetPopupWindow popupWindow = new PresetPlaySetPopupWindow(mContext, preset,5);
			popupWindow.showAtLocation(mParentView, 
		                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			dismiss();
		}else{
			UIHelper.ToastMessage(mContext,R.string.select_set_device);
			dismiss();
		}
	}

	public void operatingRadioChannel(String itemClick, boolean recentPlay) {
		RadioChannelInfo radio;
		MusicInfo music;
		// From the recent-play list the item is a MusicInfo, so a RadioChannelInfo is built that
		// carries only its id. From a radio list the item is a RadioChannelInfo, and a MusicInfo
		// is built from it.
		if (recentPlay) {
			music = (MusicInfo) mOnclickMusicInfoStr;
			radio = new RadioChannelInfo();
			try{
				radio.hId = music.get_id();
			}catch(Exception e){
				return ;
			}
		} else {
			radio = (RadioChannelInfo) mOnclickMusicInfoStr;
			music = new MusicInfo();
			music.set_id(radio.hId);
			music.setName(radio.name);
			music.setTitle(radio.name);
			music.setAlbum(radio.catname);
			music.setFrom(3);
			music.setSize("1231");
			music.setSinger(radio.name);
			music.shareImgUrl = radio.pic;
			music.setUrl(radio.url);
		}
		
		dismiss();
		if (itemClick.equals(mContext.getString(R.string.collect))) {
			// Without a login the user goes to LoginActivity with target code 67860 and the
			// station. NEW_TASK lets the start work from a context that is not an activity.
			if (AppContext.mUserHelper.isLogin()) {
				AppContext.mUserHelper.collectRadio(radio, mMsgHandler);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				AdditionalInfo additional = new AdditionalInfo();
				additional.to = 67860;
				additional.music = music;
				intent.putExtra("additional", additional);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}else if (itemClick.equals(mContext.getString(R.string.share_radio))) {
			startShareMusicActivity(ShareMusicActivity.class, music);
		}else if (itemClick.equals(mContext.getString(R.string.alarm_clock))) {
			startAlarmClockSetActivity(music.get_id());
		}else if(itemClick.equals(mContext.getString(R.string.add_shortcut_playlist))){
			showPresetPlaySetDialog(music,3);
		}
	}
	
	public void operatingTuneinRadioChannel(String itemClick, boolean recentPlay) {
		 TuneinRadioInfo radio;
		 MusicInfo music;
		// Same conversion as operatingRadioChannel, but for TuneIn stations; the description fills
		// both the album and singer fields.
		if (recentPlay) {
			music = (MusicInfo) mOnclickMusicInfoStr;
			radio = new TuneinRadioInfo();
			try{
				radio.setId(music.get_id());
			}catch(Exception e){
				return ;
			}
		} else {
			radio = (TuneinRadioInfo) mOnclickMusicInfoStr;
			music = new MusicInfo();
			music.set_id(radio.getId());
			music.setName(radio.getName());
			music.setTitle(radio.getName());
			music.setAlbum(radio.getDescription());
			music.setFrom(3);
			music.setSize("1231");
			music.setSinger(radio.getDescription());
			music.shareImgUrl = radio.getLogoUrl();
			music.setUrl(radio.getUrl());
		}
		
		dismiss();
		 if (itemClick.equals(mContext.getString(R.string.alarm_clock))) {
			startAlarmClockSetActivity(music.get_id());
		}else if(itemClick.equals(mContext.getString(R.string.add_shortcut_playlist))){
			showPresetPlaySetDialog(music,3);
		}
	}

	public void operatingHotRadioChannel(String itemClick) {
		RadioChannelInfo radio = (RadioChannelInfo) mOnclickMusicInfoStr;
		MusicInfo music =new MusicInfo();
		music.set_id(radio.hId);
		music.setName(radio.name);
		music.setTitle(radio.name);
		music.setAlbum(radio.catname);
		music.setFrom(3);
		music.setSize("1231");
		music.setSinger(radio.name);
		music.shareImgUrl = radio.pic;
		music.setUrl(radio.url);
		dismiss();
		if(itemClick.equals(mContext.getString(R.string.share_radio))){
			startShareMusicActivity(ShareMusicActivity.class, music);
		}else  if (itemClick.equals(mContext.getString(R.string.alarm_clock))) {
			startAlarmClockSetActivity(music.get_id());
		}else if (itemClick.equals(mContext.getString(R.string.add_shortcut_playlist))) {
			showPresetPlaySetDialog(music,3);
		}
	}

	public void operatingKukeMusic(String itemClick) {

		// Closes the menu first. Sharing goes through startShareMusicActivityEx, which adds the
		// device checks for source 4.
		MusicInfo music = (MusicInfo) mOnclickMusicInfoStr;
		dismiss();
		if (itemClick.equals(mContext.getString(R.string.share_song))) {
			startShareMusicActivityEx(ShareMusicActivity.class, music);
		} else if (itemClick.equals(mContext
				.getString(R.string.add_to_playlist))) {
			addOnlineMusic2PlayList((MusicInfo) mOnclickMusicInfoStr);
		}else if(itemClick.equals(mContext.getString(R.string.alarm_clock))){
			startAlarmClockSetActivity(music.get_id());
		}
	}

	private void initOperatingOnlineMusic(String menu) {
		operatingOnlineMusic(menu);
	}

	/**
	 * 在线音乐操作菜单共用
	 * 
	 * @param itemClick
	 */
	public void operatingOnlineMusic(String itemClick) {
		MusicInfo music = (MusicInfo) mOnclickMusicInfoStr;
		if (itemClick.equals(mContext.getString(R.string.download))) {
			// Songs from source 4 cannot be downloaded here, so the permission toast is posted
			// instead. Other songs download at quality index 0.
			if (music.getFrom() == 4) {
				mMsgHandler
						.sendEmptyMessage(67864);
				dismiss();
			} else {
				operatingStartDownloadMusic(0);
			}

		} else if (itemClick.equals(mContext.getString(R.string.share_song))) {
			dismiss();
			startShareMusicActivityEx(ShareMusicActivity.class, music);
		} else if (itemClick.equals(mContext
				.getString(R.string.add_to_playlist))) {
			dismiss();
			addOnlineMusic2PlayList((MusicInfo) mOnclickMusicInfoStr);
		}else if(itemClick.equals(mContext.getString(R.string.alarm_clock))){
			dismiss();
			startAlarmClockSetActivity(music.get_id());
		}
	}

	/**
	 * Only position 0 is handled. It opens the alarm screen when a box player exists and is the
	 * current one, and toasts otherwise.
	 */
	public void operatingOnlineMusicInter(int position) {
		MusicInfo music = (MusicInfo) mOnclickMusicInfoStr;
		String promit = "";
		if (position == 0) {
			dismiss();
			if (PlayerHelper.get().getBoxPlayerNumbers()>0) {
				if (PlayerHelper.get().getCurPlayer().getType() == 1) {

					Intent intent = new Intent(mContext, AlarmClockSetActivity.class);
					intent.putExtra("id", music.get_id());
					mContext.startActivity(intent);
				} else {
					UIHelper.ToastMessage(mContext,
							R.string.select_set_device);
				}
			} else {
				promit = mContext.getString(R.string.not_found_device);
				Toast.makeText(mContext, promit, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private MusicListInfo changerXiaMiRadioInfo2MusicListInfo(
			XiaMiRadioInfo music) {
		MusicListInfo info = new MusicListInfo();
		info.mMusicListId = music.object_id;
		info.mMusicListName = music.name;
		info.mMusicListSuName = "";
		info.logo = music.logo;
		info.mMusicListFrom = 6;
		info.mMusicListExplain = music.description;
		// mMusicListSuName was just set to empty, so it always becomes the app name. The
		// description is replaced only when empty.
		if (info.mMusicListSuName.equals("")) {
			info.mMusicListSuName = mContext.getResources().getString(
					AppResMgr.string_app_name);
		}
		if (info.mMusicListExplain.equals("")) {
			info.mMusicListExplain = mContext.getResources().getString(
					AppResMgr.string_app_name);
		}
		return info;
	}

	public void operatingXiamiRadio(String itemClick) {
		XiaMiRadioInfo music = (XiaMiRadioInfo) mOnclickMusicInfoStr;
		if (itemClick.equals(mContext.getString(R.string.share_radio))) {
			dismiss();
			startShareMusicActivity(ShareMusicListActivity.class,
					changerXiaMiRadioInfo2MusicListInfo(music));
		}else if (itemClick.equals(mContext.getString(R.string.alarm_clock))) {
			dismiss();
			startAlarmClockSetActivity(music.object_id);
		}else if(itemClick.equals(mContext.getString(R.string.add_shortcut_playlist))){
			showPresetPlaySetDialog(music.object_id,6,music.name);
		}
	}

	/**
	 * The extra key depends on the target screen: "musicInfo" for a song share and "musicList" for
	 * a list share.
	 */
	private void startShareMusicActivity(Class tmp, Object object) {
		Intent shareIntent = new Intent(mContext,tmp);
		if (tmp.equals(ShareMusicActivity.class)) {
			shareIntent.putExtra("musicInfo", (MusicInfo) object);
		} else if (ShareMusicListActivity.class.equals(tmp)) {
			shareIntent.putExtra("musicList", (MusicListInfo) object);
		}
		mContext.startActivity(shareIntent);
	}

	private void startShareMusicActivityEx(Class tmp, MusicInfo object) {
		// Source 4 songs can be shared only with a box player present and selected. Without any
		// box, the not-found text and the share hint are joined into one toast.
		if (tmp.equals(ShareMusicActivity.class)
				&& object.getFrom() == 4) {
			if (PlayerHelper.get().getBoxPlayerNumbers()>0) {
				if (PlayerHelper.get().getCurPlayer().getType() == 1)
					startShareMusicActivity(ShareMusicActivity.class,
							object);
				else
					UIHelper.ToastMessage(mContext, R.string.kuke_share_txt);
			} else {
				String promit = mContext
						.getString(R.string.not_found_device)
						+ mContext.getString(R.string.kuke_share_txt);
				Toast.makeText(mContext, promit, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			startShareMusicActivity(ShareMusicActivity.class, object);
		}
	}

	/**
	 * Actions for a song inside the user's own online playlist; unlike a list that is not the
	 * user's, this adds removal from the list.
	 */
	private void operatingMyCreatePlayListSongForOnline(String itemClick,
			MusicInfo music, PlayListInfo playList) {
		if (itemClick.equals(mContext.getString(R.string.share_song))) {
			dismiss();
			startShareMusicActivity(ShareMusicActivity.class, music);
		} else if (itemClick.equals(mContext
				.getString(R.string.add_to_playlist))) {
			addOnlineMusic2PlayList(music);
		} else if (itemClick.equals(mContext
				.getString(R.string.remove_from_playlist))) {
			dismiss();
			// The names are saved before the async removal, so case 1287 can update the matching
			// local record.
			if (AppContext.mUserHelper.isLogin()) {
				updataMusciname = music.getName();
				updataPlayListName = playList.getPlayListName();
				AppContext.mUserHelper.delMusicFromPlayList(
						playList.getPlayListId(), music.get_id(), mMsgHandler);
			}
		} else if (itemClick.equals(mContext.getString(R.string.download))) {
			if (music.getFrom() == 4) {
				mMsgHandler
						.sendEmptyMessage(67864);
				dismiss();
			} else {
				operatingStartDownloadMusic(0);
			}

		} else if (itemClick.equals(mContext.getString(R.string.alarm_clock))) {
			dismiss();
			startAlarmClockSetActivity(music.get_id());
		}
	}
	
	/**
	 * Opens the alarm screen for the given id only when at least one box player exists and the
	 * current player is type 1. Otherwise it shows a toast for the missing or unselected device.
	 */
	private void startAlarmClockSetActivity(String id){
		if (PlayerHelper.get().getBoxPlayerNumbers()>0) {
			if (PlayerHelper.get().getCurPlayer().getType() == 1) {

				Intent intent = new Intent(mContext, AlarmClockSetActivity.class);
				intent.putExtra("id", id);
				mContext.startActivity(intent);
			} else {
				UIHelper.ToastMessage(mContext,
						R.string.select_set_device);
			}
		} else {
			String promit = mContext.getString(R.string.not_found_device);
			Toast.makeText(mContext, promit, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void operatingPlayListSongForOnline(String itemClick,
			MusicInfo music, PlayListInfo playList) {
		// Songs in the user's own list get the wider menu; other lists allow share, add, download
		// and alarm.
		if (playList != null && playList.mIsMyself) {
			operatingMyCreatePlayListSongForOnline(itemClick, music, playList);
		} else {
			if (itemClick.equals(mContext.getString(R.string.share_song))) {
				dismiss();
				startShareMusicActivity(ShareMusicActivity.class, music);
			} else if (itemClick.equals(mContext
					.getString(R.string.add_to_playlist))) {
				addOnlineMusic2PlayList(music);
			} else if (itemClick.equals(mContext.getString(R.string.download))) {
				if (music.getFrom() == 4) {
					mMsgHandler
							.sendEmptyMessage(67864);
					dismiss();
				} else {
					operatingStartDownloadMusic(0);
				}

			}else if(itemClick.equals(mContext.getString(R.string.alarm_clock))){
				dismiss();
				startAlarmClockSetActivity(music.get_id());
			} 
		}

	}

	private void operatingPlayListSongForLocal(String itemClick, MusicInfo music,
			String playListName) {
		if (itemClick.equals(mContext.getString(R.string.add_to_playlist))) {
			dismiss();
			Intent intent = new Intent(mContext, SelfCreatMusicActivity.class);
			intent.putExtra("loadFlag", 1537);
			intent.putExtra("musicInfo", music);
			mContext.startActivity(intent);
		} else if (itemClick.equals(mContext
				.getString(R.string.remove_from_playlist))) {
			// Removes the song from the named local list by its URL; the result is posted to
			// mMsgHandler.
			mLocalMusicHelper.removeSongFromPlayList(
					mContext, playListName, music.getUrl(), mMsgHandler);
		}
	}

	public void operatingPlayListSong(String itemClick) {
		@SuppressWarnings("unchecked")
		HashMap<Object, Object> map = (HashMap<Object, Object>) mOnclickMusicInfoStr;
		MusicInfo music = (MusicInfo) map.get("musicInfo");
		// Sources 1, 6, 7, 4 and 9 are online and use the "playlist" entry. Any other source is
		// local and uses the "playListName" entry.
		if (music.getFrom() == 1
				|| music.getFrom() == 6
				|| music.getFrom() == 7
				|| music.getFrom() == 4 || music.getFrom() == 9) {
			operatingPlayListSongForOnline(itemClick, music,
					(PlayListInfo) map.get("playlist"));
		} else {
			operatingPlayListSongForLocal(itemClick, music,
					(String) map.get("playListName"));

		}
	}

	/**
	 * Users who are not logged in go to login with target code 67842 and the song, so the add can
	 * go on after sign-in. Logged-in users open the online playlist picker directly.
	 */
	public void addOnlineMusic2PlayList(MusicInfo music) {
		dismiss();
		if (!AppContext.mUserHelper.isLogin()) {
			AdditionalInfo additional = new AdditionalInfo();
			additional.activity = OnlineSelfCreatMusicActivity.class;
			additional.music = music;
			additional.to = 67842;
			UIHelper.showLoginActivity(mContext,additional);
			return ;
		} else {
			Intent intent = new Intent(mContext,	OnlineSelfCreatMusicActivity.class);
			intent.putExtra("OnlineFlag",	1537);
			intent.putExtra("musicInfo", music);
			mContext.startActivity(intent);
		}
	}

	private void operatingStartDownloadMusic(int item) {
		dismiss();
		MusicInfo music;
		try{
			// Menu 1031 keeps the song under "musicList". Other menus hold a MusicInfo directly,
			// and for map-based menus the failed cast falls back to the "musicInfo" entry.
			if (mPopMenuFlag == 1031) 
				music = (MusicInfo) ((HashMap<Object,Object>) mOnclickMusicInfoStr).get("musicList");
			else 
				music = (MusicInfo) mOnclickMusicInfoStr ;
		}catch(Exception e){
			music = (MusicInfo) ((HashMap<Object,Object>) mOnclickMusicInfoStr).get("musicInfo");
		}
		if(music!=null){
			// The chosen quality's format, URL, size and duration are copied onto the song before
			// download. The index must be in range, e.g. item 1 with a single entry would throw.
			if(music.mQualityList.size()>0){
				ArrayList<QualityInfo> qualityInfos = music.mQualityList;
				music.setFormat(qualityInfos.get(item).getFormat());
				music.setUrl(qualityInfos.get(item).getUrl());
				music.setSize(qualityInfos.get(item).getSize());
				music.setDuration(qualityInfos.get(item).getDuration());
			}
			OnlineHelper.startDownLoad(music,FileDownloadManager.FILE_FOLDER,mMsgHandler,mContext);
		}
	}

	/**
	 * Asks for confirmation before deleting. local chooses between deleting the file at the song's
	 * URL and removing it through the download records.
	 */
	public void showDeleteDialog(final MusicInfo music, final boolean local) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(R.string.delete_song);
		dialog.setMessage(R.string.request_sure_delete);
		dialog.setCancelable(false);
		AlertDialog alert = dialog.create();
		alert.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The refresh broadcast with the song's URL is sent before the delete
						// call, on confirm only.
						SendBroadCast sendBroadCast = new SendBroadCast();
						sendBroadCast.sendBroad2RefreshLocalMusic(mContext,
								music.getUrl());
						if (local)
							mLocalMusicHelper.deleteFile(music
									.getUrl());
						else
							mLocalMusicHelper.deleteDownloadMusic(
									music, mContext);
					}
				});
		dialog.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create();
		dialog.show();
	}

}
