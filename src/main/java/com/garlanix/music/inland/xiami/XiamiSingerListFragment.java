/*
 * Lists the artists of one category page by page and opens an artist's detail screen when one is
 * tapped. The category arrives through the arguments set by newInstance. onAttach fetches the
 * XiamiDataManager, onCreate registers this class as delegate of the SimpleRecyclerFragment base
 * and reads the category, and onActivityCreated starts the first load. getRefreshObserver builds
 * the request for each new or follow-up page, and SimpleListAdapter reports taps back through
 * SimpleItemListener.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

/**
 * 分类ITEM对应歌手列表
 */
public class XiamiSingerListFragment extends SimpleRecyclerFragment<HameArtistInfo> implements SimpleRecyclerFragmentDelegate<HameArtistInfo>, SimpleItemListener<HameArtistInfo> {

    private static final String ARG_CATEGORY = "category";

    private XiamiDataManager mXiamiDataManger;
    private HameCatalogueInfo mCategory;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken in onAttach so the manager exists before onActivityCreated triggers the first
        // load.
        mXiamiDataManger = XiamiDataManager.getInstance(context);
    }

    public static XiamiSingerListFragment newInstance(HameCatalogueInfo singerCategory) {
        XiamiSingerListFragment fragment = new XiamiSingerListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATEGORY, singerCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this class for the delegate callbacks below before onActivityCreated starts
        // loading.
        setDelegate(this);
        if (getArguments() != null) {
            mCategory = getArguments().getParcelable(ARG_CATEGORY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dereferences mCategory, so the fragment needs its category argument.
        setTitle(mCategory.getName());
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
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter<HameArtistInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameArtistInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameArtistInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // Pages are 1-based. A follow-up load derives the next page from the items already shown:
        // with a page size of 20, 40 items give 40/20+1 = 3, while 45 items give 45/20+2 = 4.
        int pageSize = LTApplication.PAGE_SIZE;
        int pageIndex;
        if (direction == RefreshDirection.New) {
            pageIndex = 1;
        } else {
            int itemCount = adapter.getItemCount();
            if(itemCount%pageSize==0){
                pageIndex = itemCount / pageSize + 1;
            }else{
                pageIndex = itemCount / pageSize + 2;
            }
        }
        // The request is keyed by the category id, so mCategory must be set.
        return mXiamiDataManger.getSingerByType(mCategory.getId(), pageIndex, pageSize);
    }

    @Override
    public void onSimpleItemClick(HameArtistInfo itemDataInfo) {
        // Opens the detail screen for the tapped artist, passing it through that fragment's
        // arguments.
        showFragment(XiamiSingerDetailFragment.newInstance(itemDataInfo));
    }

    @Override
    public void onSimpleItemOperateClick(HameArtistInfo itemDataInfo) {

    }
}
