/*
 * Shows a list of children's sub-categories fetched through XimalayaHelper and opens an album list
 * for the tapped entry. The view is inflated once and cached. onCreateView marks the fragment
 * prepared and calls onLazyLoad, which starts getCategoryList only when the inherited mVisible
 * flag is set and nothing has loaded yet. getCategoryList does the network work on a new thread
 * and posts message 4097, with a status code in arg1, to mHandler. On the main thread, mHandler
 * either binds mCategoryList to the list or puts the LoadView in a failed state, and LoadView
 * calls back onReload to retry.
 */
package com.garlanix.music.children;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.children.adapter.ChildrenClassAdapter;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.ximalaya.ui.XimalayaCategoryMainAlbumsFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ChildrenClassFragment extends MyFragment implements ReloadObserver {
    private Context mContext;
    private View mLayoutView;
    private LoadView mLoadView;
    private ListView mCategoryView;
    private ChildrenClassAdapter mCategoryAdapter;
    /**
     * Filled by the worker thread and read by mHandler on the main thread; entries are appended
     * with addAll and never cleared in this class.
     */
    private ArrayList<XimalayaSubCategory> mCategoryList = new ArrayList<XimalayaSubCategory>();

    /**
     * Set once the layout and views exist, so onLazyLoad cannot reach views that are still null.
     */
    private boolean mIsPrepared = false;
    /**
     * Becomes true only after a successful, non-empty result has been bound; failed or empty loads
     * leave it false so a later onLazyLoad can retry.
     */
    private boolean mHasLoadedOnce = false;

    /**
     * Stores the argument under the "type" key; nothing in this class reads it back.
     */
    static ChildrenClassFragment newInstance(String s) {
        ChildrenClassFragment newFragment = new ChildrenClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", s);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and reused on later onCreateView calls, so loaded data survives
        // when the view is requested again.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.children_class_layout, container, false);
            initViews();
            mIsPrepared = true;
            onLazyLoad();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    public void initViews() {
        mLoadView = (LoadView) mLayoutView.findViewById(R.id.children_music_class_loadview);
        mCategoryView = (ListView) mLayoutView.findViewById(R.id.children_music_class_listview);
        mLoadView.setObserver(this);
        mCategoryView.setSelector(new ColorDrawable(0));
        mCategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long itemId) {
                // Rows without a tag are ignored; the category itself is read from the tag on the
                // title view, not from the row.
                if (view.getTag() == null) {
                    return;
                }
                View mTv = view.findViewById(R.id.children_category_item_title);
                XimalayaSubCategory category = (XimalayaSubCategory) mTv.getTag();

				MainContainerActivity.changeFragment(XimalayaCategoryMainAlbumsFragment.newInstance(category));
            }
        });
    }

    public void getCategoryList() {
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        mCategoryView.setVisibility(View.GONE);
        // Network calls run off the main thread, and results go back through mHandler because
        // views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // A network type of 0 is treated as offline and reported as arg1 = -2 without
                // making any request.
                if (AppContext.getNetworkType(mContext) != 0) {
                    ResultInfo resultInfo = XimalayaHelper.getXimalayaSubCategoryList("*BGA6");
                    // If the sub-category request yields an empty list, the list from
                    // getXimalayaChildren(false, 0) is used instead, and its code is the one
                    // reported.
                    if (((ArrayList<XimalayaSubCategory>) resultInfo.object).size() <= 0) {
                        resultInfo = XimalayaHelper.getXimalayaChildren(false, 0);
                    }
                    if (resultInfo.object != null) {
                        mCategoryList.addAll((ArrayList<XimalayaSubCategory>) resultInfo.object);
                    }
                    msg.arg1 = resultInfo.code;
                } else {
                    msg.arg1 = -2;
                }
                msg.what = 4097;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Status codes in arg1: 0 binds the list if it has entries, 1 shows the empty_error
            // message, and -2 or any other code shows the no-network message. For example, code 0
            // with an empty list changes nothing, so the loading state stays visible.
            if (msg.what == 4097) {
                if (msg.arg1 == 0) {
                    if (mCategoryList.size() > 0) {
                        // A fresh adapter is built over the shared list on each success.
                        mCategoryAdapter = new ChildrenClassAdapter(mContext, mCategoryList);
                        mCategoryAdapter.notifyDataSetChanged();
                        mCategoryView.setAdapter(mCategoryAdapter);
                        mCategoryView.setVisibility(View.VISIBLE);
                        mLoadView.setVisibility(View.GONE);
                        mHasLoadedOnce = true;
                    }
                } else {
                    if (msg.arg1 == 1) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mLoadView.setLoadFailedStatus(R.string.empty_error);
                    } else if (msg.arg1 == -2) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mLoadView.setLoadFailedStatus(R.string.online_not_network);
                    } else {
                        mLoadView.setVisibility(View.VISIBLE);
                        mLoadView.setLoadFailedStatus(R.string.online_not_network);
                    }
                }
            }
        }
    };

    @Override
    public void onReload() {
        getCategoryList();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSearch() {

    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    protected void onLazyLoad() {
        // Runs only when views exist, the inherited mVisible flag is set and no load has
        // succeeded; the list-size check below also skips fetching when data is already present.
        if (!mIsPrepared || !mVisible || mHasLoadedOnce) {
            return;
        }
        // Logs the time elapsed since AppContext.mTextStart under the "test" tag.
        AppContext.writeLog("test", "collect lazy back duration:" + (System.currentTimeMillis() - AppContext.mTextStart));
        if (mCategoryList.size() <= 0) {
            getCategoryList();
        }
    }
}
