/*
 * Lists the albums of one catalogue for one ordering type, as a tab page without its own toolbar,
 * and loads more pages as the user scrolls. newInstance writes the catalogue and type into the
 * arguments Bundle, and onCreate reads them back, builds the provider and makes the fragment its
 * own delegate. getRefreshObserver maps the refresh direction and the current adapter size to a
 * page number and returns the provider's album list for that page; no scheduler is chosen here.
 * Tapping an album passes it to showPlaylistFragment on getDeviceActivity().
 */
package com.garlanix.music.inland.ximalaya;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XimalayaAlbumInfoListFragment extends SimpleRecyclerStateFragment<HameAlbumInfo> implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {
    private static final String ARG_CATALOGUE_INFO = "catalogueInfo";
    private static final String ARG_TYPE = "type";
    private HameCatalogueInfo mCatalogueInfo;
    /**
     * Ordering type passed straight to getAlbumList; XimalayaCategoryMainFragment supplies its tab
     * position plus one.
     */
    private int mType;
    private XimalayaDataProvider mXimalayaDataProvider;

    public static XimalayaAlbumInfoListFragment newInstance(HameCatalogueInfo catalogueInfo, int type) {
        XimalayaAlbumInfoListFragment fragment = new XimalayaAlbumInfoListFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(ARG_CATALOGUE_INFO, catalogueInfo);
        arg.putInt(ARG_TYPE, type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mXimalayaDataProvider = new XimalayaDataProvider(getContext());
        // Requires the Bundle set by newInstance; without it getArguments() returns null.
        mCatalogueInfo = getArguments().getParcelable(ARG_CATALOGUE_INFO);
        mType = getArguments().getInt(ARG_TYPE);
        setDelegate(this);
    }

    @Override
    public boolean hasToolbar() {
        return false;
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
    public BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int pageSize = LTApplication.PAGE_SIZE;
        int page = 1;
        if (direction != RefreshDirection.New) {
            int itemCount = adapter.getItemCount();
            // A New refresh always starts at page 1. Otherwise the page follows from the loaded
            // count: with a page size of 20, 40 items give 40/20+1 = 3, while 45 items give
            // 45/20+2 = 4.
            page = itemCount % pageSize == 0 ? itemCount / pageSize + 1 : itemCount / pageSize + 2;
        }
        return mXimalayaDataProvider.getAlbumList(mCatalogueInfo.getId(), mType, page, pageSize);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }
}
