/*
 * Lists the albums of one ranking, chosen by the catalogue passed to newInstance, and opens an
 * album's playlist when it is tapped. The data provider is made in onAttach. The catalogue is read
 * in onCreate and its name becomes the title in onViewCreated, and onActivityCreated triggers the
 * first load. getRefreshObserver fetches albums by catalogue id, page index and page size, while
 * enableRefreshMore turns load-more off.
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XimalayaRankAlbumListFragment extends SimpleRecyclerFragment<HameAlbumInfo>
        implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>,
        SimpleItemListener<HameAlbumInfo>
{
    private static final String ARG_CATALOGUE_INFO = "CatalogueInfo";
    private XimalayaDataProvider mXimalayaDataProvider;
    private HameCatalogueInfo mCatalogueInfo;

    public static XimalayaRankAlbumListFragment newInstance(HameCatalogueInfo catalogueInfo) {
        XimalayaRankAlbumListFragment rankAlbumListFragment = new XimalayaRankAlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CATALOGUE_INFO,catalogueInfo);
        rankAlbumListFragment.setArguments(bundle);
        return rankAlbumListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach, so it exists before onCreate and before every later callback that
        // loads data.
        mXimalayaDataProvider = new XimalayaDataProvider(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance; without them getArguments is null and this line
        // throws.
        mCatalogueInfo = getArguments().getParcelable(ARG_CATALOGUE_INFO);
        setDelegate(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(mCatalogueInfo.getName());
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
        // Turns load-more off for this list; the page arithmetic below still handles a non-New
        // direction if one is passed.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(),this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int pageSize = LTApplication.PAGE_SIZE;
        int pageIndex;
        // New starts at page 1. Otherwise, with a page size of 20, 20 items give 20/20+1 = page 2
        // and 25 items give 25/20+2 = page 3.
        if (refreshDirection == RefreshDirection.New){
            pageIndex = 1;
        }else{
            int itemCount = adapter.getItemCount();
            if (itemCount % pageSize == 0){
                pageIndex = itemCount / pageSize + 1;
            }else{
                pageIndex = itemCount / pageSize + 2;
            }
        }
        // The ranking is looked up by the catalogue's id, not by its name.
        return mXimalayaDataProvider.getRankAlbumList(mCatalogueInfo.getId(),pageIndex,pageSize);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        // Tapping an album opens its playlist in the hosting device activity.
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }
}
