/*
 * Shows a paged list of albums related to the album passed in by RelatedListActivity, and returns
 * the one the user taps as the activity's result. onCreate builds the manager, reads the album
 * extra and registers the fragment as its own delegate, and onActivityCreated triggers the first
 * load. The base fragment then asks getRefreshObserver for each page; that method tracks the page
 * number in curPage and fetches 20 items at a time.
 */
package com.garlanix.music.inland;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class RelatedListFragment extends SimpleRecyclerFragment<HameAlbumInfo> implements
        SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {

    /**
     * Source album from the launching intent. It is null if the extra is absent, and it is passed
     * unchanged to every page request.
     */
    HameAlbumInfo mHameAlbumInfo;

    HameMusicManager mHameMusicManager;

    /**
     * Zero-based index of the last page requested. A New refresh resets it and every other
     * direction advances it.
     */
    int curPage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHameMusicManager = new HameMusicManager(getContext());
        mHameAlbumInfo = getParentContainerActivity().getIntent().getParcelableExtra(RelatedListActivity.ALBUM);
        setDelegate(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads page 0 once the activity exists, relying on the delegate set in onCreate.
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackButton(true);
        setTitle(R.string.related);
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
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection mRefreshDirection,
                                                              BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> mAdapter) {
        // Example: New requests page 0, and the next two loads in another direction request pages
        // 1 and 2, each with 20 items.
        if (mRefreshDirection == RefreshDirection.New) {
            curPage = 0;
        } else {
            curPage = curPage + 1;
        }

        return mHameMusicManager.getRelatedList(curPage, 20, mHameAlbumInfo);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        Intent intent = new Intent();
        // The result key is the literal "album", not ALBUM ("albumInfo"), so the caller must read
        // the chosen album under "album".
        intent.putExtra("album",itemDataInfo);
        // Ends the screen with RESULT_OK so the fragment that called launch receives the chosen
        // album.
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }
}
