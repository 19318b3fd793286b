/*
 * Lists the local songs of one album or singer, whose name and search flag arrive as extras of the
 * launching Intent. onCreate registers a receiver and finds the views, then initData posts message
 * 4096 to mMsgHandler, which asks LocalHelper to search by album or by singer and hands it the
 * handler; a 4105 message whose obj holds an ArrayList<MusicInfo> then fills mMusicData and
 * installs a LocalMusicListAdapter. mMusicData is locked while it is refilled, searched on a
 * worker thread or shrunk by the receiver. Song-change broadcasts move the playing marker through
 * a background search that replies with 69641 or 69769; delete broadcasts drop the entry and close
 * the screen with RESULT_OK once the list is empty.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.LocalMusicListAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

/**
 * @Title: LocalMusicListActivity.java
 * @Package com.garlanix.music.myself.ui
 * @Description: 通过专辑 和 歌手搜索歌曲列表的界面
 */
@SuppressLint("HandlerLeak")
public class LocalMusicListActivity extends Activity implements View.OnClickListener, ListViewSelectedObserver {

    private Context mContext; // 上下文对象
    private RelativeLayout mHeaderLayout; // 头布局
    private ImageButton mImageBt_back; //返回按钮
    private TextView mBt_scann_song; //扫描歌曲按钮
    private TextView mText_toptitle; //顶部标题
    private ListView mListview; //本地音乐列表
    private LocalHelper mMusicHelper; // 本地歌曲操作帮助类
    /**
     * Filled only in refreshDataListView and shrunk by the delete receiver; the same object is
     * handed to the adapter, playTheList and clickPlay, and serves as the lock for all updates.
     */
    private ArrayList<MusicInfo> mMusicData; // 音乐数据
    private String mTopTitle; // 专辑名称或歌手名称
    /**
     * 515 selects the album search and 514 the singer search in getLocalMusicList; any other value
     * loads nothing.
     */
    private int mSearchFlag; // 搜索标记，专辑或歌手
    private MiniBarView mMiniBarView; //播放操作条
    private LocalMusicListAdapter mLocalMusicListAdapter; // 本地音乐列表适配器
    private TextView mTv_click_playlist; //播放列表
    private RelativeLayout mLayout_first_Item; //第一项布局
    private RelativeLayout mLayout_playTheList; //播放整个列表布局
    private ImageView mIgv_click_playList; //播放列表按钮
    /**
     * Row last reported by the adapter through onSelected; -1 means none yet.
     */
    private int mSelectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activityStack.add(this);// 将Activity添加至堆栈
        requestWindowFeature(Window.FEATURE_NO_TITLE);//no title
        setContentView(R.layout.local_musiclist_layout);
        mContext = this;
        // Must follow the mContext assignment, which it registers through.
        registerMessage();
        // 初始化控件
        initView();
        // initData uses mText_toptitle and mListview, so it must run after initView.
        initData();
    }

    @Override
    protected void onResume() {
        mMiniBarView.onResume();
        super.onResume();
    }


    /**
     * @Title: registerMessage
     * @Description: 注册动作消息
     * void 返回类型
     */
    public void registerMessage() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppContext.BROADCAST_CHANGED_LIST_DATA);
        intentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);

        mContext.registerReceiver(mListenerReceiver, intentFilter);

    }

    /**
     * @return void 返回类型
     * @Title: initView
     * @Description: 初始化控件
     */
    private void initView() {

        mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_musiclist_header);
        mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);
        // 返回按钮
        mImageBt_back = (ImageButton) this.findViewById(R.id.image_head_return_home);
        mImageBt_back.getLayoutParams().width = UIHelper.computerScale(mContext, 74);
        mImageBt_back.setOnClickListener(this);
        // 更新按钮
        mBt_scann_song = (TextView) findViewById(R.id.tv_scann_song);
        mBt_scann_song.getLayoutParams().width = UIHelper.computerScale(mContext, 74);
        // INVISIBLE rather than GONE, so the hidden button still occupies its layout space.
        mBt_scann_song.setVisibility(View.INVISIBLE);
        mText_toptitle = (TextView) findViewById(R.id.text_head_title);
        // 歌曲列表
        mListview = (ListView) findViewById(R.id.listview_local_musiclist);
        //底栏
        mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);

        mTv_click_playlist = (TextView) findViewById(R.id.tv_click_playlist);
        mLayout_first_Item = (RelativeLayout) findViewById(R.id.layout_first_item);
        mLayout_playTheList = (RelativeLayout) findViewById(R.id.layout_playthe_list);
        mIgv_click_playList = (ImageView) findViewById(R.id.igv_playthe_list);
        // The cast requires the view's parent to be a RelativeLayout; another parent type would
        // throw ClassCastException.
        RelativeLayout.LayoutParams igv_lp = (RelativeLayout.LayoutParams) mIgv_click_playList.getLayoutParams();
        igv_lp.height = UIHelper.computerBigScaleForHeight(mContext, 46);
        igv_lp.width = UIHelper.computerBigScaleForHeight(mContext, 46);
        igv_lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 30), 0, UIHelper.computerBigScaleForHeight(mContext, 20), 0);

        RelativeLayout.LayoutParams tv_lp = (RelativeLayout.LayoutParams) mLayout_first_Item.getLayoutParams();
        tv_lp.height = UIHelper.computerBigScaleForHeight(mContext, 124);

        // 播放整个列表监听
        mLayout_playTheList.setOnClickListener(this);
    }

    /**
     * @return void 返回类型
     * @Title: initData
     * @Description: 初始化数据
     */
    public void initData() {

        mMusicData = new ArrayList<MusicInfo>();
        mMusicHelper = new LocalHelper();
        // 获取搜索内容
        Intent intent = getIntent();
        // getExtras() returns null when the Intent carries no extras, so a starter must always
        // supply topTitle and searchFlag.
        mTopTitle = intent.getExtras().getString("topTitle");
        mSearchFlag = intent.getExtras().getInt("searchFlag");
        // 设置顶部标题
        mText_toptitle.setText(mTopTitle);
        // 设置歌曲单击监听
        mListview.setOnItemClickListener(onItemClick);
        // 获取本地媒体库音乐
        mMsgHandler.sendEmptyMessage(4096);
    }

    /**
     * @return void 返回类型
     * @Title: getLocalMusicList
     * @Description: 获取媒体库中本地音乐,专辑或歌手
     */
    public void getLocalMusicList() {

        // The helper is given mMsgHandler, and the list is expected back as a 4105 message.
        if (mSearchFlag == 515) {
            // 获取媒体库中此专辑下所有歌曲
            mMusicHelper.searchMusicByAlbum(mContext, mTopTitle, mMsgHandler);
        } else if (mSearchFlag == 514) {
            // 获取媒体库中此歌手所有歌曲
            mMusicHelper.searchMusicBySinger(mContext, mTopTitle, mMsgHandler);
        }
    }

    /**
     * @return void 返回类型
     * @Title: refreshDataListView
     * @Description: 刷新音乐数据
     */
    public void refreshDataListView(Message msg) {

        // Clearing and refilling in place keeps the same list object, which both the adapter and
        // the lock depend on.
        synchronized (mMusicData) {
            mMusicData.clear();
            mMusicData.addAll((ArrayList<MusicInfo>) msg.obj);
        }
        // An empty result leaves any earlier adapter in place; each non-empty result installs a
        // new adapter and registers this activity as its selection observer.
        if (mMusicData.size() > 0) {
            mLocalMusicListAdapter = new LocalMusicListAdapter(mMusicData, mContext);
            mListview.setAdapter(mLocalMusicListAdapter);
            mLocalMusicListAdapter.notifyDataSetChanged();
            mLocalMusicListAdapter.setmObserver(this);
            mLocalMusicListAdapter.setmListView(mListview);
        }
    }

    /**
     * @Title: refreshPlayingFlag
     * @Description: 刷新正在播放标识
     */
    public void refreshPlayingFlag(final MusicInfo music) {

        // The match search runs off the main thread, and results go back through mMsgHandler so
        // the adapter is touched only on the main thread; if the playing song's id equals the
        // third entry's, 69641 is sent with arg1 2, with no match 69769 is sent, and a null music
        // sends nothing.
        new Thread(new Runnable() {
            // 判断当前播放歌曲是否在列表中
            @Override
            public void run() {
                if (music != null) {
                    boolean isContaintCurrentMusic = false;
                    int position = 0;
                    synchronized (mMusicData) {
                        for (MusicInfo musicInfo : mMusicData) {
                            if (music.get_id().equals(musicInfo.get_id())) {
                                Message msg = new Message();
                                msg.what = 69641;
                                msg.arg1 = position;
                                mMsgHandler.sendMessage(msg);
                                isContaintCurrentMusic = true;
                                break;
                            }
                            position++;
                        }
                    }
                    if (!isContaintCurrentMusic) {
                        mMsgHandler.sendEmptyMessage(69769);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.image_head_return_home:
                finish();
                break;
            //播放整个列表
            case R.id.layout_playthe_list:
                // Plays the whole current list tagged with the local source string, then redraws
                // rows if an adapter exists.
                AppContext.mPlayerHelper.playTheList(mMusicData, mContext, new PlayFrom().getLocalStr(mContext));
                if (mLocalMusicListAdapter != null) {
                    mLocalMusicListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling; other keys go to MiniBarView.setPushVolume for volume.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return mMiniBarView.setPushVolume(keyCode);
        }
    }


    @Override
    protected void onDestroy() {
        AppManager.activityStack.remove(this);// 将Activity从堆栈中移除
        // 取消监听
        mContext.unregisterReceiver(mListenerReceiver);
        mMiniBarView.onDestory();
        super.onDestroy();
    }

    @Override
    public void onSelected(int position) {
        // Called by the adapter, since refreshDataListView registers this activity through
        // setmObserver.
        this.mSelectedPosition = position;
    }

    /**
     * 歌曲单击监听
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {

            // 获取子控件中保存的歌曲信息
            View tv_song = arg1.findViewById(R.id.tv_local_singles_title);
            // The song comes from the tag on the row's title view, while arg2, the clicked index,
            // is passed to clickPlay together with the whole list.
            MusicInfo music = (MusicInfo) tv_song.getTag();

            // 添加并执行播放操作
            String playFrom = new PlayFrom().getLocalStr(mContext);
            PlayerHelper.get().clickPlay(music, mContext, mMusicData, arg2, playFrom);
        }
    };

    /**
     * @Description 歌曲改变后广播接收器
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes only the first entry whose url equals deletePath, and a null path removes
            // nothing; once the list is empty the screen finishes with RESULT_OK and an empty
            // Intent.
            if (intent.getAction().equals(AppContext.BROADCAST_CHANGED_LIST_DATA)) {
                synchronized (mMusicData) {
                    // 从列表中移除已删除的歌曲
                    String deletePath = intent.getExtras().getString("deletePath");
                    for (int i = 0; i < mMusicData.size(); i++) {
                        if (deletePath != null && mMusicData.get(i).getUrl().equals(deletePath)) {
                            mMusicData.remove(i);
                            break;
                        }
                    }
                    // 如果全部歌曲删除，返回
                    if (mMusicData.size() == 0) {
                        Intent deleteIntent = new Intent();
                        LocalMusicListActivity.this.setResult(Activity.RESULT_OK, deleteIntent);
                        finish();
                    } else {
                        // 更新列表
                        mLocalMusicListAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            } else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    // Any exception here, such as missing extras or a failed cast, is logged
                    // instead of escaping the receiver.
                    MusicInfo music = (MusicInfo) intent.getExtras().get("music");
                    // The marker is first hidden on the previously selected row, within bounds,
                    // and the worker thread then finds and shows the new one.
                    if (mSelectedPosition >= 0 && mSelectedPosition < mMusicData.size()) {
                        mLocalMusicListAdapter.showOrHidePlayingFlag(mSelectedPosition, View.INVISIBLE);
                    }
                    refreshPlayingFlag(music);
                } catch (Exception e) {
                    AppContext.writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
                }
            }

        }
    };

    /**
     * 消息处理
     */
    public Handler mMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取媒体库本地歌曲
                case 4096:
                    getLocalMusicList();
                    break;
                // 刷新
                case 4105:
                    refreshDataListView(msg);
                    break;
                // Sent by refreshPlayingFlag's thread; arg1 is the index of the row holding the
                // playing song.
                case 69641:
                    int position = msg.arg1;
                    mLocalMusicListAdapter.showOrHidePlayingFlag(position, View.VISIBLE);
                    break;
                // Sent when the playing song is not in this list; the rows are only redrawn.
                case 69769:
                    if (mLocalMusicListAdapter != null) {
                        mLocalMusicListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    };
}
