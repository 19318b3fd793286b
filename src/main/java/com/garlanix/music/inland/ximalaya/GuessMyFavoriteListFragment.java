/*
 * Shows a single, unpaged list of recommended albums under a toolbar titled with the guess string
 * and a back button. onAttach builds the provider, onCreate makes the fragment its own delegate,
 * and onActivityCreated asks the base class for a New refresh, which in turn calls
 * getRefreshObserver. That observable fetches up to 50 entries on the io scheduler, unwraps the
 * group into its album list and delivers it on the main thread to the SimpleListAdapter. Tapping a
 * row passes the album to showPlaylistFragment on getDeviceActivity().
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuessMyFavoriteListFragment extends SimpleRecyclerFragment<HameAlbumInfo> implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {
    /**
     * Created in onAttach, so it is set before onCreate and before any refresh reads it.
     */
    private XimalayaDataProvider mXimalayaDataProvider;

    public static GuessMyFavoriteListFragment newInstance() {
        return new GuessMyFavoriteListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXimalayaDataProvider = new XimalayaDataProvider(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.ximalaya_guess);
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach built the provider and onCreate set the delegate, so the first load
        // finds both in place.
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
        // No paging: the whole list comes from the one request for 50 items.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // Ignores direction and adapter, so every refresh repeats the same request.
        // HameGroupInfo::getDataList turns the group response into the plain list the base class
        // expects.
        return mXimalayaDataProvider.getGuessMyFavoriteList(50).subscribeOn(Schedulers.io()).map(HameGroupInfo::getDataList).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }
}
