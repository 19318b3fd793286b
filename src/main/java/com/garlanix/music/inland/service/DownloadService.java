/*
 * Runs as an Android started service that downloads music files one at a time and keeps each
 * item's state in a DBFlow table. Callers start it with a list of DownloadModel items. Each item
 * not already on disk is queued, marked waiting and handed to a single-thread executor, where a
 * DownloadThread refreshes its details through a native lookup, streams the file into a temp path
 * with OkHttp and renames it to its final path. Progress and completion go out as local broadcasts
 * and a notification, and a local broadcast can cancel an item through a shared id list. A polling
 * thread waits until the queue of ids is empty, then shows a summary toast and stops the service.
 */
package com.garlanix.music.inland.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garlanix.common.utils.Tuple;
import com.garlanix.media.library.MediaManager;
import com.garlanix.music.R;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.DownloadModel_Table;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.response.NativeGsonFactory;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.v7.action.api.LTPhoneApi;
import com.garlanix.music.v7.helper.DownloadNotification;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownloadService extends Service {
    private final String LOG = "DownloadService";
    /**
     * Extra key for the serializable ArrayList of DownloadModel that onStartCommand reads.
     */
    public static final String DOWNLOADLIST = "download_list";
    /**
     * Sent by refreshProgress at most about once a second per item, carrying the model under the
     * "DownloadModel" extra.
     */
    public static final String UPDATE_DOWLOAD_PROGRESS = "com.garlanix.music.download.progress";
    /**
     * Sent with no extras whenever an item ends, whatever the outcome, and whenever a delete
     * request is honoured.
     */
    public static final String UPDATE_DOWLOAD_SUCCESS = "com.garlanix.music.download.success";
    /**
     * The only action the receiver listens for; the id to cancel comes in the "delete_music_id"
     * extra and is matched against getDownloadId.
     */
    public static final String DELET_DOWLOAD_MUSIC = "com.garlanix.music.download.delete";

    // 下载状态
    public static final int DOWNLOAD_ING = 12289;
    /**
     * Codes stored in the model's state field by setDownloadStatus, so listeners reading the
     * database or the broadcast model see them.
     */
    public static final int DOWNLOAD_WAITTING = 12290;
    public static final int DOWNLOAD_SUCCESS = 12291;
    public static final int NET_EXCEPTION = 12292;
    public static final int NOT_DEVICE = 12293;
    public static final int DOWNLOAD_FAILED = 12294;
    public static final int SPACE_NOT_ENOUGH = 12295;


    /**
     * Built by plain concatenation, so the folder path ends with a separator and file names can be
     * appended directly.
     */
    private static final String HAME_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "leting" + File.separator;
    /**
     * Every final file and every temp file lives directly in this folder, and a media scan of it
     * is started after each item.
     */
    public static final String FILE_FOLDER = HAME_FOLDER + "files" + File.separator;
    /**
     * Appended to the cleaned name, which has no format extension, so a temp path is never the
     * same as a final path.
     */
    private static final String TEMP_FILE = ".temp";

    private DownloadNotification downloadNotification;
    private ExecutorService executor;
    /**
     * Ids queued but not yet finished: startDownload adds them and removeWait takes them out.
     * CheckIsDone stops the service once it is empty, and its size is shown in the notification.
     */
    private List<String> downLoadIdList;

    /**
     * Ids whose cancellation was requested; checkDelete consumes an entry on its first match, so
     * each request cancels at most one check.
     */
    private List<String> deleteIdList;
    private OkHttpClient okHttpClient;
    /**
     * Polling runnable, created on the first batch; later batches reuse it while it is running.
     */
    private CheckIsDone checkIsDone;
    private CompositeSubscription cSubscription = new CompositeSubscription();

    /**
     * Together with firstFailed, this limits the empty and failed toasts to one each per service
     * life, and CheckIsDone reads both to decide on the summary toast.
     */
    private volatile boolean firstEmpty = true;
    private volatile boolean firstFailed = true;
    /**
     * Set on the main thread after each batch; true when the queue held zero or one id. This lets
     * CheckIsDone skip the summary toast for a single item that already showed its own toast.
     */
    private boolean listIsOne = true;


    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work arrives only through startService intents.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(LOG, "onDestroy");
        firstEmpty = true;
        firstFailed = true;
        if (executor != null) {
            // shutdownNow interrupts the running DownloadThread and drops the queued ones; their
            // rows keep whatever state was last written.
            executor.shutdownNow();
        }
        if (downLoadIdList != null) {
            downLoadIdList.clear();
        }
        if (deleteIdList != null) {
            deleteIdList.clear();
        }
        if (downloadNotification != null) {
            downloadNotification.cancelAllNotification();
        }

        if (downloadBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadBroadcastReceiver);
        }

        // Cancels pending toasts, success broadcasts and record uploads that have not yet run.
        cSubscription.unsubscribe();
        okHttpClient = null;
        checkIsDone = null;
    }

    @Override
    public void onCreate() {
        // A single worker thread, so items download strictly one after another, in the order they
        // were queued.
        executor = Executors.newSingleThreadExecutor();
        // Both lists are shared by the main, io, executor and polling threads.
        deleteIdList = Collections.synchronizedList(new LinkedList<>());
        downLoadIdList = Collections.synchronizedList(new LinkedList<>());
        long timeId = SystemClock.elapsedRealtime();
        // The elapsed time is narrowed to an int and passed to the notification helper with the
        // context.
        downloadNotification = DownloadNotification.getInstance(this, (int) timeId);
        // Registered here so delete requests are received for the whole life of the service.
        registerReceiver();
    }


    /**
     * 调用了开始下载
     *
     * @param context
     * @param musicIds
     */
    public static void downloadMusicInfo(Context context, ArrayList<MusicInfo> musicIds) {
        // A null or empty list starts nothing. Each MusicInfo is converted first, because the
        // intent carries the list of models as a serializable extra.
        if (musicIds != null && !musicIds.isEmpty()) {
            ArrayList<DownloadModel> musicInfos = new ArrayList<>();
            for (MusicInfo musicId : musicIds) {
                musicInfos.add(getDownloadModel(musicId));
            }
            Intent in = new Intent(context, DownloadService.class);
            in.putExtra(DOWNLOADLIST, musicInfos);
            context.startService(in);
        }
    }

    /**
     * Unlike downloadMusicInfo, an empty non-null list still starts the service; onStartCommand
     * then queues nothing.
     */
    public static void downloadDownloadModel(Context context, ArrayList<DownloadModel> downloadModels) {
        if (downloadModels != null) {
            Intent in = new Intent(context, DownloadService.class);
            in.putExtra(DOWNLOADLIST, downloadModels);
            context.startService(in);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreated when it is missing or shut down, so execute in startDownload always has a live
        // executor.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (intent.hasExtra(DOWNLOADLIST)) {

            // Unchecked cast of the extra put there by the two static helpers.
            ArrayList<DownloadModel> ids = (ArrayList<DownloadModel>) intent.getSerializableExtra(DOWNLOADLIST);

            if (ids != null && !ids.isEmpty()) {
                startDownload(ids);
            }
        }
        // Not sticky: if the process is killed, the system does not restart the service, and
        // unfinished rows keep their last state.
        return START_NOT_STICKY;
    }


    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DELET_DOWLOAD_MUSIC);
        downloadBroadcastReceiver = new DownloadBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadBroadcastReceiver, intentFilter);
    }

    /**
     * 开始执行下载任务
     *
     * @param list
     */
    private synchronized void startDownload(List<DownloadModel> list) {
        // The filter runs isDownload's database query on an io thread. Each kept item is added to
        // the queue, marked waiting and submitted before the terminal subscribe runs, so
        // CheckIsDone starts with every new id already queued. For example, three items with one
        // already on disk leave two in the list, and 2 != 3 shows the empty toast.
        Subscription mSubscription = Observable.from(list).filter(this::isDownload).doOnNext(downloadModel -> {
            downLoadIdList.add(downloadModel.getDownloadId());
            downloadModel.setName(downloadModel.getName());
            setDownloadStatus(downloadModel, DOWNLOAD_WAITTING);
            executor.execute(new DownloadThread(downloadModel));
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadModels -> {
            // Measured after queueing, so ids still pending from earlier batches count too. For
            // example, one new item while two others are unfinished gives 3, and listIsOne is
            // false.
            listIsOne = downLoadIdList.size() == 1 || downLoadIdList.size() == 0;
            Log.d("listIsOne", "listIsOne=" + listIsOne);
            // Only one polling thread runs per instance. A batch whose items were all filtered out
            // still starts it, and it then stops the service almost at once.
            if (checkIsDone == null) {
                checkIsDone = new CheckIsDone();
                new Thread(checkIsDone).start();
            }
            if (downloadModels.size() != list.size()) {
                showIsEmpty();
            } else {
                Toast toast = Toast.makeText(this, R.string.start_download, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }, throwable -> Log.d(LOG, throwable.toString()));
        cSubscription.add(mSubscription);


    }


    /**
     * The playback id becomes the download id, which is the key for the database row, the queue
     * and delete requests.
     */
    private static DownloadModel getDownloadModel(MusicInfo musicInfo) {
        DownloadModel downloadModel = new DownloadModel();
        downloadModel.setName(musicInfo.getName());
        downloadModel.setDownloadId(musicInfo.getPlaybackId());
        downloadModel.setUrl(musicInfo.getPlaybackUrl());
        downloadModel.setSinger(musicInfo.getSingerName());
        downloadModel.setIcon(musicInfo.getLogoUrl());
        return downloadModel;

    }

    /**
     * 删除临时文件
     *
     * @param filePath
     */
    private void deleteTemp(String filePath) {
        // The result of delete is ignored; a missing file is simply skipped.
        File tmpFile = new File(filePath);
        if (tmpFile.exists()) {
            tmpFile.getAbsoluteFile().delete();
        }
    }

    /**
     * 检查是否要删除
     *
     * @param id
     */
    private boolean checkDelete(String id) {
        // Called from the executor thread. Removing the matched id means a single request cancels
        // only once, and the success broadcast lets listeners refresh after a cancellation.
        if (!deleteIdList.isEmpty()) {
            if (deleteIdList.contains(id)) {
                deleteIdList.remove(id);
                sendSuccess();
                return true;
            }
        }
        return false;
    }

    /**
     * 下载任务完成
     *
     * @param id
     */
    private void removeWait(String id) {
        // remove(Object) drops only the first match, so an id queued twice needs two finished
        // tasks to leave the list.
        if (downLoadIdList.contains(id)) {
            downLoadIdList.remove(id);
        }
    }

    private void showIsFailed() {
        // Only the first failure in this service's life shows a toast; later ones are silent until
        // onDestroy resets the flag.
        if (firstFailed) {
            firstFailed = false;
            firstToastShow(R.string.download_faield);
        }
    }


    private void showIsEmpty() {
        if (firstEmpty) {
            firstEmpty = false;
            // Shown when a batch skips items already on disk, or when an item's final file already
            // exists.
            firstToastShow(R.string.collect_fail3);
        }
    }

    private void firstToastShow(@StringRes int resId) {
        // Posts to the main thread because callers include the executor thread, and Toast needs a
        // looper thread.
        Subscription mSubscription = Observable.just(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }, throwable -> Log.d(LOG, throwable.toString()));
        cSubscription.add(mSubscription);
    }

    /**
     * 下载任务完成
     */
    private void sendSuccess() {
        // Posted to the main thread whatever thread calls it, so listeners always receive it
        // there.
        Subscription mSubscription = Observable.just(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            Intent intent = new Intent(UPDATE_DOWLOAD_SUCCESS);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }, throwable -> Log.d(LOG, throwable.toString()));
        cSubscription.add(mSubscription);

    }

    /**
     * 发送广播更新进度
     */
    private void refreshProgress(DownloadModel bean) {
        // Called from the download loop on the executor thread; the notification shows this item
        // together with the current queue size.
        downloadNotification.setNotification(bean, downLoadIdList.size());
        Intent intent = new Intent(UPDATE_DOWLOAD_PROGRESS);
        intent.putExtra("DownloadModel", bean);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


    }


    private boolean isDownload(DownloadModel bean) {
        // Returns true when the item needs downloading: there is no row, the row has no path, or
        // the path points to a missing file.
        DownloadModel find = SQLite.select().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq(bean.getDownloadId())).querySingle();
        if (find == null || find.getPath() == null) {
            return true;
        }
        File file = new File(find.getPath());
        if (!file.exists()) {
            return true;
        }
        return false;
    }


    /**
     * 将该条信息设置进数据库
     *
     * @param bean   音乐信息对象
     * @param status 下载状态
     */
    synchronized
    private void setDownloadStatus(final DownloadModel bean, int status) {
        // Synchronized on the service, so writes from the io thread and the executor do not
        // interleave. The first block fills musicId from an existing row and updates it, or saves
        // a new row. The lookup below then writes the status again on the same row.
        bean.setState(status);
        if (bean.getMusicId() == null) {
            DownloadModel musicInfos = SQLite.select().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq(bean.getDownloadId())).querySingle();
            if (musicInfos != null) {
                bean.setMusicId(musicInfos.getMusicId());
                bean.update();
            } else {
                bean.save();
            }
        } else {
            bean.update();
        }


        DownloadModel find = SQLite.select().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq(bean.getDownloadId())).querySingle();
        if (find != null) {
            if (bean.getMusicId() == null) {
                bean.setMusicId(find.getMusicId());
            }
            bean.setState(status);
            bean.update();
        } else {
            bean.setState(status);
            bean.save();
        }


    }


    /**
     * 分段读写实现下载，返回下载结果
     *
     * @param bean
     * @param tempFillPath
     * @return
     */
    private boolean downloadFileIO(DownloadModel bean, String tempFillPath) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean isLoaded = false;
        String musicId = bean.getDownloadId();


        // When the stored size does not fit, the request is never made and false is returned.
        if (!LTPhoneApi.sdCardSpaceIsEnough(bean.getSize())) {
            setDownloadStatus(bean, SPACE_NOT_ENOUGH);
        } else {

            Request request = new Request.Builder().url(bean.getUrl()).build();

            Call call = getOkHttpClient().newCall(request);
            try {
                Response response = call.execute();
                // Only a 200 response is written. Any other code throws nothing, so isLoaded stays
                // false and the caller marks the item failed.
                if (response.code() == 200) {
                    // The parent path is set by DownloadThread to FILE_FOLDER; the result of
                    // mkdirs is not checked, and a failure surfaces as an IOException on the next
                    // line.
                    File dirFirstFolder = new File(bean.getParentPath());//新建一级主目录
                    if (!dirFirstFolder.exists()) {//判断文件目录是否存在
                        dirFirstFolder.mkdirs();
                    }
                    File feil = new File(tempFillPath);//新建临时文件
                    // Opening without append truncates any temp file left from an earlier try.
                    fileOutputStream = new FileOutputStream(feil);
                    //记录每次发送进度的时间，间隔1秒，避免刷新太过频繁
                    long lastTime = SystemClock.elapsedRealtime();
                    //文件总长度
                    long musicLength = response.body().contentLength();
                    // OkHttp reports -1 when the length is unknown, and that value is stored as
                    // the size.
                    bean.setSize(musicLength);
                    int len;
                    // Reads up to 512 KB at a time, so progress and delete checks happen once per
                    // chunk.
                    byte[] bis = new byte[1024 * 512];
                    inputStream = response.body().byteStream();
                    // The downloading state is written only once the body stream is open.
                    setDownloadStatus(bean, DOWNLOAD_ING);
                    while ((len = inputStream.read(bis)) != -1) {
                        fileOutputStream.write(bis, 0, len);
                        fileOutputStream.flush();

                        bean.setProgress(bean.getProgress() + len);

                        // Checked after each chunk is written, so a delete request stops the loop
                        // within one 512 KB read, and the transfer does not count as loaded.
                        if (checkDelete(musicId)) {
                            break;
                        }
                        long curTime = SystemClock.elapsedRealtime();
                        // Throttled: a progress update goes out only after more than 1000 ms since
                        // the last one, so a fast transfer does not flood the receivers.
                        if (curTime - lastTime > 1000) {
                            lastTime = curTime;
                            refreshProgress(bean);
                        }
                    }
                    // Only a transfer read to its end counts: progress starts from the bean's
                    // stored value and the length is -1 when the server sends none.
                    isLoaded = len == -1 && bean.getProgress() >= musicLength;


                }
            } catch (IOException e) {
                // Any IOException, whether from the request, the file or a read, marks the item
                // failed; isLoaded stays false.
                setDownloadStatus(bean, DOWNLOAD_FAILED);
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both streams are closed and releases the call whether it finished or
                // not.
                call.cancel();

            }
        }
        return isLoaded;

    }


    /**
     * 得到去除不适合做文件命名的特殊字符，最大限度的保证了文件名字的完整性
     *
     * @param str
     * @return
     */
    private String getTrueFileName(String str) {
        // Strips nine characters that are invalid in file names. For example "AC/DC: Live?"
        // becomes "ACDC Live". A name made only of these characters yields an empty string.
        return str
                .replace("/", "")
                .replace("\\", "")
                .replace(":", "")
                .replace("*", "")
                .replace("<", "")
                .replace(">", "")
                .replace("|", "")
                .replace("\"", "")
                .replace("?", "");
    }

    private BroadcastReceiver downloadBroadcastReceiver;

    /**
     * Runs on the main thread and only adds the id; the executor thread acts on it at its next
     * checkDelete.
     */
    private class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case DELET_DOWLOAD_MUSIC:
                    String musicId = intent.getStringExtra("delete_music_id");
                    deleteIdList.add(musicId);
                    break;
            }
        }
    }


    /**
     * Handles one item on the executor thread. It checks for cancellation, resolves the URL and
     * format, skips the item when its final file exists, downloads into the temp path, renames and
     * records it, and always ends by leaving the queue and broadcasting.
     */
    private class DownloadThread implements Runnable {
        private DownloadModel bean;

        private DownloadThread(DownloadModel bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            String format;
            String musicId = bean.getDownloadId();


            // When cancelled before any work, no status is written; checkDelete has already sent
            // the success broadcast.
            if (checkDelete(bean.getDownloadId())) {
                removeWait(musicId);
                return;
            }
            // An item without an id is still removed from the queue, so the polling thread can
            // finish.
            if (musicId == null || "".equals(musicId)) {
                setDownloadStatus(bean, DOWNLOAD_FAILED);
                removeWait(musicId);
                sendSuccess();
                return;
            }


            // Values from the native lookup overwrite the bean's fields only when they are
            // non-empty, so the URL given by the caller remains the fallback; a lookup that fails
            // (no answer, or one that does not parse) leaves the caller's values. A URL that does
            // not parse takes the failure path, as a missing one does.
            try {
                getInfoFromId(bean, musicId);
            } catch (RuntimeException e) {
                Log.d(LOG, e.toString());
            }
            // HttpUrl.parse returns null for anything but a well-formed http or https URL, so for
            // example an ftp address also takes this failure path.
            if (bean.getUrl() == null || HttpUrl.parse(bean.getUrl()) == null) {
                showIsFailed();
                setDownloadStatus(bean, DOWNLOAD_FAILED);
                removeWait(musicId);
                sendSuccess();
                return;

            } else {
                // A stored format is kept. Otherwise the first extension found in the URL wins, in
                // this order, so ".../a.flac?x" gives flac, and a URL with none of them gives mp3.
                format = bean.getFormat();
                if (format == null || format.isEmpty()) {
                    if (bean.getUrl().contains(".m4a")) {
                        format = "m4a";
                    } else if (bean.getUrl().contains(".ape")) {
                        format = "ape";
                    } else if (bean.getUrl().contains(".wma")) {
                        format = "wma";
                    } else if (bean.getUrl().contains(".wav")) {
                        format = "wav";
                    } else if (bean.getUrl().contains(".flac")) {
                        format = "flac";
                    } else {
                        format = "mp3";
                    }
                    bean.setFormat(format);
                }

                // Uses the name after the native lookup, so the file name follows the refreshed
                // metadata.
                bean.setDisplayName(bean.getName() + "." + format);
                bean.setParentPath(FILE_FOLDER);
                bean.setPath(FILE_FOLDER + getTrueFileName(bean.getDisplayName()));
            }


            String fillPath = bean.getPath();

            // Built from the name alone, so two items with the same name share a temp path; the
            // single executor runs them one after another.
            String tempFillPath =
                    FILE_FOLDER + getTrueFileName(bean.getName()) + TEMP_FILE;

            // An existing final file for this name counts as already downloaded. The item is marked
            // successful without any network request; a temp file left over is written over.
            File end = new File(fillPath);
            if (end.exists()) {
                showIsEmpty();
                setDownloadStatus(bean, DOWNLOAD_SUCCESS);
                removeWait(musicId);
                sendSuccess();
                return;
            }

            if (checkDelete(bean.getDownloadId())) {
                removeWait(musicId);
                return;
            }

            // Blocks the executor thread until the transfer ends, fails or is cancelled.
            boolean isLoaded = downloadFileIO(bean, tempFillPath);

            if (isLoaded) {
                File file = new File(tempFillPath);
                if (!file.exists() || file.isDirectory()) {//文件不存在或是文件夹
                    setDownloadStatus(bean, DOWNLOAD_FAILED);
                } else {
                    File newFile = new File(fillPath);
                    // Moves the temp file within the same folder; if the rename fails, the item is
                    // marked failed and the temp file is removed below.
                    boolean isRenameSuccess = file.renameTo(newFile);

                    if (isRenameSuccess) {//改名成功
                        // The record upload runs asynchronously; its result is only logged and
                        // does not change the status.
                        startDownLoadRecord(bean);
                        setDownloadStatus(bean, DOWNLOAD_SUCCESS);
                        // Added to the media library only after the success state is stored.
                        AudioMedia.getInstance().insertMedia(bean, DownloadService.this);
                    } else {//改名失败
                        setDownloadStatus(bean, DOWNLOAD_FAILED);
                    }
                }
            } else {
                setDownloadStatus(bean, DOWNLOAD_FAILED);
            }


            // The temp file is deleted whatever the outcome, so a partial download never lingers.
            deleteTemp(tempFillPath);
            removeWait(musicId);
            sendSuccess();
            // The scan runs after every item, including failed and cancelled ones.
            MediaManager.getInstance(DownloadService.this).startScan(FILE_FOLDER);

        }
    }

    /**
     * Polls the queue once a second from its own thread; an interrupt is logged and the loop keeps
     * going.
     */
    private class CheckIsDone implements Runnable {


        @Override
        public void run() {
            while (downLoadIdList.size() > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.d(LOG, e.toString());
                }
            }
            // Posted to the main looper because the toast and stopSelf belong on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                Log.d("listIsOne", "listIsOne=" + listIsOne);
                Log.d("listIsOne", "firstEmpty=" + firstEmpty);
                Log.d("listIsOne", "firstFailed=" + firstFailed);
                // && binds tighter than ||. A batch of several items always shows the toast. A
                // single item that showed the failed or empty toast does not, since one of the
                // flags is false.
                if (!listIsOne || firstEmpty && firstFailed) {


                    Toast toast = Toast.makeText(DownloadService.this, R.string.download_complete, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
                // stopSelf leads to onDestroy, which shuts down the executor and clears both
                // lists.
                DownloadService.this.stopSelf();
            });


        }
    }


    /**
     * Overwrites the model's album, singer, URL, icon and name with the native answer. Exceptions
     * from a missing answer, bad JSON or missing data propagate to DownloadThread, which catches
     * RuntimeException.
     */
    private void getInfoFromId(DownloadModel downloadModel, String id) {

        String json = new String(HMIJni.getMusicInfoById(id));

        HameNativeResponse<HameMusicInfo> hameResponse = NativeGsonFactory.getGsonInstance().fromJson(json, new TypeToken<HameNativeResponse<HameMusicInfo>>() {
        }.getType());

        // A response that is not a success leaves every field as the caller gave it.
        if (hameResponse.isSuccess()) {
            HameMusicInfo response = hameResponse.getData();
            downloadModel.setAlbum(getStr(response.getAlbumName(), downloadModel.getAlbum()));
            downloadModel.setSinger(getStr(response.getSingerName(), downloadModel.getSinger()));
            downloadModel.setUrl(getStr(response.getPlaybackUrl(), downloadModel.getUrl()));
            downloadModel.setIcon(getStr(response.getLogo(), downloadModel.getIcon()));
            downloadModel.setName(getStr(response.getName(), downloadModel.getName()));
        }


    }

    /**
     * Prefers the first value unless it is null or empty; for example getStr("", "x") returns "x".
     */
    private String getStr(String strA, String strB) {
        return strA == null || "".equals(strA) ? strB : strA;
    }


    /**
     * Built lazily once and shared by every download. The 12-second read timeout applies to each
     * read, so a long download succeeds while data keeps arriving.
     */
    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(12, TimeUnit.SECONDS);
            builder.readTimeout(12, TimeUnit.SECONDS);
            builder.writeTimeout(12, TimeUnit.SECONDS);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }


    /**
     * Pairs the account token with the account name and sends the download record using the token
     * from that pair. The result code is only logged, and errors are logged and dropped.
     */
    private void startDownLoadRecord(DownloadModel downloadModel) {
        LTAccountManager mAccountManager = LTAccountManager.getManager(this);
        final RxApiService mApiService = ApiServiceFactory.getInstance(this).getRxApiService();
        Subscription mSubscription = mAccountManager.getTokenObservable().subscribeOn(Schedulers.io())
                .zipWith(mAccountManager.getAccountNameObservable(), Tuple::create)
                .flatMap(tuple -> mApiService.downloadRecord(tuple.getItem1(), downloadModel.getName(), downloadModel.getDownloadId(), downloadModel.getUrl(), downloadModel.getIcon(), downloadModel.getSinger(), downloadModel.getAlbum(), downloadModel.getDuration(), Long.toString(downloadModel.getSize()), downloadModel.getFormat()).lift(OperatorCheckResult.instance()).subscribeOn(Schedulers.io())).observeOn(AndroidSchedulers.mainThread()).subscribe(downLoadRecordResult -> Log.d(LOG, "Record: " + downLoadRecordResult.getResultCodeInt()), throwable
                -> Log.d(LOG, throwable.toString()));
        cSubscription.add(mSubscription);
    }

}
