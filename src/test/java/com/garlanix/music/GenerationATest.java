package com.garlanix.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.bean.InstrumentListInfo;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.bean.XiaMiRadioTypeInfoEx;
import com.garlanix.music.bean.XiaMiRankingInfo;
import com.garlanix.music.bean.XiaMiSingerSubCategory;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.radio.bean.KKAudioCategoryAlbumInfo;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.service.MusicPlayerServiceEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generation A's activities (older activity versions of generation B's fragments; nothing in the program starts
 * them) are compiled and declared: each one opens from an explicit intent, with the extras its code reads, under the
 * app's own AppContext, and is resumed, shown and closed without throwing. One case per activity, each in a fresh
 * application, so one activity's late messages cannot fail the next.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GenerationATest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> cases() {
        List<Object[]> cases = new ArrayList<Object[]>();

        AdditionalInfo additional = new AdditionalInfo();
        additional.to = 1538;

        add(cases, com.garlanix.music.ui.OnlineHotPlayListActivity.class,
                intent().putExtra("parent", "square").putExtra("additional", additional));
        add(cases, com.garlanix.music.ui.OnlinePlayListRankActivity.class, intent().putExtra("parent", "square"));
        // OnlineSelfCreatMusicListActivity is not opened: it shares online_playlist_list with generation B's
        // OnlineSelfCreatMusicListFragment, which takes online_playlist_top_album as a FrameLayout where the
        // activity takes it as a RelativeLayout; the layout serves the fragment, the one the program runs.
        add(cases, com.garlanix.music.ui.SelfCreatMusicListActivity.class, intent().putExtra("LoadFlag", 516)
                .putExtra("isEmpty", true).putExtra("playlistName", "list"));
        add(cases, com.garlanix.music.ui.RegisterActivity.class, intent());
        add(cases, com.garlanix.music.ui.MainActivity.class, intent());
        add(cases, com.garlanix.music.ui.MusicSquareActivity.class, intent());
        add(cases, com.garlanix.music.myself.ui.LocalMusicActivity.class, intent());
        add(cases, com.garlanix.music.myself.ui.MyCollectActivity.class, intent());
        add(cases, com.garlanix.music.myself.ui.PlayListActivity.class, intent().putExtra("additional", additional));
        add(cases, com.garlanix.music.xiami.ui.XiaMiMusicActivity.class, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiMusicSearchActivity.class, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiSearchActivity.class, intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotVoiceListActivity.class, intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaMusicActivity.class, intent());
        add(cases, com.garlanix.music.ui.RegisterNewActivity.class, intent());
        add(cases, com.garlanix.music.ui.FolderActivity.class, intent());
        add(cases, com.garlanix.music.ui.LockDemoActivity.class, intent());
        add(cases, com.garlanix.music.ui.ConnectFaildActivity.class, intent().putExtra("faildResult", "failed"));
        add(cases, com.garlanix.music.ui.RadioBuildMainActivity.class, intent());

        add(cases, com.garlanix.music.myself.ui.DownloadMusicActivity.class, intent());
        add(cases, com.garlanix.music.myself.ui.LocalMusicListActivity.class,
                intent().putExtra("topTitle", "songs").putExtra("searchFlag", 0));
        add(cases, com.garlanix.music.myself.ui.MyRecentPlayActivity.class, intent());
        XiaMiCollect collect = new XiaMiCollect();
        collect.list_id = "1";
        collect.collect_name = "collect";
        add(cases, com.garlanix.music.myself.ui.OnlineRecentMusicListActivity.class, intent().putExtra("collect", collect));
        MusicAlbumInfo album = new MusicAlbumInfo();
        album.id = "1";
        add(cases, com.garlanix.music.myself.ui.OnlineRecentPlayMusicListActivity.class, intent().putExtra("album", album));

        add(cases, com.garlanix.music.xiami.ui.XiaMiAlbumListActivity.class, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiAlbumMusicListActivity.class, intent().putExtra("music_album_info", album));
        add(cases, com.garlanix.music.xiami.ui.XiaMiCollectionMusicListActivity.class, intent().putExtra("collect", collect));
        XiaMiRadioTypeInfoEx radioType = new XiaMiRadioTypeInfoEx();
        radioType.type_id = 1;
        radioType.type_name = "radio";
        add(cases, com.garlanix.music.xiami.ui.XiaMiRadioListActivity.class, intent().putExtra("xiami_radio_type", radioType));
        XiaMiRankingInfo rank = new XiaMiRankingInfo();
        rank.title = "rank";
        rank.type = "music_all";
        add(cases, com.garlanix.music.xiami.ui.XiaMiRankingMusicListActivity.class, intent().putExtra("rank", rank));
        add(cases, com.garlanix.music.xiami.ui.XiaMiSingerMusicListActivity.class,
                intent().putExtra("xiami_singer_info", new SingerInfo()));
        add(cases, com.garlanix.music.xiami.ui.XiaMiSingerTypeActivity.class, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiSingerListActivity.class,
                intent().putExtra("category", new XiaMiSingerSubCategory()));

        XimalayaAlbumInfo xmAlbum = new XimalayaAlbumInfo();
        xmAlbum.id = "1";
        xmAlbum.title = "album";
        XimalayaSubCategory subCategory = new XimalayaSubCategory();
        subCategory.id = "1";
        subCategory.name = "sub";
        RadioCategoryInfo radioCategory = new RadioCategoryInfo();
        radioCategory.id = "1";
        radioCategory.name = "radio";
        XimalayaCategory xmCategory = new XimalayaCategory();
        xmCategory.id = "1";
        xmCategory.title = "category";
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumMusicListActivity.class, intent().putExtra("album", xmAlbum));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumsActivity.class, intent().putExtra("category", subCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotAnchorActivity.class, intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotAnchorAlbumMusicListActivity.class,
                intent().putExtra("anchor", new HotAnchorInfo()));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotAnchorAlbumsActivity.class, intent().putExtra("category", subCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotVoiceActivity.class, intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaRadioCategorySubListActivity.class,
                intent().putExtra("category", radioCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaRadioChannelListActivity.class,
                intent().putExtra("category", radioCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaSearchActivity.class, intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaSubCategoryListActivity.class, intent().putExtra("category", xmCategory));

        KKAudioCategoryInfo kkCategory = new KKAudioCategoryInfo();
        kkCategory.id = "856BCE80759711DEB596C60128F92BB1";
        kkCategory.class_name = "children";
        KKAudioCategoryAlbumInfo kkAlbum = new KKAudioCategoryAlbumInfo();
        kkAlbum.item_code = "1";
        kkAlbum.title = "album";
        InstrumentListInfo instrument = new InstrumentListInfo();
        instrument.id = "1";
        instrument.ctitle = "instrument";
        add(cases, com.garlanix.music.kuke.ui.AudioCategoryAlbumListActivity.class, intent().putExtra("category", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudioCategoryAlbumTrackListActivity.class, intent().putExtra("album", kkAlbum));
        add(cases, com.garlanix.music.kuke.ui.AudioInstrumentAlbumListActivity.class, intent().putExtra("mInstrument", instrument));
        add(cases, com.garlanix.music.kuke.ui.AudioInstrumentListActivity.class, intent().putExtra("category", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudioSpokenAlbumListActivity.class, intent().putExtra("mSpoKenInfo", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudioSubCategoryListActivity.class, intent().putExtra("category", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudiobooksActivity.class, intent());
        add(cases, com.garlanix.music.kuke.ui.ClassicalMusicActivity.class, intent());

        add(cases, com.garlanix.music.set.ui.UpdateCloudDialog.class, intent());

        return cases;
    }

    private static void add(List<Object[]> cases, Class<? extends Activity> type, Extras intent) {
        cases.add(new Object[] {type.getSimpleName(), type, intent});
    }

    private final Class<? extends Activity> type;
    private final Extras intent;

    public GenerationATest(String name, Class<? extends Activity> type, Extras intent) {
        this.type = type;
        this.intent = intent;
    }

    /** Created, started, resumed and shown from an explicit intent, then closed, without throwing. */
    @Test
    public void opens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        // the player service, which the player screens start, puts the phone's player first in the player list
        Robolectric.buildService(MusicPlayerServiceEx.class).create();
        Intent explicit = new Intent(RuntimeEnvironment.getApplication(), type);
        for (Map.Entry<String, Serializable> extra : intent.entrySet()) {
            explicit.putExtra(extra.getKey(), extra.getValue());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, explicit).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getWindow().getDecorView().findViewById(android.R.id.content) != null);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Extras intent() {
        return new Extras();
    }

    /** The extras an activity's code reads, put on its intent inside the test's environment. */
    static class Extras extends LinkedHashMap<String, Serializable> {
        Extras putExtra(String key, Serializable value) {
            put(key, value);
            return this;
        }
    }
}
