/*
 * Shows a search landing screen: a header with a back button, a search box that opens
 * XiaMiMusicSearchActivity when tapped, a one-entry category list that opens
 * XiaMiSingerTypeActivity, a second list, a load view and a mini player bar. onCreate builds the
 * category data, wires the views, registers a broadcast receiver and starts a background check.
 * Worker threads report back only by posting Message codes to mMsgHandler, which changes views on
 * the main thread. Two boolean flags, mStartSearch and mCheckSearch, are set by search callbacks
 * and threads and read by other threads to decide whether a result message is posted. The receiver
 * registered in registerMessage is unregistered in onDestroy.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineSearchMusicAdapter;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.SearchCategory;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.observer.SearchObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.SearchView;
import com.garlanix.music.xiami.adapter.XiaMiSearchCategoryAdapter;

import java.util.ArrayList;

/**
 * The type Xia mi search activity.
 */
@SuppressLint("HandlerLeak")
public class XiaMiSearchActivity extends Activity implements SearchObserver, ReloadObserver
{
    /**
     * Holds this activity itself, used for starting intents, registering the receiver and scaling
     * the layout.
     */
    private Context mContext;


    /**
     * Created once in onCreate and used only by the quick-key search thread started from
     * onSearchKey.
     */
    private OnlineHelper mOnlineHelper;

    private SearchView mSearchView;

    private ListView mSearchCategoryListView;

    private XiaMiSearchCategoryAdapter mSearchCategoryAdapter;

    private ListView mSearchHotKeyListView;

    private OnlineSearchMusicAdapter mResultMusicAdapter;

    private LoadView mLoadView;

    private TextView mTopTitle;
    private ImageButton mBack2Home;

    /**
     * Set true by the quick-key search thread before it queries. While it is true, the thread
     * started by getRankMusicList does not post its message. Only initSearch sets it back to
     * false.
     */
    private boolean mStartSearch = false;
    /**
     * Set true by onSearch. Once it is true, a running quick-key thread drops its result instead
     * of posting message 4097. No shown code resets it.
     */
    private boolean mCheckSearch = false;

    /**
     * Parallel to mCategoryListIcon by index: entry i of both arrays forms one SearchCategory in
     * initDatas. The loop runs over this array's length, so the icon array must be at least as
     * long. With the single entry, index 0 pairs xiami_artist with input_user_flag.
     */
    private int[] mCategoryListName = {
            R.string.xiami_artist
    };

    private int[] mCategoryListIcon = {
            R.drawable.input_user_flag
    };


    /**
     * The M category list.
     */
    public ArrayList<SearchCategory> mCategoryList = new ArrayList<>();
    private RelativeLayout mHeaderLayout;

    private MiniBarView mMiniBarView;

    /**
     * The M listener receiver.
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver()
    {

        // Refreshes the result list whenever a song-update broadcast arrives. The null check skips
        // the refresh while no result adapter exists.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG))
            {
                if (mResultMusicAdapter != null)
                    mResultMusicAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * The M msg handler.
     */
    public Handler mMsgHandler = new Handler()
    {

        // Runs on the main thread, so this is where background work may change views. Only what
        // values 4097 and 4098 match a branch; the other codes posted in this class (0, 3, 4,
        // 4102, 4103) change nothing here.
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 4097)
            {
                mLoadView.setVisibility(View.GONE);
            } else if (msg.what == 4098)
            {
                // For 4098, arg1 selects the outcome: 0 shows the list and hides the loader, 1
                // leaves the screen unchanged, and any other value shows the no-network failure
                // status.
                if (msg.arg1 == 0)
                {
                    // msg.obj must be an ArrayList of MusicInfo for this cast to succeed. It is
                    // cloned before being checked for items.
                    ArrayList<MusicInfo> list = (ArrayList<MusicInfo>) (((ArrayList<MusicInfo>) msg.obj)
                            .clone());
                    if (list != null && list.size() > 0)
                    {
                        mResultMusicAdapter.notifyDataSetChanged();
                    }
                    mLoadView.setVisibility(View.GONE);
                    mSearchHotKeyListView.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 1)
                {

                } else
                {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            }

        }

    };

    /**
     * The On click.
     */
    public View.OnClickListener onClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Only the header back button is handled, and it closes this screen.
            switch (v.getId())
            {
                case R.id.header_return_home:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initDatas must run before initViews because the category adapter is built from
     * mCategoryList. getRankMusicList runs last, so its thread starts only after the views and
     * receiver are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Adds this activity to the app-wide stack; onDestroy removes it again, so each creation
        // is paired with one removal.
        AppManager.activityStack.add(this);
        setContentView(R.layout.xiami_search_layout);
        mContext = this;
        mOnlineHelper = new OnlineHelper();
        initDatas();
        initViews();
        registerMessage();
        getRankMusicList();
    }

    /**
     * Init datas.
     */
    public void initDatas()
    {
        // Builds one SearchCategory per name and icon index pair and appends it to mCategoryList.
        for (int i = 0; i < mCategoryListName.length; i++)
        {
            SearchCategory searchCategory = new SearchCategory();
            searchCategory.title = mCategoryListName[i];
            searchCategory.icon = mCategoryListIcon[i];
            mCategoryList.add(searchCategory);
        }
    }

    /**
     * Register message.
     */
    public void registerMessage()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
        // The receiver is registered on this activity's own context, which is why onDestroy can
        // undo it with a plain unregisterReceiver.
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        // Undoes registerMessage first so no broadcast reaches the activity during teardown. The
        // mini bar is then released, and the activity leaves the stack before the superclass call.
        unregisterReceiver(mListenerReceiver);
        mMiniBarView.onDestory();
        AppManager.activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * Init views.
     */
    public void initViews()
    {
        mHeaderLayout = (RelativeLayout) this.findViewById(R.id.xiami_search_header);
        // The header height comes from UIHelper.computerScale with the base value 74, so it
        // follows the screen scale rather than the layout value.
        mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);

        mSearchCategoryListView = (ListView) findViewById(R.id.xiami_search_category_list);
        mSearchHotKeyListView = (ListView) findViewById(R.id.xiami_search_hotkey_list);
        mLoadView = (LoadView) findViewById(R.id.xiami_search_load_view);
        mLoadView.setObserver(this);
        mSearchView = (SearchView) findViewById(R.id.xiami_search_key_edit);
        mSearchView.setObserver(this);
        // With setEnabled(false) and the click listener below, the search box acts as a launcher:
        // a tap opens XiaMiMusicSearchActivity.
        mSearchView.setEnabled(false);
        mSearchView.setDisableInput(false);
        mSearchView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, XiaMiMusicSearchActivity.class);
                mContext.startActivity(intent);
            }
        });
        mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
        mBack2Home.setOnClickListener(onClick);
        mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        // The adapter receives the list filled by initDatas, so the category rows exist as soon as
        // the adapter is attached.
        mSearchCategoryAdapter = new XiaMiSearchCategoryAdapter(mContext, mCategoryList);
        mSearchCategoryAdapter.notifyDataSetChanged();
        mSearchCategoryListView.setAdapter(mSearchCategoryAdapter);
        mTopTitle = (TextView) findViewById(R.id.header_title);
        mTopTitle.setText(R.string.hot_search);
        mSearchCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // A row's title view carries its SearchCategory as a tag, and only a row with a
                // non-null tag opens XiaMiSingerTypeActivity. The category is not passed on, so
                // every tagged row leads to the same screen.
                if (arg1.findViewById(R.id.xiami_search_category_title).getTag() != null)
                {
                    SearchCategory category = (SearchCategory) arg1
                            .findViewById(R.id.xiami_search_category_title).getTag();
                    if (category != null)
                    {
                        Intent intent = new Intent(mContext, XiaMiSingerTypeActivity.class);
                        mContext.startActivity(intent);

                    }
                }

            }
        });

        mSearchHotKeyListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                if (arg1.getTag() != null)
                {
                }
            }
        });
    }

    /**
     * 搜索内容
     *
     * @param key the key
     */
    public void onSearchKey(final String key)
    {
        // An empty key posts code 4 and starts no thread. A null key throws on equals, so callers
        // must pass a non-null string.
        if (key.equals(""))
        {
            mMsgHandler.sendEmptyMessage(4);
        } else
        {
            mMsgHandler.sendEmptyMessage(3);
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    // The flag is set before the network call, so a rank-list thread that checks
                    // it afterwards skips its message.
                    mStartSearch = true;
                    ArrayList<String> list = mOnlineHelper.searchQuickKey(mContext, key);
                    Message msg = new Message();
                    msg.what = 4097;
                    msg.obj = list;
                    // If onSearch ran in the meantime, the finished result is dropped. Otherwise
                    // message 4097 carries the key list, and the handler's 4097 branch only hides
                    // the load view.
                    if (!mCheckSearch)
                        mMsgHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Gets music list for key.
     */
    public void getMusicListForKey()
    {
        mMsgHandler.sendEmptyMessage(4102);
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                new Thread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                    }
                }).start();
            }
        }).start();

    }

    /**
     * Gets rank music list.
     */
    public void getRankMusicList()
    {
        mMsgHandler.sendEmptyMessage(4103);
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // Message 0 is posted only when AppContext.getNetworkType returns 0 and no
                // quick-key search has started. The check runs once on the worker thread, so a
                // search started later does not withdraw a message already posted.
                if (AppContext.getNetworkType(mContext) == 0
                        && !mStartSearch)
                    mMsgHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void onReload()
    {
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back keeps the default handling. Every other key goes to the mini bar's setPushVolume,
        // whose boolean result tells the system whether the key was consumed.
        if (keyCode == event.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        else
            return mMiniBarView.setPushVolume(keyCode);
    }

    @Override
    public void onSearch(String key)
    {
        mMsgHandler.sendEmptyMessage(4);
        // Setting this flag stops any running quick-key thread from posting its result.
        mCheckSearch = true;
        if (!key.equals(""))
        {
        } else
        {
        }
    }

    @Override
    public void initSearch()
    {
        // Clears the search-started flag so the rank-list thread restarted below may post its
        // message again. mCheckSearch stays as onSearch left it.
        mStartSearch = false;
        mMsgHandler.sendEmptyMessage(4);
        getRankMusicList();
    }
}
