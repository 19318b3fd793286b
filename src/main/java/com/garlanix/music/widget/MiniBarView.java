/*
 * Shows a compact player bar with a title, singer, progress bar, a play/pause button and a push
 * button, all driven by the current player that PlayerHelper reports. Broadcasts arriving at
 * MusicPlayerReceiver keep the bar in step, and clicks send integer commands to
 * MusicPlayerServiceEx through startMusicService. The play button's tag copies the status code it
 * shows (8 with the pause drawable, 2 with play, 10 with the spinning prepare drawable), and the
 * click debounce and the progress branch compare that tag with the track status. The receiver is
 * registered during construction, so the owner must call onDestory to unregister it.
 */
package com.garlanix.music.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.PlayerDeviceAdapterEx;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.MusicPlayerExActivity;

import java.util.ArrayList;

public class MiniBarView extends RelativeLayout implements View.OnClickListener {

	/**
	 * The context used for resources, system services and receiver registration; onDestory
	 * unregisters through this same context.
	 */
	private Context mContext;
	private TextView mTv_miniTile, mTv_miniSinger;
	private ImageView mImage_miniPlay;
	private ProgressBar mMiniProgressBar;

	private AudioManager mAudioManager;
	private PushPopupMenu mPushMenu;
	private LinearLayout mLayout_mini_musicInfo;
	private ImageView mPushImage;
	private View mLayoutView;

	public MiniBarView(Context context) {
		super(context);
		init(context);
	}

	public MiniBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MiniBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflating with this view as the root attaches the layout, so the findViewById calls in
	 * initView work. initData must follow initView because it attaches listeners to the views
	 * found there.
	 */
	public void init(Context context) {
		mLayoutView = LayoutInflater.from(context).inflate(R.layout.music_minibar_layout, this);
		setFocusable(true);
		mContext = context;
		registReciver();
		initView();
		initData();
	}

	PlayerDeviceAdapterEx mPlayerAdapter;
	PlayerDeviceAdapterEx mPlayerAdapterNull;

	/**
	 * Fills the bar only when there is a track with a non-empty id or duration; otherwise the
	 * default title set in initView stays. Unlike onResume and the song-update branch, status 10
	 * gets no spinning icon here and falls into the play case.
	 */
	public void initMiniPlayerInfo() {
		MusicInfo music = getPlayingMusic();
		if (music != null && (!music.get_id().equals("") || !music.getDuration().equals(""))) {
			// Status 8 gets the pause drawable and tag 8. Any other status gets tag 2, any
			// rotation cleared, and the play drawable.
			if (music.getStatus() == 8) {
				mImage_miniPlay.setTag(8);
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
			} else {
				mImage_miniPlay.setTag(2);
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
			}

			// A player of type 1 gets one of two selected push icons, chosen by app type; every
			// other player gets the plain push-to-device icon. The same choice is repeated in
			// onResume, initView and the receiver.
			if (PlayerHelper.get().getCurPlayerType() == 1) {
				if (AppContext.getAppType() == 1) {
					mPushImage.setBackgroundResource(R.drawable.push_select_icon);
				} else {
					mPushImage.setBackgroundResource(R.drawable.default_push_select_icon);
				}
			} else {
				mPushImage.setBackgroundResource(R.drawable.mini_push_to_device);
			}

			mTv_miniSinger.setVisibility(View.VISIBLE);
			// The bar's maximum is StringToTime's result times 1000, so it is in the same unit as
			// getCurrentTime and the "pos" extra. For example, if StringToTime returns 215, the
			// maximum becomes 215000.
			int duration = StringUtil.StringToTime(music.getDuration()) * 1000;
			mMiniProgressBar.setMax(duration);
			mMiniProgressBar.setProgress(music.getCurrentTime());
			mTv_miniTile.setText(music.getTitle());
			mTv_miniSinger.setText(music.getSinger());
		}
	}

	public void initView() {

		mPushImage = (ImageView) findViewById(R.id.mini_push);

		mTv_miniTile = (TextView) findViewById(R.id.mini_music_title);
		mTv_miniTile.setText(mContext.getResources().getString(R.string.music_default_title_lt));
		mTv_miniSinger = (TextView) findViewById(R.id.mini_music_singer);
		mImage_miniPlay = (ImageView) findViewById(R.id.mini_play);

		// The play and push buttons are sized to the same square, computed from 119 units by
		// UIHelper.
		int height_118 = UIHelper.computerBigScaleForHeight(mContext, 119);
		mImage_miniPlay.getLayoutParams().height = height_118;
		mImage_miniPlay.getLayoutParams().width = height_118;

		mPushImage.getLayoutParams().height = height_118;
		mPushImage.getLayoutParams().width = height_118;

		mMiniProgressBar = (ProgressBar) findViewById(R.id.mini_progress_bar);
		int height = UIHelper.computerBigScaleForHeight(mContext, 3);

		// One specific manufacturer-and-model string gets a progress bar 6 scaled units tall
		// instead of 3.
		if ((AppContext.getDeviceManufacturer() + AppContext.getDeviceModel()).equals("Xiaomi2014811")) {
			height = UIHelper.computerBigScaleForHeight(mContext, 6);
		}
		mMiniProgressBar.getLayoutParams().height = height;
		mLayout_mini_musicInfo = (LinearLayout) findViewById(R.id.layout_mini_music_info);

		// A maximum of 0 keeps the bar empty until a duration arrives. The progress and
		// song-update branches test for this 0 to know when to set a real maximum.
		mMiniProgressBar.setMax(0);
		mMiniProgressBar.setProgress(0);

		// Unlike onClick and the receiver, this check tolerates PlayerHelper.get() returning null.
		if (PlayerHelper.get() != null && PlayerHelper.get().getCurPlayer() != null
				&& PlayerHelper.get().getCurPlayerType() == 1) {
			if (AppContext.getAppType() == 1) {
				mPushImage.setBackgroundResource(R.drawable.push_select_icon);
			} else {
				mPushImage.setBackgroundResource(R.drawable.default_push_select_icon);
			}
		} else {
			mPushImage.setBackgroundResource(R.drawable.mini_push_to_device);
		}
	}

	/**
	 * All three listeners route to onClick. Player info is filled only when a current player
	 * exists.
	 */
	public void initData() {

		mPushImage.setOnClickListener(this);
		mLayout_mini_musicInfo.setOnClickListener(this);
		mImage_miniPlay.setOnClickListener(this);

		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		if (PlayerHelper.get() != null && PlayerHelper.get().getCurPlayer() != null) {
			initMiniPlayerInfo();
		}
	}

	/**
	 * Re-syncs the button and push icon from the current player, but leaves the title and progress
	 * alone. Status 10 starts the rotating prepare icon here.
	 */
	public void onResume() {
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if (player != null) {
			MusicInfo music = player.getCurPlayingMusic();
			// This brace-less if covers only the status chain. The push-icon update below runs
			// whenever a player exists, even when it has no track.
			if (music != null)
				if (music.getStatus() == 8) {
					if (mImage_miniPlay.getAnimation() != null) {
						mImage_miniPlay.clearAnimation();
					}
					mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
					mImage_miniPlay.setTag(8);
					AppContext.writeLog("play_pos", "image_miniplay_pause!");
				} else if (music.getStatus() == 10) {
					mImage_miniPlay.setTag(10);
					// A linear interpolator keeps the rotation at a constant speed, instead of the
					// Animation default that eases in and out on each cycle.
					Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.album_rotate);
					LinearInterpolator lin = new LinearInterpolator();
					rotateAnimation.setInterpolator(lin);

					mImage_miniPlay.setBackgroundResource(R.drawable.mini_music_prepare);
					mImage_miniPlay.startAnimation(rotateAnimation);
				} else {
					mImage_miniPlay.setTag(2);
					if (mImage_miniPlay.getAnimation() != null) {
						mImage_miniPlay.clearAnimation();
					}
					mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
				}
			if (player.getType() == 1) {
				if (AppContext.getAppType() == 1) {
					mPushImage.setBackgroundResource(R.drawable.push_select_icon);
				} else {
					mPushImage.setBackgroundResource(R.drawable.default_push_select_icon);
				}
			} else {
				mPushImage.setBackgroundResource(R.drawable.mini_push_to_device);
			}
		}
	}

	/**
	 * True while no debounce round is pending. onClick sets it to false when it posts 1303, and
	 * the handler sets it back once the sync is done. While it is false, clicks only flip the icon
	 * and tag.
	 */
	private boolean msgSend = true;
	/**
	 * A Handler built with no Looper argument binds to the thread that constructs the view, so its
	 * messages run on that thread in the order they were posted.
	 */
	private Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1303:
				// Debounce: sync the box with the icon state only after 500 ms without clicks
				if (System.currentTimeMillis() - AppConfig.getLongKey("lock_first_time") >= 500) {
					if (mImage_miniPlay.getTag() != null)
						if (AppContext.getCurPlayingMusic().getStatus() != (Integer) mImage_miniPlay.getTag()) {
							if ((Integer) mImage_miniPlay.getTag() == 8) {
								startMusicService(4);
							} else {
								startMusicService(2);
							}
						}
					// Stamps the time and reopens msgSend, so the next click can start a new
					// round.
					AppConfig.setLongKey("lock_first_time", System.currentTimeMillis());
					msgSend = true;
				} else {
					mMsgHandler.sendEmptyMessageDelayed(1303, 100);
				}
				break;
			// Posted by the START_PREPARE branch of the receiver. It sets tag 10 and spins the
			// prepare icon.
			case 34695:
				mImage_miniPlay.setTag(10);
				Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.album_rotate);
				LinearInterpolator lin = new LinearInterpolator();
				rotateAnimation.setInterpolator(lin);
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_music_prepare);
				mImage_miniPlay.startAnimation(rotateAnimation);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Input model INPUT_MODE_UDRIVER blocks the push menu with a toast. Otherwise each click
		// builds a new PushPopupMenu anchored at the push button and shows it bottom-centred.
		case R.id.mini_push:
			if (PlayerHelper.get().getCurPlayer() != null
					&& PlayerHelper.get().getCurPlayer().getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER) {
				String promit = getResources().getString(R.string.music_box_not_spport_switchtolocal);
				Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
				break;
			}
			mPushMenu = new PushPopupMenu(getContext(), 1027,
					mLayoutView.findViewById(R.id.mini_push));
			mPushMenu.showAtLocation((View) mLayoutView.findViewById(R.id.mini_push),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.mini_play:

			// Nothing happens when there is no player or no track. Status 10 is ignored for both
			// player types.
			PlayerInfo player = PlayerHelper.get().getCurPlayer();
			if (player != null) {
				MusicInfo music = player.getCurPlayingMusic();
				if (music != null) {
					int status = music.getStatus();
					// For type 0, status 8 sends command 2; statuses 1, 9 and 3 send 1; any other
					// status sends 4.
					if (player.getType() == 0) {
						if (status == 10) {

						} else if (status == 8) {
							startMusicService(2);
						} else if (status == 1 || status == 9 || status == 3) {

							startMusicService(1);
						} else {
							startMusicService(4);
						}
					} else if (player.getType() == 1) {
						// For type 1, tracks with from code 8 are refused with a toast before any
						// command is sent.
						if (music.getFrom() == 8) {
							Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
							break;
						}
						if (status == 10) {

						} else {

							// When judgeTime(1) holds and no round is pending, the command goes
							// out at once. Status 21 is first reset to status 1 at time 0, then
							// command 1 is sent.
							if (AppContext.judgeTime(1) && msgSend) {
								if (status == 8) {
									startMusicService(2);
								} else if (status == 21) {
									if (music != null) {
										music.setStatus(1);
										music.setCurrentTime(0);
									}
									startMusicService(1);
								} else {
									startMusicService(4);
								}

							} else if (msgSend) {
								msgSend = false;
								if (status == 8) {
									mImage_miniPlay.setTag(2);
									if (mImage_miniPlay.getAnimation() != null) {
										mImage_miniPlay.clearAnimation();
									}
									mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
								} else {
									mImage_miniPlay.setTag(8);
									mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
								}
								mMsgHandler.sendEmptyMessage(1303);
							} else {
								if ((Integer) mImage_miniPlay.getTag() == 8) {
									mImage_miniPlay.setTag(2);
									if (mImage_miniPlay.getAnimation() != null) {
										mImage_miniPlay.clearAnimation();
									}
									mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
								} else {
									mImage_miniPlay.setTag(8);
									mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
								}
							}
						}
					}
				}
			}

			break;
		case R.id.layout_mini_music_info:
			// This opens the full player activity only when a current player has a track.
			if (getPlayingMusic() != null) {
				Intent intent = new Intent(mContext, MusicPlayerExActivity.class);
				mContext.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	ArrayList<PlayerInfo> mPlayerCheck = new ArrayList<PlayerInfo>();
	ArrayList<PlayerInfo> mPlayerNull = new ArrayList<PlayerInfo>();

	/**
	 * Registers the receiver for fifteen actions with mContext. Each constructed view registers
	 * once and needs its own onDestory call.
	 */
	public void registReciver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_CONTINUE);
		filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);
		filter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
		filter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
		filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_START_PREPARE);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PREPARE_FAILED);
		mContext.registerReceiver(MusicPlayerReceiver, filter);
	}

	/**
	 * A single else-if chain on exact action strings, so each intent is handled by at most one
	 * branch, on the main thread.
	 */
	public BroadcastReceiver MusicPlayerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS)) {
				try {
					// The "pos" value defaults to 0 when it is missing. It is stored on the track
					// and shown on the bar.
					int value = intent.getIntExtra("pos", 0);
					MusicInfo music = getPlayingMusic();
					if (PlayerHelper.get().getCurPlayer() != null && music != null && !music.get_id().equals("")) {
						music.setCurrentTime(value);
						mMiniProgressBar.setProgress(value);

						// The maximum is rebuilt from the duration string when it is still 0 or
						// differs from getPosDuration.
						if (mMiniProgressBar.getMax() == 0 || mMiniProgressBar.getMax() != music.getPosDuration()) {
							mMiniProgressBar.setMax(StringUtil.StringToTime(music.getDuration()) * 1000);

						}

						// Corrects a stale icon. When the track status is 8, the position has
						// moved past 0 and the tag is not "8", the icon switches to pause. The tag
						// is compared by toString because it holds an Integer. The CONTINUE
						// broadcast also reaches this receiver's own CONTINUE branch and any other
						// listeners.
						if (mImage_miniPlay.getTag() != null && music.getStatus() == 8
								&& value > 0
								&& !mImage_miniPlay.getTag().toString().equals("8")) {
							AppContext.writeLog("mImage_miniPlay", music.getStatus() + "--"
									+ (mImage_miniPlay.getTag() != null ? mImage_miniPlay.getTag().toString() : "null"));
							mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
							mImage_miniPlay.setTag(8);
							Intent up = new Intent(BroadcastUtil.BROADCAST_MUSIC_CONTINUE);
							context.sendBroadcast(up);
						}
					}
				} catch (Exception e) {
					// Any exception in the progress branch is logged and swallowed, so a bad extra
					// cannot crash the receiver.
					e.printStackTrace();
					AppContext.writeLog("wxy_debug", "Error receiving broadcast......");
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION)) {
				AppContext.writeLog("wifi_xiege", "update_duration");
				String url = intent.getStringExtra("url");
				// Acts only when the "url" extra belongs to the current player. Only the drawable
				// changes here; the tag keeps its value.
				if (PlayerHelper.get().isCurPlayerFromUrl(url)) {
					PlayerInfo player = PlayerHelper.get().getPlayerFromUrl(url);
					if (player.getCurPlayingMusic() != null) {
						int duration = StringUtil.StringToTime(player.getCurPlayingMusic().getDuration()) * 1000;
						mMiniProgressBar.setMax(duration);
					}

					if (AppContext.getCurPlayingMusic() != null) {
						mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
					}
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				AppContext.writeLog("wifi_xiege", "update_song");
				MusicInfo music = (MusicInfo) intent.getSerializableExtra("music");
				// Ignores intents with no "music" extra or with an empty id.
				if (music != null && !music.get_id().equals("")) {
					// Tracks with from code 3 keep the current maximum. Others reset it when it is
					// 0 or 100, or whenever the current player is type 1.
					if (music.getFrom() != 3) {
						if (mMiniProgressBar.getMax() == 0 || mMiniProgressBar.getMax() == 100
								|| PlayerHelper.get().getCurPlayerType() == 1) {
							// progressbar的单位是毫秒，而music数据的单位是秒
							mMiniProgressBar.setMax(StringUtil.StringToTime(music.getDuration()) * 1000);

						}
					}
					mTv_miniSinger.setVisibility(View.VISIBLE);
					mTv_miniTile.setText(music.getTitle());
					// Falls back to the album name when the singer is empty. Progress then
					// restarts at 0 for the new track.
					String title = music.getSinger();
					if (title.equals("")) {
						title = music.getAlbum();
					}
					mTv_miniSinger.setText(title);
					mMiniProgressBar.setProgress(0);
					if (music.getStatus() == 8) {
						if (mImage_miniPlay.getAnimation() != null) {
							mImage_miniPlay.clearAnimation();
						}
						mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
						mImage_miniPlay.setTag(8);
						AppContext.writeLog("play_pos", "image_miniplay_pause!");
					} else if (music.getStatus() == 10) {
						mImage_miniPlay.setTag(10);
						Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.album_rotate);
						LinearInterpolator lin = new LinearInterpolator();
						rotateAnimation.setInterpolator(lin);

						mImage_miniPlay.setBackgroundResource(R.drawable.mini_music_prepare);
						mImage_miniPlay.startAnimation(rotateAnimation);

					} else {
						mImage_miniPlay.setTag(2);
						if (mImage_miniPlay.getAnimation() != null) {
							mImage_miniPlay.clearAnimation();
						}
						mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
					}

					if (PlayerHelper.get().getCurPlayerType() == 1) {
						if (AppContext.getAppType() == 1) {
							mPushImage.setBackgroundResource(R.drawable.push_select_icon);
						} else {
							mPushImage.setBackgroundResource(R.drawable.default_push_select_icon);
						}
					} else {
						mPushImage.setBackgroundResource(R.drawable.mini_push_to_device);
					}
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_PAUSE)) {
				if (AppContext.getCurPlayingMusic() != null) {

					mImage_miniPlay.setTag(2);
					if (mImage_miniPlay.getAnimation() != null) {
						mImage_miniPlay.clearAnimation();
					}
					mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);

				}

				// A missing "flag" reads as -1. Only flag 0 also resets the progress to 0.
				int flag = intent.getIntExtra("flag", -1);
				if (flag == 0) {
					mMiniProgressBar.setProgress(0);
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_CONTINUE)) {
				if (AppContext.getCurPlayingMusic() != null) {
					mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
					mImage_miniPlay.setTag(8);
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER)) {
				// Fully resets the bar: default title, singer hidden, progress 0, the current
				// track's status set to 15, the current player's music list cleared, and the
				// button set to play with tag 2.
				String initPromit = mContext.getResources().getString(R.string.music_default_title_lt);
				mTv_miniTile.setText(initPromit);
				mMiniProgressBar.setProgress(0);
				if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
					PlayerHelper.get().getCurPlayer().getCurPlayingMusic().setStatus(15);
				}
				if (!action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER)) {
					if (PlayerHelper.get().getCurPlayer().getMusicList() != null)
						PlayerHelper.get().getCurPlayer().getMusicList().clear();
				}

				mTv_miniSinger.setVisibility(View.GONE);
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
				mImage_miniPlay.setTag(2);
			} else if (action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER)) {
				// A lighter reset that leaves the title, track status and music list untouched.
				mMiniProgressBar.setProgress(0);
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
				mImage_miniPlay.setTag(2);
			} else if (action.equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {
				// Resets the push icon and the button drawable; the tag keeps its value.
				mPushImage.setBackgroundResource(R.drawable.mini_push_to_device);
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED)) {
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
				mImage_miniPlay.setTag(2);
				mMiniProgressBar.setProgress(0);
				AppContext.writeLog("play_pos", "receiver box robbed!");
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD)) {
				mImage_miniPlay.setTag(2);
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
			} else if (action.equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX)) {
				Log.e("music_debug", "receiver brod refresh icon");
				// A type-1 player also has its volume fetched in the background through
				// getDeviceVolume.
				if (PlayerHelper.get().getCurPlayer() != null
						&& PlayerHelper.get().getCurPlayerType() == 1) {
					if (AppContext.getAppType() == 1) {
						mPushImage.setBackgroundResource(R.drawable.push_select_icon);
					} else {
						mPushImage.setBackgroundResource(R.drawable.default_push_select_icon);
					}
					getDeviceVolume();
				} else {
					mPushImage.setBackgroundResource(R.drawable.mini_push_to_device);
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_START_PREPARE)) {
				// The prepare icon is drawn by the handler's 34695 case, after this onReceive
				// returns.
				mMsgHandler.sendEmptyMessage(34695);
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING)) {
				// Shows the pause drawable only; the tag set during prepare is left as it is.
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_pause);
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_PREPARE_FAILED)) {
				if (mImage_miniPlay.getAnimation() != null) {
					mImage_miniPlay.clearAnimation();
				}
				mImage_miniPlay.setBackgroundResource(R.drawable.mini_bar_play);
				Toast.makeText(mContext, "加载失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Runs the status query off the UI thread. The reply is colon-separated and field 4 is stored
	 * as the box volume. An empty or null reply, or one with fewer than five fields, leaves the
	 * stored value unchanged. A non-numeric field 4 throws on this worker thread.
	 */
	public void getDeviceVolume() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 1.get volume
				String statusResult = PlayerHelper.get().getMusicBoxStatus();
				if (statusResult != null && !statusResult.equals("")) {
					String[] tmp = statusResult.split(":");
					if (tmp.length > 4)
						AppConfig.setBoxVolume(mContext, Integer.parseInt(tmp[4]));
				}
			}
		}).start();
	}

	/**
	 * Returns true only for volume up or down while getCurBoxPlayer is non-null, after sending the
	 * change to that device. Otherwise it records the current local music-stream volume in
	 * AppConfig and returns false.
	 */
	public boolean setPushVolume(int keyCode) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			PlayerInfo playInfo = PlayerHelper.get().getCurBoxPlayer();
			if (playInfo != null) {
				changeVolume(0);
				result = true;
			} else {
				AppConfig.setLocalVolume(mContext, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			PlayerInfo playerInfo1 = PlayerHelper.get().getCurBoxPlayer();
			if (playerInfo1 != null) {
				changeVolume(1);
				result = true;
			} else {
				AppConfig.setLocalVolume(mContext, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			}
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Flag 0 raises and flag 1 lowers the volume; any other flag does nothing. Each step moves the
	 * local stream through showMusicVolumeUi and sends "+1" or "-1" to DeviceHelper.
	 */
	public void changeVolume(int flag) {
		switch (flag) {
		case 0:
			PlayerInfo playInfo = PlayerHelper.get().getCurBoxPlayer();
			if (playInfo != null) {
				showMusicVolumeUi(AudioManager.ADJUST_RAISE);
				DeviceHelper.setVolumeForBoxV2(2, "+1", mContext);
			}

			break;
		case 1:
			PlayerInfo curPlayInfo = PlayerHelper.get().getCurBoxPlayer();
			if (curPlayInfo != null) {
				showMusicVolumeUi(AudioManager.ADJUST_LOWER);
				DeviceHelper.setVolumeForBoxV2(2, "-1", mContext);
			}

			break;

		default:
			break;
		}
	}

	public void showMusicVolumeUi(int flag) {
		// adjustStreamVolume really moves the local music stream one step. It also shows the
		// system volume panel and plays the feedback sound.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, flag,
				AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

	/**
	 * Each command is a startService intent carrying the code in "MSG", with SHOW_PLAYER_ACTIVITY
	 * false. The platform starts the service if it is not running and delivers every intent to it.
	 */
	public void startMusicService(int msg) {
		Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
		intent.putExtra("MSG", msg);
		intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
		mContext.startService(intent);
	}

	/**
	 * Returns null both when there is no current player and when that player has no track.
	 */
	public MusicInfo getPlayingMusic() {
		MusicInfo music;
		if (PlayerHelper.get().getCurPlayer() != null) {
			music = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
		} else {
			music = null;
		}

		return music;
	}

	/**
	 * Must be called exactly once per constructed view. Unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	public void onDestory() {
		mContext.unregisterReceiver(MusicPlayerReceiver);
	}

	/**
	 * Re-reads the localized strings after a configuration change: the local player's name, and
	 * the default title when no track is playing. The superclass is called afterwards.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		if (PlayerHelper.get().getLocalPlayer() != null)
			PlayerHelper.get().getLocalPlayer().setName(mContext.getResources().getString(R.string.local));

		if (getPlayingMusic() == null) {
			mTv_miniTile.setText(mContext.getResources().getString(R.string.music_default_title_lt));
		}

		super.onConfigurationChanged(newConfig);
	}
}
