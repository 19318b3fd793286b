/*
 * Lists local playlists in one of three modes picked by the int extra "loadFlag": 1537 adds a song
 * passed as "musicInfo" to "my love" or to a tapped playlist, 1538 opens a tapped playlist in
 * SelfCreatMusicListFragment, and 1539 records the tapped playlist in a field. LocalHelper calls
 * receive mMsgHandler, and the handler's what codes below handle the loaded lists, lookups and add
 * results. mListenerReceiver turns refresh and upload-progress broadcasts into handler messages,
 * so list and adapter changes go through the handler. Message 4096 loads the lists, 4105 rebuilds
 * the adapter, and in mode 1537 that rebuild also checks "my love" (1297) and the playlists
 * already holding the song (1288).
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.SelfCreatMusicAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.UserHelper;
import com.garlanix.music.widget.SendBroadCast;

import java.util.ArrayList;

/**
 * Also serves as the click listener for the back button and the header create button.
 */
public class SelfCreatMusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds PlayListInfo objects, not just names, and backs the adapter; each 4105 clears and
     * refills it, so the adapter rows and the upload-progress lookup use the same order.
     */
    private ArrayList<PlayListInfo>  mPlayListName;
    private PlayListInfo             mPlayListInfo;
    /**
     * Replaced by a new instance every time the playlists are reloaded in refreshDataListView.
     */
    private SelfCreatMusicAdapter    mPlayListAdapter;
    private TextView                 mAddMusic_title, mAddMusic_singer;
    private ImageButton              mImageBt_back;
    private RelativeLayout           mLayout_AddMusic, mLayout_head;
    private TextView                 mBt_creat_playlist;
    private ListView                 mListView;
    private Context                  mContext;
    private ImageView                mAddMusic_album;
    /**
     * Assigned only in mode 1537, in getLocalMusicList, from the "musicInfo" extra.
     */
    private MusicInfo                mAddMusicInfo;
    private TextView                 mText_toptitle;
    private Intent                   mGetIntent;
    /**
     * Mode code read from the "loadFlag" extra; values other than 1537, 1538 and 1539 load nothing
     * and make row taps do nothing.
     */
    private int                      mLoadFlag;
    private LocalHelper         mLocalMusicHelper;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, the main
     * thread, so every case below runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler                   mMsgHandler = new Handler()
                                                 {
                                                     @Override
                                                     public void handleMessage(
                                                             Message msg)
                                                     {
                                                         switch (msg.what)
                                                         {
                                                             // result of adding the song to "my love"
                                                             case 1283:
                                                                 // msg.obj must be a Boolean here; a null obj would
                                                                 // throw when unboxed.
                                                                 boolean add2_mylike_result = (Boolean) msg.obj;
                                                                 String add2_mylike_prompt = mContext.getResources()
                                                                          .getString(
                                                                                  R.string.add2_playlist_success);
                                                                 if (!add2_mylike_result)
                                                                 {
                                                                  add2_mylike_prompt = mContext.getResources()
                                                                           .getString(
                                                                                   R.string.add2_playlist_faild);
                                                                 }
                                                                 Toast.makeText(
                                                                         mContext,
                                                                         add2_mylike_prompt,
                                                                         Toast.LENGTH_SHORT).show();
                                                                 // Only the "my love" path broadcasts a player
                                                                 // refresh before closing; the playlist path in case
                                                                 // 1299 does not.
                                                                 new SendBroadCast().sendBroadRefreshPlayer(mContext);
                                                                 finish();
                                                                 UIHelper.setAnimationLeft2Right(SelfCreatMusicActivity.this);
                                                                 break;
                                                             // reload the playlists
                                                             case 4096:
                                                                 getLocalMusicList();
                                                                 break;
                                                             // playlists loaded
                                                             case 4105:
                                                                 refreshDataListView(msg);
                                                                 break;
                                                             // playlists already containing the song
                                                             case 1288:
                                                                 // Unchecked cast; the adapter receives the names of
                                                                 // playlists that already contain the song being
                                                                 // added.
                                                                 ArrayList<String> mPlayList = (ArrayList<String>) msg.obj;
                                                                 mPlayListAdapter.setExitPlaylistData(mPlayList);
                                                                 mPlayListAdapter.notifyDataSetChanged();
                                                                 break;
                                                             // result of adding the song to a playlist
                                                             case 1299:
                                                             	boolean add2_playlist_result = (Boolean)msg.obj;
                                                             	String add2_playlist_prompt = mContext.getResources().getString(R.string.add2_playlist_success);
                                                             	if(!add2_playlist_result)
                                                             	{
                                                             		add2_playlist_prompt = mContext.getResources().getString(R.string.add2_playlist_faild);
                                                             	}
                                                             	Toast.makeText(mContext, add2_playlist_prompt, Toast.LENGTH_SHORT).show();
                                                             	finish();
         														UIHelper.setAnimationLeft2Right(SelfCreatMusicActivity.this);
                                                             	break;
                                                             // whether the song is already in "my love"
                                                             case 1297:
                                                                 // Only a true result changes the adapter; false
                                                                 // leaves the rows as built by the latest refresh.
                                                                 boolean result = (Boolean) msg.obj;
                                                                 if (result)
                                                                 {
                                                                     mPlayListAdapter.setIsExitInMyLike(true);
                                                                     mPlayListAdapter.notifyDataSetChanged();
                                                                 }
                                                                 break;
                                                             // upload progress of a playlist
                                                             case 104705:
                                                                 // The whole broadcast Intent is the payload; its
                                                                 // "name" extra picks the row by a linear scan, e.g.
                                                                 // name "Road" matching the third entry gives index
                                                                 // 2, and the first match wins. No match means no
                                                                 // progress is shown.
                                                                 Intent intent = ((Intent) msg.obj);
                                                                 String name = intent.getStringExtra("name");
                                                                 int index = 0;
                                                                 for (PlayListInfo item : mPlayListName)
                                                                 {
                                                                     if (item.getPlayListName().equals(name))
                                                                     {
                                                                         mPlayListAdapter.showUploadProgress(index,
                                                                                 intent);
                                                                         break;
                                                                     }
                                                                     index++;
                                                                 }

                                                                 break;
                                                             default:
                                                                 break;
                                                         }
                                                     }
                                                 };
    /**
     * Receives the three actions registered in registerMessage; two of them are forwarded to
     * mMsgHandler rather than handled here.
     */
    public BroadcastReceiver         mListenerReceiver = new BroadcastReceiver()
                                                 {
                                                     @Override
                                                     public void onReceive(
                                                             Context context,
                                                             Intent intent)
                                                     {
                                                         if (intent
                                                                 .getAction()
                                                                 .equals(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW))
                                                         {
                                                             mMsgHandler
                                                                     .sendEmptyMessage(4096);
                                                         }
                                                         else if (intent
                                                                 .getAction()
                                                                 .equals(BroadcastUtil.BROADCAST_UPLOAD_MUSIC))
                                                         {
                                                             // The received Intent itself becomes msg.obj so case
                                                             // 104705 can read its extras.
                                                             Message msg = new Message();
                                                             msg.what = 104705;
                                                             msg.obj = intent;
                                                             mMsgHandler
                                                                     .sendMessage(msg);
                                                         }
                                                         else if (intent
                                                                 .getAction()
                                                                 .equals(BroadcastUtil.BROADCAST_START_UPLOAD_PLAYLIST_2_CLOUD))
                                                         {
                                                             // Upload starts directly from the receiver with the
                                                             // "playListInfo" extra; a null extra skips it,
                                                             // though getExtras() itself must be non-null.
                                                             PlayListInfo bean = (PlayListInfo) intent.getExtras()
                                                                     .get("playListInfo");
                                                             if (bean != null)
                                                             {
                                                                 UserHelper userHelper = new UserHelper();
                                                                 userHelper
                                                                         .uploadFile2SvrForPlayList(
                                                                                 mContext,
                                                                                 bean);
                                                             }
                                                         }
                                                     }
                                                 };
	/**
	 * Row taps act according to mLoadFlag, using the tapped row's visible title as the playlist
	 * name rather than an entry of mPlayListName.
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
		{
			TextView titleText = (TextView) view.findViewById(R.id.tv_self_playlist_title);
			String playListName = titleText.getText().toString();
			// Add mode; both branches report back through mMsgHandler (1283 or 1299), which closes
			// the activity.
			if(mLoadFlag == 1537)
			{
				// the first row is "my love"
				if(arg2 == 0)
				{
					// insertSong2Mylove takes a list, so the single song is wrapped in a
					// one-element list.
					ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
					mMusicList.add(mAddMusicInfo);
					mLocalMusicHelper.insertSong2Mylove(mContext, mMusicList, mMsgHandler);
				}
				else
				{
					mLocalMusicHelper.addSong2PlayList(mContext, mAddMusicInfo, playListName, mMsgHandler);
				}
			}
			else if(mLoadFlag == 1538)
			{
				TextView tvCount = (TextView) view.findViewById(R.id.tv_self_playlist_subtitle);
				// A subtitle of exactly "0" marks the playlist as empty for the fragment.
				boolean isEmpty = tvCount.getText().equals("0");
				// 516 is passed unchanged as the fragment's first argument; the switch happens
				// through MainContainerActivity's static method, and this activity stays open.
				MainContainerActivity.changeFragment(SelfCreatMusicListFragment.newInstance(516, playListName, isEmpty));
			}
			else if(mLoadFlag == 1539)
			{
				// Mode 1539 only builds a local PlayListInfo (not from net, id "0") from the
				// tapped name and keeps it in mPlayListInfo.
				mPlayListInfo = new PlayListInfo();
				mPlayListInfo.mIsFromNet = 0;
			    mPlayListInfo.playListName = playListName;
			    mPlayListInfo.id = "0";
			}
		}
	};
	/**
	 * setContentView must come before initView, which looks up views, and initView before
	 * registerMessage, which uses mContext set there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.self_creat_music_layout);
		initView();
		registerMessage();
	}

	@Override
	public void onResume()
	{
	    // Reloads through the handler on every resume unless the header button reads the "save"
	    // string; initView sets it to "create", so the first resume always loads.
	    if (!mBt_creat_playlist.getText().equals(getResources().getString(R.string.save)))
        {
            mMsgHandler.sendEmptyMessage(4096);
        }
		super.onResume();
	}

	@SuppressLint("ResourceAsColor")
	private void initView()
	{
		mContext = this;
		mPlayListName = new ArrayList<PlayListInfo>();
		// getExtras() must be non-null; a missing "loadFlag" key yields 0, which matches no mode.
		mLoadFlag = getIntent().getExtras().getInt("loadFlag");
		mLayout_head = (RelativeLayout) findViewById(R.id.layout_self_creat_head);
		mListView = (ListView) findViewById(R.id.listview_self_creat_music);
		mImageBt_back = (ImageButton) findViewById(R.id.header_return_home);
		// Header, button and album sizes are scaled from fixed design values through UIHelper
		// instead of layout dimensions.
		mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mLayout_head.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mBt_creat_playlist = (TextView) findViewById(R.id.header_more_text);
		mBt_creat_playlist.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mBt_creat_playlist.setText(R.string.create);
		mBt_creat_playlist.setVisibility(View.VISIBLE);
		mText_toptitle = (TextView) findViewById(R.id.header_title);
		mText_toptitle.setText(getResources().getString(R.string.local_musiclist));
		mLayout_AddMusic = (RelativeLayout) findViewById(R.id.self_addmusic_info);
		mLayout_AddMusic.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mAddMusic_album = (ImageView) findViewById(R.id.igv_self_folder_icon);
		mAddMusic_album.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 102);
		mAddMusic_album.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 102);
		mAddMusic_album.setBackgroundResource(R.drawable.default_album_image);
		mAddMusic_singer = (TextView) findViewById(R.id.tv_self_playlist_subtitle);
		mAddMusic_title = (TextView) findViewById(R.id.tv_self_playlist_title);
		// Tablets use UIHelper.adjustFontSize with its default unit; phones compute pixel sizes
		// from a 1280 reference and set them with COMPLEX_UNIT_PX.
		if (UIHelper.isPad(mContext))
        {
            mAddMusic_title.setTextSize(UIHelper.adjustFontSize(mContext, 3));
            mAddMusic_singer.setTextSize(UIHelper.adjustFontSize(mContext, 4));
        }
        else
        {
            int titleSize = UIHelper.getFontSizeByPic(mContext, 31, 1280);
            int singerSize = UIHelper.getFontSizeByPic(mContext, 26, 1280);
            mAddMusic_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            mAddMusic_singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, singerSize);
        }
        // For any language other than "CN", the create button text is shrunk to a computed pixel
        // size.
        if (!AppContext.getCurLaunguage(mContext).equals("CN"))
        {
            int topTitleSize = UIHelper.getFontSizeByPic(mContext, 25, 1280);
            mBt_creat_playlist.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTitleSize);
        }
		((ImageView) findViewById(R.id.igv_Operating_music)).setVisibility(View.GONE);
		mImageBt_back.setOnClickListener(this);
		mBt_creat_playlist.setOnClickListener(this);
		mListView.setOnItemClickListener(onItemClick);
		mLocalMusicHelper = new LocalHelper();
		// Kept so getLocalMusicList can read "musicInfo" on each reload.
		mGetIntent = getIntent();
	}

	/**
	 * Every known mode requests all local playlists; results come back as message 4105. Because
	 * 4096 re-runs this on resume and after broadcasts, the header text and visibility below are
	 * re-applied each time.
	 */
	public void getLocalMusicList()
	{
	    if (mLoadFlag == 1537)
        {
            mLocalMusicHelper.getAllLocalPlaylist(mContext, mMsgHandler);
            // In mode 1537 the "musicInfo" extra must be present; a null would throw when its
            // singer is read.
            mAddMusicInfo = (MusicInfo) mGetIntent.getExtras().get("musicInfo");
            mAddMusic_singer.setText(mAddMusicInfo.getSinger());
            mAddMusic_title.setText(mAddMusicInfo.getName());
            mLayout_AddMusic.setVisibility(View.VISIBLE);
        }
	    else if (mLoadFlag == 1538)
        {
            mLocalMusicHelper.getAllLocalPlaylist(mContext, mMsgHandler);
        }
	    else if (mLoadFlag == 1539)
        {
            mLocalMusicHelper.getAllLocalPlaylist(mContext, mMsgHandler);
            // Mode 1539 hides the create button but keeps its space (INVISIBLE, not GONE).
            mBt_creat_playlist.setVisibility(View.INVISIBLE);
            mText_toptitle.setText(R.string.change_shortcut_playlist);
        }
	}

	/**
	 * Copies the loaded list into mPlayListName and builds a fresh adapter with the current mode,
	 * so any row state from 1288 or 1297 is reset and must be requested again.
	 */
	public void refreshDataListView(Message msg)
	{
	    mPlayListName.clear();
		mPlayListName.addAll((ArrayList<PlayListInfo>)msg.obj);
		mListView.setVisibility(View.VISIBLE);
		mPlayListAdapter = new SelfCreatMusicAdapter(mPlayListName, mContext, mLoadFlag);
		mPlayListAdapter.setListView(mListView);
		mListView.setAdapter(mPlayListAdapter);
		// The two follow-up lookups need the song's URL, so they run only in add mode; their
		// replies arrive as 1297 and 1288.
		if (mLoadFlag == 1537)
		{
		    mLocalMusicHelper.isExitInMyLove(mContext, mAddMusicInfo.getUrl(), mMsgHandler);
		    mLocalMusicHelper.searchPlaylistByPath(mContext, mAddMusicInfo.getUrl(), mMsgHandler);
		}
	}

	/**
	 * Registers on mContext, which initView has set to this activity, so it must run after
	 * initView; onDestroy unregisters the same receiver.
	 */
	public void registerMessage()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW);
		filter.addAction(BroadcastUtil.BROADCAST_UPLOAD_MUSIC);
		filter.addAction(BroadcastUtil.BROADCAST_START_UPLOAD_PLAYLIST_2_CLOUD);
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			mContext.registerReceiver(mListenerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			mContext.registerReceiver(mListenerReceiver, filter);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.header_return_home:
			finish();
			break;
		case R.id.header_more_text:
			// Opens ModifyPlayList with request code 0, passing an AdditionalInfo with to = 0 and
			// this activity's class; onActivityResult reloads when it returns.
			Intent mIntent = new Intent(mContext, ModifyPlayList.class);
			AdditionalInfo additional = new AdditionalInfo();
			additional.to = 0;
			additional.activity = SelfCreatMusicActivity.class;
			mIntent.putExtra("additional", additional);
			startActivityForResult(mIntent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Any result for request 0 reloads the list, whatever the resultCode, so a cancelled edit
		// also triggers a reload.
		if (requestCode == 0)
		{
			mMsgHandler.sendEmptyMessage(4096);

		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with the registration in onCreate; mContext is this activity, so the same receiver
		// registration is removed before destruction.
		unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}
}
