/*
 * Shows the full, paged result list for one search type and keyword, opened from a result group's
 * "more" action. The type, source and keyword come from the arguments read in onCreate. Setting
 * the delegate in onAttach lets the base class call back for the adapter and for each page's
 * Observable. onActivityCreated loads page 1, and load-more requests the next page. Taps open an
 * album list or a singer detail, or play a song.
 */
package com.garlanix.music.inland.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.SearchAlbum;
import com.garlanix.music.common.model.SearchData;
import com.garlanix.music.common.model.SearchMusic;
import com.garlanix.music.common.model.SearchSinger;
import com.garlanix.music.common.model.SearchType;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.search.adapter.SearchChildItemAdapter;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.inland.xiami.XiamiSingerDetailFragment;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;

import java.util.List;

import rx.Observable;

public class SearchMoreFragment extends SimpleRecyclerFragment<SearchData> implements SimpleRecyclerFragmentDelegate<SearchData>, SearchChildItemAdapter.SearchChildItemClickInterface {

    private static final String SEARCH_TYPE = "search_type";
    private static final String SEARCH_FROM = "search_from";
    private static final String SEARCH_WORD = "search_word";

    private SearchType mSearchType;
    private String mSearchWord;
    private String mSearchFrom;
    /**
     * Issues the paged seachMore requests; it is created in onCreate, before the first refresh in
     * onActivityCreated.
     */
    private HameDataSearchManager mHameDataSearchManager;

    public static SearchMoreFragment newInstance(SearchType searchType, String searchFrom, String searchWord) {

        Bundle args = new Bundle();
        SearchMoreFragment fragment = new SearchMoreFragment();
        args.putSerializable(SEARCH_TYPE, searchType);
        args.putString(SEARCH_FROM, searchFrom);
        args.putString(SEARCH_WORD, searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasToolbar() {
        // The toolbar shows the keyword as its title, along with a back button set in
        // onViewCreated.
        return true;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        // Enables load-more, which reaches getRefreshObserver with a direction other than New and
        // advances page.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHameDataSearchManager = new HameDataSearchManager(getContext());
        mSearchFrom = getArguments().getString(SEARCH_FROM, "");
        mSearchWord = getArguments().getString(SEARCH_WORD, "");
        mSearchType = (SearchType) getArguments().getSerializable(SEARCH_TYPE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment as the data delegate in onAttach, which runs before onCreate and
        // view creation, so it is in place before the base class needs the adapter or data.
        setDelegate(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(mSearchWord);
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses New, which resets page to 1.
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public BaseRecyclerAdapter<SearchData, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SearchChildItemAdapter(getContext(),this);
    }

    /**
     * The page counter is advanced before each request. For example, New gives 1, and two
     * load-mores then give 2 and 3.
     */
    int page = 1;
    @Override
    public Observable<List<SearchData>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<SearchData, ? extends RecyclerView.ViewHolder> adapter) {
        if (direction == RefreshDirection.New) {
            page = 1;
        } else {
            page ++;
        }
        return mHameDataSearchManager.seachMore(mSearchType,mSearchFrom,mSearchWord,page);
    }

    @Override
    public void itemClick(SearchData t) {
        if (t instanceof SearchAlbum) {
            showFragment(MusicListFragment.newInstance(((SearchAlbum) t).transformToHameAlbumInfo()));
        } else if (t instanceof SearchSinger) {
            SearchSinger searchSinger = (SearchSinger) t;
            // The source type is derived from the singer id. Only Xiami singers open a detail
            // page, and every other source does nothing.
            MusicSourceType musicSourceType = HMIJni.getMusicSourceType(searchSinger.getId());
            if (musicSourceType == MusicSourceType.Xiami) {
                showFragment(XiamiSingerDetailFragment.newInstance(searchSinger.transformToHameArtistInfo()));
            } else if (musicSourceType == MusicSourceType.Ximalaya){
                // no action for Ximalaya singers
            }
        } else if (t instanceof SearchMusic) {
            SearchMusic searchMusic = (SearchMusic) t;
            // Plays the tapped song on whichever player is current.
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> musicPlayerController.startPlay(searchMusic.transnationMusicInfo()));
        }
    }

    @Override
    public void operateClick(SearchData t) {
        // The operation menu exists only for songs; album and singer rows ignore this tap.
        if (t instanceof SearchMusic){
            OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), ((SearchMusic) t).transnationMusicInfo(), false);
        }
    }
}
