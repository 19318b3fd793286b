/*
 * Keeps the locally stored dynamic layouts in step with the server and gives worker threads
 * blocking access to them. One prebuilt Rx chain, run by startSyncData, goes through these steps
 * in order. It clears the stored layouts when the saved language differs from the current one,
 * fetches token and account name, downloads the layout index for the current ODM and then its
 * layout data, and stores it. Finally it notifies content observers for each changed layout type
 * and saves the language. Status changes are guarded by LOCK, so readers can wait in waitForSync
 * until a running sync ends, and a real change of ODM or developer mode restarts the sync.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garlanix.common.utils.Objects;
import com.garlanix.common.utils.Tuple;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.dynamic.DynamicLayoutProvider;
import com.garlanix.music.common.dynamic.LayoutIndexDB;
import com.garlanix.music.common.dynamic.LayoutInfoDB;
import com.garlanix.music.common.helper.DevelopModelManager;
import com.garlanix.music.common.model.GetLayoutInfoParam;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.inland.account.LTAccountManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicLayoutManager {

    public static final String BASE_URI = "content://com.garlanix.music.dynamic/";

    /**
     * Monitor shared by changStatus and waitForSync: readers wait on it while a sync runs, and
     * every status change other than Syncing wakes them.
     */
    private static final Object LOCK = new Object();

    public enum Status {
        Idle, // 空闲状态
        Syncing, // 同步中
        Failed, // 同步数据失败
        Success // 同步数据成功
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DynamicLayoutManager instance;

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DynamicLayoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DynamicLayoutManager.class) {
                if (instance == null) {
                    instance = new DynamicLayoutManager(context);
                }
            }
        }
        return instance;
    }

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private LTAccountManager mAccountManager;
    private DynamicLayoutProvider mDynamicLayoutProvider;
    private Status mStatus;
    private Observable<Collection<LayoutType>> syncObserver;

    private DynamicLayoutManager(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences("dynamic_config", Context.MODE_PRIVATE);
        mAccountManager = LTAccountManager.getManager(context);
        mDynamicLayoutProvider = new DynamicLayoutProvider(context);
        // Starts as Success when layouts are already stored and Idle otherwise; only Syncing makes
        // waitForSync block.
        mStatus = mDynamicLayoutProvider.hasLocalData() ? Status.Success : Status.Idle;

        // Built once and cold: nothing runs until startSyncData subscribes, and each subscription
        // repeats the whole chain. getODM() is read inside the lambda, so every run uses the ODM
        // current at that moment, not the one at construction.
        syncObserver = checkLanguage()
                .flatMap(empty -> mAccountManager.getTokenObservable())
                .zipWith(mAccountManager.getAccountNameObservable(), Tuple::create)
                .flatMap(tokenAndAccount ->
                        mDynamicLayoutProvider.getLayoutIndexFormNetWork(tokenAndAccount.getItem1(), tokenAndAccount.getItem2(), getODM()))

                .flatMap(stringLayoutIndexTuple2 ->
                        mDynamicLayoutProvider.getLayoutParam(stringLayoutIndexTuple2.getItem2(), stringLayoutIndexTuple2.getItem1())
                                .zipWith(Observable.just(stringLayoutIndexTuple2.getItem1()), Tuple::create))

                .flatMap(layoutInfoListTuple2 -> mDynamicLayoutProvider.updateLayoutInfo(layoutInfoListTuple2.getItem2(), layoutInfoListTuple2.getItem1()))
                .doOnNext(layoutTypes -> Observable.from(layoutTypes).forEach(this::notifyDataChanged))
                .doOnNext(layoutTypes -> saveDynamicLanguage());
        // Developer mode (entered from the sidebar) decides which ODM the layouts are asked for, so
        // the manager follows it.
        DevelopModelManager developModelManager = DevelopModelManager.getInstance(context);
        mIsDevelopMode = developModelManager.isDevelopMode();
        developModelManager.setDevelopModelManagerDelegate(this::setDevelopMode);
    }

    /**
     * Records the language the stored layouts were fetched in, for checkLanguage to compare
     * against on the next sync.
     */
    private void saveDynamicLanguage() {
        GetLayoutInfoParam.Lang lang = mDynamicLayoutProvider.getLang();
        mSharedPreferences.edit().putInt("LanguageCode", lang.getCode()).apply();
    }

    @Nullable
    private GetLayoutInfoParam.Lang getDynamicLanguage() {
        // Falls back to -1 when nothing has been saved, and that value is passed to Lang.valueOf
        // as is.
        int code = mSharedPreferences.getInt("LanguageCode", -1);
        return GetLayoutInfoParam.Lang.valueOf(code);
    }

    public Status getStatus() {
        return mStatus;
    }

    private Subscription mSubscription;

    private String mDevelopODM;

    /**
     * Restarts the sync on any change, even outside developer mode, where getODM does not use this
     * value.
     */
    public void setDevelopODM(String developODM) {
        if (!Objects.equal(mDevelopODM, developODM)) {
            mDevelopODM = developODM;
            startSyncData();
        }
    }

    private String mDeviceODM;

    public void setDeviceODM(String deviceODM) {
        if (!Objects.equal(deviceODM, mDeviceODM)) {
            mDeviceODM = deviceODM;
            startSyncData();
        }
    }

    /**
     * Example: in developer mode with develop ODM "A" and device ODM "B", layouts are requested
     * for "A"; outside it, for "B".
     */
    public String getODM() {
        return mIsDevelopMode ? mDevelopODM : mDeviceODM;
    }

    private boolean mIsDevelopMode;

    public void setDevelopMode(boolean isDevelopMode) {
        if (mIsDevelopMode != isDevelopMode) {
            mIsDevelopMode = isDevelopMode;
            startSyncData();
        }
    }

    /**
     * Any sync still running is unsubscribed first, so its results are dropped and only the newest
     * run reports a status.
     */
    public void startSyncData() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Work runs on the io scheduler and results arrive on the main thread. doOnSubscribe sits
        // after both, so Syncing is set on the calling thread before this method returns, which
        // waitForSync relies on.
        mSubscription = syncObserver.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> changStatus(Status.Syncing))
                .subscribe(o -> {
                    changStatus(Status.Success);
                    mSubscription = null;
                }, throwable -> {
                    changStatus(Status.Failed);
                    mSubscription = null;
                    ThrowableExtension.printStackTrace(throwable);
                });
    }

    /**
     * Setting Syncing wakes no one, because waiters only resume once a sync has ended with Success
     * or Failed.
     */
    private void changStatus(Status status) {
        synchronized (LOCK) {
            mStatus = status;
            if (mStatus != Status.Syncing) {
                LOCK.notifyAll();
            }
        }
    }

    /**
     * Blocks while no layouts are stored and a sync is running, and starts a sync if none is
     * running. Must run off the main thread, since the callbacks that end the wait are delivered
     * there. hasLocalData is read once, so after a failed sync the loop ends and the caller reads
     * whatever is stored.
     */
    private void waitForSync() {
        synchronized (LOCK) {
            boolean hasLocalData = mDynamicLayoutProvider.hasLocalData();
            if (!hasLocalData && mStatus != Status.Syncing) {
                // LOCK is already held here; the monitor is reentrant, so doOnSubscribe's
                // changStatus(Syncing) runs at once and the loop below sees Syncing.
                startSyncData();
            }
            while (!hasLocalData && mStatus == Status.Syncing) {
                try {
                    // wait releases LOCK so changStatus on the main thread can update the status
                    // and notify; an interrupt is only logged, and the loop waits again while
                    // still Syncing.
                    LOCK.wait();
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @WorkerThread
    public LayoutInfo getLayoutIdByLayoutKey(LayoutKey layoutKey) {
        List<LayoutInfo> layoutInfoList = getLocalLayoutInfoByType(LayoutType.Mine);
        if (layoutInfoList != null) {
            for (LayoutInfo temp : layoutInfoList) {
                if (layoutKey == temp.getLayoutKey()) {
                    return temp;
                }
            }
        }
        return null;
    }

    @WorkerThread
    public List<LayoutInfo> getLocalLayoutInfoByType(LayoutType layoutType) {
        // May block until the first sync ends when nothing is stored yet.
        waitForSync();
        return mDynamicLayoutProvider.getLocalLayoutInfoByType(layoutType);
    }

    /**
     * Emits a single null to start the chain, after first deleting the stored layouts if the saved
     * language differs from the current one. Runs at subscription time, on the io scheduler set in
     * startSyncData.
     */
    private Observable<Void> checkLanguage() {
        return Observable.create(subscriber -> {
            GetLayoutInfoParam.Lang currentLang = mDynamicLayoutProvider.getLang();
            GetLayoutInfoParam.Lang lang = getDynamicLanguage();
            if (currentLang != lang) {
                clearAll();
            }
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    private void notifyDataChanged(LayoutType layoutType) {
        // Observers registered on BASE_URI followed by the type's toString() learn that layouts of
        // that type changed.
        Uri uri = Uri.parse(BASE_URI + layoutType.toString());
        mContext.getContentResolver().notifyChange(uri, null);
    }

    public void clearAll() {
        // Both tables are emptied in one transaction, then observers of all three layout types are
        // notified.
        DatabaseHelper.executeTransaction(DynamicDatabase.class, () -> {
            SQLite.delete(LayoutIndexDB.class).execute();
            SQLite.delete(LayoutInfoDB.class).execute();
            notifyDataChanged(LayoutType.Sidebar);
            notifyDataChanged(LayoutType.Main);
            notifyDataChanged(LayoutType.Mine);
            return null;
        }, null);
    }

}
