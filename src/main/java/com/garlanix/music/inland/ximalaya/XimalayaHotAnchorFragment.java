/*
 * Shows the hot-announcer groups as one non-paged list without its own toolbar, and every refresh
 * comes from XimalayaDataProvider.getHotRecommendAnnouncers. The fragment registers itself as the
 * base fragment's delegate and as the adapter's group listener. A group's "more" click opens
 * XimalayaHotAnchorMoreFragment for that group, and an item click opens that announcer's albums in
 * XimalayaAlbumListFragment.
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleGroupGridAdapter;
import com.garlanix.music.inland.adapter.SimpleGroupListener;
import com.garlanix.music.sdk.observer.CancelableTask;

import java.util.List;

import rx.Observable;

public class XimalayaHotAnchorFragment extends SimpleRecyclerStateFragment<HameGroupInfo<HameArtistInfo>> implements SimpleGroupListener<HameArtistInfo>, SimpleRecyclerFragmentDelegate<HameGroupInfo<HameArtistInfo>> {
    private CancelableTask refreshTask;
    private XimalayaDataProvider mXimalayaDataProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment's later lifecycle callbacks, so the delegate and
        // provider are ready before the base class can ask for the adapter or data.
        setDelegate(this);
        // The provider reduces the attach context to the application context.
        mXimalayaDataProvider = new XimalayaDataProvider(context);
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
        // Paging is off, which matches getRefreshObserver: it always returns the full announcer
        // list.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameGroupInfo<HameArtistInfo>, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        // Passing this fragment as the SimpleGroupListener is how the adapter reaches the click
        // methods below.
        return new SimpleGroupGridAdapter<>(getContext(), 3, this);
    }

    @Override
    public Observable<List<HameGroupInfo<HameArtistInfo>>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameGroupInfo<HameArtistInfo>, ? extends RecyclerView.ViewHolder> adapter) {
        // direction and adapter are ignored, so New or any other direction triggers the same full
        // fetch.
        return mXimalayaDataProvider.getHotRecommendAnnouncers();
    }

    @Override
    public void onGroupMoreClick(HameGroupInfo<HameArtistInfo> groupInfo) {
        showFragment(XimalayaHotAnchorMoreFragment.newInstance(groupInfo));
    }

    @Override
    public void onGroupItemClick(HameGroupInfo<HameArtistInfo> groupInfo, HameArtistInfo dataInfo) {
        showFragment(XimalayaAlbumListFragment.newInstance(dataInfo));
    }

    @Override
    public void onGroupItemOperateClick(HameGroupInfo<HameArtistInfo> groupInfo, HameArtistInfo dataInfo) {

    }
}
