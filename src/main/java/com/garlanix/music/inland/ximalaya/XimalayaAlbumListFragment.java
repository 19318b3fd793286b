/*
 * Shows the albums of one announcer, titled with the announcer's name, and fetches further pages
 * on demand. newInstance stores the HameArtistInfo in the arguments. onAttach builds the provider,
 * onCreate registers the fragment as delegate and reads the artist back, onViewCreated sets the
 * title, and onActivityCreated starts the first New refresh. getRefreshObserver turns the
 * direction and the current item count into a page number for getAlbumListByAnnouncers and returns
 * that list unchanged, with no scheduler applied here. Tapping an album passes it to
 * showPlaylistFragment on getDeviceActivity().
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
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XimalayaAlbumListFragment extends SimpleRecyclerFragment<HameAlbumInfo> implements SimpleItemListener<HameAlbumInfo>, SimpleRecyclerFragmentDelegate<HameAlbumInfo> {
    private static final String ARG_ARTIST_INFO = "HameArtistInfo";
    private XimalayaDataProvider mXimalayaDataProvider;
    /**
     * Read in onCreate and used by both the title and every request, so it must be present in the
     * arguments.
     */
    private HameArtistInfo mArtistInfo;

    public static XimalayaAlbumListFragment newInstance(HameArtistInfo hameArtistInfo) {
        XimalayaAlbumListFragment fragment = new XimalayaAlbumListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ARTIST_INFO, hameArtistInfo);
        fragment.setArguments(args);
        return fragment;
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

        mArtistInfo = getArguments().getParcelable(ARG_ARTIST_INFO);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests page 1, because a New direction skips the page calculation in
        // getRefreshObserver.
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on onCreate having run first, which the fragment lifecycle ensures; mArtistInfo
        // is null only if no artist was passed.
        setTitle(mArtistInfo.getName());
        showBackButton(true);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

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
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int pageSize = LTApplication.PAGE_SIZE;
        int page = 1;
        if (direction != RefreshDirection.New) {
            int itemCount = adapter.getItemCount();
            // With a page size of 20, 60 loaded items request page 60/20+1 = 4, while 65 items,
            // not a multiple, request 65/20+2 = 5.
            page = itemCount % pageSize == 0 ? itemCount / pageSize + 1 : itemCount / pageSize + 2;
        }
        return mXimalayaDataProvider.getAlbumListByAnnouncers(mArtistInfo.getId(),page,pageSize);
    }
}
