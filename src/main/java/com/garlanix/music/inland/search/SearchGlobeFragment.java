/*
 * Runs the search screen: a search box, a history list, a set of hot-word chips, and a three-tab
 * pager of SearchTypeFragment children. A keyword can arrive as the launch argument, a history
 * row, a hot-word chip, a voice result or a shake entry, and each of these goes through
 * onSearchKeyword. That method swaps the history panel for the results panel and calls startSearch
 * on every SearchTypeFragment currently held by the child fragment manager. Views are bound in
 * onViewCreated before HistoryDataManager fills history and hot words in onActivityCreated.
 * isShake is a one-shot flag that makes the next search ask one child to auto-play.
 */
package com.garlanix.music.inland.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.model.SearchHistory;
import com.garlanix.music.common.model.SearchType;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.voice.VoiceSearchActivity;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.common.widget.view.SearchEditText;
import com.garlanix.music.inland.search.adapter.HistoryAdapter;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.v7.bean.HotSearchBean;
import com.garlanix.music.v7.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchGlobeFragment extends ContainerChildFragment implements SearchEditText.OnSearchEditTextListener, SearchEditText.OnSpeechIconListener, HistoryAdapter.HistoryClick {

    /**
     * Argument key for the keyword to search at launch; a missing or null value is read back as ""
     * and no search starts.
     */
    private static final String SEARCH_KEY = "search_key";
    private static final String SHAKE = "is_shake";

    /**
     * Matched in onActivityResult so only the voice search result triggers a search.
     */
    private static final int REQUEST_CODE_START_SPEECH = 1;

    @BindView(R.id.search_edit_text)
    SearchEditText mSearchEditText;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.history_recyclerview)
    RecyclerView mHistoryRecyclerView;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.search_title)
    TextView mSearchTitle;
    /**
     * Created in onCreate, so it already exists when onActivityCreated and the clear-history click
     * use it.
     */
    HistoryDataManager mHistoryDataManager;
    HistoryAdapter mHistoryAdapter;

    /**
     * Stores a null keyword, so initView reads the default "" and shows history instead of
     * searching.
     */
    public static SearchGlobeFragment newInstance() {
        return newInstance(null);
    }

    public static SearchGlobeFragment newInstance(String searchKey) {

        Bundle args = new Bundle();
        SearchGlobeFragment fragment = new SearchGlobeFragment();
        args.putString(SEARCH_KEY, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHistoryDataManager = new HistoryDataManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_globe,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        initView();
    }
    /**
     * Set just before a search so that onSearchKeyword marks one child for auto-play; it is
     * cleared as soon as one child takes it.
     */
    private boolean isShake= false;
    private void initView(){
        mSearchEditText.setOnSearchEditTextListener(this);
        mSearchEditText.setOnSpeechIconListener(this);
        // With three pages, a limit of 2 keeps every tab's fragment alive whichever tab is shown,
        // so the loop in onSearchKeyword can reach all of them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new SearchFragmentAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mHistoryRecyclerView.setHasFixedSize(false);
        mHistoryRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_dark),true));
        mHistoryAdapter = new HistoryAdapter(getContext());
        mHistoryAdapter.setmHistoryClick(this);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
        // For this app type the hot-search title and chips are hidden, although the hot words are
        // still requested in onActivityCreated.
        if (AppType.isKongMengZhiDao(getContext())){
            mSearchTitle.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        }

        // Runs the launch search in a later main-thread message, after view setup has returned,
        // because onSearchKeyword only reaches child fragments that are already in the child
        // fragment manager.
        new Handler(Looper.getMainLooper()).post(()-> {
            String searchKey = getArguments().getString(SEARCH_KEY,"");
            if (!TextUtils.isEmpty(searchKey)) {
                // A keyword passed at launch is treated like a shake, so the first song result can
                // play automatically.
                isShake = true;
                onSearchKeyword(searchKey,true);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On failure the title stays visible with no chips; on an empty list only the title is
        // hidden.
        mHistoryDataManager.getHotSearchWords(new CommonCallback<List<HotSearchBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(List<HotSearchBean> list) {
                int size = list.size();
                if (size <=0){
                    mSearchTitle.setVisibility(View.GONE);
                }else {
                    // One chip per word: for example, three hot words add three TextViews to the
                    // flow layout, in list order.
                    for (int i=0;i<size;i++){
                        TextView textView = (TextView) View.inflate(getContext(),R.layout.item_words,null);
                        // The word is kept as the view's tag so the click lambda can read it back
                        // from the clicked view.
                        textView.setTag(list.get(i).getSearch_word());
                        textView.setText(list.get(i).getSearch_word());
                        mFlowLayout.addView(textView);
                        textView.setOnClickListener(v->{
                            String keyword = (String) v.getTag();
                            if (!TextUtils.isEmpty(keyword)){
                                mSearchEditText.setText(keyword);
                                onSearchKeyword(keyword,true);
                            }
                        });
                    }
                }

            }
        });
        // Fills the history list once. Failures are ignored, which leaves the adapter's current
        // rows in place.
        mHistoryDataManager.getHistory(new CommonCallback<List<SearchHistory>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(List<SearchHistory> result) {
                mHistoryAdapter.setDataList(result);
            }
        });
    }

    @Override
    public void onSpeechIconClick() {
        // Stops whatever the current player is playing before voice input opens.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(MusicPlayerController::stopPlay);
        Intent intent = VoiceSearchActivity.createIntent(getContext());
        startActivityForResult(intent, REQUEST_CODE_START_SPEECH);
    }

    @Override
    public void onHistoryItemClick(SearchHistory key) {
        // Ignores a null entry or an empty word, so an empty search never starts.
        if (key != null && !TextUtils.isEmpty(key.getWord())){
            mSearchEditText.setText(key.getWord());
            onSearchKeyword(key.getWord(),true);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed voice input does nothing. The recognised text is read from the
        // "resultText" extra.
        if (REQUEST_CODE_START_SPEECH == requestCode && resultCode == Activity.RESULT_OK) {
            String text = data.getStringExtra("resultText");
            onSearchKeyword(text,true);
        }
    }

    @OnClick(R.id.cancel_view)
    public void onCancelViewClick(View v) {
        finish();
    }

    @OnClick(R.id.clear_history)
    public void onClearHistory(View view) {
        // Only the visible list is emptied here, and only after the manager reports success.
        if (mHistoryDataManager != null){
            mHistoryDataManager.claerHistory(new CommonCallback<Void>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {

                }

                @Override
                public void onSuccess(Void result) {
                    mHistoryAdapter.setDataList(new ArrayList<>());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard that the search box may still hold open.
        IMEUtils.closeKeyboard(mSearchEditText);
    }

    /**
     * Shake entry point: it sets isShake first so that this search auto-plays a result.
     */
    public void onShakeSearchKeyword(String searchWord, boolean isFromAction){
        isShake =true;
        onSearchKeyword(searchWord, isFromAction);

    }
    @Override
    public void onSearchKeyword(String searchWord, boolean isFromAction) {
        // When isFromAction is false the call only logs, so the search box and results are left
        // unchanged.
        if (isFromAction) {
            mSearchEditText.setText(searchWord);
            IMEUtils.closeKeyboard(mSearchEditText);
            mSearchLayout.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.GONE);
            // Only children already added are reached. For example, with all three tabs alive, all
            // three run the same keyword.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment item : fragments) {
                if (item instanceof SearchTypeFragment) {
                    // The first SearchTypeFragment in the manager's list takes the flag and the
                    // rest do not, because isShake is cleared at once.
                    if (isShake){
                        ((SearchTypeFragment) item).setAutoPlay(true);
                        isShake = false;
                    }
                    ((SearchTypeFragment) item).startSearch(searchWord);
                }
            }
        }
        Log.i("morn",isFromAction + "---onSearchKeyword---->"+searchWord);
    }

    /**
     * Builds one SearchTypeFragment per entry in searchTypes, in the order Song, Album, Singer,
     * and names each tab from its type.
     */
    private class SearchFragmentAdapter extends FragmentStatePagerAdapter {

        final SearchType[] searchTypes = new SearchType[]{ SearchType.Song, SearchType.Album, SearchType.Singer};

        public SearchFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return SearchTypeFragment.newInstance(searchTypes[position]);
        }

        @Override
        public int getCount() {
            return searchTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SearchType searchType = searchTypes[position];
            // Stays empty only for a type outside the three handled cases.
            String title = "";
            switch (searchType) {
                case Singer:
                    title = getString(R.string.singer);
                    break;
                case Song:
                    title = getString(R.string.singles);
                    break;
                case Album:
                    title = getString(R.string.album);
                    break;
            }
            return title;
        }
    }
}
