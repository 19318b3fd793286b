/*
 * Shows the songs of one playlist, either the "my like" list or a named one, and lets the user
 * play the whole list or a single song. getLocalMusicList starts a search through LocalHelper and
 * passes it mMsgHandler. Messages with what 4105 carry a ResultInfo that refreshDataListView turns
 * into the list and adapter. mListenerReceiver reacts to player broadcasts by editing mMusicData
 * and switching the cover button icon. Cover-button commands reach MusicPlayerServiceEx as an int
 * "MSG" extra, either at once or through the delayed MSG_PAUSE_SONG loop, which shares
 * mCover_play's tag and msgSend with onClick.
 */
package com.garlanix.music.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.SelfCreatMusicListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class SelfCreatMusicListFragment extends MyFragment implements View.OnClickListener, ListViewSelectedObserver {

    /**
     * Sent from onResume, so every resume reloads the list through getLocalMusicList.
     */
    private static final int MSG_REFRESH_DATA = 4096;
    /**
     * Self-reposting message that holds a cover-button command back until 500 ms have passed since
     * the last one.
     */
    private static final int MSG_PAUSE_SONG = 1303;
    /**
     * Posted by the refreshPlayingFlag worker thread, with arg1 the row index and obj the matching
     * MusicInfo.
     */
    private static final int PLAYING_CHANGED = 69641;
    /**
     * Posted by refreshPlayingFlag when no row matches the new song, so the whole list is redrawn.
     */
    private static final int PLAY_DATA_CHANGED = 69769;

    /**
     * Read from the "flag" argument; getLocalMusicList only loads for 517 or 516, and any other
     * value leaves the list empty.
     */
    private int mLoadFlag;
    /**
     * Used as the header title, the cover name text and the play-from label passed to
     * PlayerHelper; cover-button decisions compare the player's play-from with the cover name
     * text.
     */
    private String mPlayListName;

    private View mLayoutView;

    private ListView mListview;
    private RelativeLayout mLoadFaildLayout;
    private ImageView mIgvLoadfailed;
    private RelativeLayout mLayoutListViewPart;
    private TextView mText_toptitle;
    private TextView mText_cover_name;
    private ImageView mIg_cover_bg;

    private SelfCreatMusicListAdapter mMusicAdapter;
    private Context mContext;

    private ArrayList<MusicInfo> mMusicData;
    private LocalHelper mMusicHelper;
    private ImageView mCover_play;
    /**
     * Set from the "isempty" argument; when true, initView shows the empty layout before any data
     * arrives.
     */
    private Boolean mIsEmpty = false;
    RelativeLayout mHeader;
    /**
     * Row last reported through onSelected; -1 means none, and the range check before use skips
     * it.
     */
    private int mSelectedPos = -1;

    /**
     * True while no MSG_PAUSE_SONG is pending; onClick clears it when queueing one, and the
     * handler sets it again once the command has gone out.
     */
    private boolean msgSend = true;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so work
     * posted from refreshPlayingFlag's thread runs here.
     */
    public Handler mMsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    getLocalMusicList();
                    break;
                case 4105:
                    refreshDataListView(msg);
                    break;
                case PLAYING_CHANGED:
                    int pos = msg.arg1;
                    // The index came from a snapshot, so it is checked against the live list by
                    // range and by object identity. If a row was removed meanwhile, index 5 then
                    // holds another object and no flag is shown.
                    if (mMusicAdapter != null && pos < mMusicData.size() && mMusicData.get(pos) == msg.obj) {
                        mMusicAdapter.showOrHidePlayingFlagLocal(pos, 0);
                    }
                    break;
                case PLAY_DATA_CHANGED:
                    if (mMusicAdapter != null) {
                        mMusicAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_PAUSE_SONG:
                    // Debounce: with the last command at t=0 and a click at t=200, the message
                    // retries at 300, 400 and 500 ms and only then goes out.
                    if (System.currentTimeMillis() - AppConfig.getLongKey("lock_first_time") >= 500) {
                        // The tag holds the state the user asked for; a command is sent only if
                        // the player's status still differs. Tag 8 sends 4 and any other tag sends
                        // 2.
                        if ((AppContext.getCurPlayingMusic().getStatus()) != (Integer) mCover_play.getTag()) {
                            if ((Integer) mCover_play.getTag() == 8) {
                                startMusicService(4);
                            } else {
                                startMusicService(2);
                            }
                        }
                        // Stamping the time restarts the 500 ms window, and resetting msgSend lets
                        // the next click queue a new message.
                        AppConfig.setLongKey("lock_first_time", System.currentTimeMillis());
                        msgSend = true;
                    } else {
                        mMsgHandler.sendEmptyMessageDelayed(MSG_PAUSE_SONG, 100);
                    }
                    break;
            }
        }
    };

    /**
     * Packs the load flag, playlist name and empty marker into the arguments that onCreate reads
     * back.
     */
    public static SelfCreatMusicListFragment newInstance(int flag, String name,boolean isempty) {
        SelfCreatMusicListFragment newFragment = new SelfCreatMusicListFragment();
        Bundle mbundle = new Bundle();
        mbundle.putInt("flag", flag);
        mbundle.putString("name", name);
        mbundle.putBoolean("isempty", isempty);
        newFragment.setArguments(mbundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without a "flag" key the fields keep their defaults: flag 0, a null name and not empty.
        if (bundle != null && bundle.containsKey("flag")) {
            mLoadFlag = bundle.getInt("flag");
            mPlayListName = bundle.getString("name");
            mIsEmpty = bundle.getBoolean("isempty");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so view setup and receiver
        // registration run once per fragment instance. The view is detached from any old parent
        // before being returned, because a view can have only one parent.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.myfavorite_music_list, container, false);
            initView();
            initData();
            registerMessage();
        }
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }

        return mLayoutView;
    }


    public void onResume() {
        mMsgHandler.sendEmptyMessage(MSG_REFRESH_DATA);
        super.onResume();
    }

    /**
     * Registered on mContext, the activity, and paired with the unregister call in onDestroy.
     */
    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_CONTINUE);
        filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Removes the first song whose url equals the deleted path. If that song is the one
            // playing, command 6 goes to the service. The loop breaks after the removal so it does
            // not walk the shifted indices.
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG)) {
                Bundle bundle = intent.getExtras();
                String deleteSongPath = bundle.getString("deleteSongPath");
                for (int i = 0; i < mMusicData.size(); i++) {
                    if (deleteSongPath != null && mMusicData.get(i).getUrl().equals(deleteSongPath)) {
                        String deleteId = mMusicData.get(i).get_id();// 被删除的歌曲id
                        mMusicData.remove(i);
                        PlayerInfo playInfo = PlayerHelper.get().getCurPlayer();
                        if (playInfo != null) {
                            MusicInfo curPlayTime = playInfo.getCurPlayingMusic();
                            if (curPlayTime != null) {
                                String playingId = curPlayTime.get_id();// 正在播放的歌曲id
                                if (playingId.equals(deleteId)) {
                                    Intent next = new Intent(mContext,
                                            MusicPlayerServiceEx.class);
                                    next.putExtra("MSG", 6);
                                    mContext.startService(next);
                                }
                            }
                        }
                        break;
                    }
                }
                // An emptied list switches to the empty-list image; otherwise the adapter, which
                // shares mMusicData, only needs a redraw.
                if (mMusicData.size() == 0) {
                    mLoadFaildLayout.setVisibility(View.VISIBLE);
                    mLayoutListViewPart.setVisibility(View.GONE);
                    mIgvLoadfailed.setBackgroundResource(R.drawable.empty_music_list);
                } else {
                    if (mMusicAdapter != null) {
                        mMusicAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {

                // A new song started: the cover shows the pause icon, the old selected row gets
                // state 4, and the new row is looked up off the main thread. Any exception here is
                // logged, not thrown.
                MusicInfo playingMusic = (MusicInfo) intent.getSerializableExtra("music");
                mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);

                try {
                    if (mSelectedPos >= 0 && mSelectedPos < mMusicData.size()) {
                        mMusicAdapter.showOrHidePlayingFlagLocal(mSelectedPos, 4);
                    }
                    refreshPlayingFlag(playingMusic);
                } catch (Exception e) {
                    AppContext.writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
                }
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_PAUSE)) {
                // Pause and continue only change the icon when the player's play-from label equals
                // this list's cover name.
                if (AppContext.getCurPlayingMusic() != null && PlayerHelper.get().getCurPlayer().getPlayFrom() != null
                        && PlayerHelper.get().getCurPlayer().getPlayFrom().equals(mText_cover_name.getText())) {
                    mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
                }
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_CONTINUE)) {
                if (AppContext.getCurPlayingMusic() != null && PlayerHelper.get().getCurPlayer().getPlayFrom() != null
                        && PlayerHelper.get().getCurPlayer().getPlayFrom().equals(mText_cover_name.getText())) {
                    mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);
                }
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_INIT_PLAYER)) {
                // Player initialization and a robbed box both reset the cover button to the play
                // icon.
                mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED)) {
                mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
            }
        }
    };

    /**
     *  刷新正在播放的歌曲标志
     * @param musicInfo
     */
    public void refreshPlayingFlag(final MusicInfo musicInfo) {
        // The worker thread iterates a copy, so main-thread removals cannot disturb it. The copy
        // holds the same MusicInfo objects, which the identity check in the handler relies on.
        final ArrayList<MusicInfo> musicData = new ArrayList<MusicInfo>(mMusicData);
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean isFound = false;

                // A null song posts nothing. Otherwise the first id match posts its index, and no
                // match posts a full redraw.
                if (musicInfo != null) {
                    int j = 0;
                    for (MusicInfo m : musicData) {
                        if (musicInfo.get_id().equals(m.get_id())
                                ) {
                            Message msg = new Message();
                            msg.what = PLAYING_CHANGED;
                            msg.arg1 = j;
                            msg.obj = m;
                            mMsgHandler.sendMessage(msg);
                            isFound = true;
                            break;
                        }
                        j++;
                    }
                    if (!isFound) {
                        mMsgHandler.sendEmptyMessage(PLAY_DATA_CHANGED);
                    }
                }
            }
        }).start();
    }


    /**
     * 更新封面按键的图标
     * @param minfo
     */
    public void setCoverButtonState(MusicInfo minfo) {
        // Only called when the current player is non-null. Status 8 shows the pause icon, any
        // other status the play icon, and nothing changes when the player plays another list.
        PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
        if (playerInfo.getPlayFrom() != null && playerInfo.getPlayFrom().equals(mText_cover_name.getText())) {
            if (minfo.getStatus() == 8) {
                mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);
            } else {
                mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
            }
        }
    }

    /**
     * Base-class setup with the layout and playlist name runs first, then the views are looked up
     * and the cover parts are sized through UIHelper from fixed base values.
     */
    public void initView() {
        initView(mLayoutView, mPlayListName, -1);
        mHeader = (RelativeLayout) mLayoutView.findViewById(R.id.header_layout_root);
        mHeader.setBackgroundResource(R.drawable.online_menu_backgroud);
        mText_toptitle = (TextView) mLayoutView.findViewById(R.id.header_title);
        mLoadFaildLayout = (RelativeLayout) mLayoutView.findViewById(R.id.layout_list_view_loadfiled);
        mIgvLoadfailed = (ImageView) mLayoutView.findViewById(R.id.load_failed_image);
        mLayoutListViewPart = (RelativeLayout) mLayoutView.findViewById(R.id.layout_list_view_part);
        mIg_cover_bg = (ImageView) mLayoutView.findViewById(R.id.image_favotite_covericon);
        mText_cover_name = (TextView) mLayoutView.findViewById(R.id.tv_cover_name);
        mListview = (ListView) mLayoutView.findViewById(R.id.listview_favorite);
        mCover_play = (ImageView) mLayoutView.findViewById(R.id.igv_cover_play);
        mCover_play.setBackgroundResource(R.drawable.playlist_play);
        mIg_cover_bg.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
        mCover_play.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
        mCover_play.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 74);
        // The cover name stays hidden, but its text still serves as the key compared with the
        // player's play-from.
        mText_cover_name.setVisibility(View.GONE);
        if (mIsEmpty) {
            mLoadFaildLayout.setVisibility(View.VISIBLE);
            mLayoutListViewPart.setVisibility(View.GONE);
        }

    }

    /**
     * Must run after initView, because it attaches listeners to mCover_play and mListview.
     */
    public void initData() {

        mMusicData = new ArrayList<MusicInfo>();
        mMusicHelper = new LocalHelper();
        mCover_play.setOnClickListener(this);
        mListview.setOnItemClickListener(onItemclick);

    }

    /**
     * Flag 517 loads the "my like" songs. Flag 516 loads the named playlist, or the "my like"
     * songs when the name equals that string, using a MusicListInfo with id "0". In every case the
     * cover button is then synced to the current song.
     */
    public void getLocalMusicList() {
        if (mLoadFlag == 517) {
            mText_toptitle.setText(R.string.my_like);
            mMusicHelper.searchMusicForMyLove(mContext, mMsgHandler);
        } else if (mLoadFlag == 516) {
            mText_toptitle.setText(mPlayListName);
            mText_cover_name.setText(mPlayListName);
            if (mPlayListName.equals(mContext.getString(R.string.my_like))) {
                mMusicHelper.searchMusicForMyLove(mContext, mMsgHandler);
            } else {
                MusicListInfo info = new MusicListInfo(mPlayListName, 0);
                info.mMusicListId = "0";
                mMusicHelper.searchSongByPlayListName(mContext, mMsgHandler, info);
            }

        }
        PlayerInfo curPlayer = PlayerHelper.get().getCurPlayer();
        MusicInfo curMusic = curPlayer != null ? curPlayer.getCurPlayingMusic() : null;
        if (curPlayer != null && curMusic != null) {
            setCoverButtonState(curMusic);
        }
    }

    /**
     * Refills mMusicData in place and builds a new adapter on that same list, so later receiver
     * removals show after notifyDataSetChanged. An empty result colors the header by app type (1
     * gives black, others color2) and shows the empty image.
     */
    public void refreshDataListView(Message msg) {
        mMusicData.clear();
        ResultInfo resultInfo = (ResultInfo) msg.obj;
        mMusicData.addAll((ArrayList<MusicInfo>) resultInfo.object);
        if (mMusicData.size() > 0) {
            mMusicAdapter = new SelfCreatMusicListAdapter(mMusicData,
                    mContext,mPlayListName,null);
            mListview.setAdapter(mMusicAdapter);
            mMusicAdapter.setObserver(this);
            mMusicAdapter.setmListViewLocal(mListview);
            mMusicAdapter.notifyDataSetChanged();
            mLoadFaildLayout.setVisibility(View.GONE);
            mLayoutListViewPart.setVisibility(View.VISIBLE);
        } else {
            int type = AppContext.getAppType();
            if (type == 1) {
                mHeader.setBackgroundResource(R.color.black);
            } else {
                mHeader.setBackgroundResource(R.color.color2);
            }
            mLoadFaildLayout.setVisibility(View.VISIBLE);
            mLayoutListViewPart.setVisibility(View.GONE);

            mIgvLoadfailed.setBackgroundResource(R.drawable.empty_music_list);
        }
    }

    protected void onLazyLoad() {
    }

    /**
     * Cover click. Player type 0: on this list, status 8 sends 2 and any other status sends 4. A
     * null play-from with a song loaded does nothing. Otherwise the whole list starts. Type 1
     * follows the same choice, but when judgeTime(1) fails or a message is pending, the click only
     * records the wanted state. Example: status 8 and two quick clicks set the tag to 2, then 8,
     * so the handler finds status equal to the tag and sends nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //播放整個列表
            case R.id.igv_cover_play:
                PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
                if (playerInfo != null && playerInfo.getType() == 0) {
                    MusicInfo localMinfo = playerInfo.getCurPlayingMusic();
                    if (localMinfo != null && playerInfo.getPlayFrom() != null && playerInfo.getPlayFrom().equals(mText_cover_name.getText())) {
                        if (localMinfo.getStatus() == 8) {
                            startMusicService(2);
                        } else {
                            startMusicService(4);
                        }
                    } else if (localMinfo != null && (playerInfo.getPlayFrom() == null || playerInfo.getPlayFrom().equals(mText_cover_name.getText()))) {
                        // 无需处理
                    } else {
                        PlayerHelper.get().playTheList(mMusicData, mContext, mPlayListName);
                        mMusicAdapter.notifyDataSetChanged();
                    }

                } else if (playerInfo != null && playerInfo.getType() == 1) {
                    MusicInfo musicInfo = AppContext.getCurPlayingMusic();
                    //盒子正在播放的歌曲来自于当前列表
                    if (musicInfo != null && (playerInfo.getPlayFrom() == null || playerInfo.getPlayFrom().equals(mText_cover_name.getText()))) {
                        if (musicInfo != null && playerInfo.getPlayFrom() != null && playerInfo.getPlayFrom().equals(mText_cover_name.getText())) {
                            int status = musicInfo.getStatus();
                            if (AppContext.judgeTime(1) && msgSend) {
                                if (status == 8) {
                                    startMusicService(2);
                                } else {
                                    startMusicService(4);
                                }
                            } else {
                                if (msgSend) {
                                    msgSend = false;
                                    if (status == 8) {
                                        mCover_play.setTag(2);
                                        mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
                                    } else {
                                        mCover_play.setTag(8);
                                        mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);
                                    }
                                    mMsgHandler.sendEmptyMessage(MSG_PAUSE_SONG);
                                } else {
                                    // While a message is pending, each further click just flips
                                    // the wanted state and icon; the handler acts on the last one.
                                    if ((Integer) mCover_play.getTag() == 8) {
                                        mCover_play.setTag(2);
                                        mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
                                    } else {
                                        mCover_play.setTag(8);
                                        mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);
                                    }
                                }
                            }
                        }
                    } else {
                        PlayerHelper.get().playTheList(mMusicData, mContext, mPlayListName);
                        mMusicAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }


    /**
     * Every player command goes to MusicPlayerServiceEx as the int extra "MSG".
     */
    public void startMusicService(int msg) {
        Intent i = new Intent(mContext, MusicPlayerServiceEx.class);
        i.putExtra("MSG", msg);
        mContext.startService(i);
    }



    @Override
    public void onDestroy() {
        // 注销广播
        mContext.unregisterReceiver(mListenerReceiver);
        super.onDestroy();
    }

    // 单独播放时，更新playinfo
    public AdapterView.OnItemClickListener onItemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MusicInfo mMusicinfoTag = (MusicInfo) view.findViewById(R.id.music_item_title).getTag();
            PlayerHelper.get().clickPlay(mMusicinfoTag, mContext, mMusicData, position, mPlayListName);
        }
    };

    @Override
    public void onSelected(int position) {
        mSelectedPos = position;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onSearch() {

    }

}
