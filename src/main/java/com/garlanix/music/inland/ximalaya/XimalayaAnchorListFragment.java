/*
 * Lists the announcers of one group, filtered by a type string, as a page without its own toolbar
 * and with paging on scroll. newInstance packs the group and type into the arguments. onAttach
 * builds the provider, and onCreate reads both values back and registers the fragment as its own
 * delegate. getRefreshObserver computes the page from the refresh direction and the adapter size
 * and asks the provider for that slice by group id and type. Tapping an announcer opens an
 * XimalayaAlbumListFragment built from that same HameArtistInfo.
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XimalayaAnchorListFragment extends SimpleRecyclerStateFragment<HameArtistInfo> implements SimpleItemListener<HameArtistInfo>, SimpleRecyclerFragmentDelegate<HameArtistInfo> {
    private static final String ARG_GROUP_INFO = "GroupInfo";
    private static final String ARG_ANCHOR_TYPE = "AnchorType";

    /**
     * Only its id is used, as the group key for each request.
     */
    private HameGroupInfo<HameArtistInfo> mGroupInfo;
    private XimalayaDataProvider mXimalayaDataProvider;
    /**
     * Passed unchanged to getAnchorListByType; kept as a string, unlike the integer type of the
     * album list.
     */
    private String mType;

    public static XimalayaAnchorListFragment newInstance(HameGroupInfo<HameArtistInfo> groupInfo, String type) {
        XimalayaAnchorListFragment fragment = new XimalayaAnchorListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GROUP_INFO, groupInfo);
        args.putString(ARG_ANCHOR_TYPE, type);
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

        mGroupInfo = getArguments().getParcelable(ARG_GROUP_INFO);
        mType = getArguments().getString(ARG_ANCHOR_TYPE);
    }

    @Override
    public void onSimpleItemClick(HameArtistInfo itemDataInfo) {
        // The clicked artist becomes the argument of the album list, which shows the artist's name
        // as its title and loads albums by its id.
        showFragment(XimalayaAlbumListFragment.newInstance(itemDataInfo));
    }

    @Override
    public void onSimpleItemOperateClick(HameArtistInfo itemDataInfo) {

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
    public BaseRecyclerAdapter<HameArtistInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameArtistInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameArtistInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int pageSize = LTApplication.PAGE_SIZE;
        int page = 1;
        if (direction != RefreshDirection.New) {
            int itemCount = adapter.getItemCount();
            // New always means page 1. Otherwise, with 20 items per page, 20 loaded items give
            // page 2, while 30 give 30/20+2 = 3.
            page = itemCount % pageSize == 0 ? itemCount / pageSize + 1 : itemCount / pageSize + 2;
        }
        return mXimalayaDataProvider.getAnchorListByType(mGroupInfo.getId(), mType, page, pageSize);
    }
}
