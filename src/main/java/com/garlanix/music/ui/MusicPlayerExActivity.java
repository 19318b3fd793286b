/*
 * Drives a full-screen player screen for whichever player PlayerHelper reports as current, either
 * the phone (type 0) or a networked box (type 1). User actions from onClick, the seek bar and the
 * volume keys become integer "MSG" commands sent to MusicPlayerServiceEx. State changes come back
 * as broadcasts that mPlayerReceiver turns into redraws of the titles, times, play button and
 * album/lyric ViewPager. Slow work such as the cover lookup, URL probing, blurring, sleep-time
 * lists and box commands runs on plain threads that post numbered messages to a Handler, and views
 * change only when those messages are handled.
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
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.garlanix.music.blur.StackBlurManager;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.LocalMusicThumbHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.observer.UdriverSetObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.ControllerView;
import com.garlanix.music.widget.LrcView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.widget.StringUtil;
import com.garlanix.music.xiami.adapter.XiaMiSleepTimeListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements UdriverSetObserver so the ControllerView, which is given this activity in initView,
 * can ask it to rebuild the pager pages.
 */
@SuppressLint("HandlerLeak")
public class MusicPlayerExActivity extends BaseActivity implements View.OnClickListener, UdriverSetObserver
{
	private RelativeLayout mPlayerAlbumLayout;
	RelativeLayout mAlbumLayout;
	RelativeLayout mLyricLayout;
	private ViewPager mViewPager;//封装图片的列表	
	private ControllerView mControlView;
	private RelativeLayout controlview_header_layout;
	private RelativeLayout controlview_relative;
	private  ImageButton controlview_image;
	private RelativeLayout  layout_player_textandsong;
	private RelativeLayout mLayout_head;
	private TextView mTv_head_title;
	private ImageView mBackgroundImage;
	private ImageButton mIbt_back_home;
	private ImageView mMusicAlbum;
	private TextView mTv_scann_song;
	private SeekBar mMusicProgressBar;
	private TextView mCurTime;
	private TextView mTotalTime;
	private RelativeLayout mAlbumInfoLayout;
	private Button mCover_playModel;
	private Button mCover_more;
	private TextView mCover_sleepTime;
	private Button mBt_prevision;
	private Button mBt_play;
	private Button mBt_next;
	private ImageButton mCover_add2MyLick;
	private ImageButton igb_player_shar;
	private RelativeLayout mBottomLayout;
	private RelativeLayout button_layout;
	private	RelativeLayout mBoxMusicLayout;
	private Button mBt_musicBox;	
	private TextView mMusicBoxName;
	private ImageButton mBt_contorller;
	/**
	 * Player cached by initPlayerInfo and replaced by the duration broadcast; setPlayModeImage and
	 * the song-update branch dereference it, so it must be set before either runs.
	 */
	private PlayerInfo mPlayerInfo;	
	/**
	 * Created in onCreate before any view or receiver setup, because onClick, the receiver and
	 * every worker thread post to it.
	 */
	private MyHandler mHandler;
	private Context mContext;
	private MyFragmentObserver myFragmentObserver;
	private LocalHelper mLocalHelper;
	private AudioManager mAudioManager;
	private PushPopupMenu mPushMenu;
	/**
	 * Play mode index from 0 to 3, loaded from AppConfig in initPlayerInfo and cycled by the
	 * play-mode button; the box cycle only produces 0, 1 and 2, and musicBoxIsPlaying maps 3 to 1
	 * for boxes.
	 */
	private int mRepeatState;
	/*******************viewpager******************/
	private ViewPagerAdapter mViewPagerAdapter;//viewpager的适配器
	/**
	 * Pages shown by ViewPagerAdapter: the album layout first, then the lyric layout when the
	 * current song has one; it is cleared and refilled through addView2ViewPager whenever the song
	 * or input changes.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	/********************************************/
	public static LrcView mLrcView;	//歌词视图
	private TextView mLrcTitle;
	private TextView mLrcArtist;
	/**
	 * Whether the current track is in the my_like playlist; written only by handler cases 1283,
	 * 1287 and 1297, and read by the add-to-like button to choose between removing and inserting.
	 */
	private  boolean mCurMusicAlredyInMylove = false;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Set true once a cover URL has been handed to updateAlbumImage by message 1301, false when a
	 * new local lookup starts or showing the URL throws.
	 */
	private boolean isAlbumPath = false;
	/**
	 * Gate for the box play/pause debounce: true lets the next tap send a command at once; onClick
	 * clears it on the first debounced tap and handler message 1303 sets it back after deciding.
	 */
	private boolean msgSend = true;
	private XiaMiSleepTimeListAdapter mSleepTimeAdapter;
	private  ArrayList<SleepTimeInfo> mSleepTimeList = new ArrayList<SleepTimeInfo>();
    private StackBlurManager stackBlurManager;
    /**
     * Parallel to mSleepTimes by index; initSleepTimes walks both with the same i, so the two
     * arrays must keep equal length and matching order.
     */
    private int [] mSleepTimeNames={R.string.sleep_time_5,R.string.sleep_time_10,R.string.sleep_time_15,R.string.sleep_time_30,R.string.sleep_time_45,R.string.sleep_time_60,R.string.sleep_time_cur_play};
    /**
     * Lets only one blur thread run at a time; set in updatePlayBackground and cleared by message
     * 65688 once a blurred bitmap arrives.
     */
    private boolean mProcessPic = false;
    /**
     * Page indicator views; addView2ViewPager appends the two dot views, and only indices 0 and 1
     * are read.
     */
    private  ArrayList<View> mDots = new ArrayList<View>();
    /**
     * Values sent to the box as the sleep time; the last, 60*60, is left out of the list for
     * source 3 songs and gets its own confirmation text in selectSleepTime.
     */
    private int [] mSleepTimes = {5,10,15,30,45,60,60*60};
	public MusicPlayerExActivity()
	{

	}

	public void updateAlbumImage(String url) {
		// Returns silently while initView has not yet found the album view.
		if (mImageLoader == null || mMusicAlbum == null)
			return;
		mImageLoader.displayImage(mContext, url, 2, mMusicAlbum,new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (!imageUri.startsWith("http"))
					mMusicAlbum.setBackgroundResource(R.drawable.player_ablum_defaultex);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				if (!imageUri.startsWith("http"))
					mMusicAlbum.setBackgroundResource(R.drawable.player_ablum_defaultex);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (loadedImage == null)
				{	
					
					mMusicAlbum.setBackgroundResource(R.drawable.player_ablum_defaultex);
				}
				
				// The drawing cache is what the view last drew and may be null; only a non-null
				// copy is blurred.
				Bitmap bitmap = view.getDrawingCache();
				if(bitmap!=null)
				{
				updatePlayBackground(bitmap);
				}
				
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				mMusicAlbum.setBackgroundResource(R.drawable.player_ablum_defaultex);
			}
		});

	}
	/**
	 * Blurs bitmap on a new thread and posts the result as message 65688. While mProcessPic is
	 * set, any further call is dropped, so rapid cover changes produce at most one blur at a time.
	 */
	public  void  updatePlayBackground(final Bitmap bitmap)
	{	
		if(!mProcessPic)
		{
		mProcessPic = true;
		new Thread(new Runnable() {			
			@Override
			public void run() {	
				stackBlurManager = new StackBlurManager(bitmap);				
				// The blurred copy is built off the UI thread, with argument 50; the background
				// view only changes when MyHandler receives the message.
				Bitmap newBitmap= stackBlurManager.processNatively(50);
				Message msg = new Message();
				msg.what = 65688;
				msg.obj = newBitmap;	
				mHandler.sendMessage(msg);
			}
		}).start();
		}
	}
	/**
	 * Order matters: the handler exists before the receiver is registered, mLyricLayout is
	 * inflated before initViewPager adds it as a page, and initViewPager inflates mAlbumLayout,
	 * which initView then searches for the album image. initData comes last because it wires
	 * listeners onto views that initView finds.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_playerex_layout);
		// Static flag read by ControllerView; onDestroy clears it.
		ControllerView.mCurIsPlayerActivity = true;
		mContext = this;
		// Display options for images: the default cover for empty or failed URIs, memory and disk
		// caching, exact scaling and RGB_565 bitmaps.
		mOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.player_ablum_defaultex)
        .showImageOnFail(R.drawable.player_ablum_defaultex)
        .cacheInMemory()
        .imageScaleType(ImageScaleType.EXACTLY)
        .cacheOnDisc()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		mHandler = new MyHandler(this);	
		mLyricLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.music_player_lyric_layout,null);
		registerReceiver();
		myFragmentObserver = new MyFragmentObserver();
		initViewPager();
		initView();
		initData();		
	}
	DisplayImageOptions mOptions;
	/**
	 * Every button on the screen routes here. Without a current player, or without a playing song,
	 * only the back button and the controller toggle are handled and every other id returns early,
	 * so the other cases run only with both present.
	 */
	public void onClick(View v) {
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if (player == null && R.id.contorller_music != v.getId() && R.id.image_head_return_home != v.getId())
			return;
		MusicInfo music = player != null ? player.getCurPlayingMusic() : null;
		
		if (music == null){
			if(R.id.contorller_music != v.getId() && R.id.image_head_return_home != v.getId())
			     return;
		}

		switch (v.getId()) {
		case R.id.image_head_return_home:
			finish();
			break;
		case R.id.play_music:
			// The play button is disabled now and re-enabled by message 65552 one second later,
			// which allows at most one tap per second.
			mHandler.sendEmptyMessageDelayed(65552, 1000);
			mBt_play.setEnabled(false);
			if (music.getFrom() == 8)
			{
				Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
				break;
			}
			//解决播放暂停太频繁的问题
			int status = music.getStatus();
		    // Phone player: status 10 is ignored; 8 sends command 2, statuses 1, 9 and 3 send
		    // command 1, and any other status sends command 4.
		    if(player.getType() == 0)
            {
		    	if (status != 10)
		    	{
		    	   	if (status == 8)
					{
						startMusicService(2);
					} else if(status == 1 || status == 9 || status == 3){

						startMusicService(1);
					}else {

						startMusicService(4);
					}
		    	}
            }else  if (player.getType() == 1) {
				  // Box player: statuses 10 and 9 are ignored.
				  if(status == 10 || status == 9){
					
						break;
					}
					 // When AppContext.judgeTime(1) allows it and no debounce is pending, the
					 // command goes out at once: 8 sends 2, 21 rewinds the song's current time to
					 // 0 and sends 1, and anything else sends 4.
					 if(AppContext.judgeTime(1) && msgSend)
					 {
						if (status == 8){							
							startMusicService(2);
						} else if(status == 21) { 
							
							if (music != null)
								music.setCurrentTime(0);
							startMusicService(1); 
						}  else  {
							startMusicService(4);
						}
					 }else
					 {
						 // Otherwise taps are debounced. The first tap clears msgSend, sets the
						 // button tag to the opposite of the current status (8 becomes tag 2 with
						 // the play image, anything else becomes tag 8 with the pause image) and
						 // posts 1303. Example: with status 8, two taps give tag 2 and then tag 8,
						 // so 1303 finds the tag equal to the status and sends nothing.
						 if (msgSend) {
								msgSend = false;
								if (status == 8) 
								{
									mBt_play.setTag(Integer.valueOf(2));
									if(mBt_play.getAnimation()!=null)
									mBt_play.clearAnimation();
									mBt_play.setBackgroundResource(R.drawable.player_play_selector);
								} else
								{
									mBt_play.setTag(Integer.valueOf(8));
									mBt_play.setBackgroundResource(R.drawable.player_pause_selector);

								}
								mHandler.sendEmptyMessage(1303);
							}else
							{
									// Later taps in the same window flip the tag: 8 becomes 2 with
									// the play image, anything else becomes 8 with the pause
									// image.
									if(((Integer)mBt_play.getTag()) == 8)
									{
										mBt_play.setTag(Integer.valueOf(2));
										if(mBt_play.getAnimation()!=null)
										mBt_play.clearAnimation();
										mBt_play.setBackgroundResource(R.drawable.player_play_selector);
							
									}else
									{
										mBt_play.setTag(Integer.valueOf(8));
										mBt_play.setBackgroundResource(R.drawable.player_pause_selector);										
									}	
							}
					 }
				}				
			break;
		case R.id.next_music:
			// Next and previous are refused for source 8 and throttled by AppContext.judgeTime(0).
			if (player != null && music != null && music.getFrom() == 8)
			{
				Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
				break;
			}
			if (AppContext.judgeTime(0))
			{			
				// With no song, a player without one-key play ignores the tap; with one-key play a
				// notice is shown and command 6 is still sent.
				if(music == null)
				{
					if(player.getAkeyPlay() == null)
					{
						break;
					}
					UIHelper.ToastMessage(mContext, R.string.akeypush_can_not_controller);
				}
				next_music();
			}
			break;
		case R.id.previous_music:
			if (player != null && music != null && music.getFrom() == 8)
			{
				Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
				break;
			}
			if(AppContext.judgeTime(0))
			{
				// Same rule as next: with no song and no one-key play nothing is sent; otherwise
				// command 5 goes out, after a notice when there is no song.
				if(music == null)
				{ 
				if(PlayerHelper.get().getCurPlayer().getAkeyPlay() == null)
				{				
					break;
				}
				UIHelper.ToastMessage(mContext, R.string.akeypush_can_not_controller);
				}
				previous_music();
			}
			break;
		case R.id.igb_switch_play_mode://play model
			// Mode switching is refused for source 2, for radios (isXiaMiRadio, source 9 or source
			// 3) and for lists whose first entry's list_id starts with "*AD".
			if (music.getFrom() == 2)
			{
				Toast.makeText(mContext, R.string.udriver_mode_is_not_support_mode_switch, Toast.LENGTH_SHORT).show();
				break;
			}

			else if (music.isXiaMiRadio || music.getFrom() == 9 || music.getFrom() == 3)
			{
				Toast.makeText(mContext, R.string.radio_mode_is_not_support_mode_switch, Toast.LENGTH_SHORT).show();
				break;
			}
			String list_id =  player.getMusicList().get(0).list_id;
			if(list_id!=null&&!list_id.equals("")&&list_id.startsWith("*AD"))
			{
				Toast.makeText(mContext, R.string.radio_mode_is_not_support_mode_switch, Toast.LENGTH_SHORT).show();
				break;
			}
			// Box playback of online sources cycles 1 to 2 to 0 to 1, and any other value, such as
			// 3 loaded from config, becomes 0. The new mode is sent to the box as its decimal
			// string, for example "2".
			if (player.getType() == 1 && (music.getFrom() == 1 || music.getFrom() == 6
					|| music.getFrom() == 4 || music.getFrom() == 7 || music.getFrom() == 9))
			{
				//boxPlayer;				
				if(mRepeatState == 1)
				{
					mRepeatState = 2;
				}else if (mRepeatState == 2)
				{
					mRepeatState = 0;
				}else if (mRepeatState == 0)
				{
					mRepeatState = 1;
				}else
				{
					mRepeatState = 0;
				}
				// Radio-like songs keep the mode locally without sending it to the box.
				if(!(music.getFrom() == 9 || music.isXiaMiRadio))
				{
				player.getMediaPlayer().playModel(mRepeatState+"");
				}
				setPlayModeImage(true, mRepeatState,true);
			} else
			{
				//phone
				
				if(mRepeatState == 1)
				{
					mRepeatState = 2;
				}else if (mRepeatState == 2)
				{
					mRepeatState = 3;
				}else if (mRepeatState == 3)
				{
					mRepeatState = 0;
				}else if (mRepeatState == 0)
				{
					mRepeatState = 1;
				}
				// The phone branch cycles through all four modes, 1 to 2 to 3 to 0 to 1;
				// canPlayInAll is false here, so mode 3 shows the random image.
				setPlayModeImage(true, mRepeatState, false);
			}

			break;
		
		case R.id.igb_set_play_sleep_time:
			// Sleep timers exist only for box players (type 1) and only while a song is playing;
			// initSleepTimes builds the list off the UI thread.
			if (player == null || player.getType() != 1) {
				Toast.makeText(mContext, R.string.select_set_device, Toast.LENGTH_SHORT).show();
				break;
			}
			if(music!=null)
			{
			initSleepTimes();
			}else
			{
				Toast.makeText(mContext, R.string.current_not_play, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.box_music:
		case R.id.box_music_layout:
			// Switching output is refused in INPUT_MODE_UDRIVER. Otherwise the AppConfig flag is
			// set when the controller panel is showing, and the output menu (1027) opens anchored
			// at the box button.
			if (player.getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER)
			{
				String promit = getResources().getString(R.string.music_box_not_spport_switchtolocal);
				Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
				break;
			}
			if(controlview_relative.isShown())
			{
				AppConfig.setIsShowControllView(mContext, true);
			}
			mPushMenu = new PushPopupMenu(mContext, 1027, mBt_musicBox);
			mPushMenu.showAtLocation(mBt_musicBox, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.contorller_music:

			// When the controller panel is showing, the album controls are first restored to match
			// the song's source, and then StartFragment hides the panel. When it is hidden, the
			// pager and song text are hidden and StartFragment shows it. StartFragment toggles, so
			// it must run exactly once per tap.
			if(controlview_relative.isShown())
			{ 
				
				if(player!=null)
				{
				if(music!=null)
				{
				mAlbumInfoLayout.setVisibility(View.VISIBLE);
				// Source 0 shows the mode, like and more buttons; like and more appear only when
				// the app type is not 1.
				if (music.getFrom() == 0)
				{
					 mCover_playModel.setVisibility(View.VISIBLE);
					 
					 AppContext.getInstance();
						if(AppContext.getAppType()!=1)
						{
							mCover_add2MyLick.setVisibility(View.VISIBLE);
							mCover_more.setVisibility(View.VISIBLE);
						}
				}else if (music.getFrom() == 1||music.getFrom() == 2)
				{
					// For sources 1 and 2 the result depends on the player's play-from label. The
					// online-audition label shows the mode button and hides more; otherwise source
					// 2 shows the progress row, and source 1 shows mode, like and more.
					String hameAudio = getResources().getString(R.string.online_Audition_lt);
					if((player.getPlayFrom()).equals(hameAudio)){
						mCover_playModel.setVisibility(View.VISIBLE);
						mCover_more.setVisibility(View.INVISIBLE);
					}else if(music.getFrom() == 2)
					{
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mAlbumInfoLayout.setVisibility(View.VISIBLE);
					}else{
						mCover_playModel.setVisibility(View.VISIBLE);
						AppContext.getInstance();
						if(AppContext.getAppType()!=1){
							mCover_add2MyLick.setVisibility(View.VISIBLE);
							mCover_more.setVisibility(View.VISIBLE);
						}
					}			
				}
				}else if (music==null)
				{
					// With no song but a one-key play in progress, the lyric labels and the album
					// info row are hidden.
					if(player.getAkeyPlay()!=null)
					{
						if(mLrcTitle!=null)
						{
						mLrcTitle.setVisibility(View.INVISIBLE);
						mLrcArtist.setVisibility(View.INVISIBLE);
						}
						mAlbumInfoLayout.setVisibility(View.INVISIBLE);
					}	
				}
				}
				new MyFragmentObserver().StartFragment();	
				mViewPager.setVisibility(View.VISIBLE);
				layout_player_textandsong.setVisibility(View.VISIBLE);
			}else
			{
				mViewPager.setVisibility(View.GONE);
				layout_player_textandsong.setVisibility(View.INVISIBLE);
				new MyFragmentObserver().StartFragment();		
			}

			break;
		case R.id.igb_player_more:
			// Source 8 on a box player is refused. For source 0 the menu opens only if the song's
			// file still exists, and every other source opens it directly. Menu 1031 receives a
			// map with the playing music under "musicList" and myFragmentObserver under
			// "observer".
			if(player!=null&&player.getType() == 1 && music!=null&&music.getFrom() == 8)
			{
				Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
				break;
			}
			 if(player!=null&&music!=null)
			 {
			File file = null;
			if(music.getFrom() == 0)
			{
				file = new File(music.getUrl());
			}
			if (file == null)
			{
				Object data = null;
				HashMap<String,Object> hashMap = new HashMap<String, Object>();
				hashMap.put("musicList", getPlayingMusic());
				hashMap.put("observer", myFragmentObserver);
				data = hashMap;
				mPushMenu = new PushPopupMenu(mContext, 1031, data,mCover_more);
				mPushMenu.showAtLocation(mCover_more, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else if (file.exists())
			{
				Object data = null;
				HashMap<String,Object> hashMap = new HashMap<String, Object>();
				hashMap.put("musicList", getPlayingMusic());
				hashMap.put("observer", myFragmentObserver);
				data = hashMap;
				mPushMenu = new PushPopupMenu(mContext, 1031, data,mCover_more);
				mPushMenu.showAtLocation(mCover_more, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			 }
			break;
		case R.id.igb_player_shar:

			// Local songs cannot be shared. An id starting with "*CCA" is switched to source 4
			// before the checks below, which changes the MusicInfo object itself.
			if (music.getFrom() == 0)
			{
				Toast.makeText(mContext, R.string.local_canot_share, Toast.LENGTH_SHORT).show();
				break;
			}
			if (music.get_id().startsWith("*CCA") && music.getFrom() != 4)
			{
				music.setFrom(4);
			}

			// Sources 1, 7, 6 and 9 share directly. Source 4 needs at least one box player and the
			// current player must be a box. Source 3 shares only for ids starting with "*BZA" or
			// "R", and other sources do nothing.
			if (music.getFrom() == 1 || music.getFrom() == 7 || music.getFrom() == 6)
			{
				Intent shareIntent = new Intent(mContext, ShareMusicActivity.class);
				shareIntent.putExtra("musicInfo", music);
				mContext.startActivity(shareIntent);
			} else if (music.getFrom() == 4 || music.getFrom() == 9)
			{
				if (music.getFrom() == 4) {
					if (PlayerHelper.get().getBoxPlayerNumbers() > 0) {
						if (PlayerHelper.get().getCurPlayer().getType() == 1){
							Intent shareIntent = new Intent(mContext, ShareMusicActivity.class);
							shareIntent.putExtra("musicInfo", music);
							mContext.startActivity(shareIntent);
						} else {
							UIHelper.ToastMessage(mContext, R.string.kuke_share_txt);
						}
					} else {
						String promit = mContext.getString(R.string.not_found_device) + mContext.getString(R.string.kuke_share_txt);
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent shareIntent = new Intent(mContext, ShareMusicActivity.class);
					shareIntent.putExtra("musicInfo", music);
					mContext.startActivity(shareIntent);
				}
			} else if (music.getFrom() == 3 && (music.get_id().startsWith("*BZA") || music.get_id().startsWith("R")))
			{
				Intent shareIntent = new Intent(mContext, ShareMusicActivity.class);
				shareIntent.putExtra("musicInfo", music);
				mContext.startActivity(shareIntent);
			}
			break;
		case R.id.igb_player_add2_mylike:
			// Only local songs can be added to the liked list: sources 3, 2, 1, 6, 4 and 7 and 9
			// are refused here, and source 8 is refused further on.
			if (music.getFrom() == 3  || music.getFrom() == 2)
			{
				Toast.makeText(mContext, R.string.only_local_can_operation, Toast.LENGTH_SHORT).show();
				break;
			}
			if (music.getFrom() == 1 || music.getFrom() == 6 || music.getFrom() == 4 || music.getFrom() == 7 || music.getFrom() == 9)
			{
				Toast.makeText(mContext, R.string.only_local_can_operation, Toast.LENGTH_SHORT).show();
				break;
			}
			else if (music.getFrom() == 1 || music.getFrom() == 2)
			{
				String hameAudio = getResources().getString((R.string.online_Audition_lt));
				if((player.getPlayFrom()).equals(hameAudio)){
					break;
				}else if(music.getFrom() == 2){							
				}else{
					Toast.makeText(mContext, R.string.only_local_can_operation, Toast.LENGTH_SHORT).show();
					break;
				}			
			}
			if(player!=null && music!=null){
				if (music.getFrom() == 8)
				{
					Toast.makeText(mContext, R.string.other_local_player_not_opt, Toast.LENGTH_SHORT).show();
					break;
				}	
			}

			// Toggles membership: a song already in the my_like playlist is removed by URL, and
			// any other song is inserted. mHandler is passed so the result can come back as a
			// message; handler cases 1283 and 1287 set the flag and the icon.
			if(mCurMusicAlredyInMylove){
				String PlayListName = mContext.getResources().getString(R.string.my_like);
				mLocalHelper.removeSongFromPlayList(mContext, PlayListName,getPlayingMusic().getUrl(), mHandler);
			}else{
				ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
				mMusicData.add(getPlayingMusic());
				mLocalHelper.insertSong2Mylove(mContext, mMusicData,mHandler);
			}
			break;
		}
	}

	/**
	 * Sends command 5 to the service; the previous button calls it.
	 */
	public void previous_music()
	{
		startMusicService(5);
	}

	/**
	 * Sends command 6 to the service; the next button calls it.
	 */
	public void next_music()
	{
		startMusicService(6);
	}

	/**
	 * True when the current player is a box, the playing song is not source 2 and PlayerHelper's
	 * mSetUrlIsSuccess is false. It dereferences the current player and song directly, so call it
	 * only while both exist.
	 */
	public boolean musicBoxSetUrlResult()
	{
		return PlayerHelper.get().getCurPlayer().getType() == 1 && getPlayingMusic().getFrom() != 2 && PlayerHelper.get().mSetUrlIsSuccess == false;
	}

	/**
	 * Starts MusicPlayerServiceEx with the command in the "MSG" extra. The codes sent from this
	 * screen are 1, 2, 4, 5 and 6, plus 7 with "curProgress" from the seek bar.
	 */
	public void startMusicService(int msg)
	{
		Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
		intent.putExtra("MSG", msg);
		mContext.startService(intent);
	}

	/**
	 * Syncs the box-related controls with the current player: the output icon (with an app-type-1
	 * variant for boxes), the output name, and, depending on the song, the mode button and the
	 * previous and next buttons. With no song, every control is shown and enabled.
	 */
	public void musicBoxIsPlaying()
	{
		 PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if (player != null)
		{
			if(player.getType() == 1)
			{
				AppContext.getInstance();
             if(AppContext.getAppType()==1)
             {
				mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_alredy_push_inter);
             }else
             {
            	 mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_alredy_push);
             }
			}else
			{
				mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_normal);
			}
			setmMusicBoxText(player);
			MusicInfo music = player.getCurPlayingMusic();
			if (music == null)
			{
				mMusicProgressBar.setVisibility(View.VISIBLE);
				mTotalTime.setVisibility(View.VISIBLE);
				mCurTime.setVisibility(View.VISIBLE);
				mCover_playModel.setVisibility(View.VISIBLE);
				 AppContext.getInstance();
					if(AppContext.getAppType()!=1)
					{
						mCover_add2MyLick.setVisibility(View.VISIBLE);
						mCover_more.setVisibility(View.VISIBLE);
					}
				mBt_prevision.setBackgroundResource(R.drawable.player_previson_selector);
				mBt_next.setBackgroundResource(R.drawable.player_next_selector);
				mBt_prevision.setEnabled(true);
				mBt_next.setEnabled(true);
			} else
			{
				// Online sources on a box disable previous for radios and source 9. Other songs
				// map mode 3 to 1, because the box cycle has no 3, and save and redraw it. The
				// same sources on the phone broadcast the mode and redraw. setPlayModeImage saves
				// and broadcasts again in both cases.
				if (player.getMusicList().size() > 0)
				{
					if ((music.getFrom() == 1 || music.getFrom() == 6 || music.getFrom() == 4 || music.getFrom() == 7 || music.getFrom() == 9) && player
							.getType() == 1)
					{
						if (music.isXiaMiRadio)
						{ 
							mBt_prevision.setBackgroundResource(R.drawable.player_previous_disable);
							mBt_prevision.setEnabled(false);
						} else if (music.getFrom() == 9)
						{
							mBt_prevision.setBackgroundResource(R.drawable.player_previous_disable);
							mBt_prevision.setEnabled(false);
						} else
						{
							if (mRepeatState == 3 )
							{
								mRepeatState = 1;
							}
							AppConfig.setPlayModel(mRepeatState, mContext);
							setPlayModeImage(false, mRepeatState,true);
						}
					} else if ((music.getFrom() == 1 || music.getFrom() == 6 || music.getFrom() == 4 || music.getFrom() == 7 || music.getFrom() == 9)
							&& player.getType() == 0 && !music.isXiaMiRadio)
					{
						setPlayMode2Config(mRepeatState, false);
						setPlayModeImage(false, mRepeatState,false);
					}
				}
			}
		}
	}

    /**
     * Wires every button to onClick and the seek bar to SeekBarChangeListener, then creates
     * mLocalHelper. For a current song that is not source 4, it asks whether the song is in the
     * liked list, passing mHandler for the reply, whose Boolean case 1297 applies.
     */
    public  void initData(){
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mIbt_back_home.setOnClickListener(this);
		mBt_play.setOnClickListener(this);
		mBt_contorller.setOnClickListener(this);
		mBt_prevision.setOnClickListener(this);
		mBt_next.setOnClickListener(this);
		mBoxMusicLayout.setOnClickListener(this);
		mBt_musicBox.setOnClickListener(this);
		mCover_more.setOnClickListener(this);
		igb_player_shar.setOnClickListener(this);
	    mCover_add2MyLick.setOnClickListener(this);
		mCover_playModel.setOnClickListener(this);
		mCover_sleepTime.setOnClickListener(this);
		mMusicProgressBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
	
		mLocalHelper = new LocalHelper();
		MusicInfo info =getPlayingMusic(); 
		if(info!=null&&info.getFrom() != 4){
			mLocalHelper.isExitInMyLove(mContext, getPlayingMusic().getUrl(), mHandler);
		}
		 }
	
	/**
	 * Builds mSleepTimeList on a new thread from the two parallel arrays, then posts 65545 so
	 * selectSleepTime opens the dialog on the UI thread. Nothing happens without a box player. The
	 * entry whose value equals the box player's active sleep time gets flag true; for example,
	 * with 30 set, the 30 entry is flagged.
	 */
	public void initSleepTimes()
	{
		new Thread(new Runnable() {			
			@Override
			public void run() {				
				 PlayerInfo player=PlayerHelper.get().getCurBoxPlayer();				
				if(player!=null){	
				    mSleepTimeList.clear();
					for(int i = 0;i<mSleepTimeNames.length;i++)
					{
						SleepTimeInfo time = new SleepTimeInfo();
						time.name = mContext.getString(mSleepTimeNames[i]);
						time.time = mSleepTimes[i];
						// Source 3 songs get no 60*60 entry.
						if(getPlayingMusic() != null && getPlayingMusic().getFrom() == 3 &&  time.time ==60*60)
							continue;
						if(time.time == -1)
						{
							MusicInfo music = getPlayingMusic();
							if(music != null && music.get_id() != null && music.getDuration()!=null)
							{
								time.time = StringUtil.StringToTime(music.getDuration())/60;
							}
						}
						if(player!=null && player.sleepTime.flag &&  player.sleepTime.time == time.time)
						{	
							time.flag = true;
						}					
						mSleepTimeList.add(time);
					}
					mHandler.sendEmptyMessage(65545);
				}
			}
		}).start();
	}
	
	/**
	 * Sets the play button from a song status: 8 gives the pause image and tag "0"; 10 gives tag
	 * "0" and a spinning prepare image; anything else gives the play image and tag "1". These
	 * string tags differ from the Integer tags of the debounce, which message 1303 tells apart
	 * with instanceof.
	 */
	public  void showPlayStatus (int status) {
		if (status ==  8) {
			if (mBt_play.getAnimation() != null)
				mBt_play.clearAnimation();
			mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
			mBt_play.setTag("0");
		}else if(status ==  10){
			    mBt_play.setTag("0");
				Animation rotateAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.album_rotate);
				LinearInterpolator lin = new LinearInterpolator();
				rotateAnimation.setInterpolator(lin);
				mBt_play.setBackgroundResource(R.drawable.music_prepare);
				mBt_play.startAnimation(rotateAnimation);
		} else {
			if (mBt_play.getAnimation() != null)
				mBt_play.clearAnimation();		
			mBt_play.setBackgroundResource(R.drawable.player_play_selector);
			mBt_play.setTag("1");
		}
	}

	/**
	 * Copies the current player and its song into the screen. It caches mPlayerInfo, loads
	 * mRepeatState from AppConfig and shows or hides the progress, sleep-time and navigation
	 * controls by source and player type. It then fills the titles and times, starts the cover
	 * lookup and broadcasts BROADCAST_MUSIC_SHOW_LRC. With no player or no song, only the two
	 * assignments happen.
	 */
	public void initPlayerInfo()
	{
		mPlayerInfo = PlayerHelper.get().getCurPlayer();	
		mRepeatState = AppConfig.getPlayModel(mContext);
		if (mPlayerInfo != null)
		{
			MusicInfo music = mPlayerInfo.getCurPlayingMusic();
			if (music != null)
			{
				if (music.getFrom() == 3)
				{
					mMusicProgressBar.setVisibility(View.GONE);
					mTotalTime.setVisibility(View.GONE);
					mCurTime.setVisibility(View.GONE);
					mCover_more.setVisibility(View.VISIBLE);
				}else if (music.getFrom() == 2)
				{
					mMusicProgressBar.setVisibility(View.VISIBLE);
					mTotalTime.setVisibility(View.VISIBLE);
					mCurTime.setVisibility(View.VISIBLE);
				}else if ((music.getFrom() == 1 || music.getFrom() == 6 || music.getFrom() == 4 || music.getFrom() == 7 || music.getFrom() == 9) && mPlayerInfo.getType() == 1)
				{
					setPlayModeImage(false, mRepeatState,true);
				}
				if(PlayerHelper.get().getCurPlayerType()==1) {
					mCover_sleepTime.setVisibility(View.VISIBLE);
				}else {
					mCover_sleepTime.setVisibility(View.GONE);
				}
				if (music.isXiaMiRadio || music.getFrom() == 9)
				{
					mBt_prevision.setBackgroundResource(R.drawable.player_previous_disable);
					mBt_prevision.setEnabled(false);
					if(music.getFrom() == 9)
					{
						mCover_more.setVisibility(View.GONE);
					}else
					{
					mCover_playModel.setBackgroundResource(R.drawable.player_model_repeate_sequence2);
					}
				}
				if (music.isSearch)
				{
					mBt_prevision.setBackgroundResource(R.drawable.player_previous_disable);
					mBt_next.setBackgroundResource(R.drawable.player_next_disable);
					mBt_prevision.setEnabled(false);
					mBt_next.setEnabled(false);
				}
				mTv_head_title.setText(music.getTitle());
				mTv_scann_song.setText(music.getSinger());
				if(mLrcTitle!=null){
					mLrcTitle.setText(music.getTitle());
					mLrcArtist.setText(music.getSinger());
				}

				// The bar's maximum is the duration string converted by StringUtil.StringToTime
				// and multiplied by 1000, matching the positions from the service, which are
				// divided by 1000 before formatting; sources 6 and 1 on a box use getPosDuration
				// instead.
				int duration = StringUtil.StringToTime(music.getDuration()) * 1000;
				if ( ( music.getFrom() == 6 || music.getFrom() == 1) && mPlayerInfo.getType() == 1)
					duration = music.getPosDuration();
				mMusicProgressBar.setMax(duration);
				mMusicProgressBar.setProgress(music.getCurrentTime());
				// An empty duration is shown as "00:00" and written back into the song, after the
				// maximum has already been computed from it.
				if(music.getDuration().equals(""))
					music.setDuration("00:00");
				mTotalTime.setText(music.getDuration());
				// The current time label comes from the player's media player position divided by
				// 1000 before formatting.
				mCurTime.setText(StringUtil.TimeToString(mPlayerInfo.getMediaPlayer().getCurrentPosition() / 1000));
				getAlbumDrawAble(music);
				showPlayStatus(music.getStatus());
				Intent intent = new Intent();
				intent.setAction(BroadcastUtil.BROADCAST_MUSIC_SHOW_LRC);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Broadcasts the mode to receivers of BROADCAST_MUSIC_UPDATE_PLAY_MODE and, when isSave is
	 * true, stores it in AppConfig.
	 */
	public void setPlayMode2Config(int mode,boolean isSave)
	{
		Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_MODE);
		intent.putExtra("mode", mode);
		sendBroadcast(intent);
		if(isSave)
		AppConfig.setPlayModel(mode, mContext);
	}
	



	
	/**
	 * 
	 * @param isClick 是否主动点击
	 * @param type 播放的模式
	 * @param canPlayInAll 为true时随机模式按顺序模式显示
	 */
	 public void setPlayModeImage(boolean isClick,int type,boolean canPlayInAll )
	    {   
	    	 // Source 3 songs always broadcast and save mode 1, while the image and toast below
	    	 // follow mRepeatState rather than type.
	    	 MusicInfo curMusic =mPlayerInfo.getCurPlayingMusic();
	    	 if(curMusic!=null&&curMusic.getFrom() == 3){
	    		 type = 1;
	    	 }
	    	 setPlayMode2Config(type,true);	      	
			String promptStr=null;
			// canPlayInAll only matters for mode 3: true shows the sequence image and queue text,
			// and false shows the random ones. Modes 0 and 1 draw the same either way, and any
			// other mRepeatState leaves the image unchanged and promptStr null.
			switch (mRepeatState)
			{
			case 0://顺序播放	 
				 if(canPlayInAll){
					 mCover_playModel.setBackgroundResource(R.drawable.player_model_sequence_selector);
					 promptStr = mContext.getResources().getString(R.string.music_queue_mode);
				 }else{
				 mCover_playModel.setBackgroundResource(R.drawable.player_model_sequence_selector);
				 promptStr = mContext.getResources().getString(R.string.music_queue_mode);
				 }
				
				 break;
			case 1:	//repate	 
				if(canPlayInAll){
					mCover_playModel.setBackgroundResource(R.drawable.player_model_repeate_hover_selector2);
					promptStr = AppRes.getString(R.string.music_sequence_mode);	
				}else{
				mCover_playModel.setBackgroundResource(R.drawable.player_model_repeate_hover_selector2);
				promptStr = AppRes.getString(R.string.music_sequence_mode);	
				}
				break;
			case 2:	//single	
				mCover_playModel.setBackgroundResource(R.drawable.player_model_single_hover_selector2);
				promptStr = AppRes.getString(R.string.music_single_mode);	
				break;
			case 3:
				if(canPlayInAll){
					mCover_playModel.setBackgroundResource(R.drawable.player_model_sequence_selector);
					promptStr =  mContext.getResources().getString(R.string.music_queue_mode);	
					 
				}else{
					mCover_playModel.setBackgroundResource(R.drawable.player_model_random_selector2);
					promptStr =  mContext.getResources().getString(R.string.music_random_mode);	
				}
				break;
			}
			if(isClick)
				Toast.makeText(mContext, promptStr, Toast.LENGTH_SHORT).show();
	    }
	
	/**
	 * Subscribes mPlayerReceiver to every broadcast it handles, and onDestroy unregisters it. An
	 * action added here needs a matching branch in onReceive, and a new branch needs its action
	 * here.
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
		registerReceiver(mPlayerReceiver, filter);
	}

	/**
	 * Dispatches on the action string in one if/else chain; each branch redraws part of the screen
	 * from the intent extras or from PlayerHelper's current player. It is registered without a
	 * handler, so it runs on the main thread and may touch views directly.
	 */
	public BroadcastReceiver mPlayerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS)) {
				// 播放进度更新消息

				MusicInfo music = getPlayingMusic();
				if (music != null) {
					// pos comes from the "pos" extra, defaulting to 0, and is stored on the song
					// and used as the bar's progress.
					int pos = intent.getIntExtra("pos", 0);
					AppContext.writeLog("play_pos", "pos:"+pos);
					music.setCurrentTime(pos);
					// On the first progress update after a reset (progress 0), the maximum and
					// total text are recomputed from the song, so a duration learned after the
					// song started still reaches the bar.
					if (mMusicProgressBar.getProgress() == 0 && music != null)
					{	
						int duration = StringUtil.StringToTime(music.getDuration()) * 1000;
						if ((music.getFrom() == 1 && mPlayerInfo.getType() == 1))
							duration = music.getPosDuration();
						mMusicProgressBar.setMax(duration);	
						String tmpDur = music.getDuration();
						if (tmpDur.equals(""))
							tmpDur = "00:00";
						mTotalTime.setText(tmpDur);
					}

					// Tag "0", set by showPlayStatus or message 34695, means the prepare image may
					// still be showing. Once a positive position arrives with status 8, the pause
					// image replaces it and the tag is cleared, so this runs only once.
					if (mBt_play.getTag() !=null && pos > 0 &&music.getStatus() ==  8 && mBt_play.getTag().toString().equals("0"))
					{	
						if (mBt_play.getAnimation() != null)
							mBt_play.clearAnimation();
						mBt_play.setBackgroundResource(R.drawable.player_pause_selector);		
						mBt_play.setTag(null);
					}

					if (mMusicProgressBar.getMax() == 0 && !music.getDuration().equals("00:00"))
					{					
						int duration = StringUtil.StringToTime(music.getDuration()) * 1000;
						mMusicProgressBar.setMax(duration);
					}

					mMusicProgressBar.setProgress(pos);
					// Positions at or above 60*60*1000 are formatted with DMRTimeToString and
					// smaller ones with TimeToString; both receive pos/1000, so 3,725,000 becomes
					// 3725.
					if (pos >= 60*60*1000)
					{
						mCurTime.setText(StringUtil.DMRTimeToString(pos / 1000));
					} else
					{
						mCurTime.setText(StringUtil.TimeToString(pos / 1000));
					}
				}
			}else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION))
			{
				// 获取到播放媒体的长度
				String url = intent.getStringExtra("url");
				// Applies only when the URL names the current player; mPlayerInfo is replaced by
				// that player before its duration sets the maximum and total text.
				if (PlayerHelper.get().isCurPlayerFromUrl(url))
				{
					mPlayerInfo = PlayerHelper.get().getPlayerFromUrl(url);
					int duration = StringUtil.StringToTime(mPlayerInfo.getCurPlayingMusic().getDuration()) * 1000;
					mMusicProgressBar.setMax(duration);
					mTotalTime.setText(mPlayerInfo.getCurPlayingMusic().getDuration());
					if(AppContext.getCurPlayingMusic()!=null&&AppContext.getCurPlayingMusic().getStatus() == 8)
					{
						mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
					}
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG))
			{
				// 歌曲切换消息,切歌，更新界面
				MusicInfo music = (MusicInfo) intent.getSerializableExtra("music");	
				// A new song: the cover lookup, titles, times and visibility are all rebuilt from
				// the MusicInfo in the "music" extra, and "position" sets the starting progress.
				if(music != null)
				{
					int pos = intent.getIntExtra("position", 0);
					AppContext.writeLog("play_pos", "update song");
					getAlbumDrawAble(music);
					mTv_head_title.setText(music.getTitle());
					mTv_scann_song.setText(music.getSinger());
					if(mLrcTitle!=null){
						mLrcTitle.setText(music.getTitle());
						mLrcArtist.setText(music.getSinger());
					}
					String duration = music.getDuration();
					if ((music.getDuration()) == null||music.getDuration().equals(""))
					{
						duration = "00:00";
					}
					mTotalTime.setText(duration);
					if (music.getFrom() != 3 && music.getFrom() != 2)
					{
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
					}else if(music.getFrom() == 2){
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
					}
					mCurTime.setText("00:00");
					// The maximum is refreshed only when it is still 0, and on every song for box
					// players.
					if(mMusicProgressBar.getMax() == 0||(PlayerHelper.get().getCurPlayerType()==1))
					{
					mMusicProgressBar.setMax(StringUtil.StringToTime(music.getDuration()) * 1000);
					}
					mMusicProgressBar.setProgress(pos);
					// musicBoxIsPlaying runs before the play button is redrawn, so the mode and
					// navigation buttons already reflect the new song.
					musicBoxIsPlaying();

					if (music.getStatus() == 8)
					{
						if (mBt_play.getAnimation() != null)
							mBt_play.clearAnimation();
						mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
						mBt_play.setTag("1");
						AppContext.writeLog("play_pos", "image_miniplay_pause!");
					}else if(music.getStatus() ==  10){
						mBt_play.setTag("0");
						if (mBt_play.getAnimation() == null)
						{
							Animation rotateAnimation = AnimationUtils.loadAnimation(mContext,
									R.anim.album_rotate);
							LinearInterpolator lin = new LinearInterpolator();
							rotateAnimation.setInterpolator(lin);
							mBt_play.setBackgroundResource(R.drawable.music_prepare);
							mBt_play.startAnimation(rotateAnimation);
						}
					}
					else {
						mBt_play.setTag("0");
						if (mBt_play.getAnimation() != null)
							mBt_play.clearAnimation();
						mBt_play.setBackgroundResource(R.drawable.player_play_selector);
					}
					// Only local songs (source 0 with a URL) are checked again against the liked
					// list.
					if (getPlayingMusic() != null && getPlayingMusic().getFrom() == 0 && getPlayingMusic().getUrl() != null)
						mLocalHelper.isExitInMyLove(mContext, getPlayingMusic().getUrl(), mHandler);
					
					Log.e("music_debug", "music player upadata song");
				
					if (PlayerHelper.get().getCurPlayerType() == 1 &&PlayerHelper.get().getCurPlayer().getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER) {
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
					}
					if (music.getFrom() == 1 || music.getFrom() == 4
							|| music.getFrom() == 6 || music.getFrom() == 7
							|| music.getFrom() == 9) 
					{
						if(music.getFrom() != 9){
							AppContext.getInstance();
							if(AppContext.getAppType()!=1)
							{
								mCover_add2MyLick.setVisibility(View.VISIBLE);
								mCover_more.setVisibility(View.VISIBLE);
							}
							mCover_playModel.setVisibility(View.VISIBLE);
						}	
						String hameAudio = getResources().getString((R.string.online_Audition_lt));
						// Under the online-audition play-from label, the more button is disabled
						// and shown with its disabled image.
						if((mPlayerInfo.getPlayFrom()).equals(hameAudio)) {
							mCover_more.setEnabled(false);
							mCover_more.setBackgroundResource(R.drawable.player_more_disable);
						}
					}else if(music.getFrom() == 3)
					{
						mCover_more.setVisibility(View.VISIBLE);
						mMusicProgressBar.setVisibility(View.GONE);
						mCurTime.setVisibility(View.GONE);
						mTotalTime.setVisibility(View.GONE);
					}else if(music.getFrom() == 2){
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
					}else
					{
						AppContext.getInstance();
						if(AppContext.getAppType()!=1)
						{
							mCover_add2MyLick.setVisibility(View.VISIBLE);
							mCover_more.setVisibility(View.VISIBLE);
						}
						mCover_playModel.setVisibility(View.VISIBLE);
						mMusicProgressBar.setVisibility(View.VISIBLE);
						mCurTime.setVisibility(View.VISIBLE);
						mTotalTime.setVisibility(View.VISIBLE);
					}
					
				
					// The pager is rebuilt because the lyric page exists only for sources other
					// than 3 and 9; the old adapter is notified of the empty list before
					// addView2ViewPager installs a new one.
					mViewList.clear();
					mViewPagerAdapter.notifyDataSetChanged();
					if( PlayerHelper.get().getCurPlayerType()==1){
						mCover_sleepTime.setVisibility(View.VISIBLE);
					}else{
						mCover_sleepTime.setVisibility(View.GONE);
						}
					addView2ViewPager();
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_REFRESH_PLAYER_VIEW))
			{
				if (getPlayingMusic() != null)
					mLocalHelper.isExitInMyLove(mContext, getPlayingMusic().getUrl(), mHandler);
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_PAUSE))
			{
				// Pause draws the play image unless the song status is 8 or 10.
				if (AppContext.getCurPlayingMusic() != null)
				{
					int status = AppContext.getCurPlayingMusic().getStatus();
					if (!(status == 8 || status ==  10))
					{ 	
						if (mBt_play.getAnimation() != null)
							mBt_play.clearAnimation();
						mBt_play.setBackgroundResource(R.drawable.player_play_selector);
					}
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_CONTINUE))
			{
				if (AppContext.getCurPlayingMusic() != null)
				{
					mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED))
			{
				//停播,替换默认地址
				
				if (mBt_play.getAnimation() != null)
					mBt_play.clearAnimation();
				// The robbed and set-URL-failed broadcasts, and the DLNA-dead broadcast for the
				// current player's URL, all reset the play button, the bar and the current time to
				// zero.
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD) )
			{
				String url = intent.getStringExtra("url");
				if (PlayerHelper.get().isCurPlayerFromUrl(url))
				{
					mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_normal);
					setmMusicBoxText(PlayerHelper.get().getCurPlayer());
				
					//停播,替换默认地址
					if (mBt_play.getAnimation() != null)
						mBt_play.clearAnimation();
					mBt_play.setBackgroundResource(R.drawable.player_play_selector);
					mMusicProgressBar.setProgress(0);
					mCurTime.setText("00:00");
				}
			} else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD))
			{
				//停播,替换默认地址
				if (mBt_play.getAnimation() != null)
					mBt_play.clearAnimation();
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");
			} else if (action.equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX))
			{
				musicBoxIsPlaying();

				if( PlayerHelper.get().getCurPlayerType()==1){
					mCover_sleepTime.setVisibility(View.VISIBLE);
				}else{
					mCover_sleepTime.setVisibility(View.GONE);
					}
			}else if(action.equals(BroadcastUtil.BROADCAST_AKEY_UPDATA_SONG))
			{
				// One-key play without a song: default title, cleared singer, hidden time and
				// lyric labels, and the play image.
				mTv_head_title.setText(getResources().getString(R.string.music_default_title_lt));
				mTv_scann_song.setText("");
				mMusicProgressBar.setProgress(0);
				mCurTime.setVisibility(View.INVISIBLE);
				mTotalTime.setVisibility(View.INVISIBLE);
				if(mLrcTitle!=null)
				{
					mLrcTitle.setVisibility(View.INVISIBLE);
					mLrcArtist.setVisibility(View.INVISIBLE);
				}			
				if (mBt_play.getAnimation() != null)
					mBt_play.clearAnimation();
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
			}else if(action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER)){
				mTv_head_title.setText(getResources().getString(R.string.music_default_title_lt));
				mTv_scann_song.setText("");
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");
				mTotalTime.setText("00:00");
				if(mLrcTitle!=null)
				{
					mLrcTitle.setVisibility(View.INVISIBLE);
					mLrcArtist.setVisibility(View.INVISIBLE);
				}		
				if (mBt_play.getAnimation() != null)
					mBt_play.clearAnimation();
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				if(PlayerHelper.get().getCurPlayer().getType() == 0){
					mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_normal);
				}else{
					mBt_musicBox.setBackgroundResource(R.drawable.player_musicbox_alredy_push);
				}
				setmMusicBoxText(PlayerHelper.get().getCurPlayer());
				updateAlbumImage("file://");
				if(action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER)&&PlayerHelper.get().getCurPlayer().getMusicList()!=null){
					PlayerHelper.get().getCurPlayer().getMusicList().clear();
				}
				hideUdriverMusicList();
			}else if(action.equals(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER)){
				mMusicProgressBar.setProgress(0);
				mCurTime.setText("00:00");
				if (mBt_play.getAnimation() != null)
					mBt_play.clearAnimation();
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
			}
			else if(action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_UPDATE_STATE))
			{
				// 此处不做处理
			} else if (action.equals(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_UDRIVER))
			{
				// Switching to the UDRIVER input restores the default cover, shows the progress
				// row, hides the lyric view and rebuilds the pager.
				updateAlbumImage("file://");
				mMusicProgressBar.setVisibility(View.VISIBLE);
				mTotalTime.setVisibility(View.VISIBLE);
				mCurTime.setVisibility(View.VISIBLE);
				if(mLrcView!=null)
				mLrcView.setVisibility(View.GONE);
				mAlbumInfoLayout.setVisibility(View.VISIBLE);
				mViewList.clear();
				mViewPagerAdapter.notifyDataSetChanged();
				addView2ViewPager();
			} else if (action.equals(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_WIFI) || action.equals(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_AUX) )
			{
				// Switching to WIFI or AUX input re-enables every control, resets both times to
				// "00:00", shows the lyric view and rebuilds the pager.
				mMusicProgressBar.setVisibility(View.VISIBLE);
				updateAlbumImage("file://");
				mTotalTime.setText("00:00");
				mCurTime.setText("00:00");
				mTotalTime.setVisibility(View.VISIBLE);
				mCurTime.setVisibility(View.VISIBLE);
				mCover_playModel.setVisibility(View.VISIBLE);
				AppContext.getInstance();
				if(AppContext.getAppType()!=1)
				{
					mCover_add2MyLick.setVisibility(View.VISIBLE);
					mCover_more.setVisibility(View.VISIBLE);
				}
				mBt_prevision.setBackgroundResource(R.drawable.player_previson_selector);
				mBt_next.setBackgroundResource(R.drawable.player_next_selector);
				mBt_prevision.setEnabled(true);
				mBt_next.setEnabled(true);
				if(mLrcView!=null)
				mLrcView.setVisibility(View.VISIBLE);
				mAlbumInfoLayout.setVisibility(View.VISIBLE);
				mViewList.clear();
				mViewPagerAdapter.notifyDataSetChanged();
				addView2ViewPager();
			}else if(action.equals(BroadcastUtil.BROADCAST_MUSIC_START_PREPARE)){
				// The start of preparation goes through message 34695, which shows the spinning
				// prepare image.
				mHandler.sendEmptyMessage(34695);
			}else if(action.equals(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING)){
				if (mBt_play.getAnimation() != null)
					mBt_play.clearAnimation();
				mBt_play.setBackgroundResource(R.drawable.player_pause_selector);
			}else if(action.equals(BroadcastUtil.BROADCAST_MUSIC_PREPARE_FAILED)){
				if (mBt_play.getAnimation() != null)
					mBt_play.clearAnimation();
				mBt_play.setBackgroundResource(R.drawable.player_play_selector);
				Toast.makeText(mContext, "加载失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * URL chosen by getAlbumDrawAble; the worker threads it starts read this field when they run
	 * and may overwrite it.
	 */
	public String mAlbumUrl = "";
	/**
	 * Finds a cover for music and shows it. Local songs (source 0) use the thumbnail from
	 * LocalMusicThumbHelper, loaded only if both sides exceed 140 pixels; otherwise the current
	 * cover stays. Other sources take the first non-empty of singer_logo, album path, logo_large,
	 * logo_middle and shareImgUrl and probe it with urlIsOK on a thread, or look it up through
	 * XiaMiHelper or OnlineHelper. Every remote path stores its result in shareImgUrl and posts
	 * message 1301.
	 */
	public void getAlbumDrawAble(final MusicInfo music2)
	{
		String album;
		final MusicInfo music = music2;
		if (music.getAlbum() == null)
			album = "";
		else
			album = music.getAlbum();
		AppContext.writeLog("album_image", "album:"+album);
		if (music != null) {
			AppContext.writeLog("album_image", "album:"+album + " music image:" + music.shareImgUrl);
			if (music.getFrom() == 0)
			{
				isAlbumPath = false;
				String albumPath = new LocalMusicThumbHelper().getAlbumThumbPath(music.getUrl(), mContext);
				if (albumPath != null && albumPath.length() > 0 && new File(albumPath).exists()) {
					try {
						//图片资源解析
						BitmapFactory.Options option = new BitmapFactory.Options();
						// Decodes only the bounds, so the size check reads outWidth and outHeight
						// without loading pixels; a 120x300 image is skipped because 120 is at
						// most 140.
						option.inJustDecodeBounds = true;
						File file = new File(albumPath);
						FileInputStream f = new FileInputStream(file);
						BitmapFactory.decodeFileDescriptor(f.getFD(), null, option);
						if (option.outHeight <= 140 || option.outWidth <= 140) {
						} else {
							updateAlbumImage("file://" + albumPath);
							isAlbumPath = true;					
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					updateAlbumImage("file://");
				}

				if (isAlbumPath == false) {

				}
			} else 
			{
				isAlbumPath = false;
				mAlbumUrl = music.singer_logo;
				// Fallback chain: each later field is tried only while mAlbumUrl is still empty.
				// For example, an empty singer_logo and album path with a non-empty logo_large
				// select logo_large.
				if(mAlbumUrl.equals(""))
					mAlbumUrl = music.getAlbumPath();
				if(mAlbumUrl.equals(""))
					mAlbumUrl = music.logo_large;
				if(mAlbumUrl.equals(""))
					mAlbumUrl = music.logo_middle;
				if(mAlbumUrl.equals(""))
					mAlbumUrl = music.shareImgUrl;	
				AppContext.writeLog("album_image", "url:" + mAlbumUrl);
				if (!mAlbumUrl.equals("") && !mAlbumUrl.equals("file://")) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							String tmpUrl = urlIsOK(mAlbumUrl);
							AppContext.writeLog("album_image", "url:" + tmpUrl);
							music.shareImgUrl = tmpUrl;
							Message message = new Message();
							message.obj = music;
							message.what = 1301;
							mHandler.sendMessage(message);
						}
					}).start();
				} else		
				{
				      // Ids starting with "*CCA" that have an album id ask
				      // XiaMiHelper.GetKUKEAlbumImage for the URL, and the result goes into
				      // shareImgUrl without probing.
				      if(music.get_id().startsWith("*CCA") && !music.getAlbumId().equals(""))
						{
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
						}else
						{						
				    new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try {
								//如果没有图片,前台电台，根据电台id 获取到当前电台相关的信息
								if (music.getFrom() == 3) {
									// Source 3 fills the song through
									// OnlineHelper.getRadioInfoForID and uses its album path when
									// that is non-empty.
									OnlineHelper.getRadioInfoForID(music);
									if(!(music.getAlbumPath() == null || music.getAlbumPath().equals("")))
									{
										music.shareImgUrl = music.getAlbumPath();
							
							}
								} else {
								// Other sources look the song up with XiaMiHelper.GetXiaMiSongUrl
								// and, on code 0 with an object, run the same fallback chain over
								// the returned MusicInfo.
								ResultInfo res_info = XiaMiHelper.GetXiaMiSongUrl(music.get_id());
								if (res_info.code == 0) {
									if (res_info.object != null) {
										MusicInfo tmpMusic = (MusicInfo)res_info.object;
										mAlbumUrl = tmpMusic.singer_logo;
										if (mAlbumUrl.equals(""))
											mAlbumUrl = tmpMusic.getAlbumPath();
										if (mAlbumUrl.equals(""))
											mAlbumUrl = tmpMusic.logo_large;
										if (mAlbumUrl.equals(""))
											mAlbumUrl = tmpMusic.logo_middle;	
										if (mAlbumUrl.equals(""))
											mAlbumUrl = tmpMusic.shareImgUrl;	
										music.shareImgUrl = mAlbumUrl;
									}		
								}
								}
								music.shareImgUrl = urlIsOK(music.shareImgUrl);							
								Message message = new Message();
								message.obj = music;
								message.what = 1301;
								mHandler.sendMessage(message);
							
							
							} catch (Exception e)
							{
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
	}
	
	/**
	 * Blocking HTTP check, called from worker threads. After the rewrite, ".../c_1.jpg" becomes
	 * ".../c_4.jpg", and the rewritten URL is returned only if a GET answers 200 and the first
	 * read of the body lacks "NoSuchKey". In every other case, including any exception, the URL as
	 * passed in is returned.
	 */
	public String urlIsOK(String url)
	{
		String okUrl = url;
		// "_1"/"_3" 结尾的图片地址换成 "_4" 的大图
		if(url.endsWith("_1.jpg") || url.endsWith("_1.png"))
		{
			url = url.replace("_1.", "_4.");
		}else if (url.endsWith("_3.jpg")|| url.endsWith("_3.png"))
		{
			url = url.replace("_3.", "_4.");
		}
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse resp;
		int statu;
		try {
			resp = httpClient.execute(httpGet);
			statu = resp.getStatusLine().getStatusCode();
			if (statu == 200) {
				InputStream inputStream = resp.getEntity().getContent();
				// Only a single read of up to 4096 bytes is examined for the marker.
				byte buffer[] = new byte[4096];
				inputStream.read(buffer);
				String tmp = new String(buffer);
				if (tmp != null && tmp.indexOf("NoSuchKey") < 0) {
					okUrl = url;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
         return okUrl;
	}

	private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
	{

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{

		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		/**
		 * Seeks only when the user lets go. Status 9 or 12 snaps the bar back to 0 and sends
		 * nothing. With no song but a one-key play, the bar is reset and a notice shown, and
		 * musicProgressChange then returns because there is no song.
		 */
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			if (seekBar.getId() == R.id.music_progress_bar)
			{
				if(getPlayingMusic()!=null&&((getPlayingMusic().getStatus()==9)|| 
						(getPlayingMusic().getStatus()==12))){
					mMusicProgressBar.setProgress(0);				
				}else{
					if(getPlayingMusic()==null&&PlayerHelper.get().getCurPlayer().getAkeyPlay()!=null)
					{
						mMusicProgressBar.setProgress(0);
						UIHelper.ToastMessage(mContext, R.string.akeypush_can_not_controller);
					}
					musicProgressChange( seekBar.getProgress());
							
				}
			}
		}
		/**
		 * Sends command 7 with the bar's progress as "curProgress"; nothing is sent without a
		 * player, without a song, or for source 8.
		 */
		public void musicProgressChange(int progress)
		{
			if (PlayerHelper.get().getCurPlayer() != null)
			{
				MusicInfo music = getPlayingMusic();
				if (music == null || music.getFrom() == 8)
					return;
				Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
				intent.putExtra("MSG", 7);
				intent.putExtra("curProgress", progress);
				mContext.startService(intent);
			}
		}
	}

	/**
	 * Returns null when there is no current player or the player has no song.
	 */
	public MusicInfo getPlayingMusic()
	{
		return PlayerHelper.get().getCurPlayer() != null ? PlayerHelper.get().getCurPlayer().getCurPlayingMusic() : null;
	}

	/**
	 * Created on the UI thread in onCreate, so its messages are handled there, and applies worker
	 * results to views. Cases 1283, 1287 and 1297 carry liked-list Booleans, 1301 a cover URL,
	 * 1303 the debounced play command, 65552 re-enables play, 65545 opens the sleep dialog, 34695
	 * shows the prepare spinner and 65688 sets the blurred background.
	 */
	class MyHandler extends Handler
	{

		WeakReference<Activity> mActivity;

		public MyHandler(Activity act)
		{

			mActivity = new WeakReference<Activity>(act);
		}

		public void handleMessage(Message msg)
		{
			MusicInfo musicInfo ;
			switch (msg.what)
			{		
			case 1283:
				// msg.obj must be a Boolean; a true result marks the song as liked and lights the
				// icon.
				boolean add2_playlist_result = (Boolean)msg.obj;
				if (add2_playlist_result)
					{ mCurMusicAlredyInMylove = true;
					mCover_add2MyLick.setBackgroundResource(R.drawable.igb_collection_on);
				}
				break;
			case 1297:
				mCurMusicAlredyInMylove = (Boolean)msg.obj;
				if(mCurMusicAlredyInMylove){
					mCover_add2MyLick.setBackgroundResource(R.drawable.igb_collection_on);
				}else{
					mCover_add2MyLick.setBackgroundResource(R.drawable.igb_collection_out);
				}
				break;
			case 1287:
				boolean removeResult = (Boolean)msg.obj;
				if (removeResult)
				{
					mCover_add2MyLick.setBackgroundResource(R.drawable.igb_collection_out);
					mCurMusicAlredyInMylove = false;
				}
				break;
			case 1301:
				try {
					musicInfo = (MusicInfo) msg.obj;	
					// Shows the URL a worker stored in shareImgUrl.
					updateAlbumImage(musicInfo.shareImgUrl);
					isAlbumPath = true;						
				} catch (Exception e) {
					isAlbumPath = false;
					if(PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getStatus() ==  8 && mMusicAlbum.getAnimation() ==  null)
					{
					}
					e.printStackTrace();
				}
                       break;
			case 1303:		
				// Waits until 500 ms have passed since the time stored under "lock_first_time",
				// re-posting itself every 100 ms until then. It then records the new time and
				// reopens msgSend.
				if (System.currentTimeMillis() - AppConfig.getLongKey("lock_first_time") >= 500)
				{					
					// The button tag holds the status the user last asked for (8 or 2). A command
					// goes out only when the current song's status differs from it, so a tap that
					// ends where it started sends nothing. A tag that has since been replaced by
					// one of the string tags set elsewhere sends nothing either.
					if(mBt_play.getTag() instanceof Integer && !(AppContext.getCurPlayingMusic().getStatus() == (Integer)mBt_play.getTag())){
						if((Integer)mBt_play.getTag() == 8){
							startMusicService(4);
						}else{
							startMusicService(2);
						}
					}
					AppConfig.setLongKey("lock_first_time", System.currentTimeMillis());
					msgSend = true;
				}else{
					mHandler.sendEmptyMessageDelayed(1303, 100);
				}
				break;
			case 65552:
				mBt_play.setEnabled(true);
				break;
			case 65545:
				selectSleepTime();
				break;
			case 34695:
				mBt_play.setTag("0");
				Animation rotateAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.album_rotate);
				LinearInterpolator lin = new LinearInterpolator();
				rotateAnimation.setInterpolator(lin);
				mBt_play.setBackgroundResource(R.drawable.music_prepare);
				mBt_play.startAnimation(rotateAnimation);
				break;
			case 65688:
				Bitmap newbitmap = (Bitmap)msg.obj;
				if(newbitmap!=null)
				{
				mBackgroundImage.setBackgroundDrawable(BitmapUtils.bitmapToDrawable(newbitmap));
				// The blurred image is drawn faint (alpha 50 of 255); mProcessPic is cleared only
				// when a bitmap arrived.
				mBackgroundImage.getBackground().setAlpha(50);
				mBackgroundImage.setVisibility(View.VISIBLE);
				mProcessPic = false;
				}
				break;

			}  	
		}
	}

	/*******************************viewpager******************************/
	private  int oldPosition = 0; 
	/**
	 * Finds the pager, inflates the album page and fills the pages. The page listener keeps mDots
	 * in step, turning the old dot normal and the new one focused; selecting page 1 rewinds
	 * mLrcView to time 0.
	 */
	public void initViewPager()
	{
		
		mViewPager = (ViewPager)findViewById(R.id.player_viewpager);
		mAlbumLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.music_playerex_album_layout,null);		
		addView2ViewPager();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {				
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {			
			}
			@Override
			public void onPageSelected(int arg0) {
				if(arg0 ==1){
					mLrcView.setCurTime(0);
				}
					mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
					mDots.get(arg0).setBackgroundResource(R.drawable.dot_focused);
					oldPosition = arg0;
			
			}
		});
	}
	/**
	 * Appends pages to mViewList, which its callers empty first, and installs a fresh adapter. The
	 * lyric page and both dots appear only when a song exists and its source is neither 3 nor 9.
	 * With one page every dot is hidden and oldPosition reset to 0; with two, page oldPosition is
	 * reselected, so a rebuild keeps the lyric page showing.
	 */
	private void addView2ViewPager(){//加载数据	
		mViewList.add(mAlbumLayout);
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if(player.getCurPlayingMusic()!=null&&player.getCurPlayingMusic().getFrom()!=3&&player.getCurPlayingMusic().getFrom()!=9){
			mViewList.add(mLyricLayout);
			mDots.add(findViewById(R.id.player_viewpager_pager_dot0));
			mDots.add(findViewById(R.id.player_viewpager_pager_dot1));
			mDots.get(0).setVisibility(View.VISIBLE);
			mDots.get(1).setVisibility(View.VISIBLE);
		}

		mViewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter);
		// The offscreen limit equals the page count, so both pages stay attached to the pager.
		mViewPager.setOffscreenPageLimit(mViewList.size());
		if(mViewList.size()==1){
			oldPosition = 0;
			int size =mDots.size();
			for(int i=0;i<size;i++){
				mDots.get(i).setVisibility(View.GONE);
			}
		}else if(mViewList.size()>1){
			// Exceptions from the page switch and dot lookups are caught and ignored.
			try {
				if(oldPosition == 1){
					mViewPager.setCurrentItem(oldPosition);
					mDots.get(0).setBackgroundResource(R.drawable.dot_normal);
					mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_focused);
				}else{
					mDots.get(1).setBackgroundResource(R.drawable.dot_normal);
					mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_focused);
					mViewPager.setCurrentItem(0);
				}
				
			} catch (Exception e) {
			
			}
			
		}
	}
	//viewPager的数据适配器
	private class ViewPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return mViewList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
		/**
		 * The same layout views are reused by every adapter instance, so a page that is still
		 * attached is not added a second time.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {//当前页面
			
			try {
				if(mViewList.get(arg1).getParent() == null)
				{
				((ViewPager) arg0).addView(mViewList.get(arg1), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return mViewList.get(arg1);
		}
	
		/**
		 * Removes the page view from the pager; the view object stays in mViewList for reuse.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {//销毁页面
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}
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
	 * Rebuilds the bar's LayerDrawable. The background layer gets player_progress_normal, and the
	 * progress layer gets a new left-anchored horizontal ClipDrawable around
	 * player_progress_select that keeps the old clip level, so the shown progress does not jump.
	 * Layers with other ids stay null in the new array.
	 */
	public void initSeekBar(SeekBar bar)
	{
	
		LayerDrawable progressDrawable = (LayerDrawable)bar.getProgressDrawable();
		Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
		int background = R.drawable.player_progress_normal;
		int progress =  R.drawable.player_progress_select;
		for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++)
		{
			switch (progressDrawable.getId(i))
			{
			case android.R.id.background:
				outDrawables[i] = getResources().getDrawable(background);
				break;
			case android.R.id.progress:
				ClipDrawable oidDrawable = (ClipDrawable)progressDrawable.getDrawable(i);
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
	/******************************************************************/
	private void initBar(SeekBar bar)
	{
		// Same rebuild as initSeekBar, except that app type 1 uses mini_progress_bg2 for the
		// progress layer.
		LayerDrawable progressDrawable = (LayerDrawable)bar.getProgressDrawable();
		Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
		int background = R.drawable.player_progress_normal;
		int progress =  R.drawable.player_progress_select;
		AppContext.getInstance();
		if(AppContext.getAppType()==1){
			progress = R.drawable.mini_progress_bg2;
		}
		for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++)
		{
			switch (progressDrawable.getId(i))
			{
			case android.R.id.background:
				outDrawables[i] = getResources().getDrawable(background);
				break;
			case android.R.id.progress:
				ClipDrawable oidDrawable = (ClipDrawable)progressDrawable.getDrawable(i);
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
	 * Finds every view and sizes it through getHeightScale, so sizes follow the screen rather than
	 * the XML values. Views in mAlbumLayout and mLyricLayout are searched there, since those
	 * layouts join the content view only when the pager adds them. It ends with initPlayerInfo,
	 * which sets mPlayerInfo before setPlayModeImage reads it, and then musicBoxIsPlaying.
	 */
	public void initView()
	{
		long duration=System.currentTimeMillis();
		mBackgroundImage = (ImageView)findViewById(R.id.music_player_background_image);
		if(mBackgroundImage!=null)
		mBackgroundImage.getBackground().setAlpha(40);
		mMusicAlbum = (ImageView)mAlbumLayout.findViewById(R.id.igv_music_ablum);	
		// The drawing cache lets updateAlbumImage read back the drawn cover for blurring.
		mMusicAlbum.setDrawingCacheEnabled(true);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMusicAlbum.getLayoutParams();
		// The album width and the lyric view height both use the screen width.
		lp.width = UIHelper.getScreenWidth(mContext);
		mLrcView = (LrcView) mLyricLayout.findViewById(R.id.lrcShowView);
		mLrcTitle = (TextView)mLyricLayout.findViewById(R.id.music_lrc_title);
		mLrcArtist = (TextView)mLyricLayout.findViewById(R.id.music_lrc_signer);
		if(mLrcView!=null)
		{
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)mLrcView.getLayoutParams();
			lp1.height = UIHelper.getScreenWidth(mContext);
			lp1.setMargins(getHeightScale(10), getHeightScale(30), getHeightScale(10), getHeightScale(30));
		}
		
		mCover_playModel = (Button)findViewById(R.id.igb_switch_play_mode);
		mCover_playModel.getLayoutParams().height = getHeightScale(54);
		mCover_playModel.getLayoutParams().width = getHeightScale(54);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)mCover_playModel.getLayoutParams();
		lp1.setMargins(getHeightScale(62), 0, getHeightScale(78), 0);
		mBt_prevision = (Button)findViewById(R.id.previous_music);
		mBt_prevision.getLayoutParams().height = getHeightScale(78);
		mBt_prevision.getLayoutParams().width = getHeightScale(78);
		mBt_play = (Button)findViewById(R.id.play_music);
		mBt_play.getLayoutParams().height = getHeightScale(125);
		mBt_play.getLayoutParams().width = getHeightScale(125);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)mBt_play.getLayoutParams();
		lp2.setMargins(getHeightScale(66), 0, getHeightScale(66), 0);
		mBt_next = (Button)findViewById(R.id.next_music);
		mBt_next.getLayoutParams().height = getHeightScale(78);
		mBt_next.getLayoutParams().width = getHeightScale(78);
		mMusicBoxName = (TextView)findViewById(R.id.box_music_name);
		mBoxMusicLayout = (RelativeLayout)findViewById(R.id.box_music_layout);
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams)mBoxMusicLayout.getLayoutParams();
		lp3.rightMargin = UIHelper.getScreenWidth(mContext)/5 ;
	    lp3.leftMargin = UIHelper.getScreenWidth(mContext)/5 ;
	    mBt_musicBox = (Button)findViewById(R.id.box_music);
	    mBt_musicBox.getLayoutParams().height = getHeightScale(38);
	    mBt_musicBox.getLayoutParams().width = getHeightScale(38);
	    RelativeLayout play_button_layout = (RelativeLayout)findViewById(R.id.layout_player_buttom);
	    RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams)play_button_layout.getLayoutParams();
	    lp4.bottomMargin = getHeightScale(60);
	    lp4.topMargin = getHeightScale(40);
	    mCover_more = (Button)findViewById(R.id.igb_player_more);
	    mCover_more.getLayoutParams().height = getHeightScale(48);
	    mCover_more.getLayoutParams().width = getHeightScale(48);
	    RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams)mCover_more.getLayoutParams();
	    lp5.rightMargin = getHeightScale(62);
	    mControlView = (ControllerView)findViewById(R.id.layout_controlview);
	    mControlView.setmUdriverSetObserver(this);
	    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mControlView.getLayoutParams();
	    controlview_relative = (RelativeLayout)findViewById(R.id.layout_controlview_relative);
	    controlview_header_layout =(RelativeLayout)findViewById(R.id.controlview_header_layout);
	    controlview_header_layout.getLayoutParams().height = getHeightScale(100);
	    controlview_image = (ImageButton)findViewById(R.id.controlview_image);
	    RelativeLayout.LayoutParams lp6 =(RelativeLayout.LayoutParams)controlview_image.getLayoutParams();
	    lp6.height = lp6.width =UIHelper.computerBigScaleForHeight(mContext, 80) ;
	    controlview_image.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				new MyFragmentObserver().StartFragment();
			}
		});
	    mLayout_head = (RelativeLayout)findViewById(R.id.header_layout);
	    mLayout_head.getLayoutParams().height = getHeightScale(100);
	    mIbt_back_home = (ImageButton)findViewById(R.id.image_head_return_home);
	    RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams)mIbt_back_home.getLayoutParams();
	    lp7.height = lp7.width =UIHelper.computerBigScaleForHeight(mContext, 80) ;
	    mCover_sleepTime = (TextView)findViewById(R.id.igb_set_play_sleep_time);
	    RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams)mCover_sleepTime.getLayoutParams();
	    lp8.rightMargin = getHeightScale(38);
	    lp8.topMargin = getHeightScale(38);
	    mMusicProgressBar = (SeekBar)findViewById(R.id.music_progress_bar);
	    initSeekBar(mMusicProgressBar);
	    try
	    {
	    	// measure(0, 0) asks for the bar's natural size, and the album's bottom margin becomes
	    	// half the bar's height. If measuring throws, the same is done after the first layout
	    	// pass, with the listener removing itself so it runs only once.
	    	mMusicProgressBar.measure(0, 0);
	    	int seekBarHeight = mMusicProgressBar.getMeasuredHeight();
			RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)mMusicAlbum.getLayoutParams();
			fl.bottomMargin = seekBarHeight / 2;
	    } catch(Exception e)
	    {
	    	ViewTreeObserver vto = mMusicProgressBar.getViewTreeObserver(); 
	    	vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
	    		@Override 
	    		public void onGlobalLayout() { 
	    			mMusicProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
	    			int height  = mMusicProgressBar.getHeight(); 
	    			int width   = mMusicProgressBar.getWidth();
					{
						RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams)mMusicAlbum.getLayoutParams();
						fl.bottomMargin = height / 2;
					}
	    		} 
	    	}); 
	    }
	    mAlbumInfoLayout = (RelativeLayout)findViewById(R.id.layout_album_buttom);	
		
	    // INPUT_MODE_UDRIVER shows the album info row from the start; this reads the current
	    // player, so one must exist here.
	    if(PlayerHelper.get().getCurPlayer().getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER)
	    mAlbumInfoLayout.setVisibility(View.VISIBLE);
	    mBt_contorller = (ImageButton)findViewById(R.id.contorller_music);
	    mBt_contorller.getLayoutParams().height = getHeightScale(48);
	    mBt_contorller.getLayoutParams().width = getHeightScale(48);
	    RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams)mBt_contorller.getLayoutParams();
	    lp9.rightMargin = getHeightScale(62);
	    mCurTime = (TextView)findViewById(R.id.tv_cur_time);
	    RelativeLayout.LayoutParams lp10 = (RelativeLayout.LayoutParams)mCurTime.getLayoutParams();
	    lp10.topMargin = getHeightScale(30);
	    lp10.leftMargin = getHeightScale(30);
	    mTotalTime = (TextView)findViewById(R.id.tv_total_time);
	    RelativeLayout.LayoutParams lp11 = (RelativeLayout.LayoutParams)mTotalTime.getLayoutParams();
	    lp11.topMargin = getHeightScale(30);
	    lp11.rightMargin = getHeightScale(30);
	    layout_player_textandsong = (RelativeLayout)findViewById(R.id.layout_player_textandsong);
	    RelativeLayout.LayoutParams lp12 = (RelativeLayout.LayoutParams)layout_player_textandsong.getLayoutParams();
	    lp12.topMargin = getHeightScale(38);
	    mCover_add2MyLick = (ImageButton)findViewById(R.id.igb_player_add2_mylike);
	    mCover_add2MyLick.getLayoutParams().height = getHeightScale(48);
	    mCover_add2MyLick.getLayoutParams().width = getHeightScale(48);
	    RelativeLayout.LayoutParams lp13 = (RelativeLayout.LayoutParams)mCover_add2MyLick.getLayoutParams();
	    lp13.topMargin = getHeightScale(68);
	    lp13.rightMargin = getHeightScale(62);
	    igb_player_shar = (ImageButton)findViewById(R.id.igb_player_shar);
	    igb_player_shar.getLayoutParams().height = getHeightScale(48);
	    igb_player_shar.getLayoutParams().width = getHeightScale(48);
	    RelativeLayout.LayoutParams lp14 = (RelativeLayout.LayoutParams)igb_player_shar.getLayoutParams();
	    lp14.topMargin = getHeightScale(68);
	    lp14.leftMargin = getHeightScale(62);
	    mTv_scann_song = (TextView)findViewById(R.id.tv_scann_song);
	    mTv_scann_song.getLayoutParams().width = getHeightScale(160);	
	    mTv_head_title  =(TextView)findViewById(R.id.text_head_title);
	    mTv_head_title.getLayoutParams().width = getHeightScale(320);
		AppContext.getInstance();
		// App type 1 hides the more, like and share buttons and shows the controller button.
		if(AppContext.getAppType() == 1){
			mCover_more.setVisibility(View.INVISIBLE);
			mCover_add2MyLick.setVisibility(View.INVISIBLE);
			igb_player_shar.setVisibility(View.INVISIBLE);
			mBt_contorller.setVisibility(View.VISIBLE);
		}
		// Phones get time labels sized by UIHelper.getFontSizeByPic against a 1280 reference; pads
		// keep the layout's size.
		if(!UIHelper.isPad(mContext)){
			mTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					UIHelper.getFontSizeByPic(mContext, 24, 1280));
			mCurTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					UIHelper.getFontSizeByPic(mContext, 24, 1280));
		}
		initPlayerInfo();
		setPlayModeImage(false, mRepeatState,false);
		musicBoxIsPlaying();
		mHandler.sendEmptyMessageDelayed(22102,500);

		long end = System.currentTimeMillis()-duration;
		Log.d("aaa","init duration time:" + end);
	}
	
	/**
	 * Scales a design size through UIHelper.computerBigScaleForHeight; every size in initView goes
	 * through it.
	 */
	public int  getHeightScale(int  height) {	 
			return  UIHelper.computerBigScaleForHeight(mContext, height);
	}
	

	/**
	 * On a box player with a song, volume keys go to the box and are consumed. Otherwise the
	 * phone's music-stream volume is saved to AppConfig, read before the key is handled, and the
	 * key is passed to super. flag is never set before the check, so every path that is not
	 * consumed calls super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		
		if (keyCode == KeyEvent.KEYCODE_MENU )
		{
		}else
		{				 	
		 if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		 {
			 if(PlayerHelper.get().getCurPlayerType() == 1 && getPlayingMusic() != null) {
				 setBoxVolume("+1");
				 return true;
			 }
			 setSystemVolume();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)	
		{	
				 if(PlayerHelper.get().getCurPlayerType() == 1 && getPlayingMusic() != null) {
					 setBoxVolume("-1");
					 return true;
				 }
				 setSystemVolume();
			}
		}

		if (!flag)
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	
	}
   /**
    * Adjusts the phone's music stream one step with the volume panel shown, and, when a current
    * player exists, sends the same "+1" or "-1" string to the box through
    * DeviceHelper.setVolumeForBoxV2 with argument 2.
    */
   public  void setBoxVolume (String type){ 
	    PlayerInfo playInfo = PlayerHelper.get().getCurPlayer();
	    if(type.equals("+1")) {
		showMusicVolumeUi(1);
	    }else {
		showMusicVolumeUi(-1);
	    }		    	
       if (playInfo != null) {
	     DeviceHelper.setVolumeForBoxV2(2, type, mContext);
       }
   }
   /**
    * Stores the phone's current music-stream volume in AppConfig.
    */
   public void setSystemVolume(){
	   int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			AppConfig.setLocalVolume(mContext, volume);
   }

	/**
	 * flag is the direction for adjustStreamVolume, where 1 raises and -1 lowers; FLAG_SHOW_UI
	 * shows the volume panel and FLAG_PLAY_SOUND plays the feedback sound.
	 */
	public void showMusicVolumeUi(int flag)
	{
			mAudioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, flag, AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
	}	

	/**
	 * Undoes onCreate: unregisters the receiver, tears down the controller view and clears the
	 * static ControllerView flag.
	 */
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(mPlayerReceiver);
		mControlView.ondestory();
		ControllerView.mCurIsPlayerActivity = false;
		super.onDestroy();
	}

	/**
	 * The controller view resumes before the base class.
	 */
	@Override
	public void onResume()
	{	
		mControlView.onResume();
		super.onResume();	
    }
	


	/**
	 * Toggles between the controller panel and the song text; the controller button, the
	 * controller image and the more menu all trigger it.
	 */
	class MyFragmentObserver implements FragmentObserver
	{
		public void StartFragment()
		{
			
			if (controlview_relative.getVisibility() == View.VISIBLE)
			{
				controlview_relative.setVisibility(View.GONE);
				layout_player_textandsong.setVisibility(View.VISIBLE);
			} else
			{
		      
				controlview_relative.setVisibility(View.VISIBLE);
				layout_player_textandsong.setVisibility(View.INVISIBLE);
				 // Each time the panel opens, its height is recomputed as getHeightScale(800) plus
				 // twice the channel height, and the box info is refreshed.
				 mControlView.getLayoutParams().height = getHeightScale(800) + mControlView.getChannelHeight() * 2;
				 mControlView.updataMusicBoxInfo();
			}
		}

		public void FinishFragment(Object obj)
		{
			
		}
	}
	
	/**
	 * Shows mSleepTimeList in a dialog and does nothing if the list is empty. Choosing an item
	 * reads the SleepTimeInfo from the name view's tag. If a box player with a media player
	 * exists, a thread saves the value under "sleep_time", sends it with sendSleepTime2DMR,
	 * records it on player.sleepTime, waits 2 s and signals 4097, which closes the progress dialog
	 * and shows a confirmation. The dialog closes on any click.
	 */
	public void selectSleepTime()
	{
			if(mSleepTimeList.size()>0)
			{
				mSleepTimeAdapter = new XiaMiSleepTimeListAdapter(mContext, mSleepTimeList);
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				final AlertDialog alertDialog = builder.create();
				LayoutInflater inf = LayoutInflater.from(mContext);
				View view = inf.inflate(R.layout.select_language_layout, null);
				
				TextView tv = (TextView)view.findViewById(R.id.select_language_tv);
				tv.setText(R.string.select_sleep_time);
				ListView listView = (ListView)view.findViewById(R.id.select_language_list);
				listView.setAdapter(mSleepTimeAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
					{
						if(view.getTag()== null)
						{
						}else{
							final SleepTimeInfo time = (SleepTimeInfo)view.findViewById(R.id.sleep_time_list_item_name).getTag();								
							final PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();	
							// Created in the click callback on the UI thread, so the worker's 4097
							// is handled there.
							final Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg)
								{	
									if(msg.what == 4097 )
									{
								    UIHelper.hideProgDialog();
								   // Any value other than 60*60 is formatted into sleep_time_set;
								   // 60*60 uses sleep_time_set2.
								   if( time.time !=60*60){
								     Toast.makeText(mContext, String.format((mContext.getString(R.string.sleep_time_set)), time.time), Toast.LENGTH_SHORT).show();
									}else{
									 Toast.makeText(mContext, mContext.getString(R.string.sleep_time_set2), Toast.LENGTH_SHORT).show();								
									}
									}									 											
								}
							};
						
							if(player!=null&&player.getMediaPlayer()!=null){
							UIHelper.showProgDialog(mContext, AppContext.getAppRes().getString(R.string.set_watting));
							new Thread(new Runnable() {								
								@Override
								public void run() {									
									AppConfig.setKeyValue("sleep_time", time.time+"");
									player.getMediaPlayer().sendSleepTime2DMR(time.time);	
									player.sleepTime.time = time.time;
									player.sleepTime.flag = true;
									
									try
									{
										Thread.sleep(2000);
									} catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									handler.sendEmptyMessage(4097);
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
	 * UdriverSetObserver callback; initView registers this activity with mControlView, and the
	 * player-reset broadcast also calls it.
	 */
	@Override
	public void hideUdriverMusicList()
	{
		initUdriverLayout();
	}
	/**
	 * Empties the page list, notifies the current adapter and refills the pages through
	 * addView2ViewPager.
	 */
	public void initUdriverLayout(){
		mViewList.clear();
		mViewPagerAdapter.notifyDataSetChanged();
		addView2ViewPager();
	}
	
	/**
	 * Plays the close animation after finishing.
	 */
	@Override
	public  void finish() {
		  super.finish();	 
		  overridePendingTransition(R.anim.playex_activity_close, 0);
	    }
	
	/**
	 * A master player with combinations shows the combination name; any other player shows its own
	 * name.
	 */
	private void setmMusicBoxText(PlayerInfo playerInfo){
		if(playerInfo.master && playerInfo.mBoxComBinations !=null)
			mMusicBoxName.setText(playerInfo.mBoxComBinations.mBoxCombinationsName);
		else
			mMusicBoxName.setText(playerInfo.getName());	 
	}
}
