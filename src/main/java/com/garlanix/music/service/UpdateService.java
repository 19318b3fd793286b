/*
 * Checks for app and speaker-firmware updates, downloads them under external storage, then
 * installs the app package or pushes firmware to the current box. onStart reads the extras and
 * starts checkUpdateThread. That thread fills the shared AppContext.mUpdateManager.mUpdateList,
 * and download, downloadAndUpdate and updateThread later read and change the same list.
 * downloadAndUpdate picks at most one ready entry into mUpdateInfo and asks the UI to confirm
 * through message 4097. The answer comes back to mListenerReceiver, which calls startUpdate.
 * Worker threads, mHandler and the receiver all read and write mUpdateInfo, so its progress and
 * status fields carry the update state between them.
 */
package com.garlanix.music.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.StringUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * The anonymous Handler below is an inner class that holds the service, and this annotation
 * silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class UpdateService extends Service
{
    private Context mContext;
    private OnlineHelper mOnlineHelper = new OnlineHelper();
    private int updateClick = 8193;
    /**
     * Platform requested by the starting intent. Empty selects the automatic path in
     * checkUpdateThread, downloadAndUpdate, updateThread and the dialog-result branch of the
     * receiver.
     */
    private String mPlat = "";
    /**
     * Set in startUpdate when the box address differs from the gateway address. Only then does the
     * 4099 watcher force completion itself.
     */
    private boolean mIsBridg = false;

    /**
     * Downloads go to <external storage>/hame/cache, built from these two names in download.
     */
    private final String APP_FOLDER = "hame";
    private final String APK_FOLDER = "cache";

    /**
     * The one entry being offered or applied. tipUpdate sends it, and the handler ticks, receiver
     * and watcher threads change its progress and status.
     */
    private UpdateInfo mUpdateInfo = null;
    /**
     * Lets a burst of network-change broadcasts start only one checkMusicDevice watcher. The
     * watcher clears it when it finishes.
     */
    private boolean mCheckMusicDeviceFlag = false;

    /**
     * Request head for the multipart upload. %1$s, %3$s and %4$s all receive the box address, and
     * %2$d must equal the exact byte count written after this head.
     */
    private final String uploadHeaderTemplate = "POST /cgi-bin/upload.cgi HTTP/1.1\r\n"
            + "Host: %1$s\r\n"
            + "Connection: keep-alive\r\n"
            + "Content-Length: %2$d\r\n"
            + "Cache-Control: max-age=0\r\n"
            + "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8\r\n"
            + "Origin: http://%3$s\r\n"
            + "User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.107 Safari/537.36\r\n"
            + "Content-Type: multipart/form-data; boundary=----WebKitFormBoundaryIErAiqJfIDGHDJZe\r\n"
            + "Referer: http://%4$s/adm/upload_firmware.asp\r\n"
            + "Accept-Encoding: gzip,deflate,sdch\r\n"
            + "Accept-Language: zh-CN,zh;q=0.8,en;q=0.6\r\n"
            + "Cookie: tmpre=; language=zhcn; redirect=upload_firmware\r\n"
            + "\r\n";

    /**
     * Part head for the firmware file, with the file name in %1$s. Its length is counted into
     * Content-Length.
     */
    private final String fileHeaderTemplate = "------WebKitFormBoundaryIErAiqJfIDGHDJZe\r\n"
            + "Content-Disposition: form-data; name=\"filename\"; filename=\"%1$s\"\r\n"
            + "Content-Type: application/octet-stream\r\n"
            + "\r\n";

    /**
     * Opens the second form field, which follows the file bytes.
     */
    private final String submitPartTemplate = "\r\n"
            + "------WebKitFormBoundaryIErAiqJfIDGHDJZe\r\n"
            + "Content-Disposition: form-data; name=\"UploadFirmwareSubmit\"\r\n"
            + "\r\n";

    /**
     * Value of the submit field. It is written one byte per char through ISO-8859-1, so its array
     * length counts directly into Content-Length.
     */
    private final char[] submitChars = new char[] { (char)0xE7, (char)0xA1, (char)0xAE, (char)0xE5, (char)0xAE, (char)0x9A };

    /**
     * Terminating boundary of the multipart body. It has two extra trailing dashes compared with
     * the part separators.
     */
    private final String closingBoundary = "\r\n------WebKitFormBoundaryIErAiqJfIDGHDJZe--\r\n";

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        mContext = this;
        // The receiver must exist before checkUpdateThread can trigger a dialog whose result it
        // has to catch.
        registerMessage();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);

        try
        {
            // If the intent or its extras are null, the exception is swallowed. updateClick and
            // mPlat then keep their field defaults.
            updateClick = intent.getIntExtra("updateClick", updateClick);

            mPlat = intent.getExtras().getString("plat");

        }
        catch (Exception e)
        {

        }
        // The check runs whether or not the extras were read.
        checkUpdateThread();
    }

    public void checkUpdateThread()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Automatic checks wait eight seconds before querying. Checks for a requested
                    // platform start at once.
                    if (mPlat.equals(""))
                    {
                        Thread.sleep(8000);
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                // fw_version of "not" or "" is treated as having no usable firmware version in
                // every comparison below.
                String oem_update_url = DeviceHelper.checkIsUpdate();

                String fw_version = DeviceHelper.getCloudVersion(mContext);

                AppContext.writeLog("update_monitor", "oem_update_url:" + oem_update_url);

                // Replaces the shared list. Every later step, including handler and receiver work,
                // reads this list.
                AppContext.mUpdateManager.mUpdateList = mOnlineHelper.checkVersionInfo(mContext, oem_update_url, fw_version);

                // && binds tighter than ||, so this reads: list non-empty AND (stored flag set OR
                // platform requested OR firmware version numeric and below the threshold).
                // Example: flag false, mPlat "", fw_version "not" gives false, so the else branch
                // runs.
                if (AppContext.mUpdateManager.mUpdateList.size() > 0 && (AppConfig.getUpdateStatus(mContext)
                        || !mPlat.equals("") || (!fw_version.equals("not") && !fw_version.equals(""))
                        && (Long.parseLong(fw_version) < Long.parseLong("20150423092551"))))
                {
                    // Network type 2 downloads straight away. Any other type posts 4102, which
                    // broadcasts fw_version under the "string" key. The receiver's
                    // START_DOWNLOAD_AND_UPDATE branch reads that same key back.
                    if (AppContext.getNetworkType(mContext) == 2)
                    {
                        downloadAndUpdate(fw_version);
                    }
                    else
                    {
                        Message message = Message.obtain();
                        message.what = 4102;
                        message.obj = fw_version;
                        mHandler.sendMessage(message);
                    }
                }
                else
                {
                    // This is an automatic run with entries but no stored flag, such as firmware
                    // at or above the threshold. It only pre-downloads on type 2 networks,
                    // otherwise it just reports the check as ended, and it stops either way.
                    if (AppContext.mUpdateManager.mUpdateList.size() > 0 && AppConfig.getUpdateStatus(mContext) == false
                            && mPlat.equals("")) {
                        if (AppContext.getNetworkType(mContext) == 2)
                        {
                            download();
                        }
                        else
                        {
                            Intent i = new Intent();
                            i.setAction(BroadcastUtil.BROADCAST_CHECK_VERSION_END);
                            mContext.sendBroadcast(i);
                        }
                        stopSelf();
                    }
                    else
                    {
                        stopSelf();
                    }
                }
            }

        }).start();
    }

    /**
     * Downloads each entry in list order on the calling thread. It sets localUrl and marks the
     * entry 5 when the file is complete or 10 when it failed, then broadcasts that the check
     * ended. The broadcast is sent even for an empty list. It blocks, so it runs only from worker
     * threads.
     */
    public void download()
    {
        for (int i = 0; i < AppContext.mUpdateManager.mUpdateList.size(); i++)
        {
            UpdateInfo bean = AppContext.mUpdateManager.mUpdateList.get(i);

            File cache_dir = Environment.getExternalStorageDirectory();

            File folder = new File(cache_dir + File.separator + APP_FOLDER + File.separator + APK_FOLDER);

            if (!folder.exists())
            {
                folder.mkdirs();
            }

            // App entries, whose plat equals the update key, become <version>.apk, and all others
            // become <version>.bin. For example, an app entry with version 3.2 becomes 3.2.apk.
            String filename = bean.version + (bean.plat.equals(AppContext.getUpdateKey()) ? ".apk" : ".bin");
            bean.localUrl = folder + File.separator + filename;

            File file = new File(bean.localUrl);
            boolean istatus = true;

            // A cached file of the advertised size is reused. A file of any other size is deleted
            // first, because downloadFile would accept any existing file without checking its
            // size.
            if (file.exists())
            {
                if (file.length() != bean.size)
                {
                    file.delete();
                }
                else
                {
                    bean.status = 5;
                    istatus = false;
                }
            }

            if (istatus)
            {
                boolean status = downloadFile(bean);

                if (status)
                {
                    File localfile = new File(bean.localUrl);
                    // This size check is needed because downloadFile reports success on any 200
                    // response, even if the stream ended short.
                    if (localfile.exists() && localfile.length() == bean.size)
                    {
                        bean.status = 5;
                    }
                    else
                    {
                        bean.status = 10;
                    }
                }
                else
                {
                    bean.status = 10;
                }

                AppContext.writeLog("update_monitor", bean.plat + " update file download status:" + status);
            }
        }

        Intent i = new Intent();
        i.setAction(BroadcastUtil.BROADCAST_CHECK_VERSION_END);
        mContext.sendBroadcast(i);
    }

    /**
     * Downloads everything, then stops if this is an automatic run with no stored flag and
     * firmware at or above the threshold. Otherwise it scans the list for the first entry to offer
     * and stores it in mUpdateInfo.
     */
    public void downloadAndUpdate(String fw_version)
    {
        download();

        if (!AppConfig.getUpdateStatus(mContext) && mPlat.equals("") &&
                Long.parseLong(fw_version) >= Long.parseLong("20150423092551"))
        {
            stopSelf();
        }
        else {

            // Requested platform: an app entry is taken only when the app key was requested and
            // checkAppVersion accepts it. A firmware request with an empty version ends the
            // search. A firmware entry newer than the device is taken if ready, or reported
            // through 4103 if not. Example: device 100, entry 120, status 10 posts 4103 with "FW".
            if (!mPlat.equals("")) {
                for (int i = 0; i < AppContext.mUpdateManager.mUpdateList.size(); i++) {
                    UpdateInfo bean = AppContext.mUpdateManager.mUpdateList.get(i);

                    if (bean.status == 5 && bean.plat.equals(AppContext.getUpdateKey()) &&
                            mPlat.equals(AppContext.getUpdateKey()) && StringUtil.checkAppVersion(mContext, bean.version)) {
                        mUpdateInfo = bean;

                        break;
                    } else if (mPlat.equals("FW") && fw_version.equals(""))
                    {
                        break;
                    } else if (!fw_version.equals("") && !fw_version.equals("not") && mPlat.equals("FW") && PlayerHelper.get()
                            .getCurBoxPlayer() != null && bean.plat.equals("FW") && Long
                            .parseLong(bean.version) > Long.parseLong(fw_version)) {
                        if (bean.status == 5) {
                            bean.deviceName = PlayerHelper.get().getCurBoxPlayer().getName();
                            bean.oldFwVersion = fw_version;
                            mUpdateInfo = bean;

                            break;
                        } else {
                            Message message = Message.obtain();
                            message.what = 4103;
                            message.obj = bean.plat;
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                }
            } else {
                // Automatic run: ready firmware entries are skipped when the device version is
                // empty. After that, the first ready app entry that passes checkAppVersion wins,
                // or the first ready firmware entry newer than a present box.
                for (int i = 0; i < AppContext.mUpdateManager.mUpdateList.size(); i++) {
                    UpdateInfo bean = AppContext.mUpdateManager.mUpdateList.get(i);

                    if (bean.status == 5 && bean.plat.equals("FW") && fw_version.equals(""))
                    {

                    }
                    else
                    {
                        if (bean.status == 5 && bean.plat.equals(AppContext.getUpdateKey()) && StringUtil
                                .checkAppVersion(mContext, bean.version)) {
                            mUpdateInfo = bean;

                            break;
                        } else if (!fw_version.equals("") && !fw_version.equals("not") && PlayerHelper.get().getCurBoxPlayer() != null &&
                                bean.status == 5 && bean.plat.equals("FW") && Long.parseLong(bean.version) > Long
                                .parseLong(fw_version))
                        {
                            // oldFwVersion later chooses the transfer method in updataFirmware,
                            // and deviceName travels with the entry into the prompt.
                            bean.deviceName = PlayerHelper.get().getCurBoxPlayer().getName();
                            bean.oldFwVersion = fw_version;
                            mUpdateInfo = bean;

                            break;
                        }
                    }
                }
            }

            // The prompt is shown from the handler thread through 4097. With nothing chosen, the
            // service ends.
            if (mUpdateInfo != null && !mUpdateInfo.plat.equals(""))
            {
                mHandler.sendEmptyMessage(4097);
            }
            else
            {
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate through registerMessage.
        this.unregisterReceiver(mListenerReceiver);

    }

    public void tipUpdate()
    {
        Intent i = new Intent(BroadcastUtil.BROADCAST_SHOW_UPDATE_ALERT_DIALOG_NOTIFY);
        // putExtra with a bean compiles only because UpdateInfo is Serializable or Parcelable.
        i.putExtra("update", mUpdateInfo);
        mContext.sendBroadcast(i);
    }

    /**
     * Created with the no-argument constructor while the service is built, so messages run on that
     * thread's looper. Codes: 4097 prompt, 4098 progress tick, 4099 bridge watcher, 4100 done
     * toast, 4101 bad app file, 4102 confirm download, 4103 download failed.
     */
    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 4097)
            {
                tipUpdate();
            }
            else if (msg.what == 4098)
            {
                boolean flag = false;
                AppContext.writeLog("mUpdateInfo", mUpdateInfo.progress + "----" + mUpdateInfo.status);

                // Each tick adds 2 and re-posts itself one second later while progress stays at or
                // below 200. Example: progress 150 with status 1 broadcasts 152. Status 9 or 1
                // picks the matching label.
                if (mUpdateInfo.progress <= 200)
                {
                    Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);

                    if (mUpdateInfo.status == 9)
                    {
                        intent.putExtra("status", R.string.music_device_restart);
                    }
                    else if (mUpdateInfo.status == 1)
                    {
                        intent.putExtra("status", R.string.upgrade_firmware_for_cloud);
                    }
                    else if (mUpdateInfo.status == 2)
                    {
                        intent.putExtra("status", R.string.music_device_update_completed);
                        // Setting 198 before the common +2 makes the final broadcast exactly 200.
                        mUpdateInfo.progress = 198;

                        // Locks the shared list while the finished platform's entry is removed.
                        synchronized (AppContext.mUpdateManager.mUpdateList)
                        {
                            for (int i = 0; i < AppContext.mUpdateManager.mUpdateList.size(); i++)
                            {
                                UpdateInfo bean = AppContext.mUpdateManager.mUpdateList.get(i);

                                if (bean.plat.equals(mUpdateInfo.plat))
                                {
                                    AppContext.mUpdateManager.mUpdateList.remove(i);

                                    // updateThread(1) clears the stored flag and, on automatic
                                    // runs, offers the next remaining entry.
                                    updateThread(1);

                                    break;
                                }
                            }

                            flag = true;
                        }
                    }

                    mUpdateInfo.progress += 2;

                    intent.putExtra("progress", mUpdateInfo.progress);
                    AppContext.sendHameBroadcast(intent);

                    // flag is set only on completion, which ends the one-second tick chain.
                    if (!flag)
                    {
                        mHandler.sendEmptyMessageDelayed(4098, 1000);
                    }
                }
            }
            else if (msg.what == 4099)
            {
                // Polls once a second until progress reaches 200 or about 90 checks pass. For
                // bridged boxes it then forces completion: status 2 and progress 200 make the next
                // 4098 tick finish, remove the entry and stop.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int number = 0;
                        while (true)
                        {
                            try
                            {
                                Thread.sleep(1000);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }

                            if (mUpdateInfo.progress >= 200 || number >= 90)
                            {
                                break;
                            }

                            number++;
                        }

                        if (mIsBridg)
                        {
                            mUpdateInfo.status = 2;
                            mUpdateInfo.progress = 200;

                            mHandler.sendEmptyMessage(4100);
                            mHandler.sendEmptyMessage(4098);
                        }
                    }
                }).start();
            }
            else if (msg.what == 4100)
            {
                Toast.makeText(mContext, R.string.upgrade_complete, Toast.LENGTH_LONG).show();
            }
            else if (msg.what == 4101)
            {
                UIHelper.ToastMessage(mContext, R.string.app_update_file_error);
            }
            else if (msg.what == 4102)
            {
                Intent intent = new Intent(BroadcastUtil.BROADCAST_SHOW_CONFIRMATION_DIALOG);
                intent.putExtra("string", (String) msg.obj);
                mContext.sendBroadcast(intent);
            }
            else if (msg.what==4103)
            {
                String tmp="";
                // msg.obj is the entry's plat. "FW" gets the cloud firmware text, and anything
                // else gets the app name followed by the failure text.
                if (msg.obj.equals("FW"))
                {
                    tmp=mContext.getString(R.string.download_failed_for_cloud);
                }
                else
                {
                    tmp=mContext.getString(R.string.app)+ mContext.getString(R.string.download_failed);
                }
                UIHelper.ToastMessage(mContext, tmp);
            }
        };
    };

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_APP_EXIT))
            {
                stopSelf();
            }
            else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
            {
                // A Wi-Fi state change during a firmware push with progress above 0 relabels the
                // status as restarting (9). It starts at most one checkMusicDevice watcher at a
                // time.
                if (mUpdateInfo != null)
                {
                    if (mUpdateInfo.progress > 0)
                    {
                        mUpdateInfo.status = 9;

                        if (!mCheckMusicDeviceFlag)
                        {
                            mCheckMusicDeviceFlag = true;

                            checkMusicDevice();
                        }
                    }
                }
            }
            else if (intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATE_ALERT_DIALOG_RESULT_NOTIFY))
            {
                // The answer to the update prompt. Acceptance starts the update. Refusal clears
                // the stored flag only on automatic runs, then stops the service.
                boolean result = intent.getBooleanExtra("result", false);

                if (result)
                {
                    startUpdate();
                }
                else
                {
                    if (mPlat.equals(""))
                    {
                        AppConfig.setUpdateStatus(mContext, false);
                    }

                    stopSelf();
                }
            }
            else if (intent.getAction().equals(BroadcastUtil.BROADCAST_START_DOWNLOAD_AND_UPDATE))
            {
                // The firmware version comes back under the same "string" key that the 4102
                // broadcast carried.
                downloadAndUpdate(intent.getStringExtra("string"));
            }
        }
    };

    /**
     * Runs on a new thread. For firmware it announces the update, detects a bridged box, resets
     * progress to 0 with status 1, starts the 4098 ticks and pushes the file. For an app it
     * notifies, sets the stored flag and hands the file to the installer. Any exception marks
     * status 6, notifies for apps only, and stops the service.
     */
    public void startUpdate()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    boolean flag;

                    if (mUpdateInfo.plat.equals("FW"))
                    {
                        Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_FIRMWARE);
                        intent.putExtra("version", mUpdateInfo.version);
                        AppContext.sendHameBroadcast(intent);

                        String wayip = AppContext.getGateWayIp();
                        String ip = PlayerHelper.get().getCurBoxPlayer().getUrl();

                        if (!wayip.equals(ip)) {
                            mIsBridg = true;
                        }

                        mUpdateInfo.progress = 0;
                        mUpdateInfo.status = 1;
                        mHandler.sendEmptyMessageDelayed(4098, 1000);
                        // Blocks until the transfer finishes or fails. The tick chain started just
                        // before keeps the progress bar moving meanwhile.
                        flag = updataFirmware(PlayerHelper.get().getCurBoxPlayer().getUrl(), mUpdateInfo.localUrl, mUpdateInfo);

                        if (mIsBridg && flag)
                        {
                            // Only a successful push to a bridged box starts the 4099 watcher.
                            mHandler.sendEmptyMessageDelayed(4099, 1000);
                        }

                    } else
                    {
                        Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_NOTIFY);
                        intent.putExtra("url", mUpdateInfo.localUrl);
                        intent.putExtra("status", mUpdateInfo.status);
                        intent.putExtra("plat", mUpdateInfo.plat);

                        AppContext.sendHameBroadcast(intent);

                        // The flag is set before the install attempt. installNewApk clears it
                        // again if the archive is rejected.
                        AppConfig.setUpdateStatus(mContext, true);
                        installNewApk(mUpdateInfo.localUrl);
                    }
                }
                catch (Exception e)
                {
                    Log.e("app_down", "AppFileDownUtils catch Exception:", e);

                    mUpdateInfo.status = 6;
                    if (!mUpdateInfo.plat.equals("FW"))
                    {
                        Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_NOTIFY);
                        intent.putExtra("url", mUpdateInfo.localUrl);
                        intent.putExtra("status", mUpdateInfo.status);
                        AppContext.sendHameBroadcast(intent);
                    }

                    stopSelf();
                }
            }
        }).start();
    }

    /**
     * After a network drop, waits up to about 40 one-second polls or until progress reaches 200.
     * It then forces completion whatever happened: status 2 and progress 200, then the done toast,
     * then a 4098 tick 50 ms later that removes the entry.
     */
    public void checkMusicDevice()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                int number = 0;
                while (true)
                {
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    if (mUpdateInfo.progress >= 200 || number >= 40)
                    {
                        break;
                    }

                    number++;
                }

                mUpdateInfo.status = 2;
                mUpdateInfo.progress = 200;

                mHandler.sendEmptyMessage(4100);

                mHandler.sendEmptyMessageDelayed(4098, 50);
                mCheckMusicDeviceFlag = false;
            }
        }).start();
    }

    /**
     * Returns true at once when the target file already exists, without checking its size, because
     * callers check the size themselves. It needs mounted external storage and a 200 response. Any
     * exception is logged and turned into false.
     */
    public boolean downloadFile(UpdateInfo bean)
    {
        try
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                if (!bean.localUrl.equals(""))
                {
                    File file = new File(bean.localUrl);
                    if (file != null && file.exists())
                    {
                        bean.status = 5;
                        return true;
                    }
                }

                URL url = new URL(bean.url);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                if (conn == null)
                {
                    return false;
                }
                else
                {
                    // Only the read timeout is set. Each read may wait up to ten seconds.
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);

                    conn.connect();

                    if (conn.getResponseCode() == 200)
                    {
                        bean.status = 4;

                        int fileSize = conn.getContentLength(); // 根据响应获取文件大小

                        InputStream is = conn.getInputStream();

                        FileOutputStream fos = new FileOutputStream(bean.localUrl);

                        byte[] buffer = new byte[256 * 1024];// 256 KB

                        int count = 0;
                        int downFileSize = 0;

                        while ((count = is.read(buffer)) != -1)
                        {
                            bean.status = 4;

                            downFileSize += count;
                            // The percentage comes from bytes received against the reported
                            // length. Example: 524288 of 1048576 bytes gives 50.
                            int progress = (int) (downFileSize * 100.0 / fileSize);

                            fos.write(buffer, 0, count);
                            bean.progress = progress;
                        }

                        // Status 5 marks the file as fully received from the stream. download then
                        // confirms the length on disk.
                        bean.status = 5;

                        fos.flush();
                        fos.close();
                        is.close();

                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            }
            else
            {
                return false;
            }

        }
        catch (Exception e)
        {
            AppContext.writeLog("app_down", "downloadFile catch Exception:" + e);

            return false;
        }
    }

    /**
     * Pushes only when the file exists and matches the advertised size. Otherwise it broadcasts
     * failure with progress 0 and returns false. The transfer method depends on whether
     * oldFwVersion is at or above the threshold.
     */
    public boolean updataFirmware(String ip, String filePath, UpdateInfo update) {
        boolean flag = false;

        File file = new File(filePath);
        if (file != null && file.exists() && file.length() == update.size) {
            long fileSize = file.length();
            String fileName = file.getName();
            String header = String.format(fileHeaderTemplate,fileName);

            Intent intent =new Intent (BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
            intent.putExtra("status", R.string.already_upgrade_for_cloud);
            intent.putExtra("progress",mUpdateInfo.progress);
            AppContext.sendHameBroadcast(intent);

            // Content-Length counts everything after the request head. That is the part head, the
            // file bytes, the submit part, one byte per submit char, and the closing boundary.
            // Char lengths equal byte lengths here only because these templates are ASCII.
            long icontext_len = header.length() + fileSize + submitPartTemplate.length() + closingBoundary.length() + submitChars.length;
            // The fifth argument has no placeholder and is ignored by String.format.
            header = String.format(uploadHeaderTemplate, ip, icontext_len, ip, ip, filePath);

            Socket socket = null;

            long alreadySize;
            long sendSize;

            DataOutputStream oos;
            DataInputStream dis;
            PlayerInfo curPlayer = PlayerHelper.get().getCurBoxPlayer();
            try {
                // parseLong on oldFwVersion relies on downloadAndUpdate having set it for the
                // chosen firmware entry.
                if (Long.parseLong(mUpdateInfo.oldFwVersion)
                        >= Long.parseLong("20150423092551")) {
                    // newer firmware pulls the file from a local server socket announced to the box
                    ServerSocket serverSocket = new ServerSocket(0);
                    // Port 0 lets the system choose a free port. That port, the local IP and the
                    // file size are then sent to the box through its media player.
                    int localPort = serverSocket.getLocalPort();
                    String localIP = AppContext.getLocalIp();

                    if (curPlayer != null) {
                        curPlayer.getMediaPlayer().sendTransIpOrPort2Box(localIP, localPort, fileSize + "");
                    }

                    // accept blocks with no timeout until the box connects back.
                    socket = serverSocket.accept();
                    OutputStream socketOutput = socket.getOutputStream();
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                    dis = new DataInputStream(bis);

                    sendSize = 0;
                    int len;
                    byte []buf = new byte[64*1024];
                    alreadySize = 0;
                    // The copy ends when read returns -1. Each 64 KB chunk is written and flushed
                    // after a progress broadcast.
                    while (sendSize < fileSize && (len = (dis!=null?dis.read(buf):0)) != -1) {
                        alreadySize += len;

                        AppContext.writeLog("debug","read_update_fireware 0:" + len +"   alreadySize" + alreadySize +"   fileSize:" + fileSize);

                        mUpdateInfo.progress += (int) (alreadySize*1.0 / fileSize);

                        Intent pintent =new Intent (BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
                        pintent.putExtra("status", R.string.upgrade_firmware_for_cloud);
                        pintent.putExtra("progress",mUpdateInfo.progress);
                        AppContext.sendHameBroadcast(pintent);

                        socketOutput.write(buf, 0, len);
                        socketOutput.flush();
                    }
                    socketOutput.close();

                    dis.close();
                    socket.close();
                    serverSocket.close();
                }else {
                    // older firmware takes a multipart POST to its upload CGI
                    socket = new Socket(ip, Integer.getInteger("music.speaker.webport", 80));
                    oos = new DataOutputStream(socket.getOutputStream());
                    oos.write(header.getBytes());
                    // The second format call produces the same part head that was measured into
                    // Content-Length.
                    oos.write(String.format(fileHeaderTemplate,fileName).getBytes());
                    dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

                    sendSize = 0;
                    int len;
                    byte []buf = new byte[128*1024];
                    alreadySize = 0;
                    while (sendSize < fileSize && (len = (dis!=null?dis.read(buf):0)) != -1) {
                        alreadySize += len;
                        AppContext.writeLog("debug","read_update_fireware:" + len +"   alreadySize" + alreadySize +"   fileSize:" + fileSize);
                        mUpdateInfo.progress += (int) (alreadySize*1.0 / fileSize);

                        Intent pintent =new Intent (BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
                        pintent.putExtra("status", R.string.upgrade_firmware_for_cloud);
                        pintent.putExtra("progress",mUpdateInfo.progress);
                        AppContext.sendHameBroadcast(pintent);

                        oos.write(buf, 0, len);
                        oos.flush();
                    }

                    AppContext.writeLog("debug","read_update_fireware send complete");

                    // After the file bytes come the submit field, its value as raw ISO-8859-1
                    // bytes, and the closing boundary. This matches the length summed earlier.
                    oos.write(submitPartTemplate.getBytes());
                    oos.write(new String(submitChars).getBytes("ISO-8859-1"));
                    oos.write(closingBoundary.getBytes());

                    AppContext.writeLog("debug","read_update_fireware send ok");

                    oos.close();
                    dis.close();
                    socket.close();
                }

                flag = true;
                // Success sets the stored flag. updateThread(1) clears it once the 4098 ticks
                // report completion.
                AppConfig.setUpdateStatus(mContext, true);
            } catch (Exception e) {
                flag = false;
                Intent eintent =new Intent (BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
                eintent.putExtra("status", R.string.firmware_upgrade_failed);
                eintent.putExtra("progress",0);
                AppContext.sendHameBroadcast(eintent);
                AppContext.writeLog("error",e.toString());
            } finally {
                // Closes the socket even after a failure. Closing a Socket that is already closed
                // has no effect.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            Intent intent =new Intent (BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
            intent.putExtra("status", R.string.firmware_upgrade_failed);
            intent.putExtra("progress",0);
            AppContext.sendHameBroadcast(intent);
        }

        return flag;
    }

    /**
     * Installs only when the archive parses, checkAppVersion accepts its versionName, and its
     * package name matches this app. Any other case clears the stored flag, shows the 4101 toast
     * and stops the service.
     */
    private void installNewApk(String url)
    {
        PackageManager pm = mContext.getPackageManager();

        PackageInfo packageInfo = pm.getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null && StringUtil.checkAppVersion(getApplicationContext(), packageInfo.versionName)
                && packageInfo.packageName.equals(AppContext.getPackageName(mContext)))
        {
            Intent intent = new Intent("android.intent.action.VIEW");

            // NEW_TASK is required because the activity is started from a Service rather than an
            // Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(url)), "application/vnd.android.package-archive");

            startActivity(intent);

            // Only runs for a requested platform stop here. Automatic runs keep the service alive.
            if (!mPlat.equals(""))
            {
                stopSelf();
            }
        }
        else
        {
            AppConfig.setUpdateStatus(mContext, false);
            mHandler.sendEmptyMessage(4101);
            stopSelf();
        }
    }

    /**
     * Listens for exit, software-update, Wi-Fi state, prompt-result and download-confirmation
     * broadcasts. It is registered through BroadcastUtil, and onDestroy unregisters the same
     * receiver.
     */
    public void registerMessage()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_APP_EXIT);
        filter.addAction(BroadcastUtil.BROADCAST_UPDATE_SOFTWARE);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(BroadcastUtil.BROADCAST_UPDATE_ALERT_DIALOG_RESULT_NOTIFY);
        filter.addAction(BroadcastUtil.BROADCAST_START_DOWNLOAD_AND_UPDATE);

        BroadcastUtil.registerOwnReceiver(mContext, mListenerReceiver, filter);
    }

    /**
     * tmp 1 clears the stored flag. Unless tmp is 2 or 3, an automatic run waits five seconds and
     * then, if the manager has a current update, makes entry 0 current with status 1. The loop
     * always breaks at index 0. Only tmp 1 posts the 4097 prompt. Every other case stops the
     * service.
     */
    public void updateThread(int tmp)
    {

        if (tmp == 1)
        {
            AppConfig.setUpdateStatus(mContext, false);
        }

        if (!(tmp == 2 || tmp == 3) && mPlat.equals(""))
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    // Stops when the manager reports no current update. An empty list leaves flag
                    // false and also stops.
                    if (AppContext.mUpdateManager.getCurUpdate() != null)
                    {
                        boolean flag = false;

                        for (int i = 0; i < AppContext.mUpdateManager.mUpdateList.size(); i++)
                        {
                            Message message = new Message();
                            message.what = 4097;

                            mUpdateInfo = AppContext.mUpdateManager.mUpdateList.get(i);
                            AppContext.mUpdateManager.mIndex = i;
                            AppContext.mUpdateManager.mUpdateList.get(i).status = 1;

                            if (tmp == 1)
                            {
                                mHandler.sendMessage(message);
                            }

                            flag = true;

                            break;
                        }

                        if (!flag)
                        {
                            stopSelf();
                        }
                    }
                    else
                    {
                        stopSelf();
                    }
                }
            }).start();
        }
        else
        {
            stopSelf();
        }
    }
}
