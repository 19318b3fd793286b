/*
 * Abstract Android service that hosts a LocalHttpServer and a MusicDeviceManager, with subclasses
 * supplying the HTTP action config and the player config. onCreate builds both, starts the server,
 * and listens for connectivity changes: through a NetworkCallback on API 24 and up, or a
 * CONNECTIVITY_ACTION receiver below that. Each connectivity event runs a verify request and, if
 * the network info differs from the last one applied, either schedules removal of all devices
 * after 3 seconds or starts a device scan. Clients reach the manager through the binder,
 * onStartCommand handles a volume command, and onDestroy undoes the setup.
 */
package com.garlanix.music.sdk.playback;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.garlanix.common.log.Logger;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.http.server.HttpActionConfig;
import com.garlanix.http.server.LocalHttpServer;
import com.garlanix.http.server.LocalHttpServerDelegate;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerImpl;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.lang.ref.WeakReference;

public abstract class MusicPlayerService extends Service implements LocalHttpServerDelegate {

    /**
     * Created in onCreate and null before it; protected so subclasses can use it.
     */
    protected MusicDeviceManager mMusicDeviceManager;
    private LocalHttpServer mLocalHttpServer;

    private Logger mLogger = Logger.getLogger("music_service");

    /**
     * A single binder instance, returned for every bind.
     */
    private IBinder mBinder = new MusicPlayBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mLogger.i("music_service", "－－－－－－－－服务启动－－－－－－－－－");
        mLocalHttpServer = new LocalHttpServer(this, initHttpActionConfig());
        MusicPlayerConfig musicPlayerConfig = initMusicPlayerConfig();
        // Created before the network listeners are registered, because setmNetworkInfo calls
        // startScan on it without a null check.
        mMusicDeviceManager = new MusicDeviceManagerImpl(this, musicPlayerConfig);
        mLocalHttpServer.setLocalHttpServerDelegate(this);
        mLocalHttpServer.start();
        // Main-looper handler for the delayed device removal; it must exist before the listeners
        // register, since setmNetworkInfo posts to it.
        mHandler = new Handler(Looper.getMainLooper());
        // 注册网络状态监听广播
        // 动态注册:调用Context的registerReceiver（）方法
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // 24 is Android N, matching the RequiresApi on HameNetworkCallback.
        if (Build.VERSION.SDK_INT >= 24) {
            mHameNetworkCallback = new HameNetworkCallback(this);
            // A request built with the builder's defaults; requestNetwork then delivers
            // onAvailable and onLost to the callback.
            NetworkRequest networkRequest = new android.net.NetworkRequest.Builder()
                    .build();
            mConnectivityManager.requestNetwork(networkRequest, mHameNetworkCallback);
        } else {
            mConnectivityActionBroadcastReceiver = new ConnectivityActionBroadcastReceiver(this);
            connectivityRegisterMessage();
        }

    }

    /**
     * Only used on pre-N devices, where the receiver is created just before this call.
     */
    public void connectivityRegisterMessage() {
        // 动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectivityActionBroadcastReceiver, intentFilter);
    }

    /**
     * A non-static inner class, so it reads mConnectivityManager from the enclosing service
     * directly; the weak reference is used only for the networkInfoChanger call.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private class HameNetworkCallback extends ConnectivityManager.NetworkCallback {

        WeakReference<MusicPlayerService> serviceWeakReference;

        public HameNetworkCallback(MusicPlayerService service) {
            serviceWeakReference = new WeakReference<MusicPlayerService>(service);
        }

        @Override
        public void onLost(Network network) {
            // If the service has been collected, the event is ignored.
            MusicPlayerService service = serviceWeakReference.get();
            if (service != null) {
                // getNetworkInfo can yield null for a network that is gone, and setmNetworkInfo
                // treats null by scheduling removal of all devices.
                NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
                service.networkInfoChanger(networkInfo);
            }
        }

        @Override
        public void onAvailable(Network network) {
            MusicPlayerService service = serviceWeakReference.get();
            if (service != null) {
                // The info is for the network that just became available, which need not be the
                // active one.
                NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
                service.networkInfoChanger(networkInfo);
            }
        }
    }

    private class ConnectivityActionBroadcastReceiver extends BroadcastReceiver {

        WeakReference<MusicPlayerService> serviceWeakReference;

        public ConnectivityActionBroadcastReceiver(MusicPlayerService service) {
            serviceWeakReference = new WeakReference<MusicPlayerService>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MusicPlayerService service = serviceWeakReference.get();
            // Checks the action again even though the filter lists only CONNECTIVITY_ACTION.
            if (service != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                try {
                    // Reads the active network rather than anything in the intent; on an
                    // exception, the trace is printed and the event is dropped.
                    NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
                    service.networkInfoChanger(networkInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Both null counts as equal and exactly one null as unequal; otherwise type, state, detailed
     * state and availability are compared, so a Wi-Fi info moving from CONNECTING to CONNECTED
     * counts as a change.
     */
    private boolean netWorkInfoEquals(NetworkInfo networkInfo1, NetworkInfo networkInfo2) {
        boolean result = true;
        if (networkInfo1 != null && networkInfo2 != null) {
            return networkInfo1.getType() == networkInfo2.getType()
                    && networkInfo1.getState().equals(networkInfo2.getState())
                    && networkInfo1.getDetailedState().equals(networkInfo2.getDetailedState())
                    && networkInfo1.isAvailable() == networkInfo2.isAvailable();
        } else if (networkInfo1 != null || networkInfo2 != null) {
            return false;
        }
        return result;
    }

    private ConnectivityManager mConnectivityManager;
    /**
     * The last network info applied; new events are compared against it so that repeats are
     * skipped.
     */
    NetworkInfo mNetworkInfo;
    Handler mHandler;

    /**
     * Clears all devices once the delay expires, first removing any further pending copies of
     * itself; it does nothing if the manager is null.
     */
    Runnable removeAllDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMusicDeviceManager != null) {
                mHandler.removeCallbacks(this);
                mMusicDeviceManager.removeAllMusicDevice();
            }
        }
    };

    /**
     * Stores the getWifiSSID value from the last Wi-Fi event that brought a new one; it starts
     * empty.
     */
    public String mOldMacAddress = "";

    /**
     * Removal of all devices is scheduled 3000 ms ahead in three cases: null info, a DISCONNECTED
     * state, or a connected non-Wi-Fi network. Each case first cancels a pending removal, so the
     * 3-second wait restarts. Every non-DISCONNECTED info then starts a scan.
     */
    public void setmNetworkInfo(NetworkInfo mNetworkInfo) {
        this.mNetworkInfo = mNetworkInfo;
        if (this.mNetworkInfo != null) {
            Logger.getLogger().i("networkInfo", mNetworkInfo.toString());
            if (mNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                mHandler.removeCallbacks(removeAllDeviceRunnable);
                mHandler.postDelayed(removeAllDeviceRunnable, 3000);
            } else {
                if (mNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    mHandler.removeCallbacks(removeAllDeviceRunnable);
                    mHandler.postDelayed(removeAllDeviceRunnable, 3000);
                } else {
                    // On Wi-Fi, the same SSID as before cancels a pending removal: a drop at t=0
                    // followed by a reconnect to the same network at t=2s keeps the device list. A
                    // new SSID is recorded, but a removal already scheduled still runs.
                    WifiTool tool = new WifiTool(this);
                    String curMacAddress = tool.getWifiSSID();
                    if (curMacAddress.equals(mOldMacAddress)) {
                        mHandler.removeCallbacks(removeAllDeviceRunnable);
                    } else {
                        mOldMacAddress = curMacAddress;
                    }
                }
                // Reached for any state other than DISCONNECTED, Wi-Fi or not, after the removal
                // decision.
                mMusicDeviceManager.startScan();
            }
        } else {
            mHandler.removeCallbacks(removeAllDeviceRunnable);
            mHandler.postDelayed(removeAllDeviceRunnable, 3000);
        }
    }

    private HameNetworkCallback mHameNetworkCallback;
    private ConnectivityActionBroadcastReceiver mConnectivityActionBroadcastReceiver;

    /**
     * The verify request runs on every event, including ones then skipped as unchanged.
     */
    private void networkInfoChanger(NetworkInfo networkInfo) {
        VerifyManager.getInstance(this).doVerifyRequest();

        if (!netWorkInfoEquals(networkInfo, mNetworkInfo)) {
            setmNetworkInfo(networkInfo);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Only command 1 is acted on; any other value, an absent command (-1) or an absent
            // musicDevice extra does nothing.
            int command = intent.getIntExtra("command", -1);
            MusicDevice device = intent.getParcelableExtra("musicDevice");
            if (device != null) {
                switch (command) {
                    // set volume
                    case 1:
                        MusicPlayerController controller = mMusicDeviceManager.getPlayerController(device);
                        // Defaults to 0 when the extra is absent, so command 1 without a volume
                        // sets the device to 0.
                        int volume = intent.getIntExtra("volume", 0);
                        if (controller != null) {
                            controller.setVolume(volume);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, in which case the
        // intent can be null, as checked above.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: stop the server, unregister whichever listener the same API
        // check chose, then release the manager.
        mLocalHttpServer.stop();
        if (Build.VERSION.SDK_INT >= 24) {
            if (mHameNetworkCallback != null) {
                mConnectivityManager.unregisterNetworkCallback(mHameNetworkCallback);
            }

        } else {
            if (mConnectivityActionBroadcastReceiver != null) {
                unregisterReceiver(mConnectivityActionBroadcastReceiver);
            }
        }
        mMusicDeviceManager.release();
        mLogger.i("music_service", "－－－－－－－－服务关闭－－－－－－－－－");
    }

    /**
     * Called once from onCreate to configure the HTTP server's actions.
     */
    protected abstract HttpActionConfig initHttpActionConfig();

    /**
     * Called once from onCreate, before the device manager is created, and supplies the handlers
     * the manager receives.
     */
    protected abstract MusicPlayerConfig initMusicPlayerConfig();

    /**
     * Gives bound clients the same manager instance as mMusicDeviceManager, which is set once
     * onCreate has run.
     */
    public class MusicPlayBinder extends Binder {
        public MusicDeviceManager getMusicPlayerManager() {
            return mMusicDeviceManager;
        }
    }


}
