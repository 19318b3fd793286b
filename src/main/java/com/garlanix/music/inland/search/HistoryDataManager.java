/*
 * Keeps local search history in the SearchHistory table and fetches hot search words from the
 * native layer. insertHistory upserts a word with the current time, getHistory reads the stored
 * rows and claerHistory deletes them all, each through DatabaseHelper.transactionObservable.
 * getHistory and getHotSearchWords hand their observables to CommonCallbackHelper and return its
 * CancelableTask. insertHistory and claerHistory subscribe themselves on io and report on the main
 * thread.
 */
package com.garlanix.music.inland.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.model.SearchHistory;
import com.garlanix.music.common.model.SearchHistory_Table;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.v7.bean.HotSearchBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HistoryDataManager {


    private Context mContext;

    public HistoryDataManager(Context context) {
        // The application context is kept, so this manager holds no reference to the caller's
        // activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The word is the key, so a repeat search refreshes the time on the existing row instead of
     * adding another. The save or update happens in the map step on io, after the lookup's
     * callable returns. Results and errors are only logged, so callers get no signal.
     */
    public void insertHistory(final String key){
        DatabaseHelper.transactionObservable(DynamicDatabase.class, new Callable<SearchHistory>() {
            @Override
            public SearchHistory call() throws Exception {
                return SQLite.select()
                        .from(SearchHistory.class)
                        .where(SearchHistory_Table.word.eq(key))
                        .querySingle();
            }
        })
                .map(new Func1<SearchHistory, SearchHistory>() {
            @Override
            public SearchHistory call(SearchHistory history) {
                if(history == null){
                    history = new SearchHistory();
                    history.setWord(key);
                    history.setTime(System.currentTimeMillis());
                    history.save();
                }else {
                    history.setTime(System.currentTimeMillis());
                    history.update();
                }
                return history;
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<SearchHistory>() {
            @Override
            public void call(SearchHistory history) {
                Log.d("", "");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.d("", "");
            }
        });
    }

    public CancelableTask getHistory(CommonCallback<List<SearchHistory>> callback){
        Observable observable = DatabaseHelper.transactionObservable(DynamicDatabase.class, new Callable<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> call() throws Exception {
                // The query applies no ordering, so any sorting by time is left to whoever
                // receives the list.
                return SQLite.select().from(SearchHistory.class).queryList();
            }
        });

        return CommonCallbackHelper.handler(mContext,observable,callback);
    }

    /**
     * Deletes every history row. The callback, which may be null, gets onSuccess(null) for any
     * count, including zero, or onFailed with code 1 and no message.
     */
    public void claerHistory(final CommonCallback<Void> callback){
        DatabaseHelper.transactionObservable(DynamicDatabase.class, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return SQLite.delete().from(SearchHistory.class).count();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long count) {

                if(callback != null){
                    callback.onSuccess(null);
                }
                Log.d("", "");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if(callback != null){
                    callback.onFailed(1,null);
                }
            }
        });
    }

    public CancelableTask getHotSearchWords(CommonCallback<List<HotSearchBean>> callback){
        Observable observable = Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                return HMIJni.getHotSearchWords(20);
            }
        }).flatMap(new Func1<byte[], Observable<List<HotSearchBean>>>() {
            @Override
            public Observable<List<HotSearchBean>> call(byte[] bytes) {
                return Observable.create(new Observable.OnSubscribe<List<HotSearchBean>>() {
                    @Override
                    public void call(Subscriber<? super List<HotSearchBean>> subscriber) {
                        // The bytes are decoded with the platform default charset and parsed as a
                        // JSON array of objects. A missing count or degree becomes 0, and a
                        // missing search_word becomes an empty string.
                        String jsonString = new String(bytes);
                        ArrayList<HotSearchBean> hotSearchBeanList = new ArrayList<>();

                        if (!TextUtils.isEmpty(jsonString )) {
                            // Parse failures are swallowed and the list keeps the items built
                            // before the failure. If the third element is not an object, the first
                            // two are still delivered; JSON that fails at the start gives an empty
                            // list.
                            try {
                                JSONArray myJsonObject = new JSONArray(jsonString);
                                int jsonLength = myJsonObject.length();

                                for(int i = 0; i < jsonLength; i++){
                                    JSONObject tempJsonObject = myJsonObject.getJSONObject(i);
                                    HotSearchBean hotSearchBean = new HotSearchBean();
                                    hotSearchBean.setCount(tempJsonObject.optInt("count", 0));
                                    hotSearchBean.setDegree(tempJsonObject.optInt("degree", 0));
                                    hotSearchBean.setSearch_word(tempJsonObject.optString("search_word", ""));
                                    hotSearchBeanList.add(hotSearchBean);
                                }

                            } catch (Exception e) { }
                        }
                        // An empty list is emitted, not an error, when the string is empty or
                        // cannot be parsed.
                        subscriber.onNext(hotSearchBeanList);
                        subscriber.onCompleted();
                    }
                });
            }
        });

        return CommonCallbackHelper.handler(mContext, observable, callback);
    }
}
