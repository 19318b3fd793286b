/*
 * Shows a paged list of artists for the XiaMiSingerSubCategory passed in the intent extra
 * "category", using its name as the title and its key for fetching. getSingerList fetches pages of
 * 20 through XiaMiHelper on a worker thread and posts each page to mHandler. The handler appends
 * the page on the main thread, decides whether more pages remain and updates the footer. The list
 * view's tag holds a load state (1 ready, 2 loading, 3 complete, missing read as 0) that the
 * scroll listener checks before asking for the next page. Tapping a row opens
 * XiaMiSingerMusicListActivity with that artist.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiSingerSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiSingerListAdapter;

import java.util.ArrayList;

/**
 * The type Xia mi singer list activity.
 */
public class XiaMiSingerListActivity extends Activity implements ReloadObserver
{
    private TextView mTitleView;
    private ImageButton mBack2Home;
    private Context mContext;

    private LoadView mLoadView;
    private ProgressBar mProgressBar;

    private String mSingerTypeKey;
    private PullToRefreshListView mSingerListView;
    private XiaMiSingerListAdapter mSingerListAdapter;
    /**
     * Holds all pages loaded so far and is shared by the handler (which appends), the scroll
     * listener and the adapter. Its size decides whether the loading view or the list is shown.
     */
    private ArrayList<SingerInfo> mSingerList = new ArrayList<>();
    private Intent mGetIntent;
    private XiaMiSingerSubCategory mSingerCategory;
    private RelativeLayout mHeaderLayout;
    private RelativeLayout mSearchLayout;
    private EditText mSearchkey;
    private MiniBarView mMiniBarView;

    private View mListFooter;
    private TextView mLoadMoreText;
    private ProgressBar mLoadMoreProgress;
    /**
     * Next page number to request, starting at 1. The worker thread advances it only after a
     * non-empty page, so an empty or failed fetch requests the same page again.
     */
    private int mPager = 1;
    /**
     * Set once a page shorter than 20 items or a 4098 message arrives. No shown code sets it back
     * to false.
     */
    private boolean mAllLoaded = false;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler()
    {
        // Codes 4097 and 4098 share one path. 4098 also clears the list before appending and marks
        // everything loaded.
        @Override
        public void handleMessage(final Message msg)
        {
            if (msg.what == 4097
                    || msg.what == 4098)
            {
                mLoadView.setVisibility(View.GONE);
                // This data branch runs when the fetch code is 0 or when entries are already
                // shown. A failure code therefore reaches the error views below only while the
                // list is still empty.
                if (msg.arg1 == 0 || mSingerList.size() > 0)
                {
                    // msg.obj must be an ArrayList of SingerInfo. It is cloned before its items
                    // are appended.
                    ArrayList<SingerInfo> list = (ArrayList<SingerInfo>) (((ArrayList<SingerInfo>) msg.obj)
                            .clone());
                    if (msg.what == 4098)
                    {
                        mSingerList.clear();
                        mAllLoaded = true;
                        mLoadMoreProgress.setVisibility(View.GONE);

                    }

                    if (list != null && list.size() > 0)
                    {

                        mSingerList.addAll(list);

                        mSingerListAdapter.notifyDataSetChanged();
                    }
                    // A page shorter than the page size of 20 means nothing further remains.
                    // Example: pages of 20 and then 7 leave 27 items, mAllLoaded true and the
                    // footer reading load_complete.
                    if (list.size() < 20)
                    {
                        mAllLoaded = true;
                        mLoadMoreProgress.setVisibility(View.GONE);
                    }

                    mSearchLayout.setVisibility(View.GONE);
                    mSingerListView.setVisibility(View.VISIBLE);
                    // The tag set here drives the scroll listener. 3 stops further loading, and 1
                    // lets the next time the footer comes into view request another page.
                    if (mAllLoaded)
                    {
                        mLoadMoreText.setText(R.string.load_complete);
                        mSingerListView.setTag(3);
                    } else
                    {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mSingerListView.setTag(1);
                    }

                } else if (msg.arg1 == 1)
                {
                    // Code 1 swaps the list for the load view with setLoadFailedStatus(-1). The
                    // size check always holds here, because a non-empty list takes the branch
                    // above.
                    if (mSingerList.size() == 0)
                    {
                        mLoadView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        mSingerListView.setVisibility(View.GONE);
                        mLoadView.setLoadFailedStatus(-1);
                    }
                } else
                {
                    // Any other failure code with an empty list shows the no-network failure
                    // status instead.
                    if (mSingerList.size() == 0)
                    {
                        mLoadView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        mSingerListView.setVisibility(View.GONE);
                        mLoadView.setLoadFailedStatus(R.string.online_not_network);
                    }

                }
            }

        }
    };

    /**
     * The On click.
     */
    public View.OnClickListener onClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.header_return_home:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppManager.activityStack.add(this);
        setContentView(R.layout.singer_list_layout);
        mContext = this;
        mGetIntent = getIntent();
        // initViews and getSingerList both use this category's name and key, so it has to be read
        // before they run.
        mSingerCategory = (XiaMiSingerSubCategory) mGetIntent.getSerializableExtra("category");
        initViews();
        getSingerList();
    }

    @SuppressLint("HandlerLeak")
    public void initViews()
    {
        mLoadView = (LoadView) findViewById(R.id.singer_list_load);
        mLoadView.setObserver(this);
        mHeaderLayout = (RelativeLayout) this.findViewById(R.id.online_music_header);
        mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
        mSingerListView = (PullToRefreshListView) findViewById(R.id.singer_listview);
        mProgressBar = (ProgressBar) findViewById(R.id.singer_list_load_progressbar);
        // The footer is inflated on its own. Its text and progress views act as the load-more
        // indicator that the handler and scroll listener update.
        mListFooter = View.inflate(this, R.layout.list_view_load_more, null);

        mSearchkey = (EditText) findViewById(R.id.singer_search_edit);
        mSearchLayout = (RelativeLayout) findViewById(R.id.singer_search_layout);
        // The search bar starts hidden, and the handler hides it again after each page.
        mSearchLayout.setVisibility(View.GONE);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);

        mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
        mBack2Home.setOnClickListener(onClick);
        mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mTitleView = (TextView) findViewById(R.id.header_title);
        mTitleView.setText(mSingerCategory.name);
        mSingerListAdapter = new XiaMiSingerListAdapter(mContext, mSingerList);
        mSingerListAdapter.notifyDataSetChanged();
        mSingerListView.setAdapter(mSingerListAdapter);
        mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        // The footer is added after setAdapter. The scroll listener compares its position with the
        // last visible position.
        mSingerListView.addFooterView(mListFooter);
        mSingerListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Forwards the event to PullToRefreshListView's own scroll handling before the
                // load-more check.
                mSingerListView.onScrollStateChanged(view,
                        scrollState);
                if (!mSingerList.isEmpty())
                {
                    boolean loadMore = false;
                    // getPositionForView can throw for a view that is not attached. The exception
                    // is swallowed and loadMore stays false.
                    try
                    {
                        if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition())
                        {
                            loadMore = true;
                        }
                    } catch (Exception ex)
                    {
                    }
                    // Reads the load state from the list tag. A null tag counts as 0, which never
                    // starts loading.
                    int lvDataState = Integer
                            .parseInt(mSingerListView.getTag() == null ? "0" : mSingerListView.getTag()
                                    .toString());
                    // Loading starts only when the footer is the last visible row and the state is
                    // 1. Switching the state to 2 at once keeps further scroll events from
                    // starting a second request.
                    if (loadMore && lvDataState == 1)
                    {
                        mSingerListView.setTag(2);
                        mLoadMoreText.setText(R.string.load_ing);
                        mLoadMoreProgress.setVisibility(View.VISIBLE);
                        // A size that is a multiple of 20 means the last page was full, so another
                        // page is requested. Example: 40 items after two full pages requests page
                        // 3. With 27 items and mAllLoaded set, the footer is marked complete
                        // instead.
                        if (mSingerList.size() % 20 == 0)
                        {
                            getSingerList();
                        } else if (mAllLoaded)
                        {
                            mLoadMoreText.setText(R.string.load_complete);
                            mLoadMoreProgress.setVisibility(View.GONE);
                            mSingerListView.setTag(3);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {
                mSingerListView.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        });
        mSingerListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // A row with a tag carries its SingerInfo on the title view, and that object is
                // passed on as the "xiami_singer_info" extra.
                if (arg1.getTag() != null)
                {
                    SingerInfo info = (SingerInfo) arg1.findViewById(R.id.xiami_singer_title).getTag();
                    if (info != null)
                    {
                        Intent intent = new Intent(mContext, XiaMiSingerMusicListActivity.class);
                        intent.putExtra("xiami_singer_info", info);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Gets singer list.
     */
    public void getSingerList()
    {
        // Only the first load replaces the list with the loading view. Later pages show their
        // progress in the footer instead.
        if (mSingerList.size() == 0)
        {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mProgressBar.setVisibility(View.GONE);
            mSingerListView.setVisibility(View.GONE);
        }
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // Runs off the main thread. The result code goes in arg1 and the list in obj, and
                // every outcome is posted as 4097, so the handler always appends rather than
                // replaces.
                ResultInfo result = XiaMiHelper.GetXiaMiArtistList(mSingerCategory.key, mPager, 20);
                ArrayList<SingerInfo> singerList = (ArrayList<SingerInfo>) result.object;
                if (singerList != null && singerList.size() > 0)
                    mPager++;
                Message msg = new Message();
                msg.what = 4097;
                msg.obj = singerList;
                msg.arg1 = result.code;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back keeps the default handling. Other keys go to the mini bar's setPushVolume, whose
        // result says whether the key was consumed.
        if (keyCode == event.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        else
            return mMiniBarView.setPushVolume(keyCode);
    }

    @Override
    protected void onDestroy()
    {
        // Removes this activity from the app-wide stack it joined in onCreate and releases the
        // mini bar before the superclass teardown.
        AppManager.activityStack.remove(this);
        mMiniBarView.onDestory();
        super.onDestroy();
    }

    @Override
    public void onReload()
    {
    }

}
