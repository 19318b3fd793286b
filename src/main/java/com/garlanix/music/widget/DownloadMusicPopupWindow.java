/*
 * Shows a bottom-anchored popup listing songs with checkboxes, so the user can select some or all
 * of them and start background downloads for the checked ones. The constructor takes over the
 * caller's list, page number, checked count and "all loaded" flag, and initViews wires the header
 * buttons, list, footer and scroll listener. Scrolling to the footer while the list view's tag is
 * 1 calls getMusicList, which fetches a page on a worker thread and posts message 4097 to
 * mHandler, where rows are appended and the footer is updated. Worker threads never touch views
 * directly: they post codes to mHandler. On dismissal the current state is handed back through
 * FragmentObserver.FinishFragment.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.DownloadMusicAdapter2;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.observer.HeaderMenuUpdateObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The list view's tag holds the loading state (1 more available, 2 loading, 3 all loaded), and the
 * select-all text's tag holds a Boolean that is true while "select all" is in effect.
 */
@SuppressLint("HandlerLeak")
public class DownloadMusicPopupWindow extends PopupWindow implements ReloadObserver ,
        HeaderMenuUpdateObserver, ListViewSelectedObserver, View.OnClickListener {

    /**
     * This initial list is replaced in the constructor by the caller's list, which the adapter
     * then wraps, so rows appended here are also visible to the caller.
     */
    public ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
    /**
     * Next page to request; getMusicList increments it only after a non-empty page arrives.
     */
    public int mPager = 1;
    /**
     * Once true, the footer shows a final state and scrolling no longer triggers fetches.
     */
    public boolean mAllLoaded = false;
    private PullToRefreshListView mMusicListView;
    public DownloadMusicAdapter2 mMusicAdapter;
    public OnlineMenuHelper mMenuHelper;
    private TextView mSelectAllText, mFinishText, mBatchDownlaodText, mLoadMoreText;
    private RelativeLayout mManageTitleLayout;
    private ProgressBar mLoadMoreProgress;
    private FragmentObserver mFragmentObserver;
    /**
     * Total song count reported by the result's arg1; -1 means unknown, and the list size is shown
     * instead.
     */
    private int mMusicCount = -1;
    private View mListFooter, mListHeader;
    public Context mContext;
    public View mLayoutView; // 弹出框的视图
    boolean isPaly = false;
    /**
     * Number of checked rows; it drives the batch-download label and the select-all state.
     */
    public int mCheckNum = 0;
    /**
     * Ids starting with "*C" or "*A" are treated as a single complete page, and ids starting with
     * "D" change the load-more rule in the scroll listener.
     */
    public String mId = "";
    public String mKey = "";

    /**
     * The fields must be assigned before initViews runs, because initViews reads mMusicList and
     * mCheckNum to restore the list and labels.
     */
    public DownloadMusicPopupWindow(Context context, String id,
                                    ArrayList<MusicInfo> musiclist, boolean allload, int checknum,
                                    int mpager, FragmentObserver fragment, String ikey) {
        super(context);
        // 绑定弹出框视图
        mLayoutView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.download_music_layout2, null);

        // Lets the popup work with the soft keyboard and resize for it rather than being covered.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mContext = context;
        mId = id;
        mPager = mpager;
        mCheckNum = checknum;
        mAllLoaded = allload;
        mMusicList = musiclist;
        mFragmentObserver = fragment;
        mKey = ikey;
        setContentView(mLayoutView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true); // 设置获取焦点
        setAnimationStyle(R.style.AnimBottom);
        // Every dismissal, including those from the finish button and from downloadMusicList,
        // reports page, flags, checked count, list, key and id so the caller can reopen the popup
        // in the same state.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("pager", mPager);
                data.put("allLoad", mAllLoaded);
                data.put("checkNum", mCheckNum);
                data.put("musiclist", mMusicList);
                data.put("key", mKey);
                data.put("id", mId);
                mFragmentObserver.FinishFragment(data);
            }
        });
        // ARGB colour with alpha 0xb0 (176 of 255), i.e. black at about 69% opacity behind the
        // content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Called last so that mLayoutView and all state fields are already set.
        initViews();
    }

    /**
     * On a worker thread, walks mMusicList and posts one message per row: 4105 for the row whose
     * id matches music and 4249 for every other row. If no row matches, it also posts 4233, and a
     * null music posts nothing.
     */
    public void refreshPlayingFlag(final MusicInfo music) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = false;
                if (music != null) {
                    MusicInfo tempInfo;
                    for (int i = 0; i < mMusicList.size(); i++) {
                        tempInfo = mMusicList.get(i);
                        if (music.get_id().equals(tempInfo.get_id())) {
                            Message msg = new Message();
                            msg.what = 4105;
                            // Positions are offset by one, e.g. a match at index 2 posts arg1 = 3.
                            msg.arg1 = i + 1;
                            mHandler.sendMessage(msg);
                            flag = true;
                        } else {
                            Message msg = new Message();
                            msg.what = 4249;
                            msg.arg1 = i + 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                    if (!flag) {
                        mHandler.sendEmptyMessage(4233);
                    }
                }
            }
        }).start();
    }

    /**
     * Reload requests simply fetch again, starting from the current mPager.
     */
    @Override
    public void onReload() {
        getMusicList();
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the popup.
     * Worker threads post here to change views and show toasts.
     */
    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // A page result: arg1 carries resultInfo.code, and the rows are used when the code is
            // 0 or when the list already has rows.
            if (msg.what == 4097) {
                if (msg.arg1 == 0 || mMusicList.size() > 0) {
                    ResultInfo resultInfo = (ResultInfo) msg.obj;

                    // The result list is cloned so that later changes to resultInfo.object do not
                    // alter what is appended.
                    ArrayList<MusicInfo> templist = resultInfo.object == null ? null
                            : (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) resultInfo.object).clone();
                    if (templist != null && templist.size() > 0) {
                        // While select-all is active, new rows arrive already checked so the whole
                        // list stays selected.
                        if ((Boolean) mSelectAllText.getTag()) {
                            int size = templist.size();
                            for (int i = 0; i < size; i++) {
                                if (!templist.get(i).getCheck()) {
                                    templist.get(i).setCheck(true);
                                }
                            }
                            mBatchDownlaodText.setText(String.format(mContext
                                    .getString(R.string.select_number), mMusicList
                                    .size()));
                        }
                        mMusicList.addAll(templist);
                        mMusicAdapter.notifyDataSetChanged();
                    } else {
                        mAllLoaded = true;
                    }
                    // Pages hold 20 rows, so a short or missing page marks the end. For example,
                    // 13 rows sets mAllLoaded, and 20 rows leaves it false.
                    if (templist == null || templist.size() != 20) {
                        mAllLoaded = true;
                    }
                    // These id kinds return everything in one response, so paging stops after the
                    // first one.
                    if (mId != null && (mId.startsWith("*C")
                            || mId.startsWith("*A"))) {
                        mAllLoaded = true;
                    }
                    mMusicAdapter.notifyDataSetChanged();

                    mMusicListView.setVisibility(View.VISIBLE);
                    // Must follow the mAllLoaded updates, since setLoadFoot derives the footer
                    // text and tag from them.
                    setLoadFoot();
                } else {
                    // A failed result hides the list unless its code is 1, which leaves the
                    // current view as it is.
                    if (msg.arg1 != 1) {
                        mHandler.sendEmptyMessage(36867);
                    }
                }
                // The header count prefers the reported total over the number of rows loaded so
                // far.
                if (mMusicCount != -1) {
                    if (mMenuHelper != null) {
                        mMenuHelper.setMusicCounts(mMusicCount, true);
                    }
                } else {
                    if (mMenuHelper != null) {
                        mMenuHelper.setMusicCounts(mMusicList.size(), true);
                    }
                }
            } else if (msg.what == 36867) {
                mMusicListView.setVisibility(View.GONE);
            } else if (msg.what == 6553) {
                // Posted when no result came back; the list stays visible only if it already has
                // rows.
                if (mMusicList.size() > 0) {
                    mMusicListView.setVisibility(View.VISIBLE);
                } else {
                    mMusicListView.setVisibility(View.GONE);
                }
            } else if (msg.what == 4103) {
                UIHelper.ToastMessage(
                        AppContext.mContext,
                        (String) msg.obj + " "
                                + AppContext.mContext
                                .getString(R.string.downloaded));
            } else if (msg.what == 6552) {
                // Posted for songs whose id starts with "*C" or whose source is 4; these are not
                // downloaded, and the song name fills the format string.
                UIHelper.ToastMessage(
                        AppContext.mContext,
                        String.format(AppContext.getInstance().getString(
                                R.string.download_insufficient_permissions2),
                                msg.obj));
            } else if (msg.what == 65650) {
                // Expects a MusicInfo in obj; the toast names the same file name that
                // downloadMusicList would build.
                MusicInfo info = (MusicInfo) msg.obj;
                UIHelper.ToastMessage(
                        AppContext.mContext,
                        DownloadBean.getValidFileName(info.getTitle() + "."
                                + info.getFormat())
                                + " "
                                + AppContext.mContext
                                .getString(R.string.add2_playlist_faild));
            }
        }
    };

    /**
     * Toggles the tapped row's check state and keeps mCheckNum, the batch label and the select-all
     * state in step.
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long vid) {
            // Rows without a tag, or whose title carries no MusicInfo tag, are ignored.
            if (view.getTag() != null) {
                TextView title = (TextView) view
                        .findViewById(R.id.tv_local_singles_title);
                if (title.getTag() != null) {
                    MusicInfo musicInfo = (MusicInfo) title.getTag();
                    if (musicInfo != null) {
                        boolean checked = musicInfo.getCheck();
                        musicInfo.setCheck(!checked);
                        if (musicInfo.getCheck()) {
                            mCheckNum++;
                        } else {
                            mCheckNum--;
                        }
                        // A count of zero restores the plain batch-download label; otherwise the
                        // label shows the count.
                        if (mCheckNum == 0) {
                            mBatchDownlaodText.setText(R.string.batch_download);
                        } else {
                            mBatchDownlaodText.setText(String.format(mContext
                                    .getString(R.string.select_number), mCheckNum));
                        }
                        mMusicAdapter.notifyDataSetChanged();
                        // For example, with 5 rows and 4 checked, checking the fifth makes
                        // mCheckNum 5, so the button switches to "uncheck" and its tag to true.
                        if (mCheckNum == mMusicList.size()) {
                            mSelectAllText.setText(R.string.select_uncheck);
                            mSelectAllText.setTag(true);
                        } else {
                            mSelectAllText.setText(R.string.select_all);
                            mSelectAllText.setTag(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Both download targets send the whole list, and downloadMusicList picks out the checked rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // The tag is always set in initViews, so this cast sees a Boolean.
                if ((Boolean) mSelectAllText.getTag()) {
                    mSelectAllText.setTag(false);
                    setUnCheck();
                } else {
                    mSelectAllText.setTag(true);
                    setAllCheck();
                }
                break;
            // dismiss triggers the dismiss listener, which hands the state back to the caller.
            case R.id.finish_text:
                dismiss();
                break;
            case R.id.download_music_button_layout:
            case R.id.download_layout:
                downloadMusicList(mMusicList);
                break;
        }
    }

    /**
     * Checks every row and sets mCheckNum to the list size. The caller, onClick, sets the tag.
     */
    private void setAllCheck() {
        int size = mMusicList.size();
        for (int i = 0; i < size; i++) {
            if (!mMusicList.get(i).getCheck()) {
                mMusicList.get(i).setCheck(true);
            }
        }
        mSelectAllText.setText(R.string.select_uncheck);
        mCheckNum = mMusicList.size();
        mMusicAdapter.notifyDataSetChanged();
        mBatchDownlaodText.setText(String.format(mContext
                .getString(R.string.select_number), mCheckNum));
    }

    /**
     * Clears every row and resets mCheckNum to 0. The caller, onClick, sets the tag.
     */
    private void setUnCheck() {
        int size = mMusicList.size();
        for (int i = 0; i < size; i++) {
            if (mMusicList.get(i).getCheck()) {
                mMusicList.get(i).setCheck(false);
            }
        }
        mSelectAllText.setText(R.string.select_all);
        mCheckNum = 0;
        mMusicAdapter.notifyDataSetChanged();
        mBatchDownlaodText.setText(R.string.batch_download);
    }

    /**
     * A worker thread goes through the checked rows while the popup is dismissed straight away, so
     * downloads continue after it closes. An exception ends the loop and no further rows are
     * processed.
     */
    private void downloadMusicList(final ArrayList<MusicInfo> arrayList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int size = arrayList.size();
                    String str = null;
                    for (int i = 0; i < size; i++) {
                        if (arrayList.get(i).getCheck()) {
                            // Rows with an id starting "*C" or with source 4 are only reported,
                            // through message 6552.
                            if ((arrayList.get(i).get_id().startsWith("*C")||arrayList.get(i).getFrom()==4)) {
                                Message msg = new Message();
                                msg.what = 6552;
                                msg.obj = arrayList.get(i).getName();
                                mHandler.sendMessage(msg);
                            } else {
                                // Target path is FileDownloadManager.FILE_FOLDER plus a valid file
                                // name made from title "." format. If that file already exists,
                                // message 4103 is posted instead of downloading again.
                                str = FileDownloadManager.FILE_FOLDER
                                        + DownloadBean
                                        .getValidFileName(arrayList.get(i)
                                                .getTitle()
                                                + "."
                                                + arrayList.get(i).getFormat());
                                File f = new File(str);
                                if (f.exists()) {
                                    Message msg = new Message();
                                    msg.what = 4103;
                                    msg.obj = arrayList.get(i).getName();
                                    mHandler.sendMessage(msg);
                                } else {
                                    Thread.sleep(1);
                                    // mHandler is passed along so the download code can post its
                                    // messages back to this popup.
                                    OnlineHelper.startDownLoad(arrayList.get(i),
                                            FileDownloadManager.FILE_FOLDER, mHandler,
                                            mContext);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
        // Runs right after the thread starts, without waiting for it.
        dismiss();
    }

    /**
     * Sizes are derived from screen height through computerBigScaleForHeight. The select-all tag
     * and labels are restored from mCheckNum, so a reopened popup shows the earlier selection.
     */
    public void initViews() {
        mManageTitleLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.dowload_music_table);
        mManageTitleLayout.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 90);

        int margin_50 = UIHelper.computerBigScaleForHeight(mContext, 50);

        // 取消
        mFinishText = (TextView) mLayoutView.findViewById(R.id.finish_text);
        mFinishText.setOnClickListener(this);
        // 全选

        mSelectAllText = (TextView) mLayoutView.findViewById(R.id.select_all);
        mSelectAllText.setText(R.string.select_all);
        mSelectAllText.setOnClickListener(this);

        mSelectAllText.setPadding(margin_50, 0, 0, 0);
        mFinishText.setPadding(0, 0, margin_50, 0);

        RelativeLayout downloadLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.download_layout);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) downloadLayout
                .getLayoutParams();
        // Vertical margins are a quarter of the scaled 50, e.g. 40 px gives 10 px above and below.
        rlp.setMargins(0, (int) (margin_50 * 0.25), 0,
                (int) (margin_50 * 0.25));
        downloadLayout.setOnClickListener(this);
        mLayoutView.findViewById(R.id.download_music_button_layout)
                .setOnClickListener(this);

        mBatchDownlaodText = (TextView) mLayoutView
                .findViewById(R.id.batch_download);
        // 内容
        mMusicListView = (PullToRefreshListView) mLayoutView
                .findViewById(R.id.album_music_listview);

        mListFooter = View.inflate(mContext, R.layout.list_view_load_more,
                null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter
                .findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter
                .findViewById(R.id.listview_foot_progress);

        mListHeader = View.inflate(mContext, R.layout.music_list_header_layout,
                null);
        mListHeader.invalidate();

        // The footer is added before setAdapter, as older ListView versions require footers to be
        // added before the adapter.
        mMusicListView.addFooterView(mListFooter);

        // The adapter wraps the same mMusicList object, so notifyDataSetChanged after changes to
        // the list is enough to refresh rows.
        mMusicAdapter = new DownloadMusicAdapter2(mMusicList, mContext);
        mMusicAdapter.notifyDataSetChanged();
        mMusicListView.setAdapter(mMusicAdapter);

        // 如果之前数据已经存在则直接显示listview
        if (mMusicList.size() > 0) {
            mMusicListView.setVisibility(View.VISIBLE);
        }

        setLoadFoot();
        // With 3 of 3 rows checked the button offers "uncheck"; with 2 of 3 it offers "select
        // all", and in both cases the label shows the count.
        if (mCheckNum != 0) {
            if (mCheckNum == mMusicList.size()) {
                mSelectAllText.setTag(true);
                mSelectAllText.setText(R.string.select_uncheck);
            } else {
                mSelectAllText.setText(R.string.select_all);
                mSelectAllText.setTag(false);
            }
            mBatchDownlaodText.setText(String.format(mContext
                    .getString(R.string.select_number), mCheckNum));
        } else {
            mBatchDownlaodText.setText(R.string.batch_download);
            mSelectAllText.setText(R.string.select_all);
            mSelectAllText.setTag(false);
        }

        UIHelper.getScreenWidth(mContext);

        mMusicListView.setOnItemClickListener(onItemClick);
        // A transparent selector removes the default press highlight, since checked rows are shown
        // by the adapter.
        mMusicListView.setSelector(new ColorDrawable(0x00000000));

        mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Forwarded first so the pull-to-refresh list keeps its own scroll handling.
                mMusicListView.onScrollStateChanged(view, scrollState);
                if (!mMusicList.isEmpty()) {
                    boolean scrollEnd = false;
                    // getPositionForView can fail for a detached footer; that case counts as not
                    // at the end.
                    try {
                        if (view.getPositionForView(mListFooter) == view
                                .getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                        scrollEnd = false;
                    }

                    String tag = mMusicListView.getTag() == null ? "0"
                            : mMusicListView.getTag().toString();

                    int lvDataState = Integer.parseInt(tag);

                    // 1: 可加载更多, 2: 加载中, 3: 已全部加载
                    if (scrollEnd && lvDataState == 1) {
                        // Tag 2 marks loading, so further scroll events do not start a second
                        // fetch.
                        mMusicListView
                                .setTag(2);
                        mLoadMoreText.setText(R.string.load_ing);
                        mLoadMoreProgress.setVisibility(View.VISIBLE);
                        // A size that is not a multiple of 20 means the last page was short.
                        // Unless the id starts with "D" and more may remain, no fetch is made. For
                        // example, 40 rows fetches the next page, while 33 rows with mAllLoaded
                        // true shows "complete" and sets tag 3.
                        if (mMusicList.size() % 20 != 0
                                && (!mId.startsWith("D") || mAllLoaded)) {
                            if (mAllLoaded) {
                                mLoadMoreText.setText(R.string.load_complete);
                                mLoadMoreProgress.setVisibility(View.GONE);
                                mMusicListView
                                        .setTag(3);
                            }
                        } else {
                            getMusicList();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Maps mAllLoaded and list emptiness to the footer text and the list tag: 3 when finished
     * (with an empty-album text for 0 rows), otherwise 1 so the next scroll to the end loads more.
     */
    private void setLoadFoot() {
        if (mAllLoaded) {
            if (mMusicList.size() == 0) {
                mLoadMoreText.setText(R.string.album_sounds_number_0);
                mMusicListView.setTag(3);
                mLoadMoreProgress.setVisibility(View.GONE);
            } else {
                mLoadMoreText.setText(R.string.load_complete);
                mMusicListView.setTag(3);
                mLoadMoreProgress.setVisibility(View.GONE);
            }
        } else {
            mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
            mMusicListView.setTag(1);
        }
    }

    /**
     * Supplies the next page for getMusicList. A null return counts as no result and leads to
     * message 6553.
     */
    public ResultInfo getMusicListById() {
        return null;
    }

    /**
     * Only the first load hides the list, so existing rows stay visible while more are fetched.
     */
    public void getMusicList() {
        // 如果之前数据已经存在不进行loading
        if (mMusicList.size() == 0) {
            mMusicListView.setVisibility(View.GONE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The worker waits half a second before asking for the page.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ResultInfo resultInfo = getMusicListById();
                if (resultInfo != null) {
                    // arg1 of -1 means no total was reported, so the last known total is kept.
                    if (resultInfo.arg1 != -1) {
                        mMusicCount = resultInfo.arg1;
                    }
                    AppContext.writeLog("wxy_download", "download_fragment_start_get_music -- " + mPager);
                    ArrayList<MusicInfo> templist = (ArrayList<MusicInfo>) resultInfo.object;
                    if (templist != null && templist.size() > 0) {
                        // The page number advances only when rows arrived, so an empty page is
                        // requested again next time.
                        mPager++;
                    }
                    AppContext.writeLog("wxy_download", "download_fragment_end_get_music -- " + mPager);
                    Message msg = new Message();
                    msg.what = 4097;
                    msg.obj = resultInfo;
                    // The result code travels in arg1 for the check in the 4097 branch of
                    // mHandler.
                    msg.arg1 = resultInfo.code;
                    mHandler.sendMessage(msg);
                } else {
                    // With no result the handler only adjusts list visibility, and the footer
                    // state stays unchanged.
                    mHandler.sendEmptyMessage(6553);
                }
            }
        }).start();
    }

    /**
     * Required by the observer interfaces; these three callbacks leave the popup unchanged.
     */
    @Override
    public void update(int pos) {

    }

    @Override
    public void onSelected(int position) {
    }

    @Override
    public void headerZoom(int distance) {
    }

}
