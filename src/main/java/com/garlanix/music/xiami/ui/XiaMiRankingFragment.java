/*
 * Shows the list of ranking charts and loads it once the view exists and the fragment is visible.
 * getRankingTask runs on a five-thread pool, fetches all categories and flattens each non-empty
 * one into a header entry followed by its rankings. onPostExecute appends those entries to mData,
 * which backs the adapter, and sets the load view according to the result code. The load view's
 * retry callback forces a fresh fetch, and tapping a ranking row opens that ranking's track list
 * fragment.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiRanking;
import com.garlanix.music.bean.XiaMiRankingInfo;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiRankingListAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class XiaMiRankingFragment extends MyFragment implements ReloadObserver {
    private View mLayoutView;
    private PullToRefreshListView mRankCateListView;
    private ArrayList<XiaMiRankingInfo> mData = new ArrayList<XiaMiRankingInfo>();
    private XiaMiRankingListAdapter mRankingListAdapter;
    private getRankingTask mGetRankingTask = null;
    private LoadView mLoadView;
    private Context mContext;

    /**
     * getRankingTask is run on this pool through executeOnExecutor instead of on the default
     * AsyncTask executor.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(5);
    /**
     * Set once the layout is inflated and the views are wired; until then onLazyLoad does nothing.
     */
    private boolean mIsPrepared = false;
    /**
     * Set after the first successful, non-empty load so that later onLazyLoad calls do not fetch
     * again.
     */
    private boolean mHasLoadedOnce = false;

    /**
     * The category name is stored under "type" in the arguments bundle.
     */
    public static XiaMiRankingFragment newInstance(String catName) {
        XiaMiRankingFragment newFragment = new XiaMiRankingFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", catName);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation, so only the first call inflates it,
        // wires the views and tries the lazy load.
        if(mLayoutView == null){
            mLayoutView = inflater.inflate(R.layout.xiami_ranking_layout, container, false);
            initViews(mLayoutView);
            mIsPrepared = true;
            onLazyLoad();
        }else {
            // A reused view may still be attached to its previous container, and Android throws if
            // a view that has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) mLayoutView.getParent();
            if (parent != null) {
                parent.removeView(mLayoutView);
            }
        }
        AppContext.writeLog("createview", "createview XiaMiRankingFragment");
        return mLayoutView;
    }

    /**
     * With noUpdate true a request is made only while mData is empty; with false it is always
     * made. For example, onLazyLoad passes true and skips the fetch if 12 entries are already
     * present, while onReload passes false and fetches anyway.
     */
    public void getRanking(boolean noUpdate) {
        boolean needRequest = false;
        if(!noUpdate){
            needRequest = true;
        } else if(noUpdate && mData.size() <= 0) {
            needRequest = true;
        }
        if(needRequest) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mGetRankingTask = new getRankingTask();
            mGetRankingTask.executeOnExecutor(mExecutorService);
        }
    }

    public void initViews(View view){
        mLoadView = (LoadView) view.findViewById(R.id.xiami_ranking_load_view);
        // The load view calls onReload when the user retries after a failure.
        mLoadView.setObserver(this);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        mRankCateListView =  (PullToRefreshListView) view.findViewById(R.id.xiami_ranking1_listview);
        mRankingListAdapter = new XiaMiRankingListAdapter(mContext, mData);
        mRankCateListView.setAdapter(mRankingListAdapter);
        mRankCateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Rows are identified through tags: the row view must carry a tag, and the title
                // view's tag is expected to hold the row's XiaMiRankingInfo, which is passed to
                // the track list fragment.
                if (itemView.getTag() != null) {
                    View infoView = itemView.findViewById(R.id.xiami_ranking_title);
                    XiaMiRankingInfo ranking = (XiaMiRankingInfo) infoView.getTag();
                    if (ranking != null) {
                        MainContainerActivity.changeFragment(XiaMiRankingMusicListFragment.newInstance(ranking));
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches all ranking categories and flattens them on the background thread, then adds them
     * to mData on the main thread; categories with no items are skipped entirely.
     */
    private class getRankingTask extends AsyncTask<String, String, ResultInfo> {
        /**
         * Filled on the worker thread and merged into mData only in onPostExecute, so the list the
         * adapter reads changes only on the main thread.
         */
        private final ArrayList<XiaMiRankingInfo> mFetched = new ArrayList<XiaMiRankingInfo>();

        @Override
        protected ResultInfo doInBackground(String... params) {
            try {
                // An interrupted sleep is logged and the fetch goes on.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long t = System.currentTimeMillis();
            ResultInfo result = XiaMiHelper.GetXiaMiRankList(false, 0);

            // result.object is expected to hold the category list. For example, categories with 3,
            // 0 and 2 rankings give 7 entries: a header plus 3, then a header plus 2, and the
            // empty category adds nothing.
            @SuppressWarnings("unchecked")
            ArrayList<XiaMiRanking> data = (ArrayList<XiaMiRanking>) result.object;
            int rankCateCount = data.size();
            for (int i = 0; i < rankCateCount; i++) {
                if (data.get(i).items.size() > 0) {
                    // Header entry for the category, followed by its rankings
                    XiaMiRankingInfo tmpiItem = new XiaMiRankingInfo();
                    // Header rows use id "-1", which is also copied into type, and empty logo
                    // fields, which sets them apart from real rankings.
                    tmpiItem.id = "-1";
                    tmpiItem.logo = "";
                    tmpiItem.logo_middle = "";
                    tmpiItem.share_type = "";
                    tmpiItem.title = data.get(i).category;
                    tmpiItem.type = tmpiItem.id;
                    tmpiItem.update_date = "";
                    mFetched.add(tmpiItem);
                    mFetched.addAll(data.get(i).items);
                }
            }

            AppContext.writeLog("collect", "get ranking list duration:" + (System.currentTimeMillis() - t));
            return result;
        }

        @Override
        protected void onPreExecute() {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ResultInfo result) {
            // Fetched entries are appended before the result code is checked.
            mData.addAll(mFetched);
            mRankingListAdapter.notifyDataSetChanged();
            // Code 0 ends with the load view hidden. Code 1 shows the generic failure status, and
            // any other code shows the no-network message, leaving the load view visible so the
            // user can retry.
            if (result.code == 0) {
                if (mData != null && mData.size() > 0) {
                    mRankCateListView.setVisibility(View.VISIBLE);
                    mRankingListAdapter.notifyDataSetChanged();
                    // Stops further lazy loads, although onReload can still fetch again.
                    mHasLoadedOnce = true;
                } else {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(-1);
                }
                mLoadView.setVisibility(View.GONE);
            } else if (result.code == 1) {
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(-1);
            } else {
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(R.string.online_not_network);
            }

            super.onPostExecute(result);
        }
    }

    @Override
    public void onReload() {
        // Forces a network request even when data is already loaded.
        getRanking(false);
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSearch() {

    }

    @Override
    protected void onLazyLoad() {
        // Loads only when the view is ready, the inherited mVisible flag is set and no successful
        // load has happened yet.
        if (!mIsPrepared || !mVisible || mHasLoadedOnce) {
            return;
        }
        getRanking(true);
    }
}
