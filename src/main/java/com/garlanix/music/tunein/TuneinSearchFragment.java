/*
 * Searches radio stations as the user types and lists the matches. SearchView calls onSearchKey
 * for each query, which shows a loading state through mMsgHandle and starts searchTuneinRadio.
 * That method runs the request on a new thread and posts the outcome back through the search box,
 * where only the newest request may replace the list. The list is written into the instance-state
 * bundle and restored when the view is rebuilt. Tapping a playable row plays a one-item playlist,
 * while other non-text rows open a subcategory fragment.
 */
package com.garlanix.music.tunein;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.SearchObserver;
import com.garlanix.music.tunein.adapter.TuneinObjectListAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.SearchView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class TuneinSearchFragment extends MyFragment implements LoginObserver, SearchObserver {

    private View mTuneinCategoryView;

    private Context mContext;

    /**
     * Besides taking input, the search box supplies the window token used to hide the keyboard,
     * and its post() is how search results reach the main thread.
     */
    public SearchView mSearchView;
    private ListView mTuneinListView;
    private LoadView mLoadView;

    private TuneinObjectListAdapter mCategoryAdapter;
    /**
     * The adapter shares this list. It is replaced as a whole on each accepted search and saved in
     * onSaveInstanceState.
     */
    private ArrayList<TuneinRadioInfo> mCategoryList = new ArrayList<TuneinRadioInfo>();

    public static TuneinSearchFragment newInstance(String type) {
        TuneinSearchFragment f = new TuneinSearchFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        // The handler below has a case only for 4097, so this 4100 message leaves the views as
        // they are.
        mMsgHandle.sendEmptyMessage(4100);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; a cached view is then detached from any old parent,
        // because a view may have just one.
        if (mTuneinCategoryView == null) {
            mTuneinCategoryView = inflater.inflate(R.layout.tunein_search_layout, container, false);
            initViews();
        }

        ViewGroup parent = (ViewGroup) mTuneinCategoryView.getParent();
        if (parent != null) {
            parent.removeView(mTuneinCategoryView);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("result")) {
            ArrayList<TuneinRadioInfo> saved = (ArrayList<TuneinRadioInfo>) savedInstanceState.getSerializable("result");
            // The bundle may hand back the very list that was saved. Clearing it first would then
            // empty both, so the copy is skipped when they are the same object.
            if (saved != mCategoryList) {
                mCategoryList.clear();
                mCategoryList.addAll(saved);
            }
            if (mCategoryAdapter != null) {
                mCategoryAdapter.notifyDataSetChanged();
            }
        }
        return mTuneinCategoryView;
    }

    private void initViews() {
        super.initView(mTuneinCategoryView, AppRes.getString(R.string.search), -1);
        mSearchView = (SearchView) mTuneinCategoryView.findViewById(R.id.tunein_search_view);
        mTuneinListView = (ListView) mTuneinCategoryView.findViewById(R.id.tunein_search_listview);
        mLoadView = (LoadView) mTuneinCategoryView.findViewById(R.id.tunein_search_loadview);

        mSearchView.setObserver(this);
        mSearchView.hideSearchButton();
        mSearchView.setHint(R.string.search);

        // Until the first search runs, the load view sits in its failed state with the search
        // string as its text.
        mLoadView.setLoadFailedStatus(R.string.search);

        mCategoryAdapter = new TuneinObjectListAdapter(mContext, mCategoryList);
        mCategoryAdapter.setListView(mTuneinListView);
        mCategoryAdapter.notifyDataSetChanged();

        mTuneinListView.setAdapter(mCategoryAdapter);
        mTuneinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every tap, even when the row then turns out to do
                // nothing.
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);

                TuneinRadioInfo category = (TuneinRadioInfo) view.findViewById(R.id.music_item_title).getTag();
                if (category == null || category.getName().equals("Search results (not playable)"))
                    return;

                // Radio and audio rows become a single-item playlist, so index 0 passed to
                // clickPlay is that item. The playing flag, however, marks the tapped row's
                // position in the result list.
                if (category.getType().equals("radio") || category.getType().equals("audio")) {
                    ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();

                    MusicInfo music = new MusicInfo();
                    music.set_id(category.getId());
                    music.setName(category.getName());
                    music.setTitle(music.getName());
                    music.isSearch = true;
                    music.setUrl(category.getUrl());
                    music.setFormat(category.getFormats());
                    music.shareImgUrl = category.getLogoUrl();
                    music.setSize("1024");
                    // The row's description is carried as the singer, and its logo URL as the
                    // share image.
                    music.setSinger(category.getDescription());
                    music.setFrom(3);
                    musicList.add(music);

                    PlayerHelper.get().clickPlay(music, mContext, musicList, 0, category.getName());
                    if (mCategoryAdapter != null) {
                        mCategoryAdapter.showPlayingFlag(position);
                    }
                } else if (category.getType().equals("text")) {
                    // text entries do nothing on click
                } else {
                    // Any type other than radio, audio or text, such as a folder-like entry, opens
                    // a subcategory fragment.
                    MainContainerActivity.changeFragment(TuneinSubCategoryFragment.newInstance(category));
                }
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("result", mCategoryList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void login() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void searchTuneinRadio(final String s) {
        // With no network, nothing is started and the current list and load view stay unchanged.
        if (AppContext.getNetworkType(mContext) != 0) {
            // only the newest search may update the list
            final int i = ++lastest;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // This call blocks, which is why it runs on a separate thread.
                    final ResultInfo result = InterHelper.searchRadioInfo(s);
                    // Each search takes its own number, and replies are kept only while they carry
                    // the newest one. For example, typing "ja" then "jaz" gives i=1 then i=2; when
                    // the "ja" reply comes back, 1 != 2, so it is dropped here.
                    if (i != lastest) {
                        return;
                    }

                    mSearchView.post(new Runnable() {
                        @Override
                        public void run() {

                            // The check is repeated on the main thread because a newer search can
                            // start between post() and this Runnable running.
                            if (i != lastest) {
                                return;
                            }

                            if (result.code == 0 && result.object != null) {
                                if (result.size > 0) {
                                    ArrayList<TuneinRadioInfo> tri = (ArrayList<TuneinRadioInfo>) result.object;
                                    // A single match with an empty URL counts as no match. One
                                    // such entry shows the failure state, while two entries or one
                                    // with a URL replace the list.
                                    if (result.size == 1 && "".equals(tri.get(0).getUrl())) {
                                        mLoadView.setVisibility(View.VISIBLE);
                                        mLoadView.setLoadFailedStatus(-1);
                                    } else {
                                        mCategoryList.clear();
                                        mCategoryList.addAll(tri);
                                        mCategoryAdapter.count = result.size;
                                        mCategoryAdapter.notifyDataSetChanged();

                                        mTuneinListView.setVisibility(View.VISIBLE);
                                        mLoadView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mLoadView.setVisibility(View.VISIBLE);
                                    mLoadView.setLoadFailedStatus(-1);
                                }
                            } else if (result.code == -1) {
                                mLoadView.setVisibility(View.VISIBLE);
                                mLoadView.setLoadFailedStatus(R.string.online_not_network);
                            } else {
                                mLoadView.setVisibility(View.VISIBLE);
                                mLoadView.setLoadFailedStatus(-1);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Being static, this counter is shared by every instance of the fragment, so a search in one
     * instance also makes another instance's pending replies stale.
     */
    private static int lastest = 0;

    @Override
    public void onSearch() {
    }

    /**
     * With no Looper given, the handler is bound to the looper of the thread that creates the
     * fragment, and its messages run there.
     */
    public Handler mMsgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    mTuneinListView.setVisibility(View.GONE);
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadingStatus(R.string.online_loading);
                    break;
            }
        }
    };

    @Override
    public void onSearchKey(String s) {
        // An empty query sends 4105, which the handler's switch has no case for, and starts no
        // search, so the last results remain visible.
        if (s.equals("")) {
            mMsgHandle.sendEmptyMessage(4105);
        } else {
            // The loading state is queued before the search thread starts, so it shows before any
            // reply can be posted.
            mMsgHandle.sendEmptyMessage(4097);
            searchTuneinRadio(s);
        }
    }

    @Override
    public void onSearch(String s) {

    }

    @Override
    public void initSearch() {

    }

    @Override
    public boolean onBack() {
        // The soft keyboard is hidden and true is returned, whereas onBackPressed in this class
        // returns false.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        return true;

    }

    @Override
    protected void onLazyLoad() {

    }
}
