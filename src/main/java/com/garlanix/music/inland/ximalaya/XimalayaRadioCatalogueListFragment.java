/*
 * Lists the radio sub-catalogue under one parent catalogue entry supplied at creation, in a
 * toolbar titled with the entry's name and with a back button. It starts loading in
 * onActivityCreated, and every refresh asks XimalayaDataProvider for the parent's sub-catalogue;
 * load-more is off. Clicking an entry copies the parent's id into it and opens
 * XimalayaRadioListFragment with that entry.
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
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XimalayaRadioCatalogueListFragment extends SimpleRecyclerFragment<HameCatalogueInfo> implements SimpleRecyclerFragmentDelegate<HameCatalogueInfo>, SimpleItemListener<HameCatalogueInfo> {
    private static final String ARG_CATALOGUE = "CatalogueInfo";

    private HameCatalogueInfo mHameCatalogueInfo;
    private XimalayaDataProvider mXimalayaDataProvider;

    /**
     * The parent entry is stored in the arguments as a Parcelable, which survive fragment
     * recreation. Building the fragment any other way leaves getArguments null, and onCreate then
     * throws.
     */
    public static XimalayaRadioCatalogueListFragment newInstance(HameCatalogueInfo hameCatalogueInfo) {
        XimalayaRadioCatalogueListFragment fragment = new XimalayaRadioCatalogueListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATALOGUE, hameCatalogueInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHameCatalogueInfo = getArguments().getParcelable(ARG_CATALOGUE);
        // The fragment is attached by onCreate, so getContext is available here.
        mXimalayaDataProvider = new XimalayaDataProvider(getContext());
        // The delegate is registered here, before onActivityCreated starts the first refresh
        // through it.
        setDelegate(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(mHameCatalogueInfo.getName());
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load with direction New. getRefreshObserver ignores the direction, so
        // every refresh refetches the same list.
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
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameCatalogueInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> Adapter) {
        // Reads the parent id at subscription-building time; the parent entry itself never changes
        // after onCreate.
        return mXimalayaDataProvider.getSubRadioCatalogue(mHameCatalogueInfo.getId());
    }

    @Override
    public void onSimpleItemClick(HameCatalogueInfo dataInfo) {
        // Overwrites the clicked entry's own id with the parent's id before passing it on. The
        // change is made on the object itself, not on a copy, so the entry keeps the parent id
        // afterwards.
        dataInfo.setId(mHameCatalogueInfo.getId());
        showFragment(XimalayaRadioListFragment.newInstance(dataInfo));
    }

    @Override
    public void onSimpleItemOperateClick(HameCatalogueInfo dataInfo) {

    }

}
