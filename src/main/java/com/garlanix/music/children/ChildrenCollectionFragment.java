/*
 * Shows a children's collection list loaded through OnlineHelper.getChildrenCollection and tells
 * an optional TopAdvLoadObserver whether anything was loaded. The first load starts with a 4096
 * message to mMsgHandler, sent 500 ms after the view is built, unless a list saved in the instance
 * state is restored instead. Handling 4096 shows the loading state and then either shows the
 * no-network state or starts getPlayLists on a worker thread, which posts 135171 when done.
 * setLayoutStatus maps integer modes to LoadView and list visibility, and refreshNewPlayLists
 * binds the list and notifies the observer.
 */
package com.garlanix.music.children;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.children.adapter.ChildrenCollectionItemAdapter;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.observer.TopAdvLoadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.OnlineSelfCreatMusicListFragment;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ChildrenCollectionFragment extends MyFragment implements View.OnClickListener,
        LoginObserver, ReloadObserver {
    private Context mContext;
    private View mLayoutView;
    private ChildrenCollectionItemAdapter mCollectionAdapter;
    private ViewPager mAdvPager;
    private LoadView mLoadView;
    private ListView mSquareList;
    private ArrayList<View> mDots;
    private FrameLayout mTopAdvLayout;
    private int mCurPager = 0;
    /**
     * Replaced as a whole by the worker thread in getPlayLists, and saved to the instance state
     * when non-empty.
     */
    private ArrayList<SquareItemInfo> mSquareItemList = new ArrayList<SquareItemInfo>();
    /**
     * Set by the parent through setObservr; while it is null, load results are not reported to
     * anyone.
     */
    private TopAdvLoadObserver mObserver;
    /**
     * Holds the playlist from the last tapped row.
     */
    private PlayListInfo bean;


    /**
     * The argument s is not stored; "type" is always put as an empty string.
     */
    public static ChildrenCollectionFragment newInstance(String s) {
        ChildrenCollectionFragment fragment = new ChildrenCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built once and cached. Restored data is bound at once; otherwise the load starts after a
        // 500 ms delay through message 4096.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.children_collection_layout, container, false);
            initView();
            registerMessage();
            if (savedInstanceState != null && savedInstanceState.containsKey("squareItemList")) {
                mSquareItemList.addAll((ArrayList<SquareItemInfo>) savedInstanceState
                        .getSerializable("squareItemList"));
                refreshNewPlayLists();
            } else {
                mMsgHandler.sendEmptyMessageDelayed(4096, 500);
            }
        }
        // Detach the cached view from any earlier parent, since Android refuses to add a view that
        // already has a parent.
        ViewGroup group = (ViewGroup) mLayoutView.getParent();
        if (group != null) {
            group.removeView(mLayoutView);
        }
        return mLayoutView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved, so a restore without the key falls back to a fresh
        // network load.
        if (mSquareItemList != null && mSquareItemList.size() > 0) {
            outState.putSerializable("squareItemList", mSquareItemList);
        }
    }

    public void setObservr(TopAdvLoadObserver observr) {
        mObserver = observr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    private void initView() {
        mLoadView = (LoadView) mLayoutView.findViewById(R.id.children_collection_load_view);
        mLoadView.setObserver(this);
        mLoadView.setVisibility(View.VISIBLE);

        mSquareList = (ListView) mLayoutView.findViewById(R.id.children_collection_list_layout);

        // Mode 36868 keeps the LoadView in its loading state until data arrives.
        setLayoutStatus(36868);
    }

    /**
     * 广场列表数据加载完成
     */
    public void refreshNewPlayLists() {
        // Binds the list through mode 36869 even when it is empty. The observer then gets 0 for a
        // non-empty list and 1 for a null or empty one.
        setLayoutStatus(36869);
        if (mObserver != null) {
            int code = 0;
            if (mSquareItemList == null || mSquareItemList.size() == 0) {
                code = 1;
            }
            mObserver.onTopAdvLoaded(code);
        }
    }

    /**
     * 获取广场列表数据
     */
    public void getPlayLists() {
        new Thread(new Runnable() {
            public void run() {
                // The field is reassigned on this worker thread; the handler reads it only after
                // the 135171 message is delivered on the main thread.
                mSquareItemList = OnlineHelper.getChildrenCollection();
                Message msg = new Message();
                msg.what = 135171;
                mMsgHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void login() {
    }

    @Override
    public void onClick(View v) {
    }

    public void registerMessage() {
    }

    /**
     * Modes: 36867 and 36870 show the no-network failure, 36868 shows loading, and 36869 hides the
     * LoadView and binds a new adapter over mSquareItemList. Any other value changes nothing.
     */
    private void setLayoutStatus(int layoutMode) {
        if (layoutMode == 36867
                || layoutMode == 36870) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(R.string.online_not_network);
        } else if (layoutMode == 36868) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
        } else if (layoutMode == 36869) {
            mLoadView.setVisibility(View.GONE);
            mSquareList.setVisibility(View.VISIBLE);
            mCollectionAdapter = new ChildrenCollectionItemAdapter(mSquareItemList, mContext);
            mCollectionAdapter.notifyDataSetChanged();
            mSquareList.setAdapter(mCollectionAdapter);
        }
    }

    @Override
    public void onReload() {
        // A retry goes through the same 4096 path as the first load, so the network is checked
        // again.
        mMsgHandler.sendEmptyMessage(4096);
    }

    // ============================================================
    // handler,observer
    // ============================================================
    public Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 135171:
                    refreshNewPlayLists();
                    break;
                case 4096:
                    // Loading is shown first. A network type of 0 then replaces it with the
                    // failure state; any other type starts the fetch.
                    setLayoutStatus(36868);
                    if (AppContext.getNetworkType(mContext) == 0) {
                        setLayoutStatus(36867);
                    } else {
                        getPlayLists();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSearch() {
    }

    /**
     * Reads the PlayListInfo from the tag of the row's album_title view and opens it in
     * OnlineSelfCreatMusicListFragment with 516. Rows without that view or tag are ignored.
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                long l) {
            TextView mTv = (TextView) view.findViewById(R.id.album_title);
            if (mTv != null) {
                bean = (PlayListInfo) mTv.getTag();
                if (bean != null) {
                    MainContainerActivity
                            .changeFragment(OnlineSelfCreatMusicListFragment.newInstance(516,bean));
                }
            }
        }
    };

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }
}
