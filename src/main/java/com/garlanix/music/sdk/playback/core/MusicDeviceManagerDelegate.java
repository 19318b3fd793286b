/*
 * Client-side link to the music service. doConnect binds with an intent limited to the app's own
 * package, and on connection the binder yields the MusicDeviceManager, which is cached and passed
 * to the subclass's onMusicServiceConnected. The callOn helpers run a caller's Fuc against the
 * manager, a player or setting controller, or the current device, but only while connected, and
 * they call a DeviceLostCallback when the target is missing. Static helpers start or stop the
 * service, or send it a volume change, without binding. Call doConnect first and doDisconnect when
 * done.
 */
package com.garlanix.music.sdk.playback.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garlanix.common.log.Logger;
import com.garlanix.music.sdk.playback.MusicPlayerService;
import com.garlanix.music.sdk.playback.model.MusicDevice;

public abstract class MusicDeviceManagerDelegate {
    private Context mContext;
    private MusicDeviceManager mMusicDeviceManager;
    /**
     * True once any bindService call has succeeded. doDisconnect unbinds only when this is set.
     */
    private boolean mBound;
    private Logger mLogger = Logger.getLogger("music_service");
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A repeat connection is ignored while a manager is cached, so the subclass hears
            // onMusicServiceConnected once until the manager is cleared.
            if (mMusicDeviceManager == null) {
                // The binder is expected to be the service's MusicPlayBinder, which exposes the
                // manager.
                MusicPlayerService.MusicPlayBinder musicPlayBinder = (MusicPlayerService.MusicPlayBinder)
                        service;
                mMusicDeviceManager = musicPlayBinder.getMusicPlayerManager();
                onMusicServiceConnected(mMusicDeviceManager);

                mLogger.i("music_service", "onServiceConnected "
                        + MusicDeviceManagerDelegate.this + " " + mConnection);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mLogger.e("music_service", "onServiceDisconnected "
                    + MusicDeviceManagerDelegate.this + " " + mConnection);
            // The subclass sees the old manager before the field is cleared. The null field then
            // lets a later doConnect bind again.
            onMusicServiceDisconnected(mMusicDeviceManager);
            mMusicDeviceManager = null;
        }
    };

    public MusicDeviceManagerDelegate(Context context) {
        mContext = context.getApplicationContext();
    }

    public void doConnect() {
        if (mMusicDeviceManager == null) {
            Intent intent = new Intent("com.garlanix.music.player.music");
            // setPackage makes the intent explicit to this app, as Android requires for service
            // intents.
            intent.setPackage(mContext.getPackageName());
            boolean bindResult = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            // OR keeps mBound true when an earlier bind succeeded and this one failed, so
            // doDisconnect still unbinds.
            mBound |= bindResult;
            mLogger.i("music_service", "doConnect " + bindResult + " " + this);
        }
    }

    /**
     * Unbinds whenever bound; when connected, the subclass hears of the disconnect before the
     * unbind, matching onServiceDisconnected.
     */
    public void doDisconnect() {
        if (mMusicDeviceManager != null) {
            onMusicServiceDisconnected(mMusicDeviceManager);
        }
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
            mLogger.i("music_service", "doDisconnect " + this);
        }
        // Cleared even when not bound, so the callOn helpers do nothing until the next connection.
        mMusicDeviceManager = null;
    }

    /**
     * A started service keeps running apart from bindings; stopMusicService ends that started
     * state.
     */
    public static void startMusicService(Context context) {
        Intent intent = new Intent("com.garlanix.music.player.music");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public static void stopMusicService(Context context) {
        Intent intent = new Intent("com.garlanix.music.player.music");
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }

    /**
     * Sends the request through startService instead of the bound manager. The extras carry the
     * device, command code 1 and the volume to the service's onStartCommand, and putExtra needs
     * MusicDevice to be Parcelable or Serializable.
     */
    public static void changeVolume(Context context, MusicDevice musicDevice, int volume) {
        Intent intent = new Intent("com.garlanix.music.player.music");
        intent.setPackage(context.getPackageName());
        intent.putExtra("musicDevice", musicDevice);
        intent.putExtra("command", 1);
        intent.putExtra("volume", volume);
        context.startService(intent);
    }

    @Nullable
    public MusicDeviceManager getMusicPlayerManager() {
        return mMusicDeviceManager;
    }

    protected abstract void onMusicServiceConnected(MusicDeviceManager musicDeviceManager);

    protected abstract void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager);

    /**
     * Runs the function only while connected; otherwise nothing happens, not even a log line.
     */
    public void callOnDeviceManager(Fuc<MusicDeviceManager> musicDeviceManager) {
        if (mMusicDeviceManager != null) {
            musicDeviceManager.call(mMusicDeviceManager);
        }
    }

    public void callOnCurrentPlayer(Fuc<MusicPlayerController> playerControllerFuc) {
        callOnCurrentPlayer(playerControllerFuc, null);
    }

    /**
     * There are three outcomes. Connected with a current controller runs the function, and
     * connected without one calls the callback if given. Not connected only logs an error and
     * never calls the callback.
     */
    public void callOnCurrentPlayer(Fuc<MusicPlayerController> playerControllerFuc, @Nullable DeviceLostCallback callback) {
        if (mMusicDeviceManager != null) {
            MusicPlayerController playerController = mMusicDeviceManager.getCurrentPlayerController();
            if (playerController != null) {
                playerControllerFuc.call(playerController);
            } else if (callback != null) {
                callback.onDeviceLost();
            }
        } else {
            mLogger.e("music_service", "--------------mMusicDeviceManager is null!!!!--------------");
        }
    }

    public void callOnCurrentSetting(Fuc<DeviceSettingController> deviceSetting) {
        callOnCurrentSetting(deviceSetting, null);
    }

    public void callOnCurrentSetting(Fuc<DeviceSettingController> deviceSetting, @Nullable DeviceLostCallback callback) {
        if (mMusicDeviceManager != null) {
            DeviceSettingController currentSettingController = mMusicDeviceManager.getCurrentSettingController();
            if (currentSettingController != null) {
                deviceSetting.call(currentSettingController);
            } else if (callback != null) {
                callback.onDeviceLost();
            }
        } else {
            // Forces file logging for this one message, then sets the flag back to false rather
            // than to its earlier value.
            Logger logger = Logger.getLogger();
            logger.setConstraintLogToFile(true);
            Logger.getLogger().d("MusicDeviceManagerDelegate", "callOnCurrentSetting mMusicDeviceManager == null");
            logger.setConstraintLogToFile(false);
        }
    }

    public void callOnDevicePlayer(MusicDevice musicDevice, Fuc<MusicPlayerController> playerControllerFuc) {
        callOnDevicePlayer(musicDevice, playerControllerFuc, null);
    }

    /**
     * Same pattern for a named device: a null from getPlayerController counts as lost.
     */
    public void callOnDevicePlayer(MusicDevice musicDevice, Fuc<MusicPlayerController> playerControllerFuc, @Nullable DeviceLostCallback callback) {
        if (mMusicDeviceManager != null) {
            MusicPlayerController playerController = mMusicDeviceManager.getPlayerController(musicDevice);
            if (playerController != null) {
                playerControllerFuc.call(playerController);
            } else if (callback != null) {
                callback.onDeviceLost();
            }
        } else {
            Logger logger = Logger.getLogger();
            logger.setConstraintLogToFile(true);
            Logger.getLogger().d("MusicDeviceManagerDelegate", "callOnDevicePlayer mMusicDeviceManager == null");
            logger.setConstraintLogToFile(false);
        }
    }

    public void callOnDeviceSetting(MusicDevice musicDevice, Fuc<DeviceSettingController> deviceSetting) {
        callOnDeviceSetting(musicDevice, deviceSetting, null);
    }

    public void callOnDeviceSetting(MusicDevice musicDevice, Fuc<DeviceSettingController> deviceSetting, @Nullable DeviceLostCallback callback) {
        if (mMusicDeviceManager != null) {
            DeviceSettingController settingController = mMusicDeviceManager.getSettingController(musicDevice);
            if (settingController != null) {
                deviceSetting.call(settingController);
            } else if (callback != null) {
                callback.onDeviceLost();
            }
        } else {
            Logger logger = Logger.getLogger();
            logger.setConstraintLogToFile(true);
            Logger.getLogger().d("MusicDeviceManagerDelegate", "callOnDeviceSetting mMusicDeviceManager == null");
            logger.setConstraintLogToFile(false);
        }
    }

    public void callOnCurrentDevice(Fuc<MusicDevice> deviceFuc) {
        callOnCurrentDevice(deviceFuc, null);
    }

    /**
     * Looks up the current device itself rather than a controller; a null device counts as lost.
     */
    public void callOnCurrentDevice(Fuc<MusicDevice> deviceFuc, @Nullable DeviceLostCallback callback) {
        if (mMusicDeviceManager != null) {
            MusicDevice currentMusicDevice = mMusicDeviceManager.getCurrentMusicDevice();
            if (currentMusicDevice != null) {
                deviceFuc.call(currentMusicDevice);
            } else if (callback != null) {
                callback.onDeviceLost();
            }
        } else {
            Logger logger = Logger.getLogger();
            logger.setConstraintLogToFile(true);
            logger.d("MusicDeviceManagerDelegate", "callOnCurrentDevice mMusicDeviceManager == null");
            logger.setConstraintLogToFile(false);
        }
    }

    /**
     * Callback given the target object. The helpers invoke it directly on the calling thread.
     */
    public interface Fuc<T> {
        void call(T controller);
    }

    /**
     * Fired only when the manager is connected but the requested device or controller is null,
     * never while disconnected.
     */
    public interface DeviceLostCallback {
        void onDeviceLost();
    }
}
