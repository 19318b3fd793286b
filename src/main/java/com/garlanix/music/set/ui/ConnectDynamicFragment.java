/*
 * Lets the user switch the music box's WAN link to DHCP from one connect button. A click checks
 * through PlayerHelper that a box exists and, if there are several, that one is selected. It then
 * opens a progress dialog and calls connect2Dhcp, whose worker thread stops any stream, asks
 * DeviceHelper to set DHCP, waits five seconds, reads the router status and posts message 4098.
 * mHandler handles that message on the UI thread, closing the progress dialog and, when there is a
 * result, opening a result dialog in the same mWifiConnectDialog field.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.RouterInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.WifiTool;

public class ConnectDynamicFragment extends Fragment {

    private EditText mDynamic_userName;
    private EditText mDynamic_userPass;

    private Button mDynamicConnect;
    private View mLayoutView;
    private Context mContext;
    private Dialog mWifiConnectDialog;
    private WifiTool mWifiTools;

    static ConnectDynamicFragment newInstance() {
        ConnectDynamicFragment newFragment = new ConnectDynamicFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not applied against the
        // container; initView sizes the children by hand instead.
        mLayoutView = inflater.inflate(R.layout.dynamic_connect_layout, null);
        // The host activity is the context for the WifiTool, the scaling calls in initView and the
        // dialogs, so it must be set before initView runs.
        mContext = getActivity();
        // Read later on the worker thread to get the phone's Wi-Fi SSID when nothing is playing.
        mWifiTools = new WifiTool(mContext);
        initView(mLayoutView);
        return mLayoutView;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment, normally the main thread; that is why the worker thread hands its
     * result here before any dialog is touched.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted only by connect2Dhcp; msg.obj is its ResultInfo, or null when no SSID was
                // found.
                case 4098:
                    // The user left the screen during the wait: its window is gone with it.
                    if (!isAdded()) break;
                    if (mWifiConnectDialog != null && mWifiConnectDialog.isShowing()) {
                        mWifiConnectDialog.dismiss();
                    }
                    // The result dialog appears only when CableConnectActivity.mSetFrom is 0 or 1;
                    // for any other value the progress dialog just closes.
                    if (CableConnectActivity.mSetFrom == 1 || CableConnectActivity.mSetFrom == 0) {
                        if (msg.obj != null) {
                            ResultInfo result = (ResultInfo) msg.obj;
                            RouterInfo router = (RouterInfo) result.object;
                            // The result dialog gets the RouterInfo that the worker attached to
                            // result.object, and this handler as well.
                            mWifiConnectDialog = UIHelper.showSettingResultInfoDialog(mContext, router, mHandler);
                            mWifiConnectDialog.show();
                            WindowManager.LayoutParams params = mWifiConnectDialog.getWindow().getAttributes();
                            params.width = UIHelper.computerScale(mContext, 320);
                            params.height = UIHelper.computerScale(mContext, 200);
                            mWifiConnectDialog.getWindow().setAttributes(params);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 方法描述: 连接到点击事件
     */
    public View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dynamic_connect_button:
                    // Three cases: more than one box with none selected asks the user to pick one;
                    // no box at all reports none found; otherwise, for example one box with no
                    // selection, the progress dialog opens and the DHCP request starts.
                    if (PlayerHelper.get().getBoxPlayerNumbers() > 1 && PlayerHelper.get().getCurBoxPlayer() == null) {
                        String promit = getResources().getString(R.string.select_music_box);
                        Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    } else if (PlayerHelper.get().getBoxPlayerNumbers() == 0) {
                        String promit = getResources().getString(R.string.not_found_device);
                        Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                    } else {
                        mWifiConnectDialog = UIHelper.createSettingDialog(mContext, false, false, R.string.set, false, null);
                        mWifiConnectDialog.show();
                        WindowManager.LayoutParams params = mWifiConnectDialog.getWindow().getAttributes();
                        params.width = UIHelper.computerScale(mContext, 320);
                        params.height = UIHelper.computerScale(mContext, 200);
                        mWifiConnectDialog.getWindow().setAttributes(params);
                        // 联网
                        connect2Dhcp();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs off the UI thread and always ends by posting message 4098, so the progress dialog
     * opened by the click handler is dismissed unless the user has left the screen.
     */
    public void connect2Dhcp() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String ssid;
                PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
                // 如果正在播放流应用的在线歌曲，将其停止
                if (player == null || player.getMediaPlayer() == null
                        || player.getCurPlayingMusic() == null) {
                    // With no player, media player or current song, the SSID comes from the
                    // phone's Wi-Fi connection.
                    ssid = mWifiTools.getWifiSsid();
                } else {
                    // A stream is playing: it is stopped, unregistered from the box and its song
                    // status set to 12, and the player's name serves as the SSID.
                    player.getMediaPlayer().stop();
                    player.getMediaPlayer().unRegisterForMusicBox();
                    player.getCurPlayingMusic().setStatus(12);
                    ssid = player.getName();
                }
                AppConfig.checkPasswordForSSID(mContext, ssid);
                ResultInfo resultInfo = null;
                // The gateway address is the fallback target; it is also the address used for the
                // status read when the SSID is null.
                String ip = AppContext.getGateWayIp();
                if (ssid != null) {
                    // Target choice: the selected player's URL; else, when exactly one box exists,
                    // the URL of the player list entry at index 1; else the gateway address.
                    ip = player != null ? player.getUrl() : PlayerHelper.get().getBoxPlayerNumbers() == 1 ? PlayerHelper.get().getPlayerList().get(1).getUrl() : ip;
                    resultInfo = DeviceHelper.setWan2Dhcp(ip);
                    try {
                        // Gives the box five seconds to apply the change before its status is
                        // read.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                RouterInfo router = DeviceHelper.getCurrentStatus(ip);
                // Without a result the router status is dropped and msg.obj stays null, so the
                // handler only closes the progress dialog.
                if (resultInfo != null) {
                    resultInfo.object = router;
                }
                Message msg = new Message();
                msg.what = 4098;
                msg.obj = resultInfo;

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sizes the two input fields and the button with computerBigScaleForHeight for width as well
     * as height, and hooks up the click listener.
     */
    public void initView(View view) {

        mDynamicConnect = (Button) view.findViewById(R.id.dynamic_connect_button);
        mDynamicConnect.setOnClickListener(onclick);
        mDynamic_userName = (EditText) view.findViewById(R.id.dynamic_user_name);
        mDynamic_userPass = (EditText) view.findViewById(R.id.dynamic_pass_word);

        // The cast requires these views to sit in a RelativeLayout; the username field becomes 82
        // high and 660 wide with 30 above and below.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDynamic_userName.getLayoutParams();
        lp.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        lp.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 30), 0, UIHelper.computerBigScaleForHeight(mContext, 30));
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mDynamic_userPass.getLayoutParams();
        lp1.height = UIHelper.computerBigScaleForHeight(mContext, 90);
        lp1.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mDynamicConnect.getLayoutParams();
        lp2.height = UIHelper.computerBigScaleForHeight(mContext, 90);
        lp2.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp2.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 100), 0, 0);
    }

}
