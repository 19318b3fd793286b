/*
 * Runs a full-screen player screen with album art, a lyrics page, a progress bar and transport
 * buttons, and turns user actions into numeric commands sent to MusicPlayerServiceEx through
 * startService. onCreate must inflate the two pager pages first, then bind the views in initView,
 * which reads the current PlayerInfo from PlayerHelper to fill them, and only then attach
 * listeners in initData. A BroadcastReceiver registered in onCreate and removed in onDestroy keeps
 * the views in step with playback events. Worker threads blur the background, probe album-art URLs
 * and build the sleep-time list, and each hands its result back to the main thread as a Handler
 * message code. The repeat state, the liked flag and the pager's page list are fields shared by
 * the click handler, the receiver and MyHandler.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BitmapUtils;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SleepTimeInfo;
import com.garlanix.music.blur.NativeBlurProcess;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.LocalMusicThumbHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.UdriverSetObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.ControllerView;
import com.garlanix.music.widget.LrcView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.widget.SildingFinishLayout;
import com.garlanix.music.widget.StringUtil;
import com.garlanix.music.xiami.adapter.XiaMiSleepTimeListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements View.OnClickListener so a single onClick dispatches every button by view id, and
 * UdriverSetObserver so ControllerView can call hideUdriverMusicList, which rebuilds the pager.
 */
@SuppressLint("HandlerLeak")
public class LockDemoActivity extends BaseActivity implements
		View.OnClickListener, UdriverSetObserver{

	private RelativeLayout mBottomLayout;
	private LocalHelper mLocalHelper;
	private TextView mTv_head_title;
	private ImageButton mIbt_back_home;
	private Button mBt_contorller;
	private Button mBt_prevision;
	private Button mBt_play;
	private Button mBt_next;
	private Button mBt_musicBox;
	private SeekBar mMusicProgressBar;
	private TextView mLrcTitle;
	private TextView mLrcArtist;
	private ImageView mMusicAlbum;
	private TextView mCurTime;
	private TextView mTotalTime;
	private ImageButton mCover_playModel;
	/**
	 * Inflated in initViewPager rather than taken from the content view; the like button,
	 * sleep-time label and album image are looked up inside it, so initViewPager must run before
	 * initView.
	 */
	RelativeLayout mAlbumLayout;
	/**
	 * Inflated in onCreate before initViewPager because addView2ViewPager may add it as the second
	 * page; initView later finds the lyric view, title and artist inside it.
	 */
	RelativeLayout mLyricLayout;
	private ImageButton mCover_add2MyLick;
	private PushPopupMenu mPushMenu;
	private TextView mCover_sleepTime;
	private ImageButton mCover_more;
	private RelativeLayout mLayout_head;
	private RelativeLayout mAlbumInfoLayout;

	/**
	 * The adapter is replaced on every rebuild of the pages, so this field always points at the
	 * adapter currently set on the pager.
	 */
	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	/**
	 * Pages of the ViewPager in order: the album page first, then the lyrics page when the current
	 * source allows it; rebuilt by clearing, notifying the adapter and calling addView2ViewPager.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	/**
	 * Written by MyHandler messages 1297, 1283 and 1287 and read by the add-to-like click to
	 * choose between removing and inserting the current song.
	 */
	private boolean mCurMusicAlredyInMylove = false;

	private Context mContext;
	private MyHandler mHandler;
	protected ImageLoader mImageLoader=ImageLoader.getInstance();
	DisplayImageOptions mOptions;
	/**
	 * Set true when a local thumbnail large enough is shown or when a 1301 message is displayed,
	 * false when a new lookup starts or the display throws.
	 */
	private boolean isAlbumPath = false;
	/**
	 * Gate for quick repeated play taps on a box player: cleared when a 1303 message is queued
	 * from onClick and set again once MyHandler has processed it.
	 */
	private boolean msgSend = true;

	/**
	 * Play-mode index 0 to 3, loaded from AppConfig in initPlayerInfo and advanced in onClick; box
	 * sources cycle through three values, phone sources through four.
	 */
	private int mRepeatState;

	/**
	 * Static, so the page-change listener and the switch broadcasts reach the lyric view found in
	 * initView.
	 */
	public static LrcView mLrcView;

	private RelativeLayout mPlayerAlbumLayout;
	private PlayerInfo mPlayerInfo ;

	private TextView mTv_scann_song;

	private ControllerView mControlView;

	private LinearLayout mProgressBarOptLayout;

	private XiaMiSleepTimeListAdapter mSleepTimeAdapter;
	private ArrayList<SleepTimeInfo> mSleepTimeList = new ArrayList<SleepTimeInfo>();
	/**
	 * Parallel to mSleepTimes index by index; both hold seven entries, and initSleepTimes pairs
	 * entry i of one with entry i of the other.
	 */
	private int[] mSleepTimeNames = new int[] {R.string.sleep_time_5,R.string.sleep_time_10,R.string.sleep_time_15,R.string.sleep_time_30,R.string.sleep_time_45,R.string.sleep_time_60,R.string.sleep_time_cur_play};

	private int mLayoutIds[] = new int[]{ R.id.player_viewpager_pager_dot0, R.id.player_viewpager_pager_dot1 };
	/**
	 * Dot indicators under the pager; addView2ViewPager appends the two dot views each time it
	 * adds the lyrics page, and only indices 0 and 1 are ever read.
	 */
	private ArrayList<View> mDots = new ArrayList<View>();
	/**
	 * Values copied into SleepTimeInfo.time and sent to the box; the last value, 3600, is left out
	 * for source 3 in initSleepTimes and gets its own toast text in selectSleepTime.
	 */
	private int[] mSleepTimes = new int[] {5, 10, 15, 30, 45, 60, 3600};

	private SildingFinishLayout mSildingFinishLayout;

	/**
	 * Index of the focused dot, updated on page selection and used by addView2ViewPager to return
	 * to the same page after a rebuild.
	 */
	private int oldPosition = 0;
	
	/**
	 * Hands the URL to the shared image loader with mOptions; the null checks let receivers call
	 * this before the views exist without failing.
	 */
	public void updateAlbumImage(String url) {
		if (mImageLoader !=null && mMusicAlbum != null)
			mImageLoader.displayImage(mContext, url,mMusicAlbum ,mOptions,2);
	}

	/**
	 * Blurs the bitmap on a worker thread and applies it as a faded background on the main thread;
	 * nothing happens for a null bitmap.
	 */
	public void updatePlayBackground(final Bitmap bitmap) {
		if (bitmap!= null) {
			// A Handler created with no looper argument binds to the calling thread's looper, so
			// this method has to be called on the main thread for the view work below to run
			// there.
			final Handler handler = new Handler() {
		        public void handleMessage(Message msg) {
		        	if (msg.what == 0x1001) {
		        		Bitmap newbitmap = (Bitmap) msg.obj;
		        		View image = findViewById(R.id.music_play_background_layout);
						if (bitmap != null && image != null) {
							
							// Hiding, swapping the drawable, lowering its alpha and showing again
							// makes the alpha_z animation start from the new blurred image.
							image.setVisibility(View.GONE);
							image.setBackgroundDrawable(BitmapUtils.bitmapToDrawable(newbitmap));
							// Drawable alpha runs from 0 to 255, so 50 leaves the blurred image at
							// roughly a fifth of full opacity.
							image.getBackground().setAlpha(50);
							image.setVisibility(View.VISIBLE);
							
							Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_z);
							image.setAnimation(anim);
							anim.start();
						}
		        	}
		        }
		    };
			// The blur with radius 100 runs off the main thread; its result is returned only
			// through the message with what 0x1001.
			new Thread(new Runnable() {
				@Override
				public void run() {
					NativeBlurProcess blur = new NativeBlurProcess();
					Bitmap newbitmap = blur.blur(bitmap,100.0f);
					Message msg = new Message();
					msg.what = 0x1001;
					msg.obj = newbitmap;
					handler.sendMessage(msg);
			
				}
			}).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(0x80000000, 0x80000000);
		setContentView(R.layout.lock_demo_activity_layout);

		// Swiping this layout finishes the activity; together with the back-home button it is the
		// way out, since onKeyDown swallows Back.
		mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.lock_demo_relative);
		mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
			}
		});

		// Registers the layout itself as the touch view so a swipe anywhere on the screen can
		// trigger the finish.
		mSildingFinishLayout.setTouchView(mSildingFinishLayout);
		
		// Static flag raised while this screen exists and lowered again in onDestroy.
		ControllerView.mCurIsPlayerActivity = true;
		mContext = this;
		// RGB_565 uses two bytes per pixel instead of four, halving memory for cached album
		// images; EXACTLY scales them to the target view size.
		mOptions = new DisplayImageOptions.Builder()				
				.showImageForEmptyUri(R.drawable.player_ablum_defaultex)
				.showImageOnFail(R.drawable.player_ablum_defaultex)
				.cacheInMemory()
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Created before registerReceiver and initData because the receiver, LocalHelper callbacks
		// and worker threads all post results to it.
		mHandler = new MyHandler(this);
		// Inflated here, before initViewPager, because addView2ViewPager may add it as a page and
		// initView reads views from it.
		mLyricLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.music_player_lyric_layout, null);
		// The order below matters: initViewPager creates mAlbumLayout, initView needs it and fills
		// views from the player, and initData attaches listeners to views found in initView.
		registerReceiver();
		initViewPager();
		initView();
		initData();
		
	}

	/**
	 * Every branch first needs a current player and a playing track; the service command codes it
	 * sends are the ints passed to startMusicService.
	 */
	@Override
	public void onClick(View v) {
		// Returning here when there is no player or no current track means every button, including
		// return-home, does nothing in that state.
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if (player == null)
			return;
		MusicInfo music = player.getCurPlayingMusic();

		if (music == null)
			return;
		switch (v.getId()) {

		case R.id.image_head_return_home:
			finish();
			break;
			
		// Play-mode switching: source 2 is refused with a toast before any state changes.
		case R.id.igb_switch_play_mode: {
			if (music.getFrom() == 2){
				String promptStr = AppRes.getString(R.string.udriver_mode_is_not_support_mode_switch);
				Toast.makeText(mContext, promptStr, Toast.LENGTH_SHORT).show();
				return;
			}
			// Box player with sources 1, 6, 4, 7 or 9 uses a three-state cycle 1 to 2 to 0 to 1;
			// any other value, such as 3 saved from a phone source, restarts at 0.
			if (player.getType() == 1 && 
					(music.getFrom() == 1 || music.getFrom() == 6 || music.getFrom() == 4
					|| music.getFrom() == 7 || music.getFrom() == 9)) {
				if (mRepeatState == 1) {
					mRepeatState = 2;
				} else if (mRepeatState == 2) {
					mRepeatState = 0;
				}else if (mRepeatState == 0) {
					mRepeatState = 1;
				}else{
					mRepeatState = 0;
				}
				// The new mode is pushed to the box as a string, e.g. "2", except for radio tracks
				// and source 9; the image and saved config are updated in every case.
				if (music.isXiaMiRadio == false && music.getFrom() != 9) {
					player.getMediaPlayer().playModel(mRepeatState+"");
				}

				setPlayModeImage(true,mRepeatState,true);
				
				return;
			}
			
			// Phone and other sources use a four-state cycle 0 to 1 to 2 to 3 to 0; a value
			// outside 0 to 3 is left as it is.
			if (mRepeatState == 1) {
				mRepeatState = 2;
			} else if (mRepeatState == 2) {
				mRepeatState = 3;
			}else if (mRepeatState == 3) {
				mRepeatState = 0;
			}else if (mRepeatState == 0){
				mRepeatState = 1;
			}
			setPlayModeImage(true,mRepeatState,false);
			break;
		}
		// More menu: refused for source 8 on a box player; for a local file (source 0) the menu
		// opens only when the file still exists, while other sources always open it.
		case R.id.igb_player_more: {
			if(player != null && player.getType() == 1 && music != null && music.getFrom() == 8){
    			Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
    			return;
    		}
			
			if (null != player && null != music) {
				File file = null;
				if (music.getFrom() == 0) {
					file = new File(music.getUrl());
				}
				
				if (file == null) {
					mPushMenu = new PushPopupMenu(mContext, 1031, getPlayingMusic(), mCover_more);
					mPushMenu.showAtLocation(mCover_more, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
				} else if (file.exists()) {
					mPushMenu = new PushPopupMenu(mContext, 1031, getPlayingMusic() , mCover_more);
					mPushMenu.showAtLocation(mCover_more, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			
			break;
		}
			
			
		// Play/pause. Source 8 is refused; the command sent to the service depends on the player
		// type and the track's current status.
		case R.id.play_music: {
			
			if(music.getFrom() == 8){
    			Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
    			return;
    		}
			
			int status = music.getStatus();
			// Phone player: status 10 is ignored; status 8 sends command 2; statuses 1, 9 and 3
			// send command 1; anything else sends command 4.
			if (player.getType() == 0) {
				if (status != 10) {
					if(status == 8){
						startMusicService(2);
					} else if(status == 1 || status == 9 || status == 3){
						startMusicService(1);
					}else{
						startMusicService(4);	
					}	
					
				}
			} else if(player.getType() == 1){
				
				// Box player: statuses 10 and 9 are ignored entirely.
				if(status == 10 || status == 9){
					break;
				}
				
				// When the timing check passes and no deferred tap is pending, the command is sent
				// now; status 21 rewinds the track to 0 before command 1.
				if (AppContext.judgeTime(1) && msgSend) {
					if(status == 8){
						startMusicService(2);
					} else if(status == 21){
						if (music != null) {
							music.setCurrentTime(0);
						}
						startMusicService(1);
					} else {
						startMusicService(4);
					}
				
				} else if (msgSend) {
					// A tap that comes too soon flips the icon at once and stores the wanted
					// status in the tag (2 or 8), then queues 1303, which sends a command only if
					// the real status still differs.
					msgSend = false;	
					if (status == 8) {
						mBt_play.setTag(2);
						if (mBt_play.getAnimation()!= null)
							mBt_play.clearAnimation();
						mBt_play.setBackgroundResource(R.drawable.player_play_selector);
					}else {
						mBt_play.setTag(8);
						mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
					}
					mHandler.sendEmptyMessage(1303);
				} else {
					// While a 1303 is pending, further taps only toggle the tag between 8 and 2;
					// MyHandler reads whichever value is left when it runs.
					if (((Integer)mBt_play.getTag()).intValue() == 8) {
						mBt_play.setTag(2);
						if (mBt_play.getAnimation()!= null)
							mBt_play.clearAnimation();
						mBt_play.setBackgroundResource(R.drawable.player_play_selector);
					} else {
						mBt_play.setTag(8);
						mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
					}
				}
			}
			break;
		}
		
		// Music-box menu: refused while the player's input mode is U-drive; when the controller
		// panel is showing, that fact is saved to AppConfig before menu 1027 opens.
		case R.id.box_music: {
			if (player.getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER) {
				String promit = getResources().getString(R.string.music_box_not_spport_switchtolocal);
				Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(mControlView.isShown()){
				AppConfig.setIsShowControllView(mContext, true);
			}
			
			mPushMenu = new PushPopupMenu(mContext, 1027,	mBt_musicBox);
			mPushMenu.showAtLocation(mBt_musicBox, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			break;
		}
		// Previous track: refused for source 8, throttled by AppContext.judgeTime(0), then sent as
		// service command 5.
		case R.id.previous_music: {
			if(player != null && music != null && music.getFrom() == 8){
    			Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
    			return;
    		}
			
			if (AppContext.judgeTime(0)) {
				if (music == null) {
					if (PlayerHelper.get().getCurPlayer().getAkeyPlay() == null) {
						return;
					}else{
						UIHelper.ToastMessage(mContext, R.string.akeypush_can_not_controller);
					}
					
				}
				previous_music();
			}
			break;
		}
		// Toggles the remote-control panel; hiding it restores the album info row and its buttons
		// according to the track's source, showing it asks the panel for fresh box info.
		case R.id.contorller_music: {
			
			if(mControlView.isShown()){
				if (player != null) {
					if (music != null) {
						mAlbumInfoLayout.setVisibility(View.VISIBLE);
						
						if(music.getFrom() == 0){
							mCover_add2MyLick.setVisibility(View.VISIBLE);
							mCover_playModel.setVisibility(View.VISIBLE);
							mCover_more.setVisibility(View.VISIBLE);
						}else if(music.getFrom() == 1 || music.getFrom() == 2){
							// The audition source is recognised by comparing the player's
							// play-from label with a localized string, so a change to that string
							// changes this branch.
							String hameAudio = getResources().getString(R.string.online_Audition_lt);
							if(player.getPlayFrom().equals(hameAudio)){
								mCover_add2MyLick.setVisibility(View.INVISIBLE);
								mCover_playModel.setVisibility(View.VISIBLE);
								mCover_more.setVisibility(View.INVISIBLE);
							}else{
								if(music.getFrom() == 2){
									mMusicProgressBar.setVisibility(View.VISIBLE);
									mTotalTime.setVisibility(View.VISIBLE);
									mCurTime.setVisibility(View.VISIBLE);
									mAlbumInfoLayout.setVisibility(View.VISIBLE);
								}else{
									mCover_add2MyLick.setVisibility(View.GONE);
									mCover_playModel.setVisibility(View.VISIBLE);
									mCover_more.setVisibility(View.VISIBLE);
								}
							}
						}
					}else if (music == null) {
						if (player.getAkeyPlay() != null) {
							if(mLrcTitle != null){
								mLrcTitle.setVisibility(View.INVISIBLE);
								mLrcArtist.setVisibility(View.INVISIBLE);
							}
							mAlbumInfoLayout.setVisibility(View.INVISIBLE);
						}
					}
				}
				mControlView.setVisibility(View.GONE);
			}else{
				mControlView.setVisibility(View.VISIBLE);
				mControlView.getBoxInfo();
			}
			break;
		}

		// Next track: same guards as previous, sent as service command 6.
		case R.id.next_music: {
			if(player != null && music != null && music.getFrom() == 8){
    			Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
    			return;
    		}
			
			if (AppContext.judgeTime(0)) {
				if (music == null) {
					if (player.getAkeyPlay() == null) {
						return;
					}else{
						UIHelper.ToastMessage(mContext, R.string.akeypush_can_not_controller);
					}
					
				}
				next_music();
			}
		
			break;
		}
		
		// The sleep timer is offered only on a box player with a current track; the list is built
		// in the background and shown when message 65545 arrives.
		case R.id.igb_set_play_sleep_time:
			if(player != null && player.getType() == 1){
				if (music != null) {
					initSleepTimes();
				}else{
					Toast.makeText(mContext, R.string.current_not_play, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(mContext, R.string.select_set_device, Toast.LENGTH_SHORT).show();
			}
			break;
		// Liked toggle keyed by the song URL in the playlist named by R.string.my_like; the result
		// comes back to MyHandler as 1287 for removal or 1283 for insertion.
		case R.id.igb_player_add2_mylike: {		
			if(player != null && music != null && music.getFrom() == 8){
    			Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
    			return;
    		}
			
			if (mCurMusicAlredyInMylove) {
				String PlayListName = mContext.getResources().getString(R.string.my_like);
				mLocalHelper.removeSongFromPlayList(mContext, PlayListName, getPlayingMusic().getUrl(), mHandler);
			} else {
				
				ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
				mMusicData.add(getPlayingMusic());
				
				mLocalHelper.insertSong2Mylove(mContext, mMusicData, mHandler);
			}
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Service command 5; used by the previous button after its guards.
	 */
	public void previous_music() {
		startMusicService(5);
	}

	/**
	 * Service command 6; used by the next button after its guards.
	 */
	public void next_music() {
		startMusicService(6);
	}

	/**
	 * 音箱设置url是否失败
	 */
	public boolean musicBoxSetUrlResult() {
		// True only for a box player whose current track is not source 2 and when PlayerHelper's
		// last set-URL attempt did not succeed; it reads the current track without a null check,
		// so a track must be playing.
		return (PlayerHelper.get().getCurPlayer().getType() == 1 && 
				getPlayingMusic().getFrom() != 2 && !PlayerHelper.get().mSetUrlIsSuccess);
	}

	/**
	 * Every command reaches MusicPlayerServiceEx as the int extra "MSG"; commands used here are 1,
	 * 2, 4, 5, 6 and 7, the last with "curProgress" for seeking.
	 */
	public void startMusicService(int msg) {
		Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
		intent.putExtra("MSG", msg);
		mContext.startService(intent);
	}

	/**
	 * Refreshes the box button and the mode and skip controls to match the current player; called
	 * from initView and on song-update and box-select broadcasts.
	 */
	public void musicBoxIsPlaying() {

		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if (player == null)
			return;

		if(player.getType() == 1){
			mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_alredy_push);
		}else{
			mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_normal);
		}
		
		// With no current track every control is made visible and enabled again, undoing any
		// restriction from a previous source.
		MusicInfo music = player.getCurPlayingMusic();
		if (music == null) {
			mMusicProgressBar.setVisibility(View.VISIBLE);
			mTotalTime.setVisibility(View.VISIBLE);
			mCurTime.setVisibility(View.VISIBLE);
			mCover_playModel.setVisibility(View.VISIBLE);
			mCover_more.setVisibility(View.VISIBLE);
			
			mBt_prevision.setBackgroundResource(R.drawable.player_previson_selector);
			mBt_next.setBackgroundResource(R.drawable.player_next_selector);
			mBt_prevision.setEnabled(true);
			mBt_next.setEnabled(true);
			
		} else {
			// An empty music list leaves the controls as they are.
			if (player.getMusicList().size() > 0) {
				if ((music.getFrom() == 1 || music.getFrom() == 6
						|| music.getFrom() == 4 || music.getFrom() == 7 || music.getFrom() == 9)
						&& player.getType() == 1) {
					// Box player, non-radio and not source 9: the mode is saved and redrawn;
					// otherwise previous is disabled and the mode button is hidden for source 9 or
					// greyed for radio.
					if (music.isXiaMiRadio == false && music.getFrom() != 9) {
						//设置模式一和顺序模式需要交换
						if (mRepeatState == 3) {
							mRepeatState = 1;
						}
						// Saved before drawing so the config holds the remapped value, e.g. a
						// stored 3 is written back as 1.
						AppConfig.setPlayModel(mRepeatState, mContext);
						setPlayModeImage(false, mRepeatState,true);
					} else {
						mBt_prevision.setBackgroundResource(R.drawable.player_previous_disable);
						mBt_prevision.setEnabled(false);
						if(music.getFrom() == 9){
							mCover_playModel.setVisibility(View.GONE);
						}else{
							mCover_playModel.setEnabled(false);
							mCover_playModel.setBackgroundResource(R.drawable.playmode_repeate_sequence);
						}
					}
				}else if ((music.getFrom() == 1 || music.getFrom() == 6
						|| music.getFrom() == 4 || music.getFrom() == 7 || music.getFrom() == 9) &&
						player.getType() == 0){
					// Phone player with the same sources: setPlayMode2Config with false only
					// broadcasts, and the following setPlayModeImage broadcasts again and also
					// saves.
					if (music.isXiaMiRadio == false) {
						setPlayMode2Config(mRepeatState, false);
						setPlayModeImage(false, mRepeatState,false);
					}else{
						mCover_playModel.setEnabled(false);
						mCover_playModel.setBackgroundResource(R.drawable.playmode_repeate_hover_disable);
					}
					
				} 
				
			}
			
		}

	}

	/**
	 * Must run after initView, since it attaches listeners to the views found there; the
	 * AudioManager obtained here is what showMusicVolumeUi uses.
	 */
	public void initData() {
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE); 
		mIbt_back_home.setOnClickListener(this);
		mBt_play.setOnClickListener(this);
		mBt_contorller.setOnClickListener(this);
		mBt_prevision.setOnClickListener(this);
		mBt_next.setOnClickListener(this);
		mBt_musicBox.setOnClickListener(this);
		mCover_more.setOnClickListener(this);
		mCover_add2MyLick.setOnClickListener(this);
		mCover_playModel.setOnClickListener(this);
		mCover_sleepTime.setOnClickListener(this);
		
		mMusicProgressBar
				.setOnSeekBarChangeListener(new SeekBarChangeListener());
		
		// LocalHelper is created before the liked check because that check posts its Boolean
		// answer to mHandler as message 1297.
		mLocalHelper = new LocalHelper();
		MusicInfo info = getPlayingMusic();
		// Tracks from source 4 skip the liked lookup, so the like icon keeps its previous state
		// for them.
		if(info!=null&&info.getFrom()!=4){
			mLocalHelper.isExitInMyLove(mContext, getPlayingMusic().getUrl(), mHandler);
		}
	}

	/**
	 * Builds the sleep-time choices on a worker thread from the box player and posts 65545 so the
	 * dialog is shown on the main thread; with no box player nothing is posted.
	 */
	public void initSleepTimes(){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
				if (player == null) {
					return;
				}
				mSleepTimeList.clear();
				// Example: entry 2 pairs the name R.string.sleep_time_15 with the value 15.
				for (int i = 0; i < mSleepTimeNames.length; i++) {
					SleepTimeInfo time = new SleepTimeInfo();
					time.name = mContext.getString(mSleepTimeNames[i]);
					time.time = mSleepTimes[i];
					
					// The 3600 entry is dropped when the current track is from source 3, so that
					// list holds six choices.
					if(getPlayingMusic() != null && getPlayingMusic().getFrom() == 3
							&& time.time == 3600){
						continue;
					}
					
					// A value of -1 is replaced by the track length in whole minutes: a duration
					// that converts to 270 seconds gives 270 / 60 = 4.
					if (time.time == -1) {
						MusicInfo music = getPlayingMusic();
						if (music != null && music.get_id() != null && music.getDuration() != null) {
							time.time = StringUtil.StringToTime(music.getDuration())/60;
						}
					}
					
					// Marks the entry that equals the timer already active on the box player, so
					// the dialog can show the current choice.
					if (player != null && player.sleepTime.flag && player.sleepTime.time == time.time) {
						time.flag = true;
					}
					
					mSleepTimeList.add(time);
				}
				mHandler.sendEmptyMessage(65545);
			}
		}).start();
		
	}
		
	/**
	 * Status 8 shows the pause icon, status 10 the spinning prepare icon, anything else the play
	 * icon; the tag string set here is read by the progress receiver.
	 */
	public void showPlayStatus(int status) {
		
		if (status == 8) {
			if (mBt_play.getAnimation() != null) {
				mBt_play.clearAnimation();
			}
			mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
			mBt_play.setTag("0");
		} else if(status == 10){
			// The "0" tag lets the first progress tick with a positive position replace the
			// spinner with the pause icon.
			mBt_play.setTag("0");
			 Animation rotateAnimation = AnimationUtils.loadAnimation(mContext,  
	                  R.anim.album_rotate);    
			  
	            //此处设置匀速转动  
	            LinearInterpolator lin = new LinearInterpolator();  
	            rotateAnimation.setInterpolator(lin);  
	              
	            mBt_play.setBackgroundResource(R.drawable.music_prepare);
	              
	            mBt_play.startAnimation(rotateAnimation);
		}else {
			// Clears any spinner first so the static play icon is not left rotating.
			if (mBt_play.getAnimation() != null) {
				mBt_play.clearAnimation();
			}
			mBt_play.setBackgroundResource(R.drawable.player_play_selector);
			
			mBt_play.setTag("1");
		}
	}
	/**
	 * Fills the screen from the current player and track; mRepeatState is loaded from AppConfig
	 * before the null checks, so it is set even when there is nothing to show.
	 */
	public void initPlayerInfo() {
			
		mPlayerInfo = PlayerHelper.get().getCurPlayer();
		// 模式数据从配置中心读取
		mRepeatState = AppConfig.getPlayModel(mContext);

		if (mPlayerInfo == null) {
			return;
		}
		MusicInfo music = mPlayerInfo.getCurPlayingMusic();
		//当前手机上有没有播放音乐

		if (music == null) {
			return;
		}

		// Source 3 hides the like, more and mode buttons and the whole progress row; source 2
		// hides the same buttons but keeps the progress row.
		if(music. getFrom() == 3 || music.getFrom() == 2) {
				mCover_add2MyLick.setVisibility(View.GONE);
				mCover_more.setVisibility(View.GONE);
				mCover_playModel.setVisibility(View.GONE);
				if(music. getFrom() == 3){
					mMusicProgressBar.setVisibility(View.GONE);
					mTotalTime.setVisibility(View.GONE);
					mCurTime.setVisibility(View.GONE);
				}else{
					mMusicProgressBar.setVisibility(View.VISIBLE);
					mTotalTime.setVisibility(View.VISIBLE);
					mCurTime.setVisibility(View.VISIBLE);
				}
				
		} else if (music. getFrom() == 1 || music. getFrom() == 6
				|| music. getFrom() == 4 || music. getFrom() == 7 || music.getFrom() == 9) {
			
				mCover_add2MyLick.setVisibility(View.GONE);
				if (mPlayerInfo.getType() == 1){
					setPlayModeImage(false,mRepeatState,true);
				}
		} 
		
		// Radio tracks and source 9 cannot go back, so previous is disabled; source 9 also hides
		// the mode and more buttons.
		if (music.isXiaMiRadio == true || music.getFrom() == 9) {
			mBt_prevision.setBackgroundResource(R.drawable.player_previous_disable);
			mBt_prevision.setEnabled(false);
			if(music.getFrom() == 9){
				mCover_playModel.setVisibility(View.GONE);
				mCover_more.setVisibility(View.GONE);
			}else{
				mCover_playModel.setEnabled(false);
				mCover_playModel.setBackgroundResource(R.drawable.playmode_repeate_sequence);
			}
			
		}
		// A track marked isSearch disables both skip buttons.
		if(music.isSearch == true){
			
			mBt_prevision.setBackgroundResource(R.drawable.player_previous_disable);
			mBt_next.setBackgroundResource(R.drawable.player_next_disable);
			mBt_prevision.setEnabled(false);
			mBt_next.setEnabled(false);
		}
		
		mTv_head_title.setText(music.getTitle());
		if(mLrcTitle != null){
			mLrcTitle.setText(music.getTitle());
			mLrcArtist.setText(music.getSinger());
		}
			
		// Length in milliseconds from the duration string, which converts to seconds, e.g. 270
		// seconds gives a max of 270000; sources 6 and 1 on a box use the box-reported
		// getPosDuration instead.
		int duration = StringUtil.StringToTime(music.getDuration()) * 1000;
		if ((music.getFrom() == 6 || music.getFrom() == 1 )&& mPlayerInfo.getType() == 1) {
			duration = music.getPosDuration();
		}
		mMusicProgressBar.setMax(duration);
		mMusicProgressBar.setProgress(music.getCurrentTime());
		// An empty duration is rewritten as "00:00" on the track object itself, so later readers
		// of getDuration see that value.
		if (music.getDuration().equals("")) {
			music.setDuration("00:00");
		}
		mTotalTime.setText(music.getDuration());
		
		// The media player position is in milliseconds and is divided by 1000 before formatting.
		mCurTime.setText(StringUtil.TimeToString(mPlayerInfo.getMediaPlayer()
				.getCurrentPosition() / 1000));

		getAlbumDrawAble(music);
		showPlayStatus(music.getStatus());
		
		// Sent last so receivers of BROADCAST_MUSIC_SHOW_LRC see a screen that is already filled.
		Intent intent = new Intent();
		intent.setAction(BroadcastUtil.BROADCAST_MUSIC_SHOW_LRC);
		sendBroadcast(intent);
	}

	/**
	 * Broadcasts the mode to other components in every case and persists it to AppConfig only when
	 * isSave is true.
	 */
	public void setPlayMode2Config(int mode,boolean isSave){
		
		Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_MODE);
		intent.putExtra("mode", mode);
		sendBroadcast(intent);
		
		if (isSave) {
			AppConfig.setPlayModel(mode,mContext);
		}
		
	}
		
	/**
	 * Draws the mode icon and optionally shows a toast; it reads mPlayerInfo, so initPlayerInfo
	 * must have run first.
	 */
	public void setPlayModeImage(boolean isClick,int type,boolean online2Box) {
		
		MusicInfo curMusic = mPlayerInfo.getCurPlayingMusic();

		// A source 3 track always broadcasts and saves mode 1 whatever the requested value.
		setPlayMode2Config(curMusic!= null &&  curMusic.getFrom() == 3?1:type,true);
		
		String promptStr = null;
	
		// The switch reads mRepeatState rather than the type parameter; every call in this class
		// passes mRepeatState, so the two agree.
		switch (mRepeatState) {
		
		case 0:
			mCover_playModel
					.setBackgroundResource(R.drawable.player_model_sequence_selector);
			promptStr = mContext.getResources().getString(R.string.music_queue_mode);
			break;
			
		case 1:
			
			if(online2Box){
				mCover_playModel.setBackgroundResource(R.drawable.player_model_repeate_hover_selector);
				promptStr = AppRes.getString(R.string.music_sequence_mode);
			}else{
				mCover_playModel.setBackgroundResource(R.drawable.player_model_repeate_hover_selector);
				promptStr = AppRes.getString(R.string.music_sequence_mode);	
			}	
			break;
			
		case 2:
			mCover_playModel.setBackgroundResource(R.drawable.player_model_single_hover_selector);
			promptStr = AppRes.getString(R.string.music_single_mode);
			break;
		// Mode 3 means different things by player: on a box it draws the sequence icon with the
		// queue text, on a phone the random icon.
		case 3:
			if(online2Box){
				mCover_playModel
				.setBackgroundResource(R.drawable.player_model_sequence_selector);
				promptStr = mContext.getResources().getString(R.string.music_queue_mode);
			}else{
				mCover_playModel
				.setBackgroundResource(R.drawable.player_model_random_selector);
				promptStr = mContext.getResources().getString(R.string.music_random_mode);
			}
			break;
		
		default:
			break;
		}
		
		// Toasts only for user clicks; programmatic refreshes redraw silently.
		if (isClick) {
			Toast.makeText(mContext, promptStr, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Subscribes to the playback and player-switch broadcasts handled in mPlayerReceiver; it must
	 * be paired with the unregisterReceiver call in onDestroy.
	 */
	private void registerReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION);
		filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW);
		filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYER_VIEW);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_CONTINUE);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD);
		filter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
		filter.addAction(BroadcastUtil.BROADCAST_AKEY_UPDATA_SONG);
		filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_UPDATE_STATE);
		filter.addAction(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_UDRIVER);
		filter.addAction(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_WIFI);
		filter.addAction(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_AUX);	
		filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER);	
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_START_PREPARE);	
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);	
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PREPARE_FAILED);		
		
		// Registered without a handler, so onReceive runs on the main thread and may touch views
		// directly.
		registerReceiver(mPlayerReceiver, filter);
	}

	/**
	 * Empties the page list and notifies the adapter so the pager drops its pages before
	 * addView2ViewPager adds them again.
	 */
	public void initUdriverLayout(){

		mViewList.clear();
		mViewPagerAdapter.notifyDataSetChanged();
		addView2ViewPager();

	}
	
	/**
	 * Dispatches each broadcast by action string; most branches reset or update the play icon,
	 * progress row and per-source buttons.
	 */
	public BroadcastReceiver mPlayerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Progress tick: "pos" is in milliseconds and is stored on the current track before
			// the bar and time label are updated.
			if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS)) {
				
				MusicInfo music = getPlayingMusic();
				if (music != null) {
					int pos = intent.getIntExtra("pos", 0);
					AppContext.writeLog("play_pos", "pos:"+pos);
					music.setCurrentTime(pos);
					// When the bar is still at 0 the max and total label are set again, e.g. at
					// the first tick of a new track.
					if (mMusicProgressBar.getProgress() == 0 && music != null) {
						int duration = StringUtil.StringToTime(music.getDuration()) * 1000;
						if (music.getFrom() == 1 && mPlayerInfo.getType() == 1) {
							duration = music.getPosDuration();
						}
						mMusicProgressBar.setMax(duration);
						String tmpDur = music.getDuration();
						
						if (tmpDur.equals("")) {
							tmpDur = "00:00";
						}
						
						mTotalTime.setText(tmpDur);
					}

					// A "0" tag marks the preparing spinner; the first tick with a positive
					// position while status is 8 swaps in the pause icon and clears the tag so
					// this runs once.
					if (mBt_play.getTag() != null) {
						if (pos > 0 && music.getStatus() == 8 && 
								mBt_play.getTag().toString().equals("0")) {
							if (mBt_play.getAnimation()!= null)
								mBt_play.clearAnimation();
							mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
							mBt_play.setTag(null);
						}
					}
					
					// keep the progress bar from having a zero max
					if (mMusicProgressBar.getMax() == 0 && !music.getDuration().equals("00:00")) {
						int duration = StringUtil.StringToTime(music.getDuration()) * 1000;
						mMusicProgressBar.setMax(duration);
					}
					
					mMusicProgressBar.setProgress(pos);
					
					// Positions of one hour (3600000 ms) or more use DMRTimeToString, shorter ones
					// TimeToString; 3725000 ms passes 3725 seconds to the first.
					if(pos >= 3600*1000){
						mCurTime.setText(StringUtil.DMRTimeToString(pos / 1000));
					}else{
						mCurTime.setText(StringUtil.TimeToString(pos / 1000));
					}
				}

			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION)) {
				// Applied only when the URL belongs to the current player, and mPlayerInfo is
				// switched to that player.
				String url = intent.getStringExtra("url");
				if (PlayerHelper.get().isCurPlayerFromUrl(url)) {
					mPlayerInfo = PlayerHelper.get().getPlayerFromUrl(url);
					int duration = StringUtil.StringToTime(mPlayerInfo.getCurPlayingMusic()
									.getDuration()) * 1000;
					mMusicProgressBar.setMax(duration);
					mTotalTime.setText(mPlayerInfo.getCurPlayingMusic()
							.getDuration());
	
					if (AppContext.getCurPlayingMusic() != null
							&& AppContext.getCurPlayingMusic().getStatus() == 8) {
						mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
					}
				}

			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				// New song: refreshes title, art, duration, progress, play icon, liked state and
				// per-source buttons, then rebuilds the pager so the lyrics page appears or
				// disappears with the source.
				MusicInfo music = (MusicInfo) intent.getSerializableExtra("music");
				if (music != null) {
					int pos = intent.getIntExtra("position", 0);
					AppContext.writeLog("play_pos", "update song");
					getAlbumDrawAble(music);
					
					mTv_head_title.setText(music.getTitle());
					if(mLrcTitle != null){
						mLrcTitle.setText(music.getTitle());
						mLrcArtist.setText(music.getSinger());
					}
						
					// A null or empty duration shows as "00:00" without changing the track object.
					String duration = music.getDuration();
					if (music.getDuration() == null || music.getDuration().equals("")) {
						duration = "00:00";
					}
					mTotalTime.setText(duration);
					
					// Source 3 leaves the progress row as it was; source 2 and all other sources
					// show it.
					if(music.getFrom() == 3 || music.getFrom() == 2){
						
						if(music.getFrom() == 2){
							mMusicProgressBar.setVisibility(View.VISIBLE);
							mCurTime.setVisibility(View.VISIBLE);
							mTotalTime.setVisibility(View.VISIBLE);
						}
					}else{
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
					}
					
					mCurTime.setText("00:00");
					// The max is recomputed when it is 0 or when the box is playing, since each
					// box track brings its own length.
					if (mMusicProgressBar.getMax() == 0 || 
							PlayerHelper.get().getCurPlayerType() == 1) {
						mMusicProgressBar.setMax(StringUtil.StringToTime(music.getDuration()) * 1000);
					}
					mMusicProgressBar.setProgress(pos);
					
					// Runs before the icon update so mode and skip controls already match the new
					// track.
					musicBoxIsPlaying();
					if (music.getStatus() == 8) {
						if (mBt_play.getAnimation() != null) {
							mBt_play.clearAnimation();
						}
						mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
						mBt_play.setTag("1");
						
						AppContext.writeLog("play_pos", "image_miniplay_pause!");
					} else if(music.getStatus() == 10){
						mBt_play.setTag("0");
						if (mBt_play.getAnimation() == null) {
							 Animation rotateAnimation = AnimationUtils.loadAnimation(mContext,  
					                  R.anim.album_rotate);    
							  
					         //此处设置匀速转动  
					         LinearInterpolator lin = new LinearInterpolator();  
					         rotateAnimation.setInterpolator(lin);  
     
					            
					         mBt_play.setBackgroundResource(R.drawable.music_prepare);
					              
				           mBt_play.startAnimation(rotateAnimation);
						}				
					}else{
						mBt_play.setTag("0");
						if (mBt_play.getAnimation() != null) {
							mBt_play.clearAnimation();
						}
						mBt_play.setBackgroundResource(R.drawable.player_play_selector);
					}
					
					
					// Only local tracks (source 0) with a URL are checked against the liked
					// playlist.
					if (getPlayingMusic()!= null && getPlayingMusic().getFrom() == 0
							&& getPlayingMusic().getUrl() != null) {

						mLocalHelper.isExitInMyLove(mContext, getPlayingMusic().getUrl(), mHandler);

					}
					
					Log.e("music_debug","music player upadata song");
					
					// A box on U-drive input hides the like, more and mode buttons but keeps the
					// progress row.
					if(PlayerHelper.get().getCurPlayerType() == 1
						&& PlayerHelper.get().getCurPlayer().getInputModel()== BoxMediaPlayer.INPUT_MODE_UDRIVER){
						
						
						mCover_add2MyLick.setVisibility(View.GONE);
						mCover_more.setVisibility(View.GONE);
						mCover_playModel.setVisibility(View.GONE);
						
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
					}
					
					// Per-source button visibility for non-local tracks: online sources hide like,
					// source 3 hides everything, source 2 keeps only the progress row.
					if(music.getFrom() != 0 ){
						if(music.getFrom() == 1 || music.getFrom() == 4 ||
							music.getFrom() == 6 || music.getFrom() == 7 || music.getFrom() == 9){
							
							mCover_add2MyLick.setVisibility(View.GONE);
							
							if(music.getFrom() != 9){
								mCover_more.setVisibility(View.VISIBLE);
								mCover_playModel.setVisibility(View.VISIBLE);
							}
							
							// The audition source keeps the more button visible but disabled with
							// its disabled image.
							String hameAudio = getResources().getString(R.string.online_Audition_lt);
							if(mPlayerInfo.getPlayFrom().equals(hameAudio)){
								
								mCover_more.setEnabled(false);
								mCover_more.setBackgroundResource(R.drawable.player_more_disable);
							}
						}else if(music.getFrom() == 3){
							
							mCover_add2MyLick.setVisibility(View.GONE);
							mCover_more.setVisibility(View.GONE);
							mCover_playModel.setVisibility(View.GONE);
							mMusicProgressBar.setVisibility(View.GONE);
							mCurTime.setVisibility(View.GONE);
							mTotalTime.setVisibility(View.GONE);
						}else if(music.getFrom() == 2){
							
							mCover_more.setVisibility(View.GONE);
							mCover_playModel.setVisibility(View.GONE);
							mMusicProgressBar.setVisibility(View.VISIBLE);
							mCurTime.setVisibility(View.VISIBLE);
							mTotalTime.setVisibility(View.VISIBLE);
							mCover_add2MyLick.setVisibility(View.GONE);
						}else{
							mCover_more.setVisibility(View.VISIBLE);
							mCover_playModel.setVisibility(View.VISIBLE);
							mMusicProgressBar.setVisibility(View.VISIBLE);
							mCurTime.setVisibility(View.VISIBLE);
							mTotalTime.setVisibility(View.VISIBLE);
							mCover_add2MyLick.setVisibility(View.GONE);
						}
					}
					// The page list is rebuilt because the new source may allow or forbid the
					// lyrics page.
					mViewList.clear();
					mViewPagerAdapter.notifyDataSetChanged();
					addView2ViewPager();
				}
				
			} else if (action.equals(BroadcastUtil.BROADCAST_REFRESH_PLAYER_VIEW)) {
				// Re-queries the liked state; the answer arrives as message 1287's sibling 1297
				// via mHandler.
				if (getPlayingMusic() != null) {
					mLocalHelper.isExitInMyLove(mContext, getPlayingMusic().getUrl(), mHandler);
				}
			} 
			
			else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_PAUSE)) {
				// A pause broadcast is ignored while status is 8 or 10, so it cannot overwrite the
				// pause or preparing icon.
				if (AppContext.getCurPlayingMusic() != null) {
					int status = AppContext.getCurPlayingMusic().getStatus();
					if (status == 8 || status == 10) {
						return;
					}
					
					if (mBt_play.getAnimation() != null) {
						mBt_play.clearAnimation();
					}
					mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				}

			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_CONTINUE)) {
				if (AppContext.getCurPlayingMusic() != null) {
					mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
				}

			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED)) {
				// Losing the box to another controller resets icon, bar and time label to their
				// idle state.
				if (mBt_play.getAnimation() != null) {
					mBt_play.clearAnimation();
				}
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");
			}else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD)) {
				// The box-gone broadcast only affects the screen when its URL belongs to the
				// current player.
				String url = intent.getStringExtra("url");
				if (PlayerHelper.get().isCurPlayerFromUrl(url)) {					
					mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_normal);
					if (mBt_play.getAnimation() != null) {
						mBt_play.clearAnimation();
					}
					mBt_play.setBackgroundResource(R.drawable.player_play_selector);
					mMusicProgressBar.setProgress(0);
					mCurTime.setText("00:00");
				}
				
				
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD)) {
				if (mBt_play.getAnimation() != null) {
					mBt_play.clearAnimation();
				}
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");
			} else if (action.equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX)) {
				// Selecting a box redraws controls for the new player type.
				musicBoxIsPlaying();
			} else if(action.equals(BroadcastUtil.BROADCAST_AKEY_UPDATA_SONG)){		
				// One-key play has no track info, so the default title is shown and time and lyric
				// labels are hidden.
				mTv_head_title.setText(getResources().getString(R.string.music_default_title_lt));
				mMusicProgressBar.setProgress(0);
				mCurTime.setVisibility(View.INVISIBLE);
				mTotalTime.setVisibility(View.INVISIBLE);
				if(mLrcTitle != null){
					mLrcTitle.setVisibility(View.INVISIBLE);
					mLrcArtist.setVisibility(View.INVISIBLE);
				}

				if (mBt_play.getAnimation() != null) {
					mBt_play.clearAnimation();
				}
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
			}else if(action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER)){
				
				// Full reset: default title, zero times, play icon, box icon by player type,
				// placeholder art, the current player's music list cleared, and the pager rebuilt.
				mTv_head_title.setText(getResources().getString(R.string.music_default_title_lt));
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");
				mTotalTime.setText("00:00");
				if(mLrcTitle != null){
					mLrcTitle.setVisibility(View.INVISIBLE);
					mLrcArtist.setVisibility(View.INVISIBLE);
				}

				if (mBt_play.getAnimation() != null) {
					mBt_play.clearAnimation();
				}
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				
				if (PlayerHelper.get().getCurPlayer().getType() == 0) {
					mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_normal);
				}else{
					mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_alredy_push);
				}
				updateAlbumImage("file://");
				if (action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER)) {
					if (PlayerHelper.get().getCurPlayer().getMusicList()!= null) {
						PlayerHelper.get().getCurPlayer().getMusicList().clear();
					}
				}
				// Rebuilds the pager through the same route ControllerView uses.
				hideUdriverMusicList();
			}
			else if(action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER)){
				
				// Cloud-player init only resets progress and the play icon, keeping title and art.
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");

				if (mBt_play.getAnimation() != null) {
					mBt_play.clearAnimation();
				}
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);				
			}else if(action.equals(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_UDRIVER)){
				
				// Switching to U-drive clears the art, hides the mode and more buttons and the
				// lyric view, then rebuilds the pager.
				updateAlbumImage("file://");
				mMusicProgressBar.setVisibility(View.VISIBLE);
				mTotalTime.setVisibility(View.VISIBLE);
				mCurTime.setVisibility(View.VISIBLE);
				mCover_playModel.setVisibility(View.GONE);
				mCover_more.setVisibility(View.GONE);
				
				if (mLrcView != null) {
					mLrcView.setVisibility(View.GONE);					
				}
				mAlbumInfoLayout.setVisibility(View.VISIBLE);
				
				mViewList.clear();
				mViewPagerAdapter.notifyDataSetChanged();
				addView2ViewPager();				
			}else if(action.equals(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_WIFI)){
				
				// Switching to Wi-Fi restores every control, zeroes both times and rebuilds the
				// pager.
				mMusicProgressBar.setVisibility(View.VISIBLE);
				
				updateAlbumImage("file://");
				mTotalTime.setText("00:00");
				mCurTime.setText("00:00");
				mTotalTime.setVisibility(View.VISIBLE);
				mCurTime.setVisibility(View.VISIBLE);
				mCover_playModel.setVisibility(View.VISIBLE);
				mCover_more.setVisibility(View.VISIBLE);
				mBt_prevision.setBackgroundResource(R.drawable.player_previson_selector);
				mBt_next.setBackgroundResource(R.drawable.player_next_selector);
				mBt_prevision.setEnabled(true);
				mBt_next.setEnabled(true);
				
				if (mLrcView != null) {
					mLrcView.setVisibility(View.VISIBLE);					
				}
				mAlbumInfoLayout.setVisibility(View.VISIBLE);
				
				mViewList.clear();
				mViewPagerAdapter.notifyDataSetChanged();
			
				addView2ViewPager();				
			}else if(action.equals(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_AUX)){
				// Switching to AUX restores the same controls as the Wi-Fi switch.
				mMusicProgressBar.setVisibility(View.VISIBLE);
				updateAlbumImage("file://");
				mTotalTime.setText("00:00");
				mCurTime.setText("00:00");
				mTotalTime.setVisibility(View.VISIBLE);
				mCurTime.setVisibility(View.VISIBLE);
				mCover_playModel.setVisibility(View.VISIBLE);
				mCover_more.setVisibility(View.VISIBLE);
				mBt_prevision.setBackgroundResource(R.drawable.player_previson_selector);
				mBt_next.setBackgroundResource(R.drawable.player_next_selector);
				mBt_prevision.setEnabled(true);
				mBt_next.setEnabled(true);
				
				if (mLrcView != null) {
					mLrcView.setVisibility(View.VISIBLE);					
				}
				
				mAlbumInfoLayout.setVisibility(View.VISIBLE);
				mViewList.clear();
				mViewPagerAdapter.notifyDataSetChanged();
				
				addView2ViewPager();				
			}else if(action.equals(BroadcastUtil.BROADCAST_MUSIC_START_PREPARE)){
				// Preparing is shown through message 34695 so the spinner starts from MyHandler.
				mHandler.sendEmptyMessage(34695);
			}else if(action.equals(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING)){
				// Playback started: stop any spinner and show the pause icon.
				if (mBt_play.getAnimation() != null) {
					mBt_play.clearAnimation();
				}
				
				mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
				
			}else if(action.equals(BroadcastUtil.BROADCAST_MUSIC_PREPARE_FAILED)){
				// Preparing failed: stop any spinner and show the play icon.
				if (mBt_play.getAnimation() != null) {
					mBt_play.clearAnimation();
				}
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
			}
		}
	};

	/**
	 * Shared between getAlbumDrawAble and its worker threads, which overwrite it while picking a
	 * URL.
	 */
	public String mAlbumUrl = "";

	/**
	 * Probes a larger variant of an image URL and returns it only if the server serves it;
	 * otherwise returns the URL it was given. It blocks on the network, and both calls here run on
	 * worker threads.
	 */
	public String urlIsOK(String url) {
		String okUrl = url;
		// Suffix rewrite: "..._1.jpg" or "..._3.png" becomes "..._4.jpg" or "..._4.png"; other
		// URLs are requested unchanged.
		if (url.endsWith("_1.jpg") || url.endsWith("_1.png")) {
			url = url.replace("_1.", "_4.");
		}else if(url.endsWith("_3.jpg") || url.endsWith("_3.png")){
			url = url.replace("_3.", "_4.");
		}

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);

		try {
			HttpResponse resp = httpClient.execute(httpGet);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inputStream = resp.getEntity().getContent();

				byte[] buffer = new byte[4096];
				// Only one read of at most 4096 bytes is made, so only that prefix of the body is
				// searched for "NoSuchKey".
				inputStream.read(buffer);
				String tmp = new String(buffer);
				// A 200 response whose prefix lacks "NoSuchKey" is accepted; any other status
				// keeps the original URL.
				if(tmp != null && tmp.indexOf("NoSuchKey") < 0){
					okUrl = url;
				} 
			}
		} catch (Exception e) {
			// Any network or parsing failure also falls back to the original URL.
			e.printStackTrace();
		}
		return okUrl;
	}

	/**
	 * Chooses the album image for a track: local files use a thumbnail on disk, other sources look
	 * up a URL on a worker thread and post it back as message 1301.
	 */
	public void getAlbumDrawAble(final MusicInfo music) {
		String album = "";
		if(music.getAlbum() == null)
			album = "";
		else
			album = music.getAlbum();
		AppContext.writeLog("album_image", "album:"+album);
		if (music != null) {
			AppContext.writeLog("album_image", "album:"+album+" music image:"+music.shareImgUrl);
			// Local track: the thumbnail path comes from LocalMusicThumbHelper; a missing path
			// shows the placeholder.
			if (music.getFrom() == 0) {
				isAlbumPath = false;

				String albumPath = new LocalMusicThumbHelper()
						.getAlbumThumbPath(music.getUrl(), mContext);
				if (albumPath != null && albumPath.length() > 0
						&& new File(albumPath).exists()) {
					try {
						BitmapFactory.Options option = new BitmapFactory.Options();
						// Decoding bounds only reads the image size without allocating pixels, so
						// the size test below costs no bitmap memory.
						option.inJustDecodeBounds = true;
						File file = new File(albumPath);
						FileInputStream f = new FileInputStream(file);
						BitmapFactory.decodeFileDescriptor(f.getFD(), null,option);
						// Only thumbnails larger than 140 px on both sides are shown; a smaller
						// one leaves the album view showing whatever it showed before.
						if (option.outHeight > 140 && option.outWidth > 140) {

							updateAlbumImage("file://" + albumPath);

							isAlbumPath = true;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					updateAlbumImage("file://");
				}

				if (!isAlbumPath) {
				}
			} else {
				// Remote track: the first non-empty of singer_logo, album path, logo_large,
				// logo_middle and shareImgUrl is used.
				isAlbumPath = false;
				mAlbumUrl = music.singer_logo;
				if (mAlbumUrl.equals("")) {
					mAlbumUrl = music.getAlbumPath();
				}

				if (mAlbumUrl.equals("")) {
					mAlbumUrl = music.logo_large;
				}

				if (mAlbumUrl.equals("")) {
					mAlbumUrl = music.logo_middle;
				}

				if (mAlbumUrl.equals("")) {
					mAlbumUrl = music.shareImgUrl;
				}

				AppContext.writeLog("album_image", "url:"+mAlbumUrl);	
				// A usable URL is probed on a worker thread and the result stored in shareImgUrl,
				// which MyHandler displays on 1301.
				if (!(mAlbumUrl.equals(""))
						&& !mAlbumUrl.equals("file://")) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							String tmpUrl = urlIsOK(mAlbumUrl);
							AppContext.writeLog("album_image", "url:"+tmpUrl);	
							music.shareImgUrl = tmpUrl;
							Message message = new Message();
							message.obj = music;
							message.what = 1301;
							mHandler.sendMessage(message);
						}
					}).start();
				} else if (music.get_id().startsWith("*CCA")
						&& !music.getAlbumId().equals("")) {
					// Ids starting with "*CCA" that carry an album id fetch the image by album id
					// instead.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String url = XiaMiHelper.GetKUKEAlbumImage(music.getAlbumId());
							music.shareImgUrl = url;
							Message message = new Message();
							message.obj = music;
							message.what = 1301;
							mHandler.sendMessage(message);
						}
					}).start();

				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Otherwise source 3 asks for radio info and uses its album path;
								// other sources fetch the song by id and apply the same fallback
								// order to the returned track.
								if (music.getFrom() == 3) {
									OnlineHelper.getRadioInfoForID(music);
									if (music.getAlbumPath() != null && !music.getAlbumPath().equals("")) {
										music.shareImgUrl  = music.getAlbumPath();
									}
								} else {
									ResultInfo res_info = XiaMiHelper.GetXiaMiSongUrl(music.get_id());
									
									if (res_info.code == 0 && res_info.object != null) {
										MusicInfo tmpMusic = (MusicInfo) res_info.object;
										mAlbumUrl = tmpMusic.singer_logo;
										if (mAlbumUrl.equals("")) {
											mAlbumUrl = tmpMusic.getAlbumPath();
										}

										if (mAlbumUrl.equals("")) {
											mAlbumUrl = tmpMusic.logo_large;
										}

										if (mAlbumUrl.equals("")) {
											mAlbumUrl = tmpMusic.logo_middle;
										}

										if (mAlbumUrl.equals("")) {
											mAlbumUrl = tmpMusic.shareImgUrl;
										}
										music.shareImgUrl = mAlbumUrl;
									}
								}
								
								// The chosen URL is probed like the others before posting 1301.
								music.shareImgUrl=urlIsOK(music.shareImgUrl);
								Message message = new Message();
								message.obj = music;
								message.what = 1301;
								mHandler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								music.shareImgUrl = "file://";
								Message message = new Message();
								message.obj = music;
								message.what = 1301;
								mHandler.sendMessage(message);
							}
						}
					}).start();
				}
			}
		}
		
	}

	/**
	 * Obtained in initData; used only by showMusicVolumeUi.
	 */
	private AudioManager mAudioManager;
	/**
	 * Rebuilds the seek bar's layered drawable: the background layer gets player_progress_normal
	 * and the progress layer becomes a left-anchored horizontal clip of player_progress_select.
	 */
	private void initBar(SeekBar bar){
		
		LayerDrawable progressDrawable = (LayerDrawable) bar.getProgressDrawable();
		Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
		int background = R.drawable.player_progress_normal;
		int progress = R.drawable.player_progress_select;
		
		for (int i=0;i<progressDrawable.getNumberOfLayers();i++) {
			switch (progressDrawable.getId(i)) {
			case android.R.id.background:
				outDrawables[i] = getResources().getDrawable(background);
				break;
			case android.R.id.progress:
				ClipDrawable oidDrawable = (ClipDrawable) progressDrawable.getDrawable(i);
				Drawable drawable = getResources().getDrawable(progress);
				ClipDrawable proDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
				// ClipDrawable levels run 0 to 10000; copying the old level keeps the current fill
				// instead of resetting it to empty.
				proDrawable.setLevel(oidDrawable.getLevel());
				outDrawables[i] = proDrawable;
				break;
			default:
				break;
			}
		}
		LayerDrawable progressDrawable1 = new LayerDrawable(outDrawables);
		
		bar.setProgressDrawable(progressDrawable1);
	}
	/**
	 * Finds and sizes every view, then fills them: initPlayerInfo, setPlayModeImage and
	 * musicBoxIsPlaying run last because they write into views found above.
	 */
	public void initView() {
    	mLayout_head = (RelativeLayout) findViewById(R.id.header_layout);
		mTv_head_title = (TextView) findViewById(R.id.text_head_title);
		mIbt_back_home = (ImageButton) findViewById(R.id.image_head_return_home);

		mAlbumInfoLayout = (RelativeLayout) findViewById(R.id.layout_album_buttom);
		mTv_scann_song = (TextView) findViewById(R.id.tv_scann_song);
		mTv_scann_song.setVisibility(View.INVISIBLE);
		mMusicProgressBar = (SeekBar) findViewById(R.id.music_progress_bar);
		initBar(mMusicProgressBar);
		// On U-drive input the album info row is shown from the start.
		if(PlayerHelper.get().getCurPlayer().getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER){
			mAlbumInfoLayout.setVisibility(View.VISIBLE);
		}
		
		// The like button, sleep-time label and album image live in mAlbumLayout, so they are
		// found there rather than in the content view.
		mCover_add2MyLick = (ImageButton) mAlbumLayout.findViewById(R.id.igb_player_add2_mylike);
		mCover_playModel = (ImageButton) findViewById(R.id.igb_switch_play_mode);
		mCover_more = (ImageButton) findViewById(R.id.igb_player_more);
		mCover_sleepTime = (TextView) mAlbumLayout.findViewById(R.id.igb_set_play_sleep_time);
		
		// Lyric view, title and artist are found in mLyricLayout, whether or not that page is
		// currently in the pager.
		mLrcView = (LrcView) mLyricLayout.findViewById(R.id.lrcShowView);
		mLrcTitle = (TextView) mLyricLayout.findViewById(R.id.music_lrc_title);
		mLrcArtist = (TextView) mLyricLayout.findViewById(R.id.music_lrc_signer);
		
		mMusicAlbum = (ImageView) mAlbumLayout.findViewById(R.id.igv_music_ablum);
		mMusicAlbum.setDrawingCacheEnabled(true);
		/* 底部按钮 */
		mBt_contorller = (Button) findViewById(R.id.contorller_music);// 遥控按钮
		mBt_prevision = (Button) findViewById(R.id.previous_music);// 上一首
		mBt_play = (Button) findViewById(R.id.play_music);// 播放
		mBt_next = (Button) findViewById(R.id.next_music);// 下一首
		mBt_musicBox = (Button) findViewById(R.id.box_music);

		mControlView = (ControllerView) findViewById(R.id.layout_controlview);
		mControlView.setmUdriverSetObserver(this);
		// Sizes are design values scaled to the screen height by getHeightScale.
		mControlView.getLayoutParams().height = getHeightScale(950);
		
		
		mTv_scann_song.getLayoutParams().width = getHeightScale(110);
		
		mLayout_head.getLayoutParams().height = getHeightScale(110);
		
		mIbt_back_home.getLayoutParams().width = getHeightScale(110);
		
		mBt_contorller.getLayoutParams().height = getHeightScale(54);
		mBt_contorller.getLayoutParams().width = getHeightScale(54);
		
		mBt_prevision.getLayoutParams().height = getHeightScale(78);
		mBt_prevision.getLayoutParams().width = getHeightScale(78);
		
		mBt_play.getLayoutParams().height = getHeightScale(125);
		mBt_play.getLayoutParams().width = getHeightScale(125);
		
		mBt_next.getLayoutParams().height = getHeightScale(78);
		mBt_next.getLayoutParams().width = getHeightScale(78);
		
		mBt_musicBox.getLayoutParams().height = getHeightScale(54);
		mBt_musicBox.getLayoutParams().width = getHeightScale(54);
				
		mCover_add2MyLick.getLayoutParams().height = getHeightScale(65);
		mCover_add2MyLick.getLayoutParams().width  = getHeightScale(65);
		
		mCover_more.getLayoutParams().height = getHeightScale(54);
		mCover_more.getLayoutParams().width  = getHeightScale(54);
		
		mCover_playModel.getLayoutParams().height = getHeightScale(54);
		mCover_playModel.getLayoutParams().width  = getHeightScale(54);
		
		mProgressBarOptLayout = (LinearLayout) findViewById(R.id.music_play_progressbar_opt);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCover_sleepTime.getLayoutParams();
		
		lp.rightMargin = getHeightScale(40);
		
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mMusicAlbum.getLayoutParams();
		// The album image is a square whose side is the screen width.
		lp1.height = UIHelper.getScreenWidth(mContext);
		lp1.width  = UIHelper.getScreenWidth(mContext); 
		
		if (mLrcView != null) {
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mLrcView.getLayoutParams();
			lp2.height = getHeightScale(780);
			lp2.setMargins(getHeightScale(10),getHeightScale(30), getHeightScale(10), getHeightScale(30));	
		}
		
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mBt_contorller.getLayoutParams();
		lp2.setMargins(getHeightScale(80),  0, getHeightScale(40), 0);

		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mBt_musicBox.getLayoutParams();
		lp3.setMargins(getHeightScale(40), 0,  getHeightScale(80), 0);
		
		RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) mBt_play.getLayoutParams();
		lp4.setMargins(getHeightScale(40), 0,  getHeightScale(40), 0);
	
		mBottomLayout = (RelativeLayout) findViewById(R.id.layout_player_buttom);
		mBottomLayout.getLayoutParams().height = getHeightScale(210);
				
		RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) mProgressBarOptLayout.getLayoutParams();
		lp5.height = UIHelper.computerBigScaleForHeight(mContext, 70);
	
		// Bottom margin of half the gap between the bar height and the play button: with an
		// identity scale, (210 - 125) / 2 = 42 in integer division.
		lp5.setMargins(getHeightScale(40),0,getHeightScale(40), (getHeightScale(210)-getHeightScale(125))/2);

		mCurTime = (TextView) findViewById(R.id.tv_cur_time);
		mTotalTime = (TextView) findViewById(R.id.tv_total_time);
		// On phones the time labels get a size derived from 24 at a 1280 reference; on pads the
		// layout size is kept.
		if (!UIHelper.isPad(mContext)){
    		mTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIHelper.getFontSizeByPic(mContext, 24, 1280));
    		mCurTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIHelper.getFontSizeByPic(mContext, 24, 1280));	    			
		}
		
		// The time labels must be found before this call, since initPlayerInfo writes to them.
		initPlayerInfo();
		setPlayModeImage(false,mRepeatState,false);
		musicBoxIsPlaying();
		
	}
	
	/**
	 * Creates the album page, builds the pages, and keeps the dots in step with the selected page.
	 */
	public void initViewPager(){
		
		mViewPager=(ViewPager)findViewById(R.id.player_viewpager);
		mAlbumLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.music_playerex_album_layout, null);
		addView2ViewPager();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageSelected(int arg0) {
				// Page 1 is the lyrics page; entering it calls setCurTime(0) on the lyric view.
				if(arg0 == 1){
					mLrcView.setCurTime(0);
				}
				// findViewById returns the same two dot views every time, so indices 0 and 1 stay
				// valid even though mDots grows by two on each rebuild.
				mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
				
				mDots.get(arg0).setBackgroundResource(R.drawable.dot_focused);
				
				oldPosition = arg0;
			}
		
		});
	}
	
	/**
	 * Adds the album page, and the lyrics page unless there is no track or the source is 3 or 9,
	 * then installs a fresh adapter.
	 */
	private void addView2ViewPager(){
		
		mViewList.add(mAlbumLayout);
		
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		// Reads the current player without a null check, so a player must exist whenever the pages
		// are built.
		if (player.getCurPlayingMusic() != null && player.getCurPlayingMusic().getFrom() != 3 
				&& player.getCurPlayingMusic().getFrom() != 9) {
			mViewList.add(mLyricLayout);
			mDots.add(findViewById(mLayoutIds[0]));
			mDots.add(findViewById(mLayoutIds[1]));
			mDots.get(0).setVisibility(View.VISIBLE);
			mDots.get(1).setVisibility(View.VISIBLE);
		}
		
		// A new adapter is created each time so the pager re-reads the page list from scratch.
		mViewPagerAdapter = new ViewPagerAdapter();
		// 设置adapter
		mViewPager.setAdapter(mViewPagerAdapter);
		// 保持所有view在内存中
		mViewPager.setOffscreenPageLimit(mViewList.size());
		
		// With one page the dots are hidden and the focus index returns to 0.
		if (mViewList.size() == 1) {
			oldPosition = 0;
			
			for (int i = 0; i < mDots.size(); i++) {
				mDots.get(i).setVisibility(View.GONE);
			}
			
		}else if (mViewList.size() > 1){
			// With two pages the pager goes back to the page that was showing; any exception here
			// is dropped and the pager stays where it is.
			try {
				if (oldPosition == 1) {
					mViewPager.setCurrentItem(oldPosition);
					
					mDots.get(0).setBackgroundResource(R.drawable.dot_normal);
					
					mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_focused);
				} else {
				
					mDots.get(1).setBackgroundResource(R.drawable.dot_normal);
					
					mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_focused);
					
					mViewPager.setCurrentItem(0);
				}
			}catch (Exception e) {}
		}
	}
	
	/**
	 * Same layer rebuild as initBar, callable from outside the class.
	 */
	public void initSeekBar(SeekBar bar){
		int background = R.drawable.player_progress_normal;
		int progress = R.drawable.player_progress_select;
		LayerDrawable progressDrawable = (LayerDrawable) bar.getProgressDrawable();
		Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
		for (int i=0;i<progressDrawable.getNumberOfLayers();i++) {
			switch (progressDrawable.getId(i)) {
			case android.R.id.background:
				outDrawables[i] = getResources().getDrawable(background);
				break;
			case android.R.id.progress:
				ClipDrawable oidDrawable = (ClipDrawable) progressDrawable.getDrawable(i);
				Drawable drawable = getResources().getDrawable(progress);
				ClipDrawable proDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
				proDrawable.setLevel(oidDrawable.getLevel());
				outDrawables[i] = proDrawable;
				break;
			default:
				break;
			}
		}
		LayerDrawable progressDrawable1 = new LayerDrawable(outDrawables);
		bar.setProgressDrawable(progressDrawable1);
		
	}

	/**
	 * Returns null when there is no current player as well as when the player has no track.
	 */
	public MusicInfo getPlayingMusic() {
		return PlayerHelper.get().getCurPlayer() != null ?
				PlayerHelper.get().getCurPlayer().getCurPlayingMusic(): null;
	}

	/**
	 * All size values in initView go through this one scaling helper.
	 */
	public int getHeightScale(int height) {
		return UIHelper.computerBigScaleForHeight(mContext, height);
	}

	/**
	 * Returning true consumes the key, so leaving the screen relies on the swipe or the
	 * return-home button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and volume keys are swallowed on this screen
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The flag is the direction argument of adjustStreamVolume on the music stream; the flags ask
	 * for a feedback sound and the system volume panel.
	 */
	public void showMusicVolumeUi( int flag) {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, flag,
				AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
	}
	
	/**
	 * Only onStopTrackingTouch acts, so a drag sends a single seek when the finger lifts rather
	 * than one per step.
	 */
	private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			if (seekBar.getId() == R.id.music_progress_bar) {
				// Statuses 9 and 12 snap the bar back to 0; with no track and a one-key play in
				// progress it also snaps back and shows a toast.
				if (getPlayingMusic() != null
						&& (getPlayingMusic().getStatus() == 9 || getPlayingMusic()
								.getStatus() == 12)) {
					mMusicProgressBar.setProgress(0);
					return;
				}else if(getPlayingMusic()==null && PlayerHelper.get().getCurPlayer().getAkeyPlay() != null){
					mMusicProgressBar.setProgress(0);
					UIHelper.ToastMessage(mContext, R.string.akeypush_can_not_controller);
					return;
				}
				
				musicProgressChange(seekBar.getProgress());
			}
		}

		/**
		 * Sends service command 7 with the bar value, which is in milliseconds because setMax uses
		 * milliseconds; source 8 tracks are never seeked.
		 */
		public void musicProgressChange(int progress) {
			PlayerInfo info = PlayerHelper.get().getCurPlayer(); 
			if (info != null) {
				MusicInfo music = getPlayingMusic();
				if (music != null && music.getFrom() != 8) {
					Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
					intent.putExtra("MSG", 7);
					intent.putExtra("curProgress", progress);
					mContext.startService(intent);
				}
			}
		}
	}
	
	/**
	 * Created in onCreate, so its messages are handled on the main thread; it turns results from
	 * LocalHelper and worker threads into view updates by message code.
	 */
	class MyHandler extends Handler {
		WeakReference<Activity> mActivity;

		public MyHandler(Activity act) {
			mActivity = new WeakReference<Activity>(act);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 1297: Boolean answer of the liked lookup; it sets both the flag and the like icon.
			case 1297:
				mCurMusicAlredyInMylove = (Boolean) msg.obj;
				if (mCurMusicAlredyInMylove) {
					mCover_add2MyLick.setBackgroundResource(R.drawable.player_alredy_add2_mylike_selector);
				} else {
					mCover_add2MyLick.setBackgroundResource(R.drawable.player_add2_mylike_selector);
				}
				break;
			// 1283: insert result; only success changes the state.
			case 1283:
				final boolean add2_playlist_result = (Boolean) msg.obj;
				if (add2_playlist_result) {
					mCurMusicAlredyInMylove = true;
					mCover_add2MyLick.setBackgroundResource(R.drawable.player_alredy_add2_mylike_selector);
				}
				break;
			// 1287: removal result; only success changes the state.
			case 1287:
				boolean removeResult = (Boolean) msg.obj;
				if (removeResult) {
					mCover_add2MyLick.setBackgroundResource(R.drawable.player_add2_mylike_selector);
					mCurMusicAlredyInMylove = false;
				}
				break;

			// 1301: a worker picked an album URL in shareImgUrl; it is displayed here on the main
			// thread.
			case 1301:
				try {
					MusicInfo music = (MusicInfo) msg.obj;
					updateAlbumImage(music.shareImgUrl);
					isAlbumPath = true;
				} catch (Exception e) {
					isAlbumPath = false;
					if(PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getStatus() == 8
							&& mMusicAlbum.getAnimation() == null){
					}
						
					e.printStackTrace();
				}
				break;
			// 1303: deferred play/pause for quick box taps, sent from onClick with msgSend
			// cleared.
			case 1303:
				
				// If less than 500 ms has passed since "lock_first_time", it is re-posted after
				// 100 ms; with the key stored 300 ms ago it waits two more rounds.
				if ((System.currentTimeMillis() - AppConfig.getLongKey("lock_first_time")) < 500) {
					mHandler.sendEmptyMessageDelayed(1303, 100);
					break;
				}
				// A command is sent only if the real status differs from the wanted one in the
				// tag: wanted 8 sends 4, wanted 2 sends 2; two taps that cancel out send nothing.
				if (AppContext.getCurPlayingMusic().getStatus() != (Integer)mBt_play.getTag()) {
					if ((Integer)mBt_play.getTag() == 8) {
						startMusicService(4);
					} else {
						startMusicService(2);
					}
				}
				// The time is stored and msgSend reopened so the next fast tap starts a new
				// deferral.
				AppConfig.setLongKey("lock_first_time",System.currentTimeMillis());
				msgSend = true;
				break;
			// 65545: the sleep-time list is ready.
			case 65545:
				selectSleepTime();
				break;
			// 34695: show the preparing spinner with a linear rotation.
			case 34695:
				mBt_play.setTag("0");
				Animation rotateAnimation = AnimationUtils.loadAnimation(mContext,  
		                  R.anim.album_rotate);    
				  
		         //此处设置匀速转动  
		         LinearInterpolator lin = new LinearInterpolator();  
		         rotateAnimation.setInterpolator(lin);  
		            
		         mBt_play.setBackgroundResource(R.drawable.music_prepare);
		              
	           mBt_play.startAnimation(rotateAnimation);
				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * Shows the sleep-time dialog only when the list is non-empty; a choice is sent to the box on
	 * a worker thread.
	 */
	public void selectSleepTime(){
		if (mSleepTimeList.size() > 0) {
			mSleepTimeAdapter = new XiaMiSleepTimeListAdapter(mContext,mSleepTimeList);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			final AlertDialog alertDialog = builder.create();

			View view = LayoutInflater.from(mContext).inflate(R.layout.select_language_layout, null);
			((TextView) view.findViewById(R.id.select_language_tv)).setText(R.string.select_sleep_time);
			ListView listView = (ListView) view.findViewById(R.id.select_language_list);
			listView.setAdapter(mSleepTimeAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// Rows without a tag only close the dialog; the chosen SleepTimeInfo is read
					// from the name view's tag.
					if(view.getTag() != null){
						final SleepTimeInfo time = (SleepTimeInfo) view.findViewById(R.id.sleep_time_list_item_name).getTag();
						final PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();

						final Handler handler = new Handler() {
					        public void handleMessage(Message msg) {
					        	if (msg.what == 0x1001) {
					        		
					        		UIHelper.hideProgDialog();
					        		
					        		// The 3600 choice gets its own message; other values are
					        		// formatted into sleep_time_set.
					        		if(time.time != 3600){
					        			Toast.makeText(mContext,String.format(mContext.getString(R.string.sleep_time_set), time.time), Toast.LENGTH_SHORT).show();
					        		}else{
					        			Toast.makeText(mContext,mContext.getString(R.string.sleep_time_set2), Toast.LENGTH_SHORT).show();
					        		}

					        	}
					        }
					    };
						// With no box player or media player nothing is sent and no progress
						// dialog is shown.
						if (player != null && player.getMediaPlayer() != null) {
							
							UIHelper.showProgDialog(mContext, AppContext.getAppRes().getString(R.string.set_watting));

							new Thread(new Runnable() {
								@Override
								public void run() {

									player.getMediaPlayer().sendSleepTime2DMR(time.time);
									player.sleepTime.time = time.time;
									player.sleepTime.flag = true;
									// The fixed two-second wait keeps the progress dialog up
									// before the confirmation toast.
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									handler.sendEmptyMessage(0x1001);
								}
							}).start();
						}
					}
					
					alertDialog.dismiss();
				}
			});

			alertDialog.setView(view, 0, 0, 0, 0);
			alertDialog.show();
		}
	}
	
	/**
	 * Serves views straight from mViewList and uses each view as its own page key.
	 */
	private class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return mViewList.size();
		}
		
		@Override
		public Object instantiateItem(View arg0, int arg1) {	
			// A view that already has a parent is not added again, since ViewGroup.addView throws
			// for a child that is attached elsewhere.
			try{
				if(mViewList.get(arg1).getParent()==null){//当view第一次显示的时候，插入
					((ViewPager)arg0).addView(mViewList.get(arg1), 0);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return mViewList.get(arg1);
		}

		/**
		 * Removes the page view when the pager drops it; the view object stays in mViewList for
		 * reuse.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager)arg0).removeView((View)arg2);
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity match works because instantiateItem returns the view itself as the key.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No state is saved, so the pager starts fresh after a restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}
	}
	
	/**
	 * Unregisters the receiver registered in onCreate, lets the controller panel clean up and
	 * lowers the static flag.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(mPlayerReceiver);
		mControlView.ondestory();
		ControllerView.mCurIsPlayerActivity = false;
		super.onDestroy();
	}
	/**
	 * Forwards resume to the controller panel before the base class.
	 */
	@Override
	public void onResume() {
		mControlView.onResume();
		super.onResume();
	}

	/**
	 * Observer callback from ControllerView; rebuilds the pager pages.
	 */
	@Override
	public void hideUdriverMusicList() {
		initUdriverLayout();
	}
}
