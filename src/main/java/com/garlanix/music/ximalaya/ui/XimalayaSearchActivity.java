/*
 * Shows a search screen with three result pages (all, albums, voices) in a ViewPager, kept in step
 * with a row of radio buttons. The pager, the radio clicks and the broadcasts all end in
 * startSearchForKey, which reads the typed key and hands it, with page 1, to the fragment at
 * mRadioIndex. mRadioIndex is the state they share, and it must match the order of mFragmentsList
 * for the casts in that method to hold. The search button is shown only while the key box has
 * text. Leaving from the header first hides the keyboard and then finishes after a delay through
 * mHandler.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.bean.SearchCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.ximalaya.adapter.XimalayaSearchResultListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XimalayaSearchActivity extends FragmentActivity implements ReloadObserver {
    /* 播放栏 */
    private MiniBarView mMiniBarView = null;
    /* 上下文 */
    private Context mContext = null;
    /* 搜索的关键字 */
    private EditText mSearchKeyView = null;
    /* 搜索关键字的清除按钮 */
    private ImageView mSearchClearView = null;
    /* 搜索按钮的放大镜 */
    private ImageView mSearchGlassView = null;
    /* 开始搜索的按钮 */
    private ImageView mSearchButton = null;
    /* 搜索关键字栏 */
    private RelativeLayout mSearchLayout = null;
    /* 标示初始搜索标志 */
    private boolean mStartSearch = false;
    /* 搜索模式按钮组 */
    private RadioGroup mRadioMenuGroup = null;
    private RadioButton mAlbumButton = null;
    private RadioButton mSongButton = null;
    private RadioButton mAllButton = null;
    private HameFragmentPagerAdapter mFragmentAdapter = null;
    /* ViewPager */
    private ViewPager mSearchPagerPagerView = null;
    /* fragment list */
    private ArrayList<Fragment> mFragmentsList = new ArrayList<Fragment>();
    private Fragment mAllFragment = null;
    private Fragment mAlbumFragment = null;
    private Fragment mSongFragment = null;
    /**
     * Index of the page being searched: 0 all, 1 album, 2 voice. It is set by page selection and
     * by radio clicks, and startSearchForKey reads it to pick the fragment.
     */
    private int mRadioIndex = 0;
    /**
     * Scope strings handed to each fragment's newInstance, in the same order as the pages in
     * mFragmentsList.
     */
    private String[] mScope = {"all", "album", "voice"};
    public ArrayList<SearchCategory> mCategoryList = new ArrayList<SearchCategory>();
    private RelativeLayout mHeaderLayout = null;
    /* 返回首页 */
    private ImageButton mBack2Home = null;
    /* 头部标题 */
    private TextView mTopTitle = null;
    private XimalayaSearchResultListAdapter mResultAdapter = null;

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in registerMessage, so the receiver is not left
        // registered after the activity is gone.
        unregisterReceiver(mListenerReceiver);
        mMiniBarView.onDestory();
        // Balances the add to AppManager.activityStack in onCreate.
        AppManager.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppManager.activityStack.add(this);
        this.setContentView(R.layout.ximalaya_search_layout);
        mContext = this;
        initDatas();
        initViews();
        // Runs after initViews because the receiver calls mSearchPagerPagerView, which initViews
        // assigns.
        registerMessage();

    }

    public void initDatas() {
    }

    /**
     * 注册通知
     */
    public void registerMessage() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(AppContext.BROADCAST_SEARCH_XIMALAYA_ALBUM);
        filter.addAction(AppContext.BROADCAST_SEARCH_XIMALAYA_VOICE);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    /**
     * Each action maps to one reaction: a song update refreshes the result adapter if there is
     * one, and the album or voice search actions jump the pager to page 1 or 2.
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
                if (mResultAdapter != null) {
                    mResultAdapter.notifyDataSetChanged();
                }
            } else if (AppContext.BROADCAST_SEARCH_XIMALAYA_ALBUM.equals(intent.getAction())) {
                // Page 1 holds the album fragment, per the add order in initViews. If the page
                // changes, this also fires onPageSelected, which checks the radio button and
                // reruns the search.
                mSearchPagerPagerView.setCurrentItem(1);
            } else if (AppContext.BROADCAST_SEARCH_XIMALAYA_VOICE.equals(intent.getAction())) {
                mSearchPagerPagerView.setCurrentItem(2);
            }
        }
    };
    public View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.header_return_home:
                // With the key box focused the soft keyboard may be open. It is hidden first, and
                // finishing is deferred 500 ms by posting message 0x1090 to mHandler.
                if (mSearchKeyView.hasFocus()) {
                    InputMethodManager imm = null;
                    imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchKeyView.getWindowToken(), 0);
                    Message msg = new Message();
                    msg.what = 0x1090;
                    mHandler.sendMessageDelayed(msg, 500);
                } else {
                    finish();
                }
                break;
            }
        }
    };
    /**
     * Keeps the radio row and mRadioIndex in step when the user swipes pages, then searches the
     * new page with the current key. An empty key therefore shows the prompt toast on every swipe.
     */
    public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Stored before the search call so that startSearchForKey targets the newly selected
            // page.
            mRadioIndex = arg0;
            switch (arg0) {
            case 0:
                mAllButton.setChecked(true);
                break;
            case 1:
                mAlbumButton.setChecked(true);
                break;
            case 2:
                mSongButton.setChecked(true);
                break;
            }
            startSearchForKey();
        }
    }
    /**
     * Only message 0x1090, sent by the header click, is acted on. It finishes the activity once
     * the keyboard has had time to close.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1090) {
                finish();
            }
        }

    };

    /**
     * Binds one radio button to a fixed page index. A click stores that index, moves the pager and
     * starts a search.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mRadioIndex = index;
            mSearchPagerPagerView.setCurrentItem(index);
            startSearchForKey();
        }
    };

    public void initViews() {
        mHeaderLayout = (RelativeLayout) findViewById(R.id.ximalaya_search_header);
        mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);
        mSearchPagerPagerView = (ViewPager) this.findViewById(R.id.ximalaya_search_pager);
        // The three fragments are added in the order all, album, voice, and startSearchForKey's
        // casts by index depend on that order.
        mAllFragment = XimalayaSearchFragment.newInstance(mScope[0]);
        mAlbumFragment = XimalayaSearchAlbumFragment.newInstance(mScope[1]);
        mSongFragment = XimalayaSearchVoiceFragment.newInstance(mScope[2]);
        mFragmentsList.add(mAllFragment);
        mFragmentsList.add(mAlbumFragment);
        mFragmentsList.add(mSongFragment);
        // A limit of 3 keeps every page's fragment alive, so the fragment found by index in
        // startSearchForKey stays attached while its page is off screen.
        mSearchPagerPagerView.setOffscreenPageLimit(3);
        mFragmentAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
        mSearchPagerPagerView.setAdapter(mFragmentAdapter);
        mSearchPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
        // Starts on the "all" page, matched below by checking mAllButton and setting mRadioIndex
        // to 0.
        mSearchPagerPagerView.setCurrentItem(0);
        mSearchLayout = (RelativeLayout) findViewById(R.id.ximalaya_search_key_part);
        mSearchGlassView = (ImageView) findViewById(R.id.ximalaya_search_key_glass);
        mSearchClearView = (ImageView) findViewById(R.id.ximalaya_search_key_clear);
        mSearchKeyView = (EditText) findViewById(R.id.ximalaya_search_key_edit);
        mSearchButton = (ImageView) findViewById(R.id.ximalaya_search_button);
        mRadioMenuGroup = (RadioGroup) findViewById(R.id.list_header_opt_group);
        mAllButton = (RadioButton) findViewById(R.id.list_header_opt1);
        mAlbumButton = (RadioButton) findViewById(R.id.list_header_opt2);
        mSongButton = (RadioButton) findViewById(R.id.list_header_opt3);

        mAllButton.setOnClickListener(new MyOnClickListener(0));
        mAlbumButton.setOnClickListener(new MyOnClickListener(1));
        mSongButton.setOnClickListener(new MyOnClickListener(2));
        mAllButton.setChecked(true);
        mRadioIndex = 0;
        // Sizes are scaled through UIHelper from base values: 50 for the clear icon, 70 for the
        // search button, radio row and edit box, and 123 for the mini bar.
        mSearchClearView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 50);
        mSearchClearView.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 50);
        mSearchButton.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
        mSearchButton.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 70);
        mRadioMenuGroup.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
        mSearchKeyView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
        mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
        mBack2Home.setOnClickListener(onClick);
        mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mAllButton.setText(R.string.xiami_all);
        mAlbumButton.setText(R.string.search_album);
        mSongButton.setText(R.string.search_songs);
        mTopTitle = (TextView) findViewById(R.id.header_title);
        mTopTitle.setText(R.string.hot_search);

        InputMethodManager imm = null;
        imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // Closes any keyboard that opened when the screen first showed.
        imm.hideSoftInputFromWindow(mSearchKeyView.getWindowToken(), 0);
        mSearchClearView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which hides the search button again.
                mSearchKeyView.setText("");
            }
        });
        mSearchKeyView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search button is visible only while the key is non-empty. For example,
                // typing "a" shows it, and deleting that character hides it.
                if (mSearchKeyView.getText().toString().equals("")) {
                    mSearchButton.setVisibility(View.GONE);
                } else {
                    mSearchButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = null;
                imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is closed before searching so the results are not covered.
                imm.hideSoftInputFromWindow(mSearchKeyView.getWindowToken(), 0);
                startSearchForKey();
            }
        });

    }

    /**
     * Required by ReloadObserver. No reload work is done here.
     */
    @Override
    public void onReload() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling. Every other key goes to the mini bar's setPushVolume,
        // whose boolean result decides whether the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return mMiniBarView.setPushVolume(keyCode);
        }
    }

    /**
     * An empty key shows a prompt and stops. Otherwise the fragment at mRadioIndex is cast to its
     * concrete type and asked to search from page 1.
     */
    public void startSearchForKey() {
        String key = mSearchKeyView.getText().toString();
        if (key.equals("")) {
            Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
            return;
        }
        // An index outside 0 to 2 matches no branch, so no search runs.
        if (mRadioIndex == 0) {
            ((XimalayaSearchFragment) mFragmentsList.get(mRadioIndex)).searchForKey(key, 1);
        } else if (mRadioIndex == 1) {
            ((XimalayaSearchAlbumFragment) mFragmentsList.get(mRadioIndex)).searchForKey(key, 1);
        } else if (mRadioIndex == 2) {
            ((XimalayaSearchVoiceFragment) mFragmentsList.get(mRadioIndex)).searchForKey(key, 1);

        }
    }

}
