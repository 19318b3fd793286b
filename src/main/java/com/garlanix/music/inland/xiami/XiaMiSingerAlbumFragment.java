/*
 * Shows a singer's albums as a paged list. The singer name comes from the arguments set by
 * newInstance, and each refresh asks XiamiDataManager for a page of 20 albums by that name.
 * Setting itself as delegate in onCreate lets the SimpleRecyclerFragment base call back into
 * onCreateAdapter and getRefreshObserver. The data manager is fetched in onAttach and the first
 * load starts in onActivityCreated, so loading always runs after the manager is set. Tapping an
 * album opens MusicListFragment for it.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

/**
 * 虾米音乐  歌手的专辑列表
 */

public class XiaMiSingerAlbumFragment extends SimpleRecyclerFragment<HameAlbumInfo>
        implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {
    /**
     * Arguments key for the singer name. getRefreshObserver reads the name under this key on every
     * load, so the fragment must be created through newInstance.
     */
    public static String KEY = "singer_name";
    private XiamiDataManager mXiamiDataManger;
    /**
     * Last page requested. It is 0 until the first load, reset to 1 by each new refresh, and
     * advanced by one on each load-more.
     */
    private int mPage;

    public static XiaMiSingerAlbumFragment newInstance(String singerName) {
        Bundle bundle = new Bundle();
        XiaMiSingerAlbumFragment singerInfoFragment = new XiaMiSingerAlbumFragment();
        bundle.putString(KEY, singerName);
        singerInfoFragment.setArguments(bundle);
        return singerInfoFragment;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the base class has no delegate to ask for the adapter or the data stream.
        setDelegate(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManger = XiamiDataManager.getInstance(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first page once the activity exists; mXiamiDataManger was already set in
        // onAttach.
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int page;
        // Old means load more, so with mPage at 3 the next request is page 4. Any other direction
        // restarts at page 1 and stores it, so later load-more calls continue from page 2.
        if (direction == RefreshDirection.Old) {
            page = ++mPage;
        } else {
            page = mPage = 1;
        }
        // The singer name stored by newInstance is the query, with a fixed page size of 20.
        return mXiamiDataManger.getSingerAlbumBySingerName(getArguments().getString(KEY), page, 20);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        showFragment(MusicListFragment.newInstance(itemDataInfo));
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }
}
