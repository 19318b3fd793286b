/*
 * Shows the sub-categories of one XimalayaCategory in a grid. The category arrives through the
 * "category" argument that newInstance sets and onCreate reads back. onCreateView inflates the
 * layout once, sets up the grid and calls getCategoryList, which fetches the list on a new thread
 * and hands it to mListHandler to fill the grid. Clicking a cell replaces the page with that
 * sub-category's albums through MainContainerActivity.changeFragment.
 */
package com.garlanix.music.ximalaya.ui;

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

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyGridView;
import com.garlanix.music.ximalaya.adapter.XimalayaSubCategoryListAdapter;

import java.util.ArrayList;

/**
 * The sub-categories of one Ximalaya category in the home (XimalayaSubCategoryListActivity's page as a
 * fragment); a sub-category opens its albums on top.
 */
@SuppressLint("HandlerLeak")
public class XimalayaSubCategoryListFragment extends MyFragment {
    /* 子类分类列表 */
    private MyGridView mCategoryView = null;
    /* 加载view */
    private LoadView mLoadView = null;
    /* 分类列表 */
    private ArrayList<XimalayaSubCategory> mCategoryList = new ArrayList<XimalayaSubCategory>();
    /**
     * The hosting activity, taken in onCreate; the adapter is built with it.
     */
    private Context mContext = null;
    /* 当前分类 */
    private XimalayaCategory mCategory = null;
    private XimalayaSubCategoryListAdapter mCategoryAdapter = null;
    private View mLayoutView = null;

    public static XimalayaSubCategoryListFragment newInstance(XimalayaCategory category) {
        XimalayaSubCategoryListFragment fragment = new XimalayaSubCategoryListFragment();
        Bundle bundle = new Bundle();
        // The category must be Serializable to travel in the arguments; onCreate reads it back
        // under the same key.
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // This must be read before onCreateView, because initViews uses its title and
        // getCategoryList uses its id.
        mCategory = (XimalayaCategory) getArguments().getSerializable("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and loaded once; a return to this page reuses it.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.discover_personal_category_layout, container, false);
            initViews();
            getCategoryList();
        }
        // A reused view can still be attached to the container of an earlier onCreateView; a view
        // may have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }
        return mLayoutView;
    }

    public void initViews() {
        // MyFragment's initView receives the layout and the category title for the page header.
        super.initView(mLayoutView, mCategory.title, -1);
        mCategoryView = (MyGridView) mLayoutView.findViewById(R.id.discover_personal_category_list);
        mLoadView = (LoadView) mLayoutView.findViewById(R.id.discover_personal_category_load_view);
        // A transparent selector removes the default highlight when a cell is pressed.
        mCategoryView.setSelector(new ColorDrawable(0));
        mCategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only cells with a tag can be opened; the sub-category is the tag of the cell's title.
                if (arg1.getTag() != null) {
                    XimalayaSubCategory category = (XimalayaSubCategory) arg1
                            .findViewById(R.id.ximalaya_category_sub_title).getTag();
                    // The albums page for the clicked sub-category replaces this one in the main
                    // container.
                    MainContainerActivity.changeFragment(XimalayaCategoryMainAlbumsFragment.newInstance(category));
                }
            }
        });
    }

    public void getCategoryList() {
        // The loading view stays visible and the grid stays hidden until the handler receives
        // data.
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        mCategoryView.setVisibility(View.GONE);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This network call blocks, so it runs on its own thread, and no view is touched
                // here.
                ResultInfo result = XimalayaHelper.getXimalayaSubCategoryList(mCategory.id);
                Message msg = new Message();
                // 0x1001 is the only code that handleMessage acts on.
                msg.what = 0x1001;
                msg.obj = result.object;
                mListHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The handler is created with the fragment, so its messages are handled on the thread that
     * built the fragment, which is where the views are changed.
     */
    private Handler mListHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1001) {
                // Appends to the existing list; getCategoryList runs only on the first inflate, so
                // the list is filled once per fragment.
                mCategoryList.addAll((ArrayList<XimalayaSubCategory>) msg.obj);
                // With an empty list the loading view stays and the grid stays hidden.
                if (mCategoryList.size() > 0) {
                    // The adapter is created only once data exists, so the grid never shows an
                    // empty adapter.
                    mCategoryAdapter = new XimalayaSubCategoryListAdapter(mContext, mCategoryList);
                    mCategoryView.setAdapter(mCategoryAdapter);
                    mCategoryView.setVisibility(View.VISIBLE);
                    mLoadView.setVisibility(View.GONE);
                }
            }
        }
    };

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
    }
}
