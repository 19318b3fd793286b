/*
 * Shows the local playlists so that a batch of songs handed over by the player service can be
 * added to one of them. Loading runs through mMsgHandler: code 4096 calls getLocalMusicList, which
 * asks LocalHelper for the playlists, and LocalHelper answers with code 4105, which rebuilds the
 * list adapter. Tapping a row starts an insert through LocalHelper, and its completion message
 * (1283 or 1299) shows a toast and closes the screen. A broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, turns refresh and upload-progress broadcasts into handler
 * messages and starts playlist uploads.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.SendBroadCast;

import java.util.ArrayList;

public class SelfCreatMusicActivityEx extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the index
     * found for upload progress lines up with the adapter row position.
     */
    private ArrayList<PlayListInfo> mPlayListName;
    private ListView mListView;
    private SelfCreatMusicAdapter mPlayListAdapter;
    private RelativeLayout mLayout_head;
    private RelativeLayout mLayout_AddMusic;
    private TextView mBt_creat_playlist;
    private ImageButton mImageBt_back;
    private TextView mText_toptitle;
    private ImageView mAddMusic_album;
    private TextView mAddMusic_title;
    private TextView mAddMusic_singer;
    private Context mContext;
    private LocalHelper mLocalMusicHelper;
    private Intent mGetIntent;
    /**
     * Songs to insert, taken from MusicPlayerServiceEx.mIntentMusic when a 1537 load runs; it
     * stays null until then.
     */
    private ArrayList<MusicInfo> mAddMusicList;
    /**
     * Read once from the "loadFlag" extra; every branch that loads playlists or inserts songs runs
     * only when it equals 1537.
     */
    private int mLoadFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_creat_music_layout);
        // initView must run first because registerMessage registers through mContext, which
        // initView sets.
        initView();
        registerMessage();
    }

    @Override
    public void onResume() {
        // refresh playlist unless the header button shows 'save'.
        if (!mBt_creat_playlist.getText().equals(getResources().getString(R.string.save))) {
            // The message is queued rather than handled inline, so the load runs after onResume
            // returns; on first launch the button still reads create, so the list loads.
            mMsgHandler.sendEmptyMessage(4096);
        }
        super.onResume();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        mContext = this;
        mPlayListName = new ArrayList<PlayListInfo>();
        // The launching intent must carry extras, otherwise getExtras() is null here; a missing
        // "loadFlag" key yields 0 from Bundle.getInt.
        mLoadFlag = getIntent().getExtras().getInt("loadFlag");
        mLayout_head = (RelativeLayout) findViewById(R.id.layout_self_creat_head);
        mListView = (ListView) findViewById(R.id.listview_self_creat_music);

        mImageBt_back = (ImageButton) findViewById(R.id.header_return_home);
        // Widths and heights are scaled from fixed design values (74, 112, 102) through UIHelper
        // so the header and add-music row keep their proportions across screens.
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

        if (UIHelper.isPad(mContext)) {
            mAddMusic_title.setTextSize(UIHelper.adjustFontSize(mContext, 3));
            mAddMusic_singer.setTextSize(UIHelper.adjustFontSize(mContext, 4));
        }else {
            // On non-pad devices the sizes come from pixel values 31 and 26 against a 1280
            // reference and are applied as raw pixels; the pad branch passes adjustFontSize
            // results in the default unit.
            int titleSize =  UIHelper.getFontSizeByPic(mContext,31, 1280);
            int singerSize =  UIHelper.getFontSizeByPic(mContext,26, 1280);
            mAddMusic_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            mAddMusic_singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, singerSize);
        }

        // For any language other than "CN" the header button text is set to a size derived from 25
        // against 1280.
        if (!AppContext.getCurLaunguage(mContext).equals("CN")) {
            int topTitleSize = UIHelper.getFontSizeByPic(mContext, 25, 1280);
            mBt_creat_playlist.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTitleSize);
        }

        ImageView imgview = (ImageView) findViewById(R.id.igv_Operating_music);
        imgview.setVisibility(View.GONE);
        mImageBt_back.setOnClickListener(this);
        mBt_creat_playlist.setOnClickListener(this);
        mListView.setOnItemClickListener(onItemClick);
        mLocalMusicHelper = new LocalHelper();
        // Kept so getLocalMusicList can read the "count" extra later.
        mGetIntent = this.getIntent();
    }

    /**
     * The playlist load is asynchronous; its result comes back as handler code 4105, while the
     * header row shows the song count from the launching intent's "count" extra.
     */
    public void getLocalMusicList() {
        if (mLoadFlag == 1537) {
            // load local playlist
            mLocalMusicHelper.getAllLocalPlaylist(mContext, mMsgHandler);
            mAddMusicList = MusicPlayerServiceEx.mIntentMusic;
            mAddMusic_title.setText(String.format(mContext.getString(R.string.count_select),
                            mGetIntent.getExtras().get("count")));
            mLayout_AddMusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * msg.obj must be an ArrayList of PlayListInfo; a new adapter is built on every refresh, so
     * flags set earlier through codes 1297 and 1288 are not carried over.
     */
    public void refreshDataListView(Message msg) {
        mPlayListName.clear();
        mPlayListName.addAll((ArrayList<PlayListInfo>) msg.obj);

        mListView.setVisibility(View.VISIBLE);
        mPlayListAdapter = new SelfCreatMusicAdapter(mPlayListName, mContext, mLoadFlag);
        mPlayListAdapter.setListView(mListView);
        mListView.setAdapter(mPlayListAdapter);

        if (mLoadFlag == 1537) {
        }
    }

    /**
     * The three actions registered here are the only ones mListenerReceiver distinguishes.
     */
    public void registerMessage() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW);
        mFilter.addAction(BroadcastUtil.BROADCAST_UPLOAD_MUSIC);
        mFilter.addAction(BroadcastUtil.BROADCAST_START_UPLOAD_PLAYLIST_2_CLOUD);
        mContext.registerReceiver(mListenerReceiver, mFilter);
    }

    @SuppressLint("HandlerLeak")
    public Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by onResume, onActivityResult and the refresh broadcast to reload the
                // playlists.
                case 4096:
                    getLocalMusicList();
                    break;
                case 1283:
                    UIHelper.hideProgDialog();
                    String add2_playlist_prompt;
                    // arg1 holds the number of songs added; 0 selects the failure text, and for
                    // example 3 is formatted into the success text.
                    if(msg.arg1 == 0){
                        add2_playlist_prompt = mContext.getString(R.string.add2_playlist_faild);
                    }else{
                        add2_playlist_prompt =  String.format(mContext.getString(R.string.add2_playlist_success_ex),msg.arg1);
                    }
                    Toast.makeText(mContext,add2_playlist_prompt, Toast.LENGTH_SHORT).show();
                    // Unlike the 1299 path, this path also broadcasts a player refresh before
                    // closing.
                    new SendBroadCast().sendBroadRefreshPlayer(mContext);
                    finish();
                    UIHelper.setAnimationLeft2Right(SelfCreatMusicActivityEx.this);
                    break;
                case 4105:
                    refreshDataListView(msg);
                    break;
                case 1299:
                    UIHelper.hideProgDialog();
                    String add2_playlist_prompt2;
                    if(msg.arg1 == 0){
                        add2_playlist_prompt2 = mContext.getString(R.string.add2_playlist_faild);
                    }else{
                        add2_playlist_prompt2 =  String.format(mContext.getString(R.string.add2_playlist_success_ex),msg.arg1);
                    }
                    Toast.makeText(mContext,add2_playlist_prompt2,
                            Toast.LENGTH_SHORT).show();
                    finish();
                    UIHelper.setAnimationLeft2Right(SelfCreatMusicActivityEx.this);
                    break;
                case 1297:
                    // msg.obj must be a non-null Boolean; this and the 1288 case use
                    // mPlayListAdapter, which exists only after a 4105 message has been handled.
                    boolean result =  (boolean)msg.obj;
                    if(result){
                        mPlayListAdapter.setIsExitInMyLike(true);
                        mPlayListAdapter.notifyDataSetChanged();
                    }
                    break;
            	case 1288:
                	ArrayList<String> mPlayList = (ArrayList<String>)msg.obj;
                	mPlayListAdapter.setExitPlaylistData(mPlayList);
                	mPlayListAdapter.notifyDataSetChanged(); 
                    break;
            	case 104705:
            		Intent intent = (Intent)msg.obj;
            		String name = intent.getStringExtra("name");
            		// Finds the row whose playlist name matches the broadcast name, e.g. a match
            		// on the third entry gives nLocation 2; only the first match is used and no
            		// match updates nothing.
            		int nLocation=0;
            		for( PlayListInfo item : mPlayListName )
            		{
            			if( item.getPlayListName().equals(name) )
            			{
            				mPlayListAdapter.showUploadProgress(nLocation, intent);
            				break;
            			}
            			nLocation++;
            		}
            		break;
            }
        }
    };

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The receiver runs on the main thread and forwards work to mMsgHandler instead of
            // touching views directly.
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW)) {
                mMsgHandler.sendEmptyMessage(4096);
            }else if (intent.getAction().equals(BroadcastUtil.BROADCAST_UPLOAD_MUSIC)) {//更新上传进度
                Message msg = new Message();
                msg.what = 104705;
                msg.obj = intent;
                mMsgHandler.sendMessage(msg);       
            }else if (intent.getAction().equals(BroadcastUtil.BROADCAST_START_UPLOAD_PLAYLIST_2_CLOUD)) {
            	// The "playListInfo" extra is read from the broadcast; when it is absent the
            	// upload is skipped.
            	PlayListInfo bean=(PlayListInfo)intent.getExtras().get("playListInfo");
            	if(bean!=null){
            		UserHelper userHelper = new UserHelper();
            		userHelper.uploadFile2SvrForPlayList(SelfCreatMusicActivityEx.this,bean);
            	}
            }
        }
    };

    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The playlist name is read from the tapped row's title view, not from mPlayListName.
            TextView titletext = (TextView) view.findViewById(R.id.tv_self_playlist_title);
            String listname = titletext.getText().toString();
            UIHelper.showProgDialog(mContext, mContext.getString(R.string.add_music_2_playlist));
            if (mLoadFlag == 1537) {
                // Row 0 is sent to insertSong2MyloveEx, while every other row adds the songs to
                // the playlist named in its title; both report back through mMsgHandler.
                if (position == 0) {
                    mLocalMusicHelper.insertSong2MyloveEx(mContext, mAddMusicList, mMsgHandler);
                } else {
                    mLocalMusicHelper.addSong2PlayListEx(mContext, mAddMusicList, listname, mMsgHandler);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_return_home:
                finish();
                break;
            case R.id.header_more_text:
                // Starts ModifyPlayList with request code 0, passing an AdditionalInfo with to = 0
                // and this class as the caller, so its return triggers the refresh in
                // onActivityResult.
                Intent mIntent = new Intent(mContext, ModifyPlayList.class);
                AdditionalInfo additional = new AdditionalInfo();
                additional.to = 0;
                additional.activity = SelfCreatMusicActivityEx.class;
                mIntent.putExtra("additional",additional);
                startActivityForResult(mIntent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // attention here to refresh local playlist from 'create' button,but not from 'save' button.
        if(requestCode == 0){
            // Any result code for request 0, including a cancel, triggers a reload.
            mMsgHandler.sendEmptyMessage(4096);
        }
        super.onActivityResult(requestCode, resultCode,data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMessage so the receiver does not outlive the activity.
        unregisterReceiver(mListenerReceiver);
        super.onDestroy();
    }

}
