/*
 * Runs keyword searches against the RxApiService and returns them as observables subscribed on io
 * and observed on the main thread. searchForKey builds one request parameter and routes it by
 * SearchType to the album, singer or music request. Each request passes the response through
 * OperatorCheckResult, takes the list for the requested type and drops null or empty entries. Only
 * the music path also records the keyword in search history through HistoryDataManager. seachMore
 * fetches a further page of one kind for a result section.
 */
package com.garlanix.music.inland.search;

import android.content.Context;

import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.SearchData;
import com.garlanix.music.common.model.SearchListInfo;
import com.garlanix.music.common.model.SearchMainParam;
import com.garlanix.music.common.model.SearchMore;
import com.garlanix.music.common.model.SearchMoreParam;
import com.garlanix.music.common.model.SearchRoot;
import com.garlanix.music.common.model.SearchType;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HameDataSearchManager {

    private RxApiService mApiService;
    private HistoryDataManager mHistoryDataManager;
    private Context context;

    public HameDataSearchManager(Context context) {
        this.context = context;
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
        mHistoryDataManager = new HistoryDataManager(context);
    }

    private Observable searchMusic(RefreshDirection direction, SearchMainParam searchMainParam, SearchType search){
        return mApiService.seachAllMusic(searchMainParam)
                .lift(OperatorCheckResult.<SearchRoot>instance())
                .map(new Func1<SearchRoot, List<SearchListInfo>>() {
                    @Override
                    public List<SearchListInfo> call(SearchRoot searchRoot) {
                        // The list for the requested type is flattened so each entry can be
                        // filtered on its own, then collected again by toList.
                        return searchRoot.getData().getList(search);
                    }
                }).flatMap(new Func1<List<SearchListInfo>, Observable<SearchListInfo>>() {
                    @Override
                    public Observable<SearchListInfo> call(List<SearchListInfo> searchListInfos) {
                        return Observable.from(searchListInfos);
                    }
                }).filter(new Func1<SearchListInfo, Boolean>() {
                    @Override
                    public Boolean call(SearchListInfo searchListInfo) {
                        // Drops entries that are null or report isNull. For example, five entries
                        // with two nulls give a list of three, and a response with no entries
                        // still gives one empty list.
                        return searchListInfo != null && !searchListInfo.isNull();
                    }
                })
                .toList()
                .doOnNext(new Action1<List<SearchListInfo>>() {
                    @Override
                    public void call(List<SearchListInfo> searchListInfos) {
                        // Runs once for each emitted list, even an empty one, so a search with no
                        // hits is still saved to history. A failed request or check reaches no
                        // list, so nothing is saved.
                        mHistoryDataManager.insertHistory(searchMainParam.getWord());
                    }
                });
    }

    /**
     * Same pipeline as searchMusic, calling seachAllAlbum and without the history write.
     */
    private Observable searchAlbum(SearchMainParam searchMainParam, SearchType search){
        return mApiService.seachAllAlbum(searchMainParam)
                .lift(OperatorCheckResult.<SearchRoot>instance())
                .map(new Func1<SearchRoot, List<SearchListInfo>>() {
                    @Override
                    public List<SearchListInfo> call(SearchRoot searchRoot) {
                        return searchRoot.getData().getList(search);
                    }
                }).flatMap(new Func1<List<SearchListInfo>, Observable<SearchListInfo>>() {
                    @Override
                    public Observable<SearchListInfo> call(List<SearchListInfo> searchListInfos) {
                        return Observable.from(searchListInfos);
                    }
                }).filter(new Func1<SearchListInfo, Boolean>() {
                    @Override
                    public Boolean call(SearchListInfo searchListInfo) {
                        return searchListInfo != null && !searchListInfo.isNull();
                    }
                }).toList();
    }

    /**
     * Singer results follow the album pipeline, calling seachAllSinger.
     */
    private Observable searchAritst(SearchMainParam searchMainParam, SearchType search){
        return mApiService.seachAllSinger(searchMainParam)
                .lift(OperatorCheckResult.<SearchRoot>instance())
                .map(new Func1<SearchRoot, List<SearchListInfo>>() {
                    @Override
                    public List<SearchListInfo> call(SearchRoot searchRoot) {
                        return searchRoot.getData().getList(search);
                    }
                }).flatMap(new Func1<List<SearchListInfo>, Observable<SearchListInfo>>() {
                    @Override
                    public Observable<SearchListInfo> call(List<SearchListInfo> searchListInfos) {
                        return Observable.from(searchListInfos);
                    }
                }).filter(new Func1<SearchListInfo, Boolean>() {
                    @Override
                    public Boolean call(SearchListInfo searchListInfo) {
                        return searchListInfo != null && !searchListInfo.isNull();
                    }
                }).toList();
    }


    /**
     * page and key are copied into one request together with the type's key. Any type other than
     * Album or Singer goes through the music search, which alone records history.
     */
    public Observable<List<SearchListInfo>> searchForKey(String key, SearchType search, RefreshDirection direction, int page){

        SearchMainParam searchMainParam = new SearchMainParam();
        searchMainParam.setPage(page);
        searchMainParam.setWord(key);
        searchMainParam.setType(search.getKey());

        Observable observable;
        if(search == SearchType.Album){

            observable = searchAlbum(searchMainParam, search);

        }else if(search == SearchType.Singer){

            observable = searchAritst(searchMainParam, search);

        }else {

            observable = searchMusic(direction, searchMainParam, search);
        }
        // Scheduling is applied after the branch, so all three paths run the request on io and
        // deliver the list on the main thread.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * fromType names the section being expanded and goes in type, while the SearchType's key goes
     * in moreType. Unlike searchForKey, the response list is passed through without filtering.
     */
    public Observable<List<SearchData>> seachMore(SearchType search, String fromType, String searchKey, int page){

        SearchMoreParam searchMoreParam = new SearchMoreParam();
        searchMoreParam.setType(fromType);
        searchMoreParam.setPage(page);
        searchMoreParam.setWord(searchKey);
        searchMoreParam.setMoreType(search.getKey());

        return mApiService.seachMore(searchMoreParam)
                .lift(OperatorCheckResult.<SearchMore>instance())
                .map(new Func1<SearchMore, List<SearchData>>() {
                    @Override
                    public List<SearchData> call(SearchMore searchMore) {
                        return searchMore.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
