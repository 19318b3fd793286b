/*
 * Top-level catalogue list for one of three fixed types, chosen by an int argument. The type
 * selects which data provider call feeds the list, and no further pages are loaded. A click opens
 * the instrument screen for the synthetic entry with id "-1", which the music category list
 * appends; any other click opens that catalogue's paged child list.
 */
package com.garlanix.music.inland.kuke;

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

public class KukeCatalogueMainFragment extends SimpleRecyclerStateFragment<HameCatalogueInfo> implements SimpleItemListener<HameCatalogueInfo>, SimpleRecyclerFragmentDelegate<HameCatalogueInfo> {
    /**
     * Values for the type argument; each one maps to one provider method in getRefreshObserver.
     */
    public static final int TYPE_MUSIC_PLACE = 1;
    public static final int TYPE_LITERARY = 2;
    public static final int TYPE_CHILDREN = 3;

    private KukeDataProvider mKukeDataProvider;

    private static final String ARG_TYPE = "type";
    /**
     * Stays 0 when no arguments were set, and no provider method matches 0.
     */
    private int mType;

    public static KukeCatalogueMainFragment newInstance(int type) {
        KukeCatalogueMainFragment fragment = new KukeCatalogueMainFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate with getContext, which is attached by then.
        mKukeDataProvider = new KukeDataProvider(getContext());
        setDelegate(this);
        if(getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public void onSimpleItemClick(HameCatalogueInfo itemDataInfo) {
        // "-1" is the id the provider gives the extra entry it adds to the music category list.
        if("-1".equals(itemDataInfo.getId())) {
            showFragment(KukeInstrumentMainFragment.newInstance());
        } else {
            showFragment(KukeCatalogueItemFragment.newInstance(itemDataInfo));
        }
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
        // The whole list arrives in one response, so paging is turned off.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameCatalogueInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // The direction and adapter are ignored; types other than the three constants return null
        // instead of an observable.
        return mType == TYPE_MUSIC_PLACE ? mKukeDataProvider.getMusicCategory() : (mType == TYPE_LITERARY ? mKukeDataProvider.getAudioBook() : (mType == TYPE_CHILDREN ? mKukeDataProvider.getChildrenAudio() : null));
    }
}
