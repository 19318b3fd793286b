/*
 * Lists the catalogues for one instrument theme, passed as an int argument. The whole list comes
 * from a single provider call, with no paging, and every click opens that catalogue's paged child
 * list.
 */
package com.garlanix.music.inland.kuke;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class KukeInstrumentItemFragment extends SimpleRecyclerStateFragment<HameCatalogueInfo> implements SimpleItemListener<HameCatalogueInfo>, SimpleRecyclerFragmentDelegate<HameCatalogueInfo> {
    private static final String ARG_INSTRUMENT_TYPE = "instrumentType";

    private KukeDataProvider mKukeDataProvider;
    /**
     * Theme 1 is used when no arguments were set.
     */
    private int mType = 1;

    public static KukeInstrumentItemFragment newInstance(int instrumentType) {
        KukeInstrumentItemFragment fragment = new KukeInstrumentItemFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_INSTRUMENT_TYPE, instrumentType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach so it is ready before any load the base class requests.
        mKukeDataProvider = new KukeDataProvider(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
        if(getArguments() != null) {
            mType = getArguments().getInt(ARG_INSTRUMENT_TYPE);
        }
    }

    @Override
    public void onSimpleItemClick(HameCatalogueInfo itemDataInfo) {
        // Every entry, whatever its type, opens the paged child list for that catalogue.
        showFragment(KukeCatalogueItemFragment.newInstance(itemDataInfo));
    }

    @Override
    public void onSimpleItemOperateClick(HameCatalogueInfo itemDataInfo) {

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
        // The theme's catalogues arrive in one response, so paging is turned off.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameCatalogueInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // The direction and adapter are ignored, so each refresh reloads the full list for the
        // stored theme.
        return mKukeDataProvider.getInstrumentCategory(mType);
    }
}
