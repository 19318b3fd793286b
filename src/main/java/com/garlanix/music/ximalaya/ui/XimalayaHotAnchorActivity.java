/*
 * Shows a paged list of hot anchors that grows as the user scrolls to the end. onCreate builds the
 * views and asks for the first page. Each page is fetched on a background thread and posted to
 * mHandler on the main thread, which appends the rows, advances mCurPager and sets the list view's
 * tag. That tag is the load state the scroll listener reads: 1 means ready for another page, 2
 * means a fetch is under way and 3 means everything is loaded. mAllLoaded becomes true once a
 * successful fetch returns no rows, and it is never reset.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaHotAnchor;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaHotAnchorListAdapter;

import java.util.ArrayList;

/**
 * 个人中心热门主播页
 */
@SuppressLint("HandlerLeak")
public class XimalayaHotAnchorActivity extends Activity {

    private Context              mContext;
    private PullToRefreshListView mHotHostView;
    private RelativeLayout       mTopBarLayout;
    private ImageButton          mBackButton;
    private TextView             mCategoryTitle;
    private LoadView             mLoadView;
    private XimalayaHotAnchorListAdapter    mHotAnchorAdapter;
    private MiniBarView          mMiniBar;
    private ArrayList<XimalayaHotAnchor> mHotAnchorList = new ArrayList<>();


    private View mListFooter;
    private TextView mLoadMoreText;
    private ProgressBar mLoadMoreProgress;

    /**
     * Page number for the next request; it goes up only when a page returns rows, so a failed
     * fetch asks for the same page again.
     */
    private int mCurPager = 1;
    private boolean mAllLoaded = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Paired with the removal in onDestroy, so the shared stack holds this activity only while it
	// is alive.
	AppManager.activityStack.add(this);
	// Must come before setContentView, because Android rejects window features requested after
	// content is added.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.discover_personal_hot_host_layout);
	mContext = this;
	initViews();
	getHotHostList();
    }

    public void initViews() {
	
	mHotHostView = (PullToRefreshListView) findViewById(R.id.discover_personal_hot_host_list);
	mLoadView = (LoadView) findViewById(R.id.discover_personal_hot_host_load_view);
	mMiniBar = (MiniBarView) findViewById(R.id.discover_personal_hot_host_mini_bar_layout);
	mMiniBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);

	mTopBarLayout = (RelativeLayout) findViewById(R.id.discover_personal_hot_host_header);
	mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);

	mBackButton = (ImageButton) findViewById(R.id.header_return_home);
	mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);

        mListFooter = View.inflate(this,R.layout.list_view_load_more, null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
        // The footer is added before setAdapter; older Android versions throw if a footer is added
        // after the adapter is set.
        mHotHostView.addFooterView(mListFooter);

        // The adapter holds the same list object that mHandler appends to, so notifyDataSetChanged
        // alone is enough to show new rows.
        mHotAnchorAdapter = new XimalayaHotAnchorListAdapter(mContext, mHotAnchorList);
        mHotAnchorAdapter.notifyDataSetChanged();
        mHotHostView.setAdapter(mHotAnchorAdapter);
	
	mHotHostView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // Passes the event on to the list view's own handler, since this listener takes
                // the place of any listener set before.
                mHotHostView.onScrollStateChanged(arg0, arg1);

                // Before any rows have arrived, for example while page 1 is loading or after it
                // failed, scrolling never starts a fetch.
                if (mHotAnchorList.isEmpty())
                    return;

                boolean isEnd = false;
                // getPositionForView may fail or return an invalid position when the footer is off
                // screen; both cases leave isEnd false.
                try {
                    if(arg0.getPositionForView(mListFooter) == arg0.getLastVisiblePosition())
                        isEnd = true;
                } catch (Exception e) {
                }

                // The tag is null until the first successful page sets it, which reads as state 0
                // and blocks loading; otherwise it holds a boxed int.
                String lastData = (mHotHostView.getTag() == null) ? "0" : mHotHostView.getTag().toString();
                int lvDataState = Integer.parseInt(lastData);

                // Example: the footer is the last visible row and the tag is 1, so the tag becomes
                // 2 and page mCurPager is requested; further scrolls do nothing until mHandler
                // sets the tag back.
                if(isEnd && lvDataState == 1) {
                    mHotHostView.setTag(2);
                    mLoadMoreText.setText(R.string.load_ing);
                    mLoadMoreProgress.setVisibility(View.VISIBLE);
                    if (!mAllLoaded) {
                        getHotHostList();
                    } else {
                        mLoadMoreText.setText(R.string.load_complete);
                        mLoadMoreProgress.setVisibility(View.GONE);
                        mHotHostView.setTag(3);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
                mHotHostView.onScroll(arg0, arg1, arg2, arg3);
            }
        });
	
	mBackButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
	
	mCategoryTitle = (TextView) findViewById(R.id.header_title);
	mCategoryTitle.setText(R.string.best_hot_anchor);
    }
    
    public void getHotHostList() {
	// The full-screen loading view appears only for the first page; later pages show their
	// progress in the footer.
	if (mHotAnchorList.size() <= 0) {
	    mLoadView.setVisibility(View.VISIBLE);
	    mLoadView.setLoadingStatus(R.string.online_loading);
	    mHotHostView.setVisibility(View.GONE);
	}

	// The network call runs off the main thread, and its result comes back through mHandler so
	// that views are only touched on the main thread.
	new Thread(new Runnable() {
	    @Override
	    public void run() 
	    {
		ResultInfo result = XimalayaHelper.getXimalayaHotAnchorList(mCurPager);
		Message msg = new Message();
		msg.obj = result;
		msg.what = 0x1001;
		mHandler.sendMessage(msg);
	    }
	}).start();
    }
    
    /**
     * A Handler built with no Looper binds to the thread that creates the activity, which is the
     * main thread, so handleMessage can update views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1001:
                    ResultInfo result = (ResultInfo) msg.obj;
                    // A failed fetch (code other than 0) shows the failed view on the first page;
                    // on a later page it puts the tag back to 1, so scrolling to the end tries again.
                    if (result != null && result.code == 0 && result.object != null) {
		        // clone gives this activity its own shallow copy of the returned list before the
		        // rows are appended.
		        ArrayList<XimalayaHotAnchor> tempList = (ArrayList<XimalayaHotAnchor>) ((ArrayList<XimalayaHotAnchor>) result.object).clone();
                        // Example: page 3 returns 20 rows, so mCurPager becomes 4; if it returns 0
                        // rows, mAllLoaded is set and later scrolls only show the complete text.
                        if(tempList.size() > 0) {
                            mCurPager++;
                            mHotAnchorList.addAll(tempList);
                            mHotAnchorAdapter.notifyDataSetChanged();
                        } else {
                            mAllLoaded = true;
                        }
                        // With rows added the tag goes back to 1, so the next scroll to the footer
                        // fetches another page.
                        if(mAllLoaded) {
                            mLoadMoreText.setText(R.string.load_complete);
                            mHotHostView.setTag(3);
                            mLoadMoreProgress.setVisibility(View.GONE);
                        } else {
                            mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                            mHotHostView.setTag(1);
                        }
			mHotHostView.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
                    } else if (mHotAnchorList.size() <= 0) {
                        mLoadView.setLoadFailedStatus(R.string.online_not_network);
                    } else {
                        mLoadMoreText.setText(R.string.load_fail);
                        mLoadMoreProgress.setVisibility(View.GONE);
                        mHotHostView.setTag(1);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
	super.onDestroy();
	AppManager.activityStack.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back keeps its default handling; any other key goes to the mini bar, and its return value
	// decides whether the key is consumed.
	if (keyCode == KeyEvent.KEYCODE_BACK)
	    return super.onKeyDown(keyCode, event);
	else
	    return mMiniBar.setPushVolume(keyCode);
    }
}
