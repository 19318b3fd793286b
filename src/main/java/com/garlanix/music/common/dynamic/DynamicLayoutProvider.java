/*
 * Keeps a local cache of server-defined page layouts in step with the network and reads it back.
 * The methods chain by their inputs: getLayoutIndexFormNetWork yields the index list and token,
 * getLayoutParam turns them into requests for units missing from LayoutInfoDB, and
 * updateLayoutInfo fetches those in batches of four, saves them and replaces the stored
 * LayoutIndexDB rows. getLocalLayoutInfoByType and hasLocalData read the cached tables. Database
 * steps inside the Observables go through DatabaseHelper transactions on the single database
 * thread.
 */
package com.garlanix.music.common.dynamic;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.Tuple;
import com.garlanix.common.utils.Tuple2;
import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.model.GetLayoutIndexParam;
import com.garlanix.music.common.model.GetLayoutInfoParam;
import com.garlanix.music.common.model.GetLayoutInfoResult;
import com.garlanix.music.common.model.LayoutIndex;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutStyle;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.model.LayoutUnit;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Observable;

public class DynamicLayoutProvider {

    private Context mContext;
    private RxApiService mApiService;

    /**
     * Stores the application context, so the provider's lifetime is not tied to the component that
     * was passed in.
     */
    public DynamicLayoutProvider(Context context) {
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    /**
     * 根据Index构造要请求的layoutInfo
     */
    public Observable<List<GetLayoutInfoParam>> getLayoutParam(final String token, final List<LayoutIndex> layoutIndexList) {
        // Emits one list with one request per index that has at least one unit whose id and
        // version pair is absent from LayoutInfoDB. For example units A v1 and B v2 with A v1
        // cached give one param with itemIds [B]; an index whose units are all cached gives none,
        // so an empty list means nothing needs fetching.
        return DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> {
            List<GetLayoutInfoParam> paramsList = new ArrayList<>();

            // 遍历要请求的Index
            for (LayoutIndex layoutIndex : layoutIndexList) {

                // 每个Index储存区块信息列表
                List<LayoutUnit> layoutUnitList = layoutIndex.getLayoutUnitList();

                // 此即要请求layoutInfo的区块layoutUnitList的id列表
                List<String> ids = new ArrayList<>();
                if (layoutUnitList != null && layoutUnitList.size() > 0) {
                    // 遍历区块列表
                    for (LayoutUnit layoutUnit : layoutUnitList) {
                        String id = layoutUnit.getId();
                        String version = layoutUnit.getVersion();

                        // 从数据库查询区块id和version
                        long ret = SQLite.selectCountOf().from(LayoutInfoDB.class).where(LayoutInfoDB_Table.id.eq(id))
                                .and(LayoutInfoDB_Table.version.eq(version)).count();

                        // 若数据库中没有，取出，添加到要请求的区块unitId列表
                        if (ret == 0) {
                            // A stored row with the same id but another version does not count, so
                            // a version change re-fetches the unit.
                            ids.add(id);
                        }
                    }
                }

                // 至此获取了某个索引下的要请求layoutInfo的区块
                // 组装这些要请求layoutInfo的区块
                if (ids.size() > 0) {
                    GetLayoutInfoParam param = new GetLayoutInfoParam();
                    param.setToken(token);
                    param.setWidth(UiUtils.getScreenWidth(mContext));
                    param.setHeight(UiUtils.getScreenHeight(mContext));
                    param.setLang(getLang());
                    param.setItemIds(ids);
                    param.setLayoutId(layoutIndex.getLayoutId());
                    param.setPageId(layoutIndex.getPageId());
                    paramsList.add(param);
                }
            }

            return paramsList;
        });
    }

    /**
     * 获取当前地区的国家代码
     */
    public static String getCurLanguage(Context context) {
        // Returns the region code of the configured locale, e.g. CN for zh_CN; it is empty when
        // the locale has no country.
        Locale l = context.getResources().getConfiguration().locale;
        return l.getCountry();
    }

    public GetLayoutInfoParam.Lang getLang() {
        String langStr = getCurLanguage(mContext);
        GetLayoutInfoParam.Lang lang = GetLayoutInfoParam.Lang.EN;
        // CN maps to CN, TW to TW, and anything else, including HK or an empty code, falls back to
        // EN.
        if (langStr.contains("CN")) {
            lang = GetLayoutInfoParam.Lang.CN;
        } else if (langStr.contains("TW")) {
            lang = GetLayoutInfoParam.Lang.TW;
        }
        return lang;
    }

    /**
     * 从数据库中加载信息
     */
    public List<LayoutInfo> getLocalLayoutInfoByType(LayoutType layoutType) {
        // Reads every index row of the given type and looks up cached info by each row's unit id;
        // rows with no info, a null parsed layout or an Undefined style are skipped. Any failure
        // yields an empty list instead of an exception.
        try {
            return DatabaseHelper.executeTransaction(DynamicDatabase.class, () -> {
                List<LayoutInfo> list = new ArrayList<>();

                List<LayoutIndexDB> layoutIndexDBList = SQLite.select()
                        .from(LayoutIndexDB.class)
                        .where(LayoutIndexDB_Table.layoutType.eq(layoutType))
                        .queryList();

                if (layoutIndexDBList.size() > 0) {
                    for (LayoutIndexDB temp : layoutIndexDBList) {
                        LayoutInfoDB layoutInfoDB = SQLite.select().from(LayoutInfoDB.class)
                                .where(LayoutInfoDB_Table.id.eq(temp.getUnitIndexId())).querySingle();
                        if (layoutInfoDB != null) {
                            LayoutInfo layoutInfo = layoutInfoDB.getLayoutInfo();
                            if (layoutInfo != null) {
                                if (layoutInfo.getLayoutStyle() != LayoutStyle.Undefined) {
                                    list.add(layoutInfo);
                                }
                            }
                        }
                    }
                }
                return list;
            });
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public boolean hasLocalData() {
        // True only when both tables have at least one row; it does not check that they match, and
        // runs on the calling thread outside a transaction.
        return (SQLite.selectCountOf().from(LayoutIndexDB.class).count() > 0) && (SQLite.selectCountOf().from(LayoutInfoDB.class).count() > 0);
    }

    /**
     * Turns each request into copies from param.clone() holding at most four item ids; ids
     * [a,b,c,d,e] become two params with [a,b,c,d] and [e].
     */
    private Observable<GetLayoutInfoParam> splitParam(List<GetLayoutInfoParam> paramList) {
        return Observable.from(paramList)
                .flatMap(param -> Observable.create((Observable.OnSubscribe<GetLayoutInfoParam>) subscriber -> {
                            // param代表要请求layoutInfo的区块的索引
                            // 此索引下储存这要请求的区块id
                            List<String> ids = param.getItemIds();

                            // Over an in-memory list with no scheduler, buffer and forEach run
                            // synchronously, so every batch is emitted before onCompleted.
                            Observable.from(ids).buffer(4).forEach(subIds -> {
                                GetLayoutInfoParam newParam = param.clone();
                                newParam.setItemIds(subIds);
                                subscriber.onNext(newParam);
                            });
                            subscriber.onCompleted();
                        }
                        )
                );
    }

    /**
     * Fetches each batch, checks each response with OperatorCheckResult, and turns every returned
     * LayoutInfo into a LayoutInfoDB row, collected into one list; separately every LayoutIndex is
     * flattened into index rows. Emits the set of layout types that received new index rows.
     */
    public Observable<Collection<LayoutType>> updateLayoutInfo(final List<LayoutIndex> layoutIndexList, List<GetLayoutInfoParam> paramList) {
        Observable<GetLayoutInfoParam> observable = splitParam(paramList);

        // 将paramList所注定的layoutInfo从网络获取，并保存进本地数据库
        // 从网络获取并解析layoutInfo
        // 然后，将layoutInfoList转数据库形式，并存进数据库
        Observable<List<LayoutInfoDB>> layoutInfoDBObservable = observable.flatMap(param -> mApiService.getLayoutInfo(param))
                .lift(OperatorCheckResult.instance())
                .map(GetLayoutInfoResult::getLayoutInfoList)
                .flatMap(Observable::from)
                .map(LayoutInfoDB::build).toList();

        // 将layoutIndexList转换为数据库形式
        Observable<List<LayoutIndexDB>> LayoutIndexDBObservable = Observable.defer(() -> Observable.from(layoutIndexList))
                .map(LayoutIndexDB::build)
                .flatMap(Observable::from)
                .toList();

        // zip waits for one list from each side; an error in any batch fails the zip, so the
        // transaction never runs and nothing is saved. With an empty paramList the info list is
        // empty but index rows are still replaced.
        return Observable.zip(layoutInfoDBObservable, LayoutIndexDBObservable, Tuple::create)
                .flatMap(tuple -> DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> {

                    // A set, so several indexes of one type report it once; empty when no index
                    // rows were saved.
                    Set<LayoutType> layoutTypeList = new HashSet<>();

                    // 从流中取layoutInfo数据库形式列表
                    List<LayoutInfoDB> layoutInfoDBList = tuple.getItem1();
                    if (layoutInfoDBList != null) {
                        if (layoutInfoDBList.size() > 0) {
                            for (LayoutInfoDB temp : layoutInfoDBList) {
                                // 将layoutInfo保存进数据库
                                temp.save();
                            }
                        }
                    }

                    // 取出layoutIndex数据库形式列表
                    List<LayoutIndexDB> layoutIndexDBList = tuple.getItem2();
                    if (layoutIndexDBList != null) {
                        // Old rows are deleted only when new ones exist, so an empty index list
                        // keeps the previous index; delete and saves share one transaction.
                        if (layoutIndexDBList.size() > 0) {
                            // 清空旧的layoutIndex数据
                            SQLite.delete(LayoutIndexDB.class).execute();

                            // 保存新的索引并记录布局类型
                            for (LayoutIndexDB temp : layoutIndexDBList) {
                                // New rows have _id 0, which the adapter's exists treats as not
                                // stored, so each save adds a row with a fresh autoincrement id.
                                temp.save();
                                layoutTypeList.add(temp.getLayoutType());
                            }
                        }
                    }
                    return layoutTypeList;
                }));
    }

    /**
     * Requests the layout index for this account and device, stores the returned id under uploadId
     * in the audio_record_gd_id preferences, then emits the index list paired with the token used.
     */
    public Observable<Tuple2<List<LayoutIndex>, String>> getLayoutIndexFormNetWork(String token, String accountName, String odm) {
        {
            GetLayoutIndexParam param = new GetLayoutIndexParam();
            param.setLoginType(LoginType.Password);
            param.setPhoneModel(AppUtils.getPhoneType());
            param.setAccountName(accountName);
            param.setImei(AppUtils.getAndroidId(mContext));
            param.setOdm(odm);
            param.setPackageName(mContext.getPackageName());
            param.setAppVersion(AppUtils.getVersionName(mContext));
            param.setToken(token);

            return mApiService.getLayoutIndex(param)
                    .lift(OperatorCheckResult.instance())
                    .map(getLayoutIndexResult -> {
                        // 存储
                        SharedPreferences sp = mContext.getSharedPreferences("audio_record_gd_id", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("uploadId", getLayoutIndexResult.getLygd_id());
                        // commit writes synchronously, so the id is stored before the list moves
                        // on.
                        editor.commit();
                        return getLayoutIndexResult.getLayoutIndexList();
                    })
                    // 附带token一起返回
                    .zipWith(Observable.just(token), Tuple::create);
        }
    }
}
