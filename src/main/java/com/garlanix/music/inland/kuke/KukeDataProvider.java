/*
 * Wraps native catalogue calls as observables for the list screens. Each remote call runs on the
 * io scheduler, turns the returned bytes into a string, parses it with Gson into a typed native
 * response, takes its data and delivers the result on the main thread. The music category list is
 * also decorated with local images and descriptions for known ids and gets one synthetic entry,
 * while the children list is built entirely on the device.
 */
package com.garlanix.music.inland.kuke;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.garlanix.common.utils.UriUtils;
import com.garlanix.music.R;
import com.garlanix.music.api.KukeJni;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.ByteArray2StringOperator;
import com.garlanix.music.common.response.CheckNativeResponse;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.response.NativeGsonFactory;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KukeDataProvider {
    private Context mContext;

    public KukeDataProvider(Context context) {
        // Keeps the application context so that a provider held by a fragment does not retain the
        // activity.
        mContext = context.getApplicationContext();
    }

    public Observable<HameGroupInfo<HameMusicInfo>> getRecommendEveryday() {
        // The TypeToken subclass keeps the generic type, so the response parses into groups of
        // music items.
        return Observable.fromCallable(KukeJni::getRecommendEveryday)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<HameGroupInfo<HameMusicInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Flattens the parsed list, decorates known entries, collects them again and appends the
     * synthetic entry, e.g. six categories from the native call give a list of seven with id "-1"
     * last.
     */
    public Observable<List<HameCatalogueInfo>> getMusicCategory() {
        return Observable.fromCallable(KukeJni::getMusicCategory)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .flatMap(Observable::from)
                .map(hameCatalogueInfo -> {
                    String id = hameCatalogueInfo.getId();
                    // Ids are compared exactly; entries that match none of these keep the logo and
                    // description they were parsed with.
                    if("*CGAF3617D5074EC11DEBD50D142C5D5891D".equals(id)) {
                        hameCatalogueInfo.setLogo(UriUtils.getUriByResId(mContext, R.drawable.classical).toString());
                        hameCatalogueInfo.setDescription(mContext.getString(R.string.classical_music_info));
                    } else if("*CGA8565B400759711DEB596FB3EC0357A49".equals(id)) {
                        hameCatalogueInfo.setLogo(UriUtils.getUriByResId(mContext, R.drawable.light_music).toString());
                        hameCatalogueInfo.setDescription(mContext.getString(R.string.light_music_info));
                    } else if("*CGA85660220759711DEB596E065DA8B640C".equals(id)) {
                        hameCatalogueInfo.setLogo(UriUtils.getUriByResId(mContext, R.drawable.jazz).toString());
                        hameCatalogueInfo.setDescription(mContext.getString(R.string.jazz_music_info));
                    }  else if("*CGA856517C0759711DEB5969892031A6567".equals(id)) {
                        hameCatalogueInfo.setLogo(UriUtils.getUriByResId(mContext, R.drawable.chinese_music).toString());
                        hameCatalogueInfo.setDescription(mContext.getString(R.string.china_music_info));
                    }  else if("*CGAF36770C074EC11DEB0C0FEC8CDAE9EC0".equals(id)) {
                        hameCatalogueInfo.setLogo(UriUtils.getUriByResId(mContext, R.drawable.world_music).toString());
                        hameCatalogueInfo.setDescription(mContext.getString(R.string.world_music_info));
                    }  else if("*CGA856565E0759711DEB596D843711871F6".equals(id)) {
                        hameCatalogueInfo.setLogo(UriUtils.getUriByResId(mContext, R.drawable.history).toString());
                        hameCatalogueInfo.setDescription(mContext.getString(R.string.history_music_info));
                    }

                    return hameCatalogueInfo;
                })
                .toList()
                .zipWith(Observable.fromCallable(() -> {
                    HameCatalogueInfo catalogueInfo = new HameCatalogueInfo();
                    catalogueInfo.setId("-1");
                    catalogueInfo.setName(mContext.getString(R.string.musical_appreciation));
                    catalogueInfo.setDescription(mContext.getString(R.string.musical_music_info));
                    catalogueInfo.setLogo(UriUtils.getUriByResId(mContext, R.drawable.musical_appreciation).toString());

                    return catalogueInfo;
                }), (list, appreciationInfo) -> {
                    // Adds to the list built by toList, so the synthetic entry always comes last.
                    list.add(appreciationInfo);
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same parse as the music categories, but with no decoration and no extra entry; flattening
     * and toList rebuild the list with the same items.
     */
    public Observable<List<HameCatalogueInfo>> getAudioBook() {
        return Observable.fromCallable(KukeJni::getAudioBook)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .flatMap(Observable::from)
                .toList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameCatalogueInfo>> getChildrenAudio() {
        // No native call here: both entries are built on the device with fixed ids and logos and
        // localized names.
        Observable<HameCatalogueInfo> childrenMusic = Observable.fromCallable(() -> {
            HameCatalogueInfo hameCatalogueInfo = new HameCatalogueInfo();
            hameCatalogueInfo.setId("*CIA856BCE80759711DEB596C60128F92BB1");
            hameCatalogueInfo.setName(mContext.getString(R.string.children_music));
            hameCatalogueInfo.setDescription(mContext.getString(R.string.children_music_comment));
            hameCatalogueInfo.setLogo("http://img.kuke.com/images/audio/class/856BCE80759711DEB596C60128F92BB1.jpg");

            return hameCatalogueInfo;
        });

        Observable<HameCatalogueInfo> childrenClassics = Observable.fromCallable(() -> {
            HameCatalogueInfo hameCatalogueInfo = new HameCatalogueInfo();
            hameCatalogueInfo.setId("*CIABA599AC0F83011E39AC0E057C12E3549");
            hameCatalogueInfo.setName(mContext.getString(R.string.children_classics));
            hameCatalogueInfo.setDescription(mContext.getString(R.string.children_classics_comment));
            hameCatalogueInfo.setLogo("http://img.kuke.com/images/spoken/104.jpg");

            return hameCatalogueInfo;
        });

        // Merged on one io thread in order, so the list holds the music entry first and the
        // classics entry second.
        return Observable.merge(childrenMusic, childrenClassics)
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The parent id is read at subscription time on the io thread; page is 1-based as the callers
     * compute it, and the parsed list is passed on without flattening.
     */
    public Observable<List<HameCatalogueInfo>> getSubCatalogue(HameCatalogueInfo parentCatalogue, int page, int size) {
        return Observable.fromCallable(() -> KukeJni.getSubCategory(parentCatalogue.getId(), page, size))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the catalogues for one instrument theme, parsed the same way as the sub-catalogues.
     */
    public Observable<List<HameCatalogueInfo>> getInstrumentCategory(int theme) {
        return Observable.fromCallable(() -> KukeJni.getInstrumentCategory(theme))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
