/*
 * Shows a paged list of live radio items for one catalogue, passed in through newInstance, and
 * plays an item on the current player when it is tapped. onCreate reads the catalogue and builds
 * the data provider. onViewCreated uses the catalogue name as the title, and onActivityCreated
 * asks the base class for the first page. For each load, getRefreshObserver turns the adapter's
 * item count into a 1-based page index and asks the provider for that page. The item's operate
 * button opens a shared operator menu.
 */
package com.garlanix.music.inland.ximalaya;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;
import com.garlanix.music.inland.util.OperatorMenuHelper;

import java.util.List;

import rx.Observable;

public class XimalayaRadioListFragment extends SimpleRecyclerFragment<HameMusicInfo>
    implements SimpleRecyclerFragmentDelegate<HameMusicInfo>,
    SimpleItemListener<HameMusicInfo>
{
    private static final String ARG_CATALOGUE = "CatalogueInfo";

    private XimalayaDataProvider mXimalayaDataProvider;
    private HameCatalogueInfo mHameCatalogueInfo;

    /**
     * Create the fragment through this method: onCreate reads the catalogue from these arguments,
     * so without them getArguments returns null and onCreate throws.
     */
    public static XimalayaRadioListFragment newInstance(HameCatalogueInfo hameCatalogueInfo){
        XimalayaRadioListFragment ximalayaRadioListFragment = new XimalayaRadioListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CATALOGUE,hameCatalogueInfo);
        ximalayaRadioListFragment.setArguments(bundle);
        return  ximalayaRadioListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mXimalayaDataProvider = new XimalayaDataProvider(getContext());
        mHameCatalogueInfo = getArguments().getParcelable(ARG_CATALOGUE);
        // Registers this fragment as the delegate whose methods below supply the adapter, the
        // layout flags and the data source to the base class.
        setDelegate(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreate having already filled mHameCatalogueInfo, which the fragment
        // lifecycle order ensures.
        setTitle(mHameCatalogueInfo.getName());
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load, which getRefreshObserver maps to page 1.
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
    public BaseRecyclerAdapter<HameMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(),this);
    }

    @Override
    public Observable<List<HameMusicInfo>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<HameMusicInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int pageSize = LTApplication.PAGE_SIZE;
        // A New refresh always restarts at page 1; loading more derives the page from how many
        // items are shown. With a page size of 20, 40 items give 40/20+1 = page 3, and 45 items
        // give 45/20+2 = page 4.
        int pageIndex;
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
        return mXimalayaDataProvider.getLiveRadioByCatalogue(mHameCatalogueInfo,pageIndex,pageSize);
    }

    @Override
    public void onSimpleItemClick(HameMusicInfo itemDataInfo) {
        // Starts playback of the tapped item on the current player through the device manager
        // delegate.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
            musicPlayerController.startPlay(itemDataInfo));
    }

    @Override
    public void onSimpleItemOperateClick(HameMusicInfo itemDataInfo) {
        OperatorMenuHelper.showMusicOperatorMenu(getContext(),getDeviceActivity(),itemDataInfo);
    }
}
