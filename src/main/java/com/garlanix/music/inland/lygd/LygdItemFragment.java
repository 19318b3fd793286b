/*
 * Shows a paged list of lygd music menus for one sort order, 20 menus per request. newInstance
 * puts the order into the arguments. onCreate reads it back, builds the data provider and
 * registers the fragment as delegate, so the base list fragment takes its adapter and its refresh
 * observables from here. getRefreshObserver chooses the page from the refresh direction and
 * mNextPage. Tapping a menu opens it as an album in a MusicListFragment.
 */
package com.garlanix.music.inland.lygd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.MusicMenuListAdapter;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class LygdItemFragment extends SimpleRecyclerStateFragment<MusicMenuData> implements
        SimpleRecyclerFragmentDelegate<MusicMenuData>, MusicMenuListAdapter.MusicMenuListAdapterListener<MusicMenuData> {
    private static final String ARG_ORDER = "order";
    private LygdDataProvider mLygdDataProvider;
    private String mOrder = "";
    /**
     * Despite its name, this holds the page last delivered, not the next one to request. Starting
     * at 1 makes the first load-more ask for page 2, which fits a first refresh that loaded page
     * 1.
     */
    private int mNextPage = 1;

    public static LygdItemFragment newInstance(String order){
        LygdItemFragment fragment = new LygdItemFragment();
        Bundle arg = new Bundle();
        arg.putString(ARG_ORDER, order);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLygdDataProvider = new LygdDataProvider(getContext());
        // Requires creation through newInstance, which is what puts the order into the arguments.
        mOrder = getArguments().getString(ARG_ORDER);
        setDelegate(this);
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
        // Enables the RefreshDirection.Old requests that getRefreshObserver turns into the next
        // page number.
        return true;
    }

    @Override
    public BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        // The fragment serves as the adapter's click listener, so item taps arrive in
        // onMusicMenuInfoItemClick.
        MusicMenuListAdapter<MusicMenuData> adapter =  new MusicMenuListAdapter<>(getContext());
        adapter.setMusicMenuListAdapter(this);
        adapter.showOperateMenu(false);
        return adapter;
    }

    @Override
    public Observable<List<MusicMenuData>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> adapter) {
        // Loading older items requests the page after the current one; any other direction requests
        // page 1. E.g. refresh then two load-mores request pages 1, 2, 3.
        final int page;
        if (direction == RefreshDirection.Old){
            // The counter only moves once the request delivers items, so a retry asks for the
            // same page again.
            page = mNextPage + 1;
        } else {
            page = 1;
        }
        return mLygdDataProvider.getLygdMusicList(mOrder, page, 20)
                .doOnNext(new Action1<List<MusicMenuData>>() {
                    @Override
                    public void call(List<MusicMenuData> musicMenuData) {
                        mNextPage = page;
                    }
                });
    }

    @Override
    public void onMusicMenuInfoItemClick(MusicMenuListAdapter<MusicMenuData> adapter, MusicMenuData musicMenuData, int position) {
        // Converts the tapped menu to an album info and pushes a MusicListFragment showing it.
        showFragment(MusicListFragment.newInstance(musicMenuData.transformToHameAlbumInfo(), true));
    }

    @Override
    public void onMusicMenuInfoOperateClick(MusicMenuListAdapter<MusicMenuData> adapter, MusicMenuData musicMenuData, int position) {

    }
}
