/*
 * Lets the user check songs from the list shared through MusicPlayerServiceEx.mIntentMusic, then
 * either delete the checked songs or pass them on to SelfCreatMusicActivityEx. initView binds,
 * sizes and wires the views, and initData fills the list and posts a message so the Handler sorts
 * it and attaches the adapter. The checks live on each MusicInfo, while mSelectCount and
 * mIsSelectAll mirror them for the counter text and the select-all icon, and the click handlers
 * keep the three in step. Deletion runs on a worker thread, which posts back to the Handler to
 * prune the list, report the count and close the screen.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.LocalMusicManagerAdapter;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.ui.SelfCreatMusicActivityEx;
import com.garlanix.music.widget.SendBroadCast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The "is_batch_delete" flag in AppConfig is true from onCreate until onDestroy, and the final
 * selection count is saved to AppConfig on destroy.
 */
public class LocalMusicManagerActivity extends BaseActivity {
    /**
     * Its own list, but filled in initData with the same MusicInfo objects as the shared service
     * list, so setting a check here also changes those objects.
     */
    private ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
    private LocalMusicManagerAdapter mAdapter;
    /**
     * Number of checked songs; starts from the "selectCount" extra, if any, then moves by one per
     * item toggle or is set to 0 or the list size by select-all.
     */
    private int mSelectCount = 0; //选中数
    /**
     * True when the select-all icon shows selected; flipped by the header row and recomputed after
     * each item click.
     */
    private boolean mIsSelectAll; //是否全选
    private Context mContext;

    private RelativeLayout mHeadLayout; //head
    private ImageView mBackHome; //返回按钮
    private RelativeLayout mTvScannSong; //header more
    private TextView mHeadTitle; //标题
    private RelativeLayout mLayout_first_Item; //全选label

    private TextView mSelectTitle; //全选字样
    private ImageView mSelectAllIcon; //全选icon
    private ListView mListView; //listview

    private Button mBtDelete; //删除
    private Button mBtAddPlayList; //添加到播放列表

    /**
     * Shown by deleteLocalMusic and dismissed only when the delete-done message is handled.
     */
    private ProgressDialog mProgDialog;

    private LocalHelper mLocalHelper;

    private LinearLayout mDeleteLayout; //最底层删除，添加播放列表 布局
    private TextView mMusicSelectCountTv; //选中个数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.local_music_manager_layout);

        AppConfig.setBooleanKey("is_batch_delete", true);

        mContext = this;
        // initView must run first, because initData writes to mSelectAllIcon and
        // mMusicSelectCountTv.
        initView();
        initData();

    }

    public void initData() {
        mLocalHelper = new LocalHelper();
        // An intent without extras leaves mSelectCount at 0.
        if (getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().containsKey("selectCount")) {
                mSelectCount = this.getIntent().getExtras().getInt("selectCount");

                AppContext.writeLog("wxy_debug", "get mSelectCount--" + mSelectCount);
            }
        }

        // Clearing first keeps a repeated call from adding the shared songs twice.
        mMusicData.clear();
        mMusicData.addAll(MusicPlayerServiceEx.mIntentMusic);

        AppContext.writeLog("wxy_debug", "mSelectCount MusicSize = "+mMusicData.size());

        // Select-all is only assumed when the passed count covers the whole list, e.g. a count of
        // 3 with 3 songs; a count of 0 never turns it on, even for an empty list.
        if(mSelectCount > 0 && mSelectCount >= mMusicData.size()){
            mIsSelectAll = true;
            mSelectAllIcon.setBackgroundResource(R.drawable.select_icon);
        }

        // count_select is used as a format string that takes the selected count as its only
        // integer argument.
        mMusicSelectCountTv.setText(String.format(mContext.getString(R.string.count_select), mSelectCount));

        //排序
        mHandler.sendEmptyMessage(4102);
    }

    /**
     * Finds all views, scales their sizes through UIHelper.computerBigScaleForHeight with fixed
     * design values, and attaches the shared click listeners.
     */
    public void initView() {
        mHeadLayout = (RelativeLayout) findViewById(R.id.local_music_header);

        mTvScannSong = (RelativeLayout) findViewById(R.id.header_more);
        mHeadTitle = (TextView) findViewById(R.id.header_title);
        mBackHome = (ImageView) findViewById(R.id.header_return_home);
        mLayout_first_Item = (RelativeLayout) findViewById(R.id.first_item_layout);

        mSelectTitle = (TextView) findViewById(R.id.tv_select_title);
        mSelectAllIcon = (ImageView) findViewById(R.id.iv_select_icon);

        mListView = (ListView) findViewById(R.id.listView_local_manager);

        mBtDelete = (Button) findViewById(R.id.bt_delete);
        mBtAddPlayList = (Button) findViewById(R.id.bt_add_playlist);
        mDeleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
        //select count
        mMusicSelectCountTv = (TextView) findViewById(R.id.tv_select_count);

        //设置相关大小
        if (UIHelper.isPad(mContext)) {
            // Tablets get a design value of 100 for the select-all row, other devices 110.
            mLayout_first_Item.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 100);
        } else {
            mLayout_first_Item.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHeadLayout.getLayoutParams();
        lp.height = UIHelper.computerBigScaleForHeight(mContext, 112);

        mBackHome.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);
        mTvScannSong.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mSelectTitle.getLayoutParams();
        lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 25);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mDeleteLayout.getLayoutParams();
        lp2.height = UIHelper.computerBigScaleForHeight(mContext, 160);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mSelectAllIcon.getLayoutParams();
        lp3.height = UIHelper.computerBigScaleForHeight(mContext, 76);
        lp3.width = UIHelper.computerBigScaleForHeight(mContext, 76);
        lp3.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);

        // The header's extra action is hidden but keeps its space, since INVISIBLE, unlike GONE,
        // keeps the layout slot.
        mTvScannSong.setVisibility(View.INVISIBLE);

        mBackHome.setOnClickListener(onclick);
        mLayout_first_Item.setOnClickListener(onclick);
        mBtDelete.setOnClickListener(onclick);
        mBtAddPlayList.setOnClickListener(onclick);
        mListView.setOnItemClickListener(onItemClick);

        mHeadTitle.setText(getResources().getString(R.string.manager_local_music));

        AppContext.getInstance();
        // App type 1 hides the add-to-playlist button, so only delete is offered there.
        if (AppContext.getAppType() == 1) {
            mBtAddPlayList.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mBtDelete.getLayoutParams();
        llp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 25);
        llp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 25);
        llp.height = UIHelper.computerBigScaleForHeight(mContext, 90);

        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) mBtAddPlayList.getLayoutParams();
        llp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 25);
        llp1.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 25);
        llp1.height = UIHelper.computerBigScaleForHeight(mContext, 90);
    }

    /**
     * Created on the thread that builds the activity, the main thread, so both messages are
     * handled there: 4102 sorts and binds the list, and 4100 completes a deletion.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4102:
                    // Sorting is skipped for an empty list, but the adapter is still created, so
                    // the ListView always gets one.
                    if (mMusicData != null && mMusicData.size() > 0) {
                        //排序
                        Collections.sort(mMusicData, new Comparator<MusicInfo>() {
                            @Override
                            public int compare(MusicInfo o1, MusicInfo o2) {
                                // Orders by title sort key without regard to case, so "abc" and
                                // "ABC" compare equal and keep their relative order, because
                                // Collections.sort is stable.
                                return o1.getTitleSortKey().compareToIgnoreCase(o2.getTitleSortKey());
                            }
                        });
                    }

                    mAdapter = new LocalMusicManagerAdapter(mMusicData, mContext);
                    mListView.setAdapter(mAdapter);
                    break;
                case 4100:
                    // Walking backwards keeps the indices still to be visited valid after a
                    // removal; with checks at 1 and 2, index 2 goes first and index 1 still names
                    // the same song.
                    for (int i = mMusicData.size() - 1; i >= 0; i--) {
                        if (mMusicData.get(i).getCheck()) {
                            mMusicData.remove(i);
                            // The count is lowered once for each removed song.
                            mSelectCount--;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // arg1 is the number of checked paths counted on the worker thread.
                    UIHelper.ToastMessage(mContext,
                            String.format(mContext.getString(R.string.delete_music_count), msg.arg1));
                    mProgDialog.dismiss();
                    // The screen closes right after a deletion, and onDestroy then stores the
                    // lowered count.
                    finish();
                    break;
            }
        }
    };

    /**
     * One listener serves back, the select-all row, delete and add-to-playlist, told apart by view
     * id.
     */
    public View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_return_home:
                    finish();
                    break;
                case R.id.first_item_layout:
                    // The header row sets every song at once: when selected, every song is checked
                    // and the count equals the list size; otherwise all are unchecked and the
                    // count is 0.
                    mIsSelectAll = !mIsSelectAll;
                    if (mIsSelectAll) {
                        mSelectAllIcon.setBackgroundResource(R.drawable.select_icon);
                        mSelectCount = mMusicData.size();
                    } else {
                        mSelectAllIcon.setBackgroundResource(R.drawable.no_select_icon);
                        mSelectCount = 0;
                    }
                    for (MusicInfo music : mMusicData) {
                        music.setCheck(mIsSelectAll);
                    }
                    mMusicSelectCountTv.setText(String.format(mContext.getString(R.string.count_select), mSelectCount));
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.bt_delete:
                    // With nothing checked, only a toast is shown and no dialog opens.
                    if (mSelectCount == 0) {
                        UIHelper.ToastMessage(mContext, R.string.no_select_delete_item);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                        dialog.setTitle(R.string.delete_file);
                        dialog.setMessage(R.string.sure_delete_file);
                        dialog.setCancelable(true);
                        final AlertDialog alert = dialog.create();
                        alert.setCanceledOnTouchOutside(true);
                        // Confirming closes the dialog first, then starts the deletion with its
                        // progress dialog.
                        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteLocalMusic();
                            }
                        });
                        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.create();
                        // show() builds the dialog from the builder after both buttons are set, so
                        // they appear.
                        dialog.show();
                    }
                    break;
                case R.id.bt_add_playlist:
                    if (mSelectCount == 0) {
                        UIHelper.ToastMessage(mContext, R.string.no_select_add_playlist_item);
                    } else {
                        Intent intent = new Intent(mContext, SelfCreatMusicActivityEx.class);
                        intent.putExtra("loadFlag", 1537);
                        // The target activity gets the whole list with its check flags through the
                        // static service field, plus the checked count, rather than only the
                        // checked songs.
                        MusicPlayerServiceEx.mIntentMusic = mMusicData;
                        intent.putExtra("count", mSelectCount);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    };


    /**
     * Toggles one row's check, then moves the count by one and recomputes select-all against the
     * list size.
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MusicInfo music = mMusicData.get(position);
            boolean flag = true;
            if (music.getCheck()) {
                flag = false;
            }

            (mMusicData.get(position)).setCheck(flag);
            mAdapter.notifyDataSetChanged();
            if (music.getCheck()) {
                mSelectCount++;
            } else {
                mSelectCount--;
            }

            // Select-all follows the count: with 5 songs, checking the fifth brings the count to 5
            // and turns the icon on, and unchecking any one drops it to 4 and turns it off.
            if (mSelectCount >= mMusicData.size()) {
                mIsSelectAll = true;
                mSelectAllIcon.setBackgroundResource(R.drawable.select_icon);
            } else {
                mIsSelectAll = false;
                mSelectAllIcon.setBackgroundResource(R.drawable.no_select_icon);
            }

            mMusicSelectCountTv.setText(String.format(mContext.getString(R.string.count_select), mSelectCount));
        }
    };

    /**
     * 删除本地歌曲
     */

    public void deleteLocalMusic() {
        // The progress dialog is shown on the UI thread before the worker starts and stays up
        // until message 4100 is handled.
        mProgDialog = ProgressDialog.show(mContext, mContext.getString(R.string.delete_file),
                mContext.getString(R.string.delete_wait));
        // File and database work runs off the UI thread; it reads mMusicData and the check flags
        // but does not change them.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                //删除文件
                ArrayList<String> mNeedDeletePath = new ArrayList<String>();
                SendBroadCast broadCast = new SendBroadCast();
                // number ends equal to the count of collected paths and is sent back as arg1.
                int number = 0;
                // Walks the list from the end and only collects the checked paths; the checked
                // items are removed from the list later on the UI thread in case 4100.
                for (int i = mMusicData.size() - 1; i >= 0; i--) {
                    if (mMusicData.get(i).getCheck()) {
                        String deleteMusicPath = mMusicData.get(i).getUrl();
                        number++;
                        mNeedDeletePath.add(deleteMusicPath);
                    }
                }
                if (mNeedDeletePath.size() > 0) {
                    for (int i = 0; i < mNeedDeletePath.size(); i++) {
                        // For each path, the song is dropped from the player service, its file is
                        // deleted, and then a refresh broadcast is sent for that path.
                        MusicPlayerServiceEx.removeLocalMusic(mNeedDeletePath.get(i));
                        mLocalHelper.deleteFile(mNeedDeletePath.get(i));
                        broadCast.sendBroad2RefreshLocalMusic(mContext, mNeedDeletePath.get(i));
                    }
                }
                //更改本地缓存
                mLocalHelper.deleteLocalMusicFromDb(mNeedDeletePath, mContext);

                Message msg = new Message();
                msg.what = 4100;
                msg.arg1 = number;
                // The result is posted with a 2000 ms delay, so the progress dialog stays visible
                // at least that long after the work ends.
                mHandler.sendMessageDelayed(msg, 2000L);
            }
        };
        t.start();
    }

    @Override
    protected void onDestroy() {
        AppConfig.setBooleanKey("is_batch_delete", false);
        // Saves the last count under "selectCount", the same name as the intent extra read in
        // initData.
        AppConfig.setIntKey("selectCount", mSelectCount);
        super.onDestroy();
    }
}
