/*
 * Runs a block inside one write transaction of a DBFlow database: synchronously and rethrowing,
 * synchronously with a Callback, or as a cold Observable on the shared database thread. Each form
 * ends the transaction in a finally block, so a failing block is rolled back.
 */
package com.garlanix.music.common.database;

import android.support.annotation.Nullable;

import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelper {

    /**
     * setTransactionSuccessful is reached only after run returns, so an exception from run skips
     * it, endTransaction rolls back, and the exception propagates; a result is returned only on
     * commit.
     */
    public static <T> T executeTransaction(Class<?> databaseClass, @NotNull TransactionRunnable<T> runnable) throws Exception {
        DatabaseDefinition definition = FlowManager.getDatabase(databaseClass);

        T t;
        DatabaseWrapper cur = definition.getWritableDatabase();
        try {
            cur.beginTransaction();
            t = runnable.run();
            cur.setTransactionSuccessful();
        } finally {
            cur.endTransaction();
        }
        return t;
    }

    /**
     * The result reaches the caller only through onSuccess, after the transaction has ended; an
     * exception thrown by onSuccess itself lands in the same catch and also triggers onFailed.
     */
    public static <T> void executeTransaction(Class<?> databaseClass, @NotNull TransactionRunnable<T> runnable, @Nullable Callback<T> callback) {
        // Exceptions from the block roll the transaction back and go to onFailed instead of
        // propagating. With no callback they are only printed.
        try {
            T t = executeTransaction(databaseClass, runnable);
            if (null != callback) {
                callback.onSuccess(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFailed(e);
            }
        }
    }

    /**
     * Nothing touches the database until subscription; subscribeOn then runs the block on the
     * single database thread, so concurrent subscriptions execute one after another.
     */
    public static <T> Observable<T> transactionObservable(Class<?> databaseClass, Callable<T> runnable) {
        return Observable.create((Subscriber<? super T> subscriber) -> {

            DatabaseDefinition definition = FlowManager.getDatabase(databaseClass);
            T t = null;
            DatabaseWrapper cur = definition.getWritableDatabase();
            Exception error = null;
            try {
                cur.beginTransaction();
                t = runnable.call();
                cur.setTransactionSuccessful();
            } catch (Exception e) {
                // The error is held rather than sent from the catch, so endTransaction finishes
                // before the subscriber hears anything.
                error = e;
            } finally {
                cur.endTransaction();
            }
            if (null == error) {
                // Emits exactly one value, which is null if the callable returned null, then
                // completes.
                subscriber.onNext(t);
                subscriber.onCompleted();
            } else {
                subscriber.onError(error);
            }
        }).subscribeOn(DatabaseExecutorFactory.getSchedulers());
    }


    /**
     * Body of executeTransaction; throwing any Exception aborts and rolls back the transaction.
     */
    public interface TransactionRunnable<T> {
        T run() throws Exception;
    }

    public interface Callback<T> {
        void onSuccess(T t);

        void onFailed(Exception e);
    }
}
