/*
 * Shows the settings list for the current music box and sends each list tap to the matching setup
 * screen. On creation it registers for the box-selection broadcast, builds the header and a list
 * that assumes cable support, then posts message 4096 to itself. Message 4096, which is also sent
 * whenever a box is selected, shows a wait dialog and starts a background query of the box's cable
 * setting. That thread posts 69634, which hides the dialog and rebuilds the adapter with the
 * result. Before opening a screen, every list action requires that a box exists and, when several
 * are known, that one is selected.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.adapter.SettingAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.ui.ModifyMusicBoxWifi;

/**
 * 设置主页面,各种设置的跳转点
 */
public class SetActivity extends BaseActivity
{
    /**
     * Replaced rather than updated each time the cable-support query finishes, because the cable
     * flag is a constructor argument.
     */
    private SettingAdapter mSetAdapter;

    private RelativeLayout mHeaderLayout;

    private TextView mTopBarTitle;

    private ListView mListView;

    private ImageButton mImageBt_back;

    private RelativeLayout mBt_scann_song;

    private Context mContext;

    private Resources mRes;

    /**
     * Starts true so the first list can be built before any query runs; the query thread sets it
     * and the main thread reads it when 69634 arrives.
     */
    private boolean mIsSupportCable = true;

    /**
     * Only the header back button is handled; it closes this screen, and any other view id is
     * ignored.
     */
    public View.OnClickListener onclick = new View.OnClickListener()
    {
        @Override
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
    };

    /**
     * Created during field initialisation on the main thread, so both messages run on the UI
     * thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler mMsgHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 4096 starts a refresh; with no current box nothing happens, so no dialog is
                // shown and the list keeps its previous cable flag.
                case 4096:
                    if(PlayerHelper.get().getCurBoxPlayer() != null)
                    {
                        UIHelper.showProgDialog(SetActivity.this.mContext, SetActivity.this.mContext.getString(R.string.red_watting));
                        getSupportCable();
                    }
                    break;

                // 69634 is posted only by the query thread, after it has set mIsSupportCable.
                case 69634:
                    UIHelper.hideProgDialog();
                    mSetAdapter = new SettingAdapter(SetActivity.this.mContext, mIsSupportCable,false);
                    mListView.setAdapter(mSetAdapter);
                    break;
            }
        }
    };

    /**
     * 广播接受者，接受选择音乐盒的回调
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver()
    {

        // The only registered action is box selection, which triggers the same refresh that
        // onCreate posts.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX))
                mMsgHandle.sendEmptyMessage(4096);
        }

    };

    /**
     * Finds the tapped row by comparing its title text against string resources, so changing a
     * resource or the row's title view id changes which branch runs; a title that matches none
     * does nothing.
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

            TextView mTitleView = (TextView) view.findViewById(R.id.tv_local_singles_title);
            String itemTitle = mTitleView.getText().toString();
            String promit;
            if (itemTitle.equals(getResources().getString(R.string.wireless_connect)))
            {// 无线连接
                // Check shared by all four branches: two or more boxes with none selected prompts
                // for a selection, and zero boxes reports that no device was found. Example: 2
                // boxes and none current gives the select prompt, 0 gives not found, and exactly 1
                // passes even with no current box.
                if (PlayerHelper.get().getBoxPlayerNumbers() > 1 && PlayerHelper.get().getCurBoxPlayer() == null)
                {
                    promit = mRes.getString(R.string.select_music_box);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (PlayerHelper.get().getBoxPlayerNumbers() == 0)
                {
                    promit = mRes.getString(R.string.not_found_device);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marks in AppConfig that the next setup screen was opened from settings, before
                // that screen is started.
                AppConfig.setIsStartGuideFromSet(mContext,true);
                Intent mWireLessIntent = new Intent(mContext, SetWireLessActivity.class);
                startActivity(mWireLessIntent);

            }
            else if (itemTitle.equals(getResources().getString(R.string.cable_connection)))
            { // 有线连接
                if (PlayerHelper.get().getBoxPlayerNumbers() > 1 && PlayerHelper.get().getCurBoxPlayer() == null)
                {
                    promit = mRes.getString(R.string.select_music_box);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (PlayerHelper.get().getBoxPlayerNumbers() == 0)
                {
                    promit = mRes.getString(R.string.not_found_device);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }

                AppConfig.setIsStartGuideFromSet(mContext,true);
                Intent mCableIntent = new Intent(mContext, CableConnectActivity.class);
                // Only the cable branch adds the "from" extra, set to 1.
                mCableIntent.putExtra("from", 1);
                startActivity(mCableIntent);
            }
            else if (itemTitle.equals(getResources().getString(R.string.modify_device_name)))
            { // 修改音乐盒名称
                if (PlayerHelper.get().getBoxPlayerNumbers() > 1 && PlayerHelper.get().getCurBoxPlayer() == null)
                {
                    promit = mRes.getString(R.string.select_music_box);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (PlayerHelper.get().getBoxPlayerNumbers() == 0)
                {
                    promit = mRes.getString(R.string.not_found_device);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }

                AppConfig.setIsStartGuideFromSet(mContext,true);

                Intent mModifyNameIntent = new Intent(mContext, ModifyMusicBoxWifi.class);
                // Both modify entries open ModifyMusicBoxWifi and differ only in "curOperation": 0
                // for the name entry and 1 for the password entry.
                mModifyNameIntent.putExtra("curOperation", 0);
                startActivity(mModifyNameIntent);
            }
            else if (itemTitle.equals(getResources().getString(R.string.modify_device_pass)))
            {
                if (PlayerHelper.get().getBoxPlayerNumbers() > 1 && PlayerHelper.get().getCurBoxPlayer() == null)
                {
                    promit = mRes.getString(R.string.select_music_box);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (PlayerHelper.get().getBoxPlayerNumbers() == 0)
                {
                    promit = mRes.getString(R.string.not_found_device);
                    Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    return;
                }

                AppConfig.setIsStartGuideFromSet(mContext,true);

                Intent mModifyNameIntent = new Intent(mContext, ModifyMusicBoxWifi.class);
                mModifyNameIntent.putExtra("curOperation", 1);
                startActivity(mModifyNameIntent);
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        mContext = this;
        mRes = mContext.getResources();
        // Registered here and unregistered in onDestroy, so the receiver spans the activity's
        // lifetime.
        registerMessage();
        initView();
        // Starts the first cable query. It must come after initView, because the 69634 reply sets
        // a new adapter on mListView.
        mMsgHandle.sendEmptyMessage(4096);
    }

    /**
     * 注册广播，用于获取选择音乐盒的回调
     */
    public void registerMessage()
    {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
        registerReceiver(myReceiver, myIntentFilter);
    }

    public void initView()
    {
        mImageBt_back = (ImageButton) findViewById(R.id.header_return_home);
        mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_set_list_header);
        mTopBarTitle = (TextView) findViewById(R.id.header_title);
        mBt_scann_song = (RelativeLayout) findViewById(R.id.header_more);
        mListView = (ListView) findViewById(R.id.set_listview_list);

        // The value UIHelper returns for 112 sets the header height and the width of both header
        // side buttons, so all three use one size.
        int sace = UIHelper.computerBigScaleForHeight(mContext, 112);
        mBt_scann_song.getLayoutParams().width = sace;
        mHeaderLayout.getLayoutParams().height = sace;
        mImageBt_back.getLayoutParams().width = sace;
        mImageBt_back.getLayoutParams().height = sace;
        mImageBt_back.setBackgroundResource(R.drawable.back_selector);
        mTopBarTitle.setText(mRes.getString(R.string.set_router));
        mTopBarTitle.setTextColor(mRes.getColor(R.color.white));
        mHeaderLayout.setBackgroundResource(R.color.color10);

        mImageBt_back.setOnClickListener(onclick);
        mListView.setOnItemClickListener(onItemClick);
        // INVISIBLE rather than GONE, so the hidden right button keeps its width in the header
        // layout.
        mBt_scann_song.setVisibility(View.INVISIBLE);

        // The first adapter uses the default true flag and lasts until the query reply replaces
        // it.
        mSetAdapter = new SettingAdapter(SetActivity.this.mContext, mIsSupportCable , false);
        mListView.setAdapter(mSetAdapter);
    }

    //在线程中查询当前音乐盒的有线连接支持状态,完成后刷新列表
    public void getSupportCable()
    {

        // Runs the lookup off the UI thread; each 4096 message starts a new thread.
        new Thread()
        {
            public void run()
            {
                // Checks the current box again because the selection can change after 4096 was
                // handled; if it is now null, no reply message is posted.
                if(PlayerHelper.get().getCurBoxPlayer() != null)
                {
                    String ip = PlayerHelper.get().getCurBoxPlayer().getUrl();
                    String isSupportCableResult = DeviceHelper.getNvramValueForKey(ip, DeviceHelper.CABLE_KEY);
                    // Reset to true first so a false left by an earlier box does not carry over.
                    // Only the exact string "1" turns support off; null or any other value, such
                    // as "0", leaves it true.
                    mIsSupportCable = true;
                    if(isSupportCableResult != null)
                    {
                        if(isSupportCableResult.equals("1"))
                        {
                            mIsSupportCable = false;
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 69634;
                    mMsgHandle.sendMessage(msg);
                }
                super.run();
            }
        }.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        // Matches the registerReceiver call made in onCreate through registerMessage.
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }
}
