/*
 * Lists the sub-categories of one category as a grid and opens the category page for a tapped
 * entry; the category id and title come through newInstance. onCreate reads both arguments and
 * builds the provider. onViewCreated shows the title with a back button, and onActivityCreated
 * starts the load. getRefreshObserver fetches the whole sub-category list by id, so there is no
 * paging.
 */
package com.garlanix.music.inland.ximalaya;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleGridAdapter;
import com.garlanix.music.inland.adapter.SimpleItemListener;

import java.util.List;

import rx.Observable;

/**
 * 显示子分类列表
 */

public class XimalayaSubCategoryListFragment extends SimpleRecyclerFragment<HameCatalogueInfo>
    implements SimpleRecyclerFragmentDelegate<HameCatalogueInfo>,
    SimpleItemListener<HameCatalogueInfo>
{
    private static final String ARG_TITLE = "title";
    private static final String ARG_CATEGORY_ID = "categoryId";

    private String mTitle;
    private String mCategoryId;
    private XimalayaDataProvider mXimalayaDataProvider;


    /**
     * These arguments are the only source of mTitle and mCategoryId; getString returns null for a
     * missing key, so a null id or title would pass straight through.
     */
    public static XimalayaSubCategoryListFragment newInstance(String categoryId,String title){
        XimalayaSubCategoryListFragment categoryListFragment  = new XimalayaSubCategoryListFragment();
        Bundle arg = new Bundle();
        arg.putString(ARG_TITLE,title);
        arg.putString(ARG_CATEGORY_ID,categoryId);
        categoryListFragment.setArguments(arg);
        return categoryListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mXimalayaDataProvider = new XimalayaDataProvider(getContext());
        setDelegate(this);
        mTitle = getArguments().getString(ARG_TITLE);
        // Read after setDelegate but in the same onCreate call, so both values are set before
        // onViewCreated and the first load.
        mCategoryId = getArguments().getString(ARG_CATEGORY_ID);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(mTitle);
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isGridRecycle() {
        // Grid layout, matching the SimpleGridAdapter built in onCreateAdapter.
        return true;
    }

    @Override
    public boolean enableRefreshMore() {
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        // The padding dimension resource is converted to whole pixels before it is passed to the
        // adapter.
        int itemPaddding = getResources().getDimensionPixelSize(R.dimen.dynamic_padding_small);
        return new SimpleGridAdapter<>(getContext(), this, 3,itemPaddding);
    }

    @Override
    public Observable<List<HameCatalogueInfo>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // Direction and adapter are unused: every refresh asks for the full list for mCategoryId.
        return mXimalayaDataProvider.getSubCatalogueListById(mCategoryId);
    }

    @Override
    public void onSimpleItemClick(HameCatalogueInfo itemDataInfo) {
        // A tapped sub-category opens the category main fragment for that entry.
        showFragment(XimalayaCategoryMainFragment.newInstance(itemDataInfo));
    }

    @Override
    public void onSimpleItemOperateClick(HameCatalogueInfo itemDataInfo) {

    }
}
