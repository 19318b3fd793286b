/*
 * Shows the radios of one Xiami radio type as a list and starts playback when a row is tapped.
 * onCreate reads the type from the "xiami_radio_type" extra, builds mRadioList and its adapter,
 * then registers a song-update receiver that onDestroy unregisters. On each song change the flag
 * at mSelectedPos (which the adapter reports through onSelected) is hidden, and a worker thread
 * looks up the current player's playlist id in mRadioList and posts the result to mHandler.
 * Tapping a row fetches that radio's songs on a worker thread, then on the UI thread hands them to
 * the player and broadcasts a category refresh.
 */
package com.garlanix.music.xiami.ui;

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
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.bean.XiaMiRadioTypeInfoEx;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.xiami.adapter.XiaMiRadioListAdapter;

import java.util.ArrayList;

public class XiaMiRadioListActivity extends Activity implements View.OnClickListener, ListViewSelectedObserver
{
    private Context mContext;
    private TextView mHeaderTitle;
    private ImageButton mBackButton;
    private ListView mRadioListView;
    private RelativeLayout mHeaderLayout;
    private XiaMiRadioListAdapter mRadioListAdapter;
    private LoadView mLoadView;

    private ArrayList<XiaMiRadioInfo> mRadioList = new ArrayList<XiaMiRadioInfo>();
    private MiniBarView mMiniBarView;
    /**
     * Index of the row the adapter last reported through onSelected; -1 means nothing is selected
     * yet, so the receiver skips hiding a flag.
     */
    private int mSelectedPos = -1;

    /**
     * Null when the extra is missing, in which case the title falls back to the string resource
     * and the list stays empty.
     */
    private XiaMiRadioTypeInfoEx mRadioType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Pushed on the shared activity stack here and removed in onDestroy.
        AppManager.activityStack.add(this);
        // Must come before setContentView, or Android rejects the window feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xiami_radio_list_layout);
        mContext = this;
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        mRadioType = (XiaMiRadioTypeInfoEx) getIntent().getExtras().getSerializable("xiami_radio_type");
        initView();
        registerBroadcast();
    }

    public void registerBroadcast()
    {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);

        mContext.registerReceiver(mListenerReceiver, intentFilter);
    }

    // 广播接收器
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver()
    {
        // When there are no radios the adapter is never created, but mRadioList is then empty, so
        // the range check below keeps the null adapter from being touched.
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (action.equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG))
            {
                // Any failure, such as an intent without extras, is swallowed, and the flags stay
                // as they were.
                try
                {
                    Bundle bundle = intent.getExtras();
                    MusicInfo info = (MusicInfo) bundle.get("music");

                    int oldPos = mSelectedPos;

                    // For example, with mSelectedPos still -1 nothing is hidden, and only the
                    // search below can show a flag.
                    if (mSelectedPos >= 0 && mSelectedPos < mRadioList.size())
                        mRadioListAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);

                    PlayerInfo curPlayInfo = AppContext.mPlayerHelper.getCurPlayer();

                    if (curPlayInfo != null)
                        refreshPlayingFlag(curPlayInfo.getPlayListID());
                }
                catch (Exception e)
                {
                }
            }
        }
    };

    /**
     * Runs the search off the UI thread and reports through mHandler: code 4105 carries the index
     * of the first radio whose id matches, and 4233 means no match. A null or empty id returns
     * without posting. For example, with radio ids [a, b, c] and id "b" the message carries arg1 =
     * 1.
     */
    public void refreshPlayingFlag(final String id)
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                boolean find = false;

                if (id == null || id.equals(""))
                    return;

                for (int i = 0; i < mRadioList.size(); i++)
                {
                    XiaMiRadioInfo radioInfo = mRadioList.get(i);

                    if (id.equals(radioInfo.id))
                    {
                        Message msg = new Message();
                        msg.what = 4105;
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);
                        find = true;
                        break;
                    }
                }

                if (!find)
                    mHandler.sendEmptyMessage(4233);
            }
        }).start();
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread and may touch the adapter.
     */
    public Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 4105)
            {
                int pos = msg.arg1;

                // The adapter is non-null here, because a match requires a non-empty mRadioList,
                // and that list is only filled where the adapter is created.
                mRadioListAdapter.showOrHidePlayingFlag(pos, View.VISIBLE);
            }
            else if (msg.what == 4233)
            {
                // no adapter exists when the radio type had no radios
                if (mRadioListAdapter != null)
                    mRadioListAdapter.notifyDataSetChanged();
            }
        }
    };

    private void initView()
    {
        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        // Default header text, used only when no radio type was passed.
        String category = mContext.getResources().getString(R.string.radio);

        if (mRadioType != null)
            category = mRadioType.type_name;

        mHeaderTitle.setText(category);

        mBackButton = (ImageButton) findViewById(R.id.header_return_home);
        // Button width and the bar heights below are fixed design sizes scaled to the screen by
        // UIHelper.
        mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mBackButton.setOnClickListener(this);

        mRadioListView = (ListView) findViewById(R.id.xiami_radio_list_view);

        mHeaderLayout = (RelativeLayout) findViewById(R.id.xiami_radio_list_header);
        mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);

        mMiniBarView = (MiniBarView) findViewById(R.id.xiami_radio_list_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);

        mLoadView = (LoadView) findViewById(R.id.xiami_radio_list_load_view);

        // The adapter exists only when the type has at least one radio; otherwise mRadioList stays
        // empty and mRadioListAdapter stays null.
        if (mRadioType != null && mRadioType.radios != null && mRadioType.radios.size() > 0)
        {

            mLoadView.setVisibility(View.GONE);

            // The adapter is given this same list object, so anything the activity reads from
            // mRadioList matches the rows shown.
            mRadioList.addAll(mRadioType.radios);

            mRadioListAdapter = new XiaMiRadioListAdapter(mContext, mRadioList);
            mRadioListAdapter.notifyDataSetChanged();

            mRadioListAdapter.setListView(mRadioListView);
            // Lets the adapter call onSelected, which keeps mSelectedPos current.
            mRadioListAdapter.setObserver(this);
            mRadioListView.setAdapter(mRadioListAdapter);
            mRadioListView.setVisibility(View.VISIBLE);
        }
        else
        {
            mLoadView.setVisibility(View.GONE);
            mLoadView.setLoadFailedStatus(-1);
        }

        mRadioListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // Rows without a tag are ignored, and the radio itself is read from the tag of the
                // row's title view.
                if (arg1.getTag() != null)
                {
                    final XiaMiRadioInfo xiaMiRadioInfo = (XiaMiRadioInfo) arg1.findViewById(R.id.xiami_radio_title)
                            .getTag();

                    if (xiaMiRadioInfo == null)
                        return;

                    // Created inside the click callback on the UI thread, so the fetched result is
                    // handled on that thread.
                    final Handler handler = new Handler()
                    {
                        public void handleMessage(Message msg)
                        {
                            if (msg.what == 4097)
                            {
                                ResultInfo result = (ResultInfo) msg.obj;

                                // result.object is cast to a song list, so a missing or empty
                                // result leaves playback unchanged.
                                if (result != null && result.object != null)
                                {
                                    if (AppContext.mPlayerHelper.getCurPlayer() != null
                                            && AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic() != null)
                                    {
                                        for (int i = 0; i < mRadioList.size(); i++)
                                        {
                                            XiaMiRadioInfo xiamiRadio = mRadioList.get(i);

                                            if (xiamiRadio.id.equals(AppContext.mPlayerHelper.getCurPlayer()
                                                    .getPlayListID()))
                                            {
                                                break;
                                            }
                                        }
                                    }

                                    // Replaces any song list fetched earlier for this radio.
                                    xiaMiRadioInfo.songs = (ArrayList<MusicInfo>) result.object;

                                    if (xiaMiRadioInfo.songs.size() > 0)
                                    {
                                        // Playback starts from the first fetched song with the
                                        // whole list, keyed by the radio's object_id and labelled
                                        // with its name.
                                        PlayerHelper.get().playOnlineMusicForCloudPlay(xiaMiRadioInfo.songs.get(0),
                                                XiaMiRadioListActivity.this, xiaMiRadioInfo.songs,
                                                xiaMiRadioInfo.object_id, 0, xiaMiRadioInfo.name);

                                        // The refresh broadcast is sent only when at least one
                                        // song was fetched.
                                        Intent intent = new Intent(
                                                AppContext.BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST);
                                        AppContext.sendHameBroadcast(intent);
                                    }
                                }
                            }
                        }

                    };

                    new Thread(new Runnable()
                    {
                        public void run()
                        {
                            // The fetch runs on this worker thread, and its result, possibly null,
                            // is always posted back as message 4097.
                            ResultInfo radioInfo = XiaMiHelper.GetXiaMiRadioMusicList(xiaMiRadioInfo.object_id,
                                    xiaMiRadioInfo.category, 1, 1, false, 0);
                            Message msg = new Message();
                            msg.obj = radioInfo;
                            msg.what = 4097;

                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        AppManager.activityStack.remove(this);

        // Pairs with registerBroadcast in onCreate, so the receiver stops when the activity is
        // destroyed.
        mContext.unregisterReceiver(mListenerReceiver);
        mMiniBarView.onDestory();
        super.onDestroy();
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.header_return_home:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back keeps the default handling; every other key goes to the mini bar, whose return
        // value decides whether the key counts as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return super.onKeyDown(keyCode, event);
        }
        else
            return mMiniBarView.setPushVolume(keyCode);
    }

    /**
     * Called by the adapter through ListViewSelectedObserver; the stored position is the one whose
     * flag the receiver hides on the next song change.
     */
    public void onSelected(int position)
    {
        mSelectedPos = position;
    }
}
