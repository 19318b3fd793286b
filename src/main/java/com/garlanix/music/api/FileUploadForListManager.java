/*
 * Tracks playlist upload tasks in three in-memory queues: loading, waiting and completed.
 * newUploadFile passes a bean to doUpload, which starts an UploadThread only when the loading list
 * is empty and otherwise queues the bean at the end of the waiting list. When a thread finishes,
 * it moves the bean out of the loading list and calls checkIsWatting to start the head of the
 * waiting list. startUpLoad is a second path that runs the upload on a cached thread pool and
 * skips the queue. Each list is locked by synchronizing on itself. Results reach mMsgHandle as
 * messages whose obj is the bean, and the handler shows a toast chosen by the bean's upload
 * status.
 */
package com.garlanix.music.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.DBHelper;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.UploadListBean;
import com.garlanix.music.helper.UIHelper;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class FileUploadForListManager {

    /**
     * Key in the "log" shared preferences. It defaults to true, and while it is true, uploads
     * started with the network check also run off Wi-Fi.
     */
    public static final String KEY_NO_WIFI_UPLOAD = "noWifiUpload";

    /**
     * Beans being uploaded, newest first. Every read and write of each list synchronizes on that
     * list object.
     */
    private LinkedList<UploadListBean> listLoading;
    private LinkedList<UploadListBean> listLoaded;
    private LinkedList<UploadListBean> listwaitting;

    private AppContext application;
    private DBHelper dbHelper;

    /**
     * Read from preferences in init. setUploadImmediately overwrites it in memory only.
     */
    private boolean noWifiUpload;

    /**
     * Shared instance, created on the first initStaticInstance call.
     */
    private static FileUploadForListManager instance;

    private FileUploadForListManager(Context context) {
        // The cast requires the application's AppContext; any other Context type throws
        // ClassCastException.
        application = (AppContext) context;
        init(context);
    }

    /**
     * Creates each list only when it is null, so a repeat call through initStaticInstance keeps
     * the queued tasks while re-reading the preference.
     */
    private void init(Context context) {
        if (listLoading == null) {
            listLoading = new LinkedList<UploadListBean>();
        }
        if (listLoaded == null) {
            listLoaded = new LinkedList<UploadListBean>();
        }
        if (listwaitting == null) {
            listwaitting = new LinkedList<UploadListBean>();
        }
        if (dbHelper == null) {
            dbHelper = new DBHelper(application, "uploadFile");
            dbHelper.openReadableDatabase();
            dbHelper.close();
        }

        noWifiUpload = context.getSharedPreferences("log", Context.MODE_PRIVATE)
                .getBoolean(KEY_NO_WIFI_UPLOAD, true);
    }

    /**
     * The first call builds the instance. Later calls keep the same object and only re-run init,
     * which reloads noWifiUpload from preferences.
     */
    public static FileUploadForListManager initStaticInstance(Context context) {
        if (instance == null) {
            instance = new FileUploadForListManager(context);
        } else {
            instance.init(context);
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy. Callers that iterate it should synchronize on it as this
     * class does.
     */
    public LinkedList<UploadListBean> getLoadingList() {
        return listLoading;
    }

    public LinkedList<UploadListBean> getWattingList() {
        return listwaitting;
    }

    public LinkedList<UploadListBean> getLoadedList() {
        return listLoaded;
    }

    /**
     * 是否存在队列中
     */
    public UploadListBean isLoading(final String name) {
        // Linear search under the list's lock. It returns the first bean whose playListName equals
        // name, or null when none matches or the list is empty.
        synchronized (listLoading) {
            UploadListBean uploadInfo = null;
            int size = listLoading.size();
            for (int i = 0; i < size; i++) {
                uploadInfo = listLoading.get(i);
                if (uploadInfo.playListName.equals(name)) {

                    return uploadInfo;
                }
            }
            return null;
        }
    }

    /**
     * 是否存在队列中
     */
    public UploadListBean isLoading(final long id) {
        // Same search as the name version, matching on the numeric id instead.
        synchronized (listLoading) {
            UploadListBean uploadInfo = null;
            int size = listLoading.size();
            for (int i = 0; i < size; i++) {
                uploadInfo = listLoading.get(i);
                if (uploadInfo.id == id) {
                    return uploadInfo;
                }
            }
            return null;
        }
    }

    /**
     * Resumes a bean by starting its thread at once. This bypasses both the waiting queue and the
     * Wi-Fi check.
     */
    public void goonUploadBean(UploadListBean dBean) {
        doUpload(dBean, false);
    }

    /**
     * Records a fresh UUID through dbHelper before handing the bean to the queueing doUpload, so
     * the bean either starts now or waits.
     */
    public void newUploadFile(UploadListBean dBean) {
        String uuid = dbHelper.openWritableDatabase();
        dbHelper.addRemoveUUID(uuid);
        dbHelper.close();
        doUpload(dBean);
    }

    /**
     * True when the loading list holds any bean, in any state, including one held back by the
     * Wi-Fi check.
     */
    private boolean isLoadding() {
        boolean isloadding = false;
        synchronized (listLoading) {
            if (listLoading.size() > 0) {
                isloadding = true;
            }
        }
        return isloadding;
    }

    /**
     * Appends in FIFO order and skips a bean already present, as judged by UploadListBean.equals.
     */
    private void add2Watting(UploadListBean bean) {
        synchronized (listwaitting) {
            if (!listwaitting.contains(bean)) {
                listwaitting.addLast(bean);
            }
        }
    }

    /**
     * New work waits behind any bean in the loading list. Otherwise it starts, subject to the
     * Wi-Fi check.
     */
    private void doUpload(UploadListBean dBean) {
        if (isLoadding()) {
            add2Watting(dBean);
        } else {
            doUpload(dBean, true);
        }
    }

    /**
     * Called after a task leaves the loading list. The head of the waiting list is removed from
     * that list by the UploadThread constructor that doUpload builds.
     */
    private void checkIsWatting() {
        boolean doNew = false;
        if (!isLoadding()) {
            synchronized (listwaitting) {
                doNew = listwaitting.size() > 0;
            }
            if (doNew) {
                doUpload(listwaitting.getFirst(), true);
            }
        }
    }

    /**
     * Builds the UploadThread first in every branch, so the bean enters the loading list even when
     * the start is held back. With checkUploadImmediately, the thread starts only if uploads are
     * allowed off Wi-Fi or the current network is Wi-Fi; otherwise the bean is left in state 4.
     */
    private void doUpload(UploadListBean dBean, boolean checkUploadImmediately) {
        UploadThread uploadThread = new UploadThread(dBean);

        if (checkUploadImmediately) {
            if (noWifiUpload
                    || NetworkTool.getNetworkType(application) == ConnectivityManager.TYPE_WIFI) {
                uploadThread.start();
            } else {// 没有立即下载
                dBean.taskState = UploadListBean.STATE_INTERRUPTED;
            }
        } else {
            uploadThread.start();
        }
    }

    /**
     * Runs one bean's upload. The constructor does the queue bookkeeping on the caller's thread,
     * before start is called.
     */
    class UploadThread extends Thread {
        private UploadListBean bean;

        public UploadThread(UploadListBean bean) {
            this.bean = bean;

            // The bean is added to the loading list before it is removed from the waiting list. A
            // lookup through isLoad therefore finds it in one list or the other throughout.
            this.bean.taskState = UploadListBean.STATE_LOADING;
            this.bean.setEnableUpload(true);
            synchronized (listLoading) {
                if (!listLoading.contains(bean)) {

                    listLoading.addFirst(bean);
                }
            }
            synchronized (listwaitting) {
                listwaitting.remove(bean);
            }
        }

        @Override
        public void run() {
            // Each song's size string is parsed as an int and added to whatever totalSize already
            // holds.
            for (MusicInfo mi : bean.musicList) {
                bean.totalSize += Integer.parseInt(mi.getSize());
            }

            try {

                // Runs synchronously on this thread and reports through mMsgHandle. Any exception
                // sets and notifies status 16388, which the handler turns into the upload_failed
                // and network_not_connected toast.
                NetworkTool.postUploadFileForList(bean, mMsgHandle);
            } catch (Exception e) {
                AppContext.writeLog("xiege_upload", "upload error:" + e.toString());
                bean.setUploadStatus(16388);
                bean.notifyUploadStatus(16388);
                e.printStackTrace();
            }

            // The task counts as done once the loaded count plus continueNum reaches the song
            // count. For example, with 10 songs, 7 loaded and continueNum 3, 7+3=10 completes it,
            // while 6 loaded gives 9 and takes the else branch.
            if (bean.getLoadedCount() >= bean.musicList.size()
                    || (bean.getLoadedCount() + bean.continueNum) >= bean.musicList.size()) {

                bean.taskState = UploadListBean.STATE_COMPLETED;

                synchronized (listLoading) {
                    listLoading.remove(bean);
                }
                synchronized (listLoaded) {
                    listLoaded.addFirst(bean);
                }

                // Status 16389 is sent only when every loaded item failed and at least one did.
                // For example, 3 loaded with 3 failed gives 16389, and 3 loaded with 1 failed
                // gives 16387.
                if (bean.uploadFialdNum == bean.getLoadedCount() && (bean.uploadFialdNum > 0)) {
                    bean.notifyUploadStatus(16389);
                } else {
                    bean.notifyUploadStatus(16387);
                }

                // The state is now STATE_COMPLETED, so removeBean takes the bean back out of
                // listLoaded, disables it and records a UUID.
                removeBean(bean, false);

            } else {

                synchronized (listLoading) {
                    listLoading.remove(bean);
                }

                // Not complete: the bean is dropped from the loading list without being re-queued,
                // so a resumed upload must go through goonUploadBean or startUpLoad.
                removeBean(bean, true);
            }

            // Runs only after the bean has left the loading list, so isLoadding can be false and
            // the next waiting bean can start.
            checkIsWatting();

            // Only obj is set. The handler switches on the bean's mUploadStatus, not on msg.what.
            Message msg = new Message();
            msg.obj = bean;
            mMsgHandle.sendMessage(msg);

        }
    }

    /**
     * Does the same queue bookkeeping as the UploadThread constructor, then uploads on
     * cachedThreadPool with no waiting-queue or Wi-Fi check. Upload exceptions here are only
     * printed and set no status.
     */
    public void startUpLoad(final UploadListBean dBean) {

        dBean.taskState = UploadListBean.STATE_LOADING;
        dBean.setEnableUpload(true);
        synchronized (listLoading) {
            if (!listLoading.contains(dBean)) {

                listLoading.addFirst(dBean);
            }
        }
        synchronized (listwaitting) {
            listwaitting.remove(dBean);
        }

        cachedThreadPool.execute(new Runnable() {

            @Override
            public void run() {

                try {

                    NetworkTool.postUploadFileForList(dBean, mMsgHandle);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {
                    // The loaded count is read only after this 8-second pause following the post.
                    Thread.sleep(1000 * 8);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Unlike UploadThread, this path needs an exact match of loaded count and song
                // count and ignores continueNum.
                if (dBean.getLoadedCount() == dBean.musicList.size()) {

                    dBean.taskState = UploadListBean.STATE_COMPLETED;

                    synchronized (listLoading) {
                        listLoading.remove(dBean);
                    }

                    synchronized (listLoaded) {
                        listLoaded.addFirst(dBean);
                    }

                    // Waits a further 3.5 seconds before notifying completion and removing the
                    // bean from listLoaded.
                    try {
                        Thread.sleep(3500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    dBean.notifyUploadStatus(16387);
                    removeBean(dBean, false);

                } else {

                    synchronized (listLoading) {
                        listLoading.remove(dBean);
                    }

                    removeBean(dBean, true);

                    // An incomplete upload empties the whole waiting list, so checkIsWatting below
                    // finds nothing to start.
                    synchronized (listwaitting) {
                        listwaitting.clear();
                    }

                }

                checkIsWatting();
                Message msg = new Message();
                msg.obj = dBean;
                mMsgHandle.sendMessage(msg);

            }
        });

    }

    /**
     * Initialized with the instance. Each startUpLoad call gets a pooled thread, and the pool
     * creates new threads as needed.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * 不在队列中
     */
    public UploadListBean isLoaded(final long id) {
        // Linear search of the completed list by id. It returns null when nothing matches.
        synchronized (listLoaded) {
            UploadListBean uploadInfo = null;
            int size = listLoaded.size();
            for (int i = 0; i < size; i++) {
                uploadInfo = listLoaded.get(i);
                if (uploadInfo.id == id) {

                    return uploadInfo;
                }
            }
            return null;
        }
    }

    /**
     * 不在队列中
     */
    public UploadListBean isLoaded(final String name) {
        synchronized (listLoaded) {
            UploadListBean uploadInfo = null;
            int size = listLoaded.size();
            for (int i = 0; i < size; i++) {
                uploadInfo = listLoaded.get(i);
                if (uploadInfo.playListName.equals(name)) {
                    return uploadInfo;
                }
            }
            return null;
        }
    }

    /**
     * 是否存在队列中
     */
    public UploadListBean isLoad(final String name) {

        // Checks the loading list first, then the waiting list. Completed beans are not searched.
        UploadListBean dBean = isLoading(name);

        if (dBean == null) {
            dBean = isWaitting(name);
        }
        return dBean;
    }

    /**
     * 是否在等待队列中
     */
    public UploadListBean isWaitting(final String name) {
        synchronized (listwaitting) {
            UploadListBean uploadInfo = null;
            int size = listwaitting.size();
            for (int i = 0; i < size; i++) {
                uploadInfo = listwaitting.get(i);
                if (uploadInfo.playListName.equals(name)) {
                    return uploadInfo;
                }
            }
            return null;
        }
    }

    /**
     * 清除上传列表
     */
    public void cleanUploadList() {
        synchronized (listLoaded) {
            int size = listLoaded.size();
            UploadListBean dBean;
            // 倒序遍历, removeBean 会从列表中删除元素
            for (int i = size - 1; i >= 0; i--) {
                dBean = listLoaded.get(i);
                removeBean(dBean, false);
            }
        }
        // Loading beans, including ones held back by the Wi-Fi check, are disabled and removed.
        // The waiting list is left as it is.
        synchronized (listLoading) {
            int size = listLoading.size();
            UploadListBean dBean;
            for (int i = size - 1; i >= 0; i--) {
                dBean = listLoading.get(i);
                removeBean(dBean, true);
            }
        }

    }

    /**
     * 删除上传任务
     */
    public void removeBean(UploadListBean dBean, boolean isCurrentLoading) {

        // The enable flag is cleared first. The list is then chosen by taskState: STATE_COMPLETED
        // removes from listLoaded, and any other state removes from listLoading.
        dBean.setEnableUpload(false);

        if (dBean.taskState == UploadListBean.STATE_COMPLETED) {
            synchronized (listLoaded) {
                listLoaded.remove(dBean);
            }
        } else {
            synchronized (listLoading) {
                listLoading.remove(dBean);
            }
        }

        // Every removal records a new UUID, as newUploadFile does.
        String uuid = dbHelper.openWritableDatabase();
        dbHelper.addRemoveUUID(uuid);
        dbHelper.close();
    }

    /**
     * Built with the no-argument Handler constructor, which binds to the Looper of the thread
     * creating the instance. The first initStaticInstance call must therefore happen on a thread
     * with a Looper.
     */
    public final Handler mMsgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                UploadListBean bean = (UploadListBean) msg.obj;
                if (bean != null) {
                    // Status codes not listed here show no toast.
                    switch (bean.mUploadStatus) {
                        case 16390:
                            UIHelper.ToastMessage(application, bean.playListName + " "
                                    + application.getString(R.string.playlist_exit) + ","
                                    + application.getString(R.string.upload_failed));
                            break;
                        case 16389:
                            UIHelper.ToastMessage(application, bean.playListName + " "
                                    + application.getString(R.string.upload_failed));
                            break;
                        case 16388:
                            UIHelper.ToastMessage(application, bean.playListName + " "
                                    + application.getString(R.string.upload_failed) + ","
                                    + application.getString(R.string.network_not_connected));
                            break;
                        case 16392:
                            MusicInfo bi = (MusicInfo) msg.obj;
                            UIHelper.ToastMessage(application, bi.getTitle() + ","
                                    + application.getString(R.string.upload_music_isbig));
                            break;
                        case 16387:
                            UIHelper.ToastMessage(application, bean.playListName + " "
                                    + application.getString(R.string.upload_complete));
                            break;
                    }
                }
            } catch (Exception e) {

                // Reached when handling fails, for example when msg.obj is not an UploadListBean.
                // When what is 16391, obj is read as a MusicInfo and its title is toasted with
                // upload_failed. Any further error is ignored.
                try {
                    if (msg.what == 16391) {
                        MusicInfo bi = (MusicInfo) msg.obj;
                        UIHelper.ToastMessage(application, bi.getTitle() + ","
                                + application.getString(R.string.upload_failed));
                    }
                } catch (Exception e2) {
                }
            }
        }
    };

    /**
     * Affects only later doUpload calls that use the network check. The next init call replaces it
     * with the stored preference.
     */
    public void setUploadImmediately(boolean uploadImmediately) {
        noWifiUpload = uploadImmediately;
    }

    /**
     * Only beans in STATE_LOADING are disabled. They stay in the loading list with their state
     * unchanged.
     */
    public void pauseAllLoadingTask() {

        synchronized (listLoading) {
            if (listLoading != null && listLoading.size() > 0) {
                for (int i = 0; i < listLoading.size(); i++) {
                    UploadListBean dBean = listLoading.get(i);
                    if (dBean.taskState == UploadListBean.STATE_LOADING) {
                        dBean.setEnableUpload(false);
                    }
                }
            }
        }
    }

    /**
     * Unlike isLoadding, this counts only beans in STATE_LOADING, so beans held back by the Wi-Fi
     * check do not make it true.
     */
    public boolean hasLoadingTask() {
        synchronized (listLoading) {
            if (listLoading != null && listLoading.size() > 0) {
                for (int i = 0; i < listLoading.size(); i++) {
                    UploadListBean dBean = listLoading.get(i);
                    if (dBean.taskState == UploadListBean.STATE_LOADING) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

}
