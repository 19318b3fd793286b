/*
 * Shows one tab of grouped search results (song, album or singer) inside SearchGlobeFragment's
 * pager. Nothing loads when the tab is created; startSearch stores the keyword and refreshes from
 * page 1. Each result is a SearchListInfo group shown by SearchGlobeAdapter, and a group's "more"
 * action opens SearchMoreFragment for that group's source. The parent can call setAutoPlay before
 * a search so that the first song of the next result plays.
 */
package com.garlanix.music.inland.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.SearchAlbum;
import com.garlanix.music.common.model.SearchData;
import com.garlanix.music.common.model.SearchListInfo;
import com.garlanix.music.common.model.SearchMusic;
import com.garlanix.music.common.model.SearchSinger;
import com.garlanix.music.common.model.SearchType;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.search.adapter.SearchGlobeAdapter;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.inland.xiami.XiamiSingerDetailFragment;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;

import java.util.List;

import rx.Observable;

public class SearchTypeFragment extends SimpleRecyclerFragment<SearchListInfo> implements SimpleRecyclerFragmentDelegate<SearchListInfo>, SearchGlobeAdapter.SearchItemClickInterface<SearchListInfo> {
    /**
     * Bundle key holding the tab's SearchType, which newInstance writes and onCreate reads back.
     */
    public static String SEARCH_TYPE = "search_type";
    private SearchType mSearchType;
    private String mSearchWord;
    private HameDataSearchManager mHameDataSearchManager;

    public static SearchTypeFragment newInstance(SearchType searchType) {

        Bundle args = new Bundle();
        SearchTypeFragment fragment = new SearchTypeFragment();
        args.putSerializable(SEARCH_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasToolbar() {
        // No toolbar, because the fragment sits under the parent's tab layout.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHameDataSearchManager = new HameDataSearchManager(getContext());
        mSearchType = (SearchType) getArguments().getSerializable(SEARCH_TYPE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The base class pulls the adapter and data through this delegate, so it must be set
        // before those calls; onAttach comes first in the lifecycle.
        setDelegate(this);
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        // Load-more is disabled here; further pages come from SearchMoreFragment.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<SearchListInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        SearchGlobeAdapter adapter = new SearchGlobeAdapter(getContext());
        adapter.setmClick(this);
        return adapter;
    }

    /**
     * Reset to 1 on every New refresh, which is the direction startSearch uses.
     */
    int page = 1;
    /**
     * One-shot request from the parent to play the first song of the next result.
     */
    boolean isAutoPlay = false;
    @Override
    public Observable<List<SearchListInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<SearchListInfo, ? extends RecyclerView.ViewHolder> adapter) {
        if (direction == RefreshDirection.New) {
            page = 1;
        } else {
            page ++;
        }
        // doOnNext runs for each emitted result list before it reaches the base class. For
        // example, on the Song tab with auto-play set and a first group of five songs, song one
        // starts playing.
        return mHameDataSearchManager.searchForKey(mSearchWord,mSearchType, direction,page).doOnNext(searchListInfos -> {
            if (mSearchType == SearchType.Song && isAutoPlay && searchListInfos != null && searchListInfos.size()>0 && searchListInfos.get(0).getList() != null && searchListInfos.get(0).getList().size()>0){
                // The cast relies on Song-tab groups holding SearchMusic items.
                SearchMusic searchMusic = (SearchMusic)searchListInfos.get(0).getList().get(0);
                getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> musicPlayerController.startPlay(searchMusic.transnationMusicInfo()));
            }
            // The flag is cleared even when nothing played, for instance on empty results or on
            // another tab, so it never carries over to a later search.
            isAutoPlay =false;
        });
    }

    public void setAutoPlay(boolean autoPlay){
        isAutoPlay = autoPlay;
    }
    public void startSearch(String searchWord) {
        // The keyword is kept both for the query and for moreClick, which passes it on to
        // SearchMoreFragment.
        mSearchWord = searchWord;
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public void itemClick(SearchData t) {
        if (t instanceof SearchAlbum) {
            showFragment(MusicListFragment.newInstance(((SearchAlbum) t).transformToHameAlbumInfo()));
        } else if (t instanceof SearchSinger) {
            SearchSinger searchSinger = (SearchSinger) t;
            // The source type is derived from the singer id, and only Xiami singers open a detail
            // page.
            MusicSourceType musicSourceType = HMIJni.getMusicSourceType(searchSinger.getId());
            if (musicSourceType == MusicSourceType.Xiami) {
                showFragment(XiamiSingerDetailFragment.newInstance(searchSinger.transformToHameArtistInfo()));
            } else if (musicSourceType == MusicSourceType.Ximalaya){
                // no action for Ximalaya singers
            }
        } else if (t instanceof SearchMusic) {
            SearchMusic searchMusic = (SearchMusic) t;
            // Reaches the player through the parent container activity's delegate and plays the
            // tapped song.
            getParentContainerActivity().getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> musicPlayerController.startPlay(searchMusic.transnationMusicInfo()));
        }
    }

    @Override
    public void operateClick(SearchData t) {
        if (t instanceof SearchMusic){
            OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), ((SearchMusic) t).transnationMusicInfo(), false);
        }
    }

    @Override
    public void moreClick(SearchListInfo searchListInfo) {
        // The group's type string becomes the source argument, so the more page queries only that
        // group's results for the same keyword and tab type.
        showFragment(SearchMoreFragment.newInstance(mSearchType,searchListInfo.getType(),mSearchWord));
    }
}
