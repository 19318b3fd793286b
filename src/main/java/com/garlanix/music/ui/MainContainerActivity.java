/*
 * Hosts the app's screens as fragments in one container, together with a mini player bar and a
 * floating guide ball, and reacts to app-wide broadcasts. onCreate clears any leftover fragments,
 * shows MainFragment, and registers mListenerReceiver and the media button receiver; onDestroy
 * undoes both registrations. The receiver handles network loss, app exit and firmware or app
 * update events, and it forwards firmware progress to mHandler as messages so dialog updates run
 * on the handler's thread. Screen changes go through the static changeFragment, which needs the
 * static fragment manager that onCreate sets. The back key steps back through the stack and asks
 * for a double press before exiting.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ConfirmationDialogObserver;
import com.garlanix.music.receiver.MediaButtonReceiver;
import com.garlanix.music.set.ui.EasyGuideActivity;
import com.garlanix.music.tunein.TuneinSubCategoryFragment;
import com.garlanix.music.widget.GuideBallView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyFragmentInterface;

public class MainContainerActivity extends BaseFragmentActivity implements MyFragmentInterface,
        GuideBallView.OnClickFloatViewListener {

    private final static String TAG = "main_container_activity";
    /**
     * Static handle to the last created instance, set in onCreate and returned by getInstance; it
     * keeps pointing at that activity until another instance replaces it.
     */
    public static MainContainerActivity mInstance = null;
    /**
     * Static so that the static changeFragment can run without an instance; it is only valid after
     * onCreate has assigned it.
     */
    public static FragmentManager mFragmentManager;

    private AppContext mAppContext;
    private Context mContext;
    private GuideBallView mFloatView;
    /**
     * Tracks whether the float view is currently on screen, so createFloatView and removeFloatView
     * are each called only when that state changes.
     */
    private boolean mFolatViewIsShow = false;
    /**
     * The fragment last reported through setSelectedFragment; onBackPressed asks it first, and
     * onSaveInstanceState records its class.
     */
    private static MyFragment mFragment;
    private MiniBarView mMiniBarView;
    /**
     * Back-press state for checkIsExit: 0 means no recent press, and 1 means a press within the
     * last 1200 ms, which arms the exit.
     */
    private int mKeyUpFlag = 0;
    /**
     * True while the exit confirmation dialog is up, so further back presses cannot stack a second
     * dialog.
     */
    private boolean mExitDlgShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_container_layout);
        mFragmentManager = getSupportFragmentManager();

        mContext = this;
        mInstance = this;
        mAppContext = (AppContext) getApplication();
        AppConfig.setIsCheckUpdate(mContext, false);

        AppContext.startCheckUpdateService(8193);

        initView();

        // The float view is only built here; createFolatView and the handler later add it to the
        // screen or remove it.
        mFloatView = new GuideBallView(mContext);
        mFloatView.setOnViewClickListener(this);

        // Every back stack entry is popped before the fresh MainFragment is added, so a recreated
        // activity starts from an empty stack.
        int len = mFragmentManager.getBackStackEntryCount();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < len; i++) {
            mFragmentManager.popBackStack();
        }

        // remove all cached fragments
        if (mFragmentManager.getFragments() != null) {
            // Each leftover fragment, such as one the fragment manager restored after recreation,
            // is queued for removal in ft; nothing is removed until the commit below.
            for (int i = mFragmentManager.getFragments().size() - 1; i >= 0; i--) {
                Fragment fragment = mFragmentManager.getFragments().get(i);
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }

            // commitAllowingStateLoss lets the removal go through even after state has been saved;
            // the commit is made only when a fragment list exists.
            ft.commitAllowingStateLoss();
        }

        // initFragment skips the slide animation for the first screen.
        initFragment(new MainFragment());

        // Registration must come after mContext is assigned, because registerMessage passes it to
        // BroadcastUtil.
        registerMessage();
        mHandler.sendEmptyMessageDelayed(4097, 1000);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerMediaButtonEventReceiver(
                new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
    }

    @SuppressLint({
            "NewApi", "HandlerLeak"
    })
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4097) {
                // the delayed start message needs no handling
            } else if (msg.what == 24581) {
                // arg1 carries the bridge status; createFolatView hands this handler to
                // DeviceHelper.getBridgeCurrentStatus.
                int status = msg.arg1;
                if (status == 1) {
                    // mark the guide as finished and refresh the float view
                    AppConfig.setGuideState(mContext, 1);
                    // With the guide state now 1, createFolatView removes the float view if it is
                    // shown.
                    createFolatView();
                } else {
                    // Any other status shows the float view, and the flag stops it from being
                    // added twice.
                    if (!mFolatViewIsShow) {
                        mFloatView.createFloatView();
                        mFolatViewIsShow = true;
                    }
                }
            } else if (msg.what == 75777) {
                Intent intent = (Intent) msg.obj;
                // Progress is measured against a fixed total of 200: a reported 230 is clamped to
                // 200, and a missing extra counts as 0.
                int total_progress = 200;
                int progress = intent.getExtras().getInt("progress", 0);
                if (progress >= total_progress) {
                    progress = total_progress;
                }

                // The status extra is a string resource id that the dialog shows as its
                // description; it defaults to the cloud download text.
                int des = intent.getExtras().getInt("status",
                        R.string.downloading_firmware_for_cloud);
                // Completion is signalled by the status extra matching the completed-string id,
                // not by the progress value reaching the total.
                if (des == R.string.music_device_update_completed) {
                    // Show a toast that the update is complete, fill the
                    // progress and dismiss the dialog a little later.
                    Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show();
                    UIHelper.setFirmwareUpdateProgress(total_progress, total_progress, des);
                    // The 73859 branch below hides the dialog, so the full bar stays visible for
                    // two seconds.
                    mHandler.sendEmptyMessageDelayed(73859, 2000);
                } else {
                    // In other progress, show it to let user aware the process
                    // of update.
                    UIHelper.setFirmwareUpdateProgress(total_progress, progress, des);
                }
            } else if (msg.what == 73859) {
                // Hide the firmware update progress dialog.
                UIHelper.hideFirmwareUpdateDialog();
            } else if (msg.what == 75778) {
                Intent intent = (Intent) msg.obj;
                // A missing status defaults to 4, which takes neither branch below.
                int status = intent.getExtras().getInt("status", 4);
                if (status == 0x06) {
                    // Hide the progress dialog and stop the update service.
                    UIHelper.hideFirmwareUpdateDialog();

                    // Status 0x06 ends the update flow: the dialog is hidden and the update
                    // service is stopped.
                    AppContext.stopUpdateService();
                } else if (status == 0x07) {
                    String url = intent.getExtras().getString("url", "");
                    if (url.equals("")) {
                    }

                }
            }
        }
    };

    /**
     * Every action that mListenerReceiver handles must be listed here; registration goes through
     * BroadcastUtil.registerOwnReceiver with the activity context.
     */
    public void registerMessage() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastUtil.BROADCAST_CONNECT_2_INTERNET);
        intentFilter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
        intentFilter.addAction(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(BroadcastUtil.BRAODCAST_CHECK_BOX_IS_DEFAULT);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(BroadcastUtil.BROADCAST_RESEND_SUBSCRIBE);
        intentFilter.addAction(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);

        intentFilter.addAction(BroadcastUtil.BROADCAST_UPDATE_FIRMWARE);
        intentFilter.addAction(BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
        intentFilter.addAction(BroadcastUtil.BROADCAST_UPDATE_NOTIFY);
        intentFilter.addAction(BroadcastUtil.BROADCAST_SHOW_UPDATE_ALERT_DIALOG_NOTIFY);
        intentFilter.addAction(BroadcastUtil.BROADCAST_SHOW_CONFIRMATION_DIALOG);

        intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD);

        intentFilter.addAction(BroadcastUtil.BROADCAST_APP_EXIT);

        BroadcastUtil.registerOwnReceiver(mContext, mListenerReceiver, intentFilter);
    }

    /**
     * Compares the action against each registered action in turn; the branches that call into the
     * network or the box start new threads, so those calls do not run inside onReceive.
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_APP_EXIT)) {
                // The current box player is stopped and unregistered before the app exits; with no
                // box player, only exit runs.
                PlayerInfo playerInfo = PlayerHelper.get().getCurBoxPlayer();
                if (playerInfo != null) {
                    playerInfo.getMediaPlayer().stop();
                    playerInfo.getMediaPlayer().unRegisterForMusicBox();
                }
                exit();
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = (NetworkInfo) intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only a disconnect triggers work; other Wi-Fi network states are ignored.
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PlayerInfo playerInfo = PlayerHelper.get()
                                    .getCurBoxPlayer();
                            if (playerInfo != null) {
                                MusicInfo mi = playerInfo.getCurPlayingMusic();
                                if (mi != null) {
                                    // When a track is playing, the playlist and current index are
                                    // kept in AppContext and AppConfig before the box player is
                                    // dropped.
                                    AppContext.mPlayMusicList = playerInfo
                                            .getMusicList();
                                    AppConfig.setIntKey("cur_play_music_index",
                                            playerInfo.getIndex());
                                    Log
                                            .e(TAG,
                                                    "the network state change save player musiclist*********");
                                }
                                // A track whose getFrom is 2 has its id, duration and position
                                // reset and the list cleared before BROADCAST_INIT_PLAYER is sent;
                                // any other track, or none, gets a pause broadcast instead.
                                if (mi != null && mi.getFrom() == 2) {
                                    mi.set_id("");
                                    mi.setDuration("");
                                    mi.setCurrentTime(0);
                                    playerInfo.getMediaPlayer()
                                            .setCurrentPosition(0);
                                    playerInfo.cleanMusicList();
                                    Intent intent = new Intent(BroadcastUtil.BROADCAST_INIT_PLAYER);
                                    AppContext.mContext.sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent(
                                            BroadcastUtil.BROADCAST_MUSIC_PAUSE);
                                    AppContext.mContext.sendBroadcast(intent);
                                }
                                // Playback moves to the local player for the box's url;
                                // cleanBoxPlayer then runs whether or not a box player was found.
                                PlayerHelper.get().switch2LocalAndMoveBox(mContext,
                                        playerInfo.getUrl());
                            }
                            PlayerHelper.get().cleanBoxPlayer();
                        }
                    }).start();
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = (NetworkInfo) intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The network info may be absent here, so it is null-checked before its state is
                // read.
                if (networkInfo != null
                        && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    int net = AppContext.getNetworkType(mContext);
                    // BROADCAST_WIFI_CONNECTED is rebroadcast only when getNetworkType returns 2.
                    if (net == 2) {
                        Intent i = new Intent();
                        i.setAction(BroadcastUtil.BROADCAST_WIFI_CONNECTED);
                        sendBroadcast(i);
                    }
                }
            } else if (intent.getAction().equals(
                    WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLED);
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_CONNECT_2_INTERNET)) {
                mHandler.sendEmptyMessage(4105);
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_UPDATE_BOX_INFO)) {
                mHandler.sendEmptyMessage(4104);
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_CONNECTED_2_BOX)
                    || intent
                    .getAction()
                    .equals(BroadcastUtil.BRAODCAST_CHECK_BOX_IS_DEFAULT)) {
                // nothing to do for these actions
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_RESEND_SUBSCRIBE)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // getCurPlayer is not null-checked here, so this branch expects a current
                        // player to exist when the resubscribe broadcast arrives.
                        PlayerHelper.get().getCurPlayer().getMediaPlayer()
                                .sendSubscribeHeartForBox();
                    }
                }).start();
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY)) {
                // A missing keycode yields -1 and is ignored, as is any broadcast that arrives
                // before the mini bar view exists.
                int keycode = intent.getIntExtra("keycode", -1);
                if (mMiniBarView != null && keycode >= 0) {
                    mMiniBarView.setPushVolume(keycode);
                }
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_UPDATE_FIRMWARE)) {
                // Receive the new version and show the notify to let user to
                // download update file from cloud.
                final String firmware_version = String.format(AppRes
                                .getString(R.string.firmware_current_version),
                        intent.getExtras().getString("version", ""));
                // The dialog opens with the download label, and then the version text is set on
                // it; the version extra defaults to empty.
                UIHelper.showFirmwareUpdateDialog(mContext,
                        R.string.download);
                UIHelper.setFirmwareVersion(firmware_version);
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS)) {
                // Using the handler to get the update progress.
                Message msg_msgScanningSd = new Message();
                msg_msgScanningSd.what = 75777;
                // The intent itself travels as msg.obj, and the 75777 branch of mHandler reads its
                // progress and status extras.
                msg_msgScanningSd.obj = intent;
                mHandler.sendMessage(msg_msgScanningSd);
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_UPDATE_NOTIFY)) {
                // Using the handler to get the update notify.
                Message msg_msgScanningSd = new Message();
                msg_msgScanningSd.what = 75778;
                // Update notifications are handed off the same way and read by the 75778 branch.
                msg_msgScanningSd.obj = intent;
                mHandler.sendMessage(msg_msgScanningSd);
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_SHOW_UPDATE_ALERT_DIALOG_NOTIFY)) {
                // The UpdateInfo extra must be present, because showUpdateAlertDialog reads its
                // plat field directly.
                UpdateInfo update = (UpdateInfo) intent.getSerializableExtra("update");
                showUpdateAlertDialog(update);
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD)) {
                Bundle bundle = intent.getExtras();
                // Without a url extra nothing happens; with one, playback falls back to the local
                // player for that box.
                if (bundle.containsKey("url")) {
                    String url = intent.getStringExtra("url");
                    PlayerHelper.get().switch2LocalAndMoveBox(mContext, url);
                }
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_SHOW_CONFIRMATION_DIALOG)) {
                // The string extra is kept as fw_version; it goes to the dialog and, if the user
                // agrees, to the start-download broadcast.
                final String fw_version = intent.getStringExtra("string");

                UIHelper.confirmationDialog(mContext, null,
                        mContext.getString(R.string.non_wiFi_mode),
                        mContext.getString(R.string.cancel),
                        mContext.getString(R.string.ok), fw_version,
                        new ConfirmationDialogObserver() {
                            @Override
                            public void cancel() {
                                // Declining, like the dialog's third outcome, stops the update
                                // service; only agreeing continues the update.
                                AppContext.stopUpdateService();
                            }

                            @Override
                            public void agree(Object object) {
                                // The download broadcast is sent from a new thread and carries the
                                // same version string.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent download = new Intent(
                                                BroadcastUtil.BROADCAST_START_DOWNLOAD_AND_UPDATE);
                                        download.putExtra("string", fw_version);
                                        mContext.sendBroadcast(download);
                                    }
                                }).start();
                            }

                            @Override
                            public void other() {
                                AppContext.stopUpdateService();
                            }
                        });
            }
        }
    };

    /**
     * Returns null until an instance has run onCreate.
     */
    public static MainContainerActivity getInstance() {
        return mInstance;
    }

    /**
     * Public entry point for later screen changes, which always use the slide animations.
     */
    public static void changeFragment(MyFragment fragment) {
        changeFragment(fragment, false);
    }

    // the first init this fragment
    public void initFragment(MyFragment fragment) {
        changeFragment(fragment, true);
    }

    /**
     * Builds one transaction that adds the fragment if needed, hides the first visible fragment,
     * shows the new one and records a back stack entry. It commits with state loss allowed, so it
     * also works after state has been saved.
     */
    private static void changeFragment(MyFragment fragment, boolean isFirst) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (!isFirst) {
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_in,
                    R.anim.back_left_in, R.anim.back_right_out);
        }

        Fragment curr = null;

        if (mFragmentManager.getFragments() != null) {
            // The first non-hidden fragment found is taken as the current one, and the loop stops
            // there whether or not that fragment is chosen for hiding.
            for (Fragment f : mFragmentManager.getFragments()) {
                if (f != null) {
                    if (!f.isHidden()) {
                        // The visible fragment is hidden unless both it and the new fragment are
                        // MainFragment: going from MainFragment to MainFragment hides nothing,
                        // while going from MainFragment to any other fragment hides MainFragment.
                        // Classes are matched by their toString text, so moving or renaming
                        // MainFragment breaks the match.
                        if (!fragment.getClass().toString()
                                .equals("class com.garlanix.music.ui.MainFragment")
                                || !f.getClass().toString()
                                .equals("class com.garlanix.music.ui.MainFragment")) {
                            curr = f;
                        }
                        break;
                    }
                }
            }
        }

        // A fragment that is already added is only shown again, never added a second time.
        if (!fragment.isAdded()) {
            ft.add(R.id.main_container, fragment);
        }

        // Even the first screen gets a back stack entry, which is why onBackPressed treats a count
        // of 1 as the root screen.
        ft.addToBackStack(null);

        if (curr != null) {
            AppContext.writeLog(TAG, "current fragment:" + curr.getClass().toString());
            ft.hide(curr);
        }

        AppContext.writeLog(TAG, "change fragment:" + fragment.getClass().toString());
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    public void initView() {
        mMiniBarView = (MiniBarView) findViewById(R.id.main_music_minibar);
        // The mini bar's height is a design value of 123, scaled for this screen by
        // UIHelper.computerBigScaleForHeight.
        mMiniBarView.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 123);
    }

    @Override
    public void onBackPressed() {
        // The selected fragment gets the back press first; if it handles it, nothing else happens.
        if (mFragment != null && mFragment.onBackPressed()) {
            return;
        } else {
            // With no entries left, back exits immediately.
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                Log.d("fragment", "stack count 0");
                exit();
            } else if (mFragmentManager.getBackStackEntryCount() == 1) {
                Log.d("fragment", "stack count 1");
                checkIsExit();
            } else {
                Log.d("fragment",
                        "stack count: " + mFragmentManager.getBackStackEntryCount());

                // refresh the main fragment's music info before going back
                if (mFragmentManager.getFragments() != null) {
                    // Before popping, the first MainFragment found refreshes its music info, since
                    // the pop may bring it back into view.
                    for (Fragment f : mFragmentManager.getFragments()) {
                        if (f != null) {
                            if (f.getClass().toString()
                                    .equals("class com.garlanix.music.ui.MainFragment")) {
                                ((MainFragment) f).updateMyMusicInfo();
                                break;
                            }
                        }
                    }
                }

                mFragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(MyFragment selectedFragment) {
        // The selection is held statically, and its class name is saved under current_fragment in
        // the recode_profile preferences; a null selection is saved as MainFragment.
        MainContainerActivity.mFragment = selectedFragment;
        SharedPreferences.Editor editor = mContext.getSharedPreferences("recode_profile",
                Context.MODE_PRIVATE).edit();
        String curFragment = "MainFragment";
        if (mFragment != null) {
            curFragment = mFragment.getClass().getName();
        }
        editor.putString("current_fragment", curFragment);
        // commit writes synchronously, so the value is stored when this method returns.
        editor.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state

        super.onSaveInstanceState(savedInstanceState);
        // The saved name follows the same rule as in setSelectedFragment, and a
        // TuneinSubCategoryFragment also stores its category under the key category.
        String curFragment = "MainFragment";
        if (mFragment != null) {
            curFragment = mFragment.getClass().getName();
        }
        if (curFragment.contains("TuneinSubCategoryFragment")) {
            // The cast holds because the name check above matched TuneinSubCategoryFragment.
            TuneinRadioInfo category = ((TuneinSubCategoryFragment) mFragment)
                    .getCategory();
            savedInstanceState.putSerializable("category", category);
        }
        savedInstanceState.putString("current_fragment", curFragment);
    }

    public void createFolatView() {
        // For guide state -1 or 2, it asks for the box bridge status through mHandler when a box
        // player exists, and otherwise shows the float view at once. State 1 removes the view, and
        // any other state leaves it as it is.
        int result = AppConfig.getGuideState(mContext);
        if (result == -1 || result == 2) {
            PlayerInfo playerInfo = PlayerHelper.get().getCurBoxPlayer();
            if (playerInfo != null) {
                DeviceHelper.getBridgeCurrentStatus(
                        playerInfo.getUrl(), mHandler, true);
            } else {
                if (!mFolatViewIsShow) {
                    mFloatView.createFloatView();
                    mFolatViewIsShow = true;
                }
            }
        } else if (result == 1) {
            if (mFolatViewIsShow) {
                mFloatView.removeFloatView();
                mFolatViewIsShow = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back, the mini bar is refreshed and the float view state is
        // checked again.
        mMiniBarView.onResume();

        createFolatView();
    }

    @SuppressLint("ShowToast")
    public void checkIsExit() {
        // Back presses are ignored while the exit dialog is open.
        if(mExitDlgShow) {
            return;
        }

        switch (mKeyUpFlag) {
            // First press: a toast with duration constant 1 (long) asks for a second press, and a
            // background thread clears the flag after 1200 ms.
            case 0x00:
                AppContext.getInstance();
                Toast.makeText(AppContext.getInstance(), R.string.exit, 1).show();
                mKeyUpFlag = 0x01;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mKeyUpFlag = 0x00;
                    }
                }.start();
                break;
            // Second press within that window: exit at once, unless the current track's status is
            // 8 or 10, in which case a confirmation dialog is shown first.
            case 0x01:
                final PlayerInfo player = PlayerHelper.get().getCurPlayer();
                if (player != null) {
                    MusicInfo music = player.getCurPlayingMusic();
                    if (music != null && (music.getStatus() == 8 || music.getStatus() == 10)) {
                        mExitDlgShow = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.request_tip);
                        builder.setMessage(R.string.exit_music_playing);
                        // The dialog cannot be dismissed by back or by an outside touch, so only
                        // its two buttons clear mExitDlgShow.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mExitDlgShow = false;
                                // For player type 1, the local volume is restored, one-key play is
                                // stopped and the box is unregistered; exit then waits for
                                // BoxMediaPlayer.callbackListenflag to clear.
                                if (PlayerHelper.get().getCurPlayerType() == 1) {
                                    AppContext.recoveryLocalVolume();
                                    PlayerHelper.get().stopOnekeyPlay();
                                    player.getMediaPlayer().unRegisterForMusicBox();
                                    int count = 0;
                                    // wait for the box callback listener to stop, at most three tries
                                    while (true) {
                                        ++count;
                                        // At most three checks: if the flag stays set, checks 1
                                        // and 2 each sleep 300 ms and check 3 exits anyway, so
                                        // exit comes within about 600 ms.
                                        if (!BoxMediaPlayer.callbackListenflag || count == 3) {
                                            exit();
                                            break;
                                        } else {
                                            try {
                                                Thread.sleep(300);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    MainContainerActivity.this.exit();
                                }
                            }
                        });

                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mExitDlgShow = false;
                                // Cancel sends the user to the home screen instead of exiting,
                                // without stopping the player.
                                Intent nI = new Intent(Intent.ACTION_MAIN);
                                nI.addCategory(Intent.CATEGORY_HOME);
                                startActivity(nI);
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        exit();
                    }
                } else {
                    exit();
                }
                break;
            default:
                // Any unexpected flag value is reset to 0.
                mKeyUpFlag = 0x00;
                break;
        }
    }

    public void exit() {
        AppContext.getInstance().exit();
    }

    @Override
    public void onViewClick() {
        // Tapping the float ball marks the guide as started from settings and opens
        // EasyGuideActivity with from set to 0.
        AppConfig.setIsStartGuideFromSet(mContext, true);
        Intent mGuideIntent = new Intent(mContext, EasyGuideActivity.class);
        mGuideIntent.putExtra("from", 0);
        startActivity(mGuideIntent);
    }

    public void showUpdateAlertDialog(UpdateInfo update) {
        String msg = null;
        // Firmware updates (plat "FW") pick a message naming the current box, which must exist on
        // this path; any other platform gets the app update message.
        if (update.plat.equals("FW")) {
            // oldFwVersion must be a decimal string that fits in a long, or parseLong throws
            // NumberFormatException. Values at or below the first threshold get the alternate
            // cloud update message, and values above it get update_cloud_updateMsg.
            if (Long.parseLong(update.oldFwVersion) <= Long
                    .parseLong("20150902075424")) {
                msg = String.format(
                        mContext.getResources().getString(
                                R.string.update_cloud_updateMsg_20150423),
                        PlayerHelper.get().getCurBoxPlayer().getName());
            } else if (Long.parseLong(update.oldFwVersion) <= Long
                    .parseLong("20150421084543")) {
                msg = String.format(
                        mContext.getResources().getString(
                                R.string.update_cloud_updateMsg_20150423),
                        PlayerHelper.get().getCurBoxPlayer().getName());
            } else {
                msg = String.format(
                        mContext.getResources().getString(
                                R.string.update_cloud_updateMsg),
                        PlayerHelper.get().getCurBoxPlayer().getName());
            }
        } else {
            msg = mContext.getResources().getString(R.string.app_update_msg);
        }

        // The user's choice is reported back through sendHameBroadcast with a boolean result
        // extra; the dialog's third outcome stops the update service instead.
        UIHelper.confirmationDialog(mContext,
                null, msg,
                mContext.getString(R.string.cancel),
                mContext.getString(R.string.upgrade),
                update.plat,
                new ConfirmationDialogObserver() {
                    @Override
                    public void cancel() {
                        // Report that the user declined the update
                        Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_ALERT_DIALOG_RESULT_NOTIFY);
                        intent.putExtra("result", false);
                        AppContext.sendHameBroadcast(intent);
                    }

                    @Override
                    public void agree(Object object) {
                        // Report that the user accepted the update
                        Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_ALERT_DIALOG_RESULT_NOTIFY);
                        intent.putExtra("result", true);
                        AppContext.sendHameBroadcast(intent);
                    }

                    @Override
                    public void other() {
                        AppContext.stopUpdateService();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys go to the mini bar, whose return value decides whether the key is
            // consumed; other keys take the default path.
            return mMiniBarView.setPushVolume(keyCode);
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Both registrations made in onCreate are undone here, before the mini bar is released and
        // the superclass finishes.
        unregisterReceiver(mListenerReceiver);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(
                new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
        if (mMiniBarView != null) {
            mMiniBarView.onDestory();
        }

        super.onDestroy();
    }
}
