/*
 * Shows a paged list of albums from getCompetitivePlaylist under a toolbar with the competitive
 * menu title and a back button. onAttach builds the provider, onCreate registers the fragment as
 * delegate, and onActivityCreated starts the first New refresh. getRefreshObserver derives the
 * page number from the adapter size, requests that page on the io scheduler, unwraps the
 * HameGroupInfo into its album list and hands it back on the main thread. Tapping an album passes
 * it to showPlaylistFragment on getDeviceActivity().
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XimalayaCompetitiveListFragment extends SimpleRecyclerFragment<HameAlbumInfo> implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {
    /**
     * Built in onAttach, before onCreate and before the first refresh in onActivityCreated.
     */
    private XimalayaDataProvider mXimalayaDataProvider;

    public static XimalayaCompetitiveListFragment newInstance() {
        return new XimalayaCompetitiveListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXimalayaDataProvider = new XimalayaDataProvider(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.competitive_menu);
        showBackButton(true);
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
    public BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int pageSize = LTApplication.PAGE_SIZE;
        int page = 1;
        if (direction != RefreshDirection.New) {
            int itemCount = adapter.getItemCount();
            // New loads page 1. Otherwise, with 20 per page, 100 items ask for 100/20+1 = 6 and
            // 110 items for 110/20+2 = 7.
            page = itemCount % pageSize == 0 ? itemCount / pageSize + 1 : itemCount / pageSize + 2;
        }
        Log.e("morn", "----------->" + page);
        // subscribeOn puts the request on the io scheduler and observeOn delivers the list on the
        // main thread, where the adapter can be updated. The map keeps only the group's data list.
        return mXimalayaDataProvider.getCompetitivePlaylist(page, pageSize).subscribeOn(Schedulers.io()).map(HameGroupInfo::getDataList).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }
}
