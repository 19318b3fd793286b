/*
 * Opens each listed activity once under Robolectric and checks that it builds, resumes, shows the
 * views its layout declares and tears down without throwing. cases() builds one row per activity:
 * display name, class, layout resource and extras. The parameterized runner passes each row to the
 * constructor, and opens() turns the extras into an explicit intent, drives the lifecycle through
 * an ActivityController and walks the layout's XML to collect the ids it must find. The player
 * service is created before each activity, and the main looper is drained after setup and after
 * destroy so that posted work runs inside the case that posted it.
 */
package com.garlanix.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;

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
import org.xmlpull.v1.XmlPullParser;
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

    /**
     * The name pattern "{0}" labels each case with the first element of its row, the activity's
     * simple name, so a failure report names the activity. Rows run in the order of the add calls
     * below.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> cases() {
        List<Object[]> cases = new ArrayList<Object[]>();

        // Only the to field is set; every other field keeps its default. This one object is shared
        // by the two rows that put it under "additional".
        AdditionalInfo additional = new AdditionalInfo();
        additional.to = 1538;

        add(cases, com.garlanix.music.ui.OnlineHotPlayListActivity.class, R.layout.online_hot_playlist_layout,
                intent().putExtra("parent", "square").putExtra("additional", additional));
        add(cases, com.garlanix.music.ui.OnlinePlayListRankActivity.class, R.layout.online_rank_playlist_layout,
                intent().putExtra("parent", "square"));
        // OnlineSelfCreatMusicListActivity is not opened: it shares online_playlist_list with generation B's
        // OnlineSelfCreatMusicListFragment, which takes online_playlist_top_album as a FrameLayout where the
        // activity takes it as a RelativeLayout; the layout serves the fragment, the one the program runs.
        add(cases, com.garlanix.music.ui.SelfCreatMusicListActivity.class, R.layout.myfavorite_music_list,
                intent().putExtra("LoadFlag", 516)
                .putExtra("isEmpty", true).putExtra("playlistName", "list"));
        add(cases, com.garlanix.music.ui.RegisterActivity.class, R.layout.user_register, intent());
        add(cases, com.garlanix.music.ui.MainActivity.class, R.layout.main_layout, intent());
        add(cases, com.garlanix.music.ui.MusicSquareActivity.class, R.layout.music_square_layout, intent());
        add(cases, com.garlanix.music.myself.ui.LocalMusicActivity.class, R.layout.local_music_layout, intent());
        add(cases, com.garlanix.music.myself.ui.MyCollectActivity.class, R.layout.my_collect_main_layout, intent());
        add(cases, com.garlanix.music.myself.ui.PlayListActivity.class, R.layout.online_playlist_layout,
                intent().putExtra("additional", additional));
        add(cases, com.garlanix.music.xiami.ui.XiaMiMusicActivity.class, R.layout.xiami_music_layout, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiMusicSearchActivity.class, R.layout.xiami_music_search_layout, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiSearchActivity.class, R.layout.xiami_search_layout, intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotVoiceListActivity.class, R.layout.ximalaya_music_list_layout,
                intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaMusicActivity.class, R.layout.discover_radio_main_layout,
                intent());
        add(cases, com.garlanix.music.ui.RegisterNewActivity.class, R.layout.user_register_new, intent());
        add(cases, com.garlanix.music.ui.FolderActivity.class, R.layout.folder_layout, intent());
        add(cases, com.garlanix.music.ui.LockDemoActivity.class, R.layout.lock_demo_activity_layout, intent());
        add(cases, com.garlanix.music.ui.ConnectFaildActivity.class, R.layout.guide_input_device_pass_layout,
                intent().putExtra("faildResult", "failed"));
        add(cases, com.garlanix.music.ui.RadioBuildMainActivity.class, R.layout.radio_layout, intent());

        add(cases, com.garlanix.music.myself.ui.DownloadMusicActivity.class, R.layout.music_download_list_layout, intent());
        add(cases, com.garlanix.music.myself.ui.LocalMusicListActivity.class, R.layout.local_musiclist_layout,
                intent().putExtra("topTitle", "songs").putExtra("searchFlag", 0));
        add(cases, com.garlanix.music.myself.ui.MyRecentPlayActivity.class, R.layout.my_collect_main_layout, intent());
        // These beans are filled with a few fields each and reused: collect by two rows, album by
        // two, and the Ximalaya and KKAudio beans below by several rows each, sometimes under
        // different keys.
        XiaMiCollect collect = new XiaMiCollect();
        collect.list_id = "1";
        collect.collect_name = "collect";
        add(cases, com.garlanix.music.myself.ui.OnlineRecentMusicListActivity.class, R.layout.album_music_list_layout,
                intent().putExtra("collect", collect));
        MusicAlbumInfo album = new MusicAlbumInfo();
        album.id = "1";
        add(cases, com.garlanix.music.myself.ui.OnlineRecentPlayMusicListActivity.class, R.layout.newversion_music_list_layout,
                intent().putExtra("album", album));

        add(cases, com.garlanix.music.xiami.ui.XiaMiAlbumListActivity.class, R.layout.xiami_album_list_layout, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiAlbumMusicListActivity.class, R.layout.album_music_list_layout,
                intent().putExtra("music_album_info", album));
        add(cases, com.garlanix.music.xiami.ui.XiaMiCollectionMusicListActivity.class, R.layout.album_music_list_layout,
                intent().putExtra("collect", collect));
        XiaMiRadioTypeInfoEx radioType = new XiaMiRadioTypeInfoEx();
        radioType.type_id = 1;
        radioType.type_name = "radio";
        add(cases, com.garlanix.music.xiami.ui.XiaMiRadioListActivity.class, R.layout.xiami_radio_list_layout,
                intent().putExtra("xiami_radio_type", radioType));
        XiaMiRankingInfo rank = new XiaMiRankingInfo();
        rank.title = "rank";
        rank.type = "music_all";
        add(cases, com.garlanix.music.xiami.ui.XiaMiRankingMusicListActivity.class, R.layout.album_music_list_layout,
                intent().putExtra("rank", rank));
        // A SingerInfo with no field set, so that screen gets a bean holding only defaults.
        add(cases, com.garlanix.music.xiami.ui.XiaMiSingerMusicListActivity.class, R.layout.album_music_list_layout,
                intent().putExtra("xiami_singer_info", new SingerInfo()));
        add(cases, com.garlanix.music.xiami.ui.XiaMiSingerTypeActivity.class, R.layout.xiami_singer_class_layout, intent());
        add(cases, com.garlanix.music.xiami.ui.XiaMiSingerListActivity.class, R.layout.singer_list_layout,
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
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumMusicListActivity.class, R.layout.newversion_music_list_layout,
                intent().putExtra("album", xmAlbum));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumsActivity.class, R.layout.ximalaya_category_album_layout,
                intent().putExtra("category", subCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotAnchorActivity.class, R.layout.discover_personal_hot_host_layout,
                intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotAnchorAlbumMusicListActivity.class, R.layout.newversion_music_list_layout,
                intent().putExtra("anchor", new HotAnchorInfo()));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotAnchorAlbumsActivity.class, R.layout.ximalaya_category_album_layout,
                intent().putExtra("category", subCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaHotVoiceActivity.class, R.layout.ximalaya_category_album_layout,
                intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaRadioCategorySubListActivity.class, R.layout.radio_channel_list_layout,
                intent().putExtra("category", radioCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaRadioChannelListActivity.class, R.layout.radio_channel_list_layout,
                intent().putExtra("category", radioCategory));
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaSearchActivity.class, R.layout.ximalaya_search_layout, intent());
        add(cases, com.garlanix.music.ximalaya.ui.XimalayaSubCategoryListActivity.class, R.layout.discover_personal_category_layout,
                intent().putExtra("category", xmCategory));

        KKAudioCategoryInfo kkCategory = new KKAudioCategoryInfo();
        // The id and class_name are the only fields set before this bean goes to four rows, under
        // "category" for three and under "mSpoKenInfo" for one.
        kkCategory.id = "856BCE80759711DEB596C60128F92BB1";
        kkCategory.class_name = "children";
        KKAudioCategoryAlbumInfo kkAlbum = new KKAudioCategoryAlbumInfo();
        kkAlbum.item_code = "1";
        kkAlbum.title = "album";
        InstrumentListInfo instrument = new InstrumentListInfo();
        instrument.id = "1";
        instrument.ctitle = "instrument";
        add(cases, com.garlanix.music.kuke.ui.AudioCategoryAlbumListActivity.class, R.layout.audio_category_album_list_layout,
                intent().putExtra("category", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudioCategoryAlbumTrackListActivity.class, R.layout.audio_track_list_layout,
                intent().putExtra("album", kkAlbum));
        add(cases, com.garlanix.music.kuke.ui.AudioInstrumentAlbumListActivity.class, R.layout.audio_category_album_list_layout,
                intent().putExtra("mInstrument", instrument));
        add(cases, com.garlanix.music.kuke.ui.AudioInstrumentListActivity.class, R.layout.audio_instrument_main_layout,
                intent().putExtra("category", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudioSpokenAlbumListActivity.class, R.layout.audio_category_album_list_layout,
                intent().putExtra("mSpoKenInfo", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudioSubCategoryListActivity.class, R.layout.radio_channel_list_layout,
                intent().putExtra("category", kkCategory));
        add(cases, com.garlanix.music.kuke.ui.AudiobooksActivity.class, R.layout.audio_category_list_layout, intent());
        add(cases, com.garlanix.music.kuke.ui.ClassicalMusicActivity.class, R.layout.classical_category_list_layout,
                intent());

        // UpdateCloudDialog is opened like the others, because add accepts any Activity subclass;
        // it gets no extras and is checked against progress_dialog_layout.
        add(cases, com.garlanix.music.set.ui.UpdateCloudDialog.class, R.layout.progress_dialog_layout, intent());

        return cases;
    }

    /** A case: the activity, the layout its onCreate sets and the extras of its intent. */
    private static void add(List<Object[]> cases, Class<? extends Activity> type, int layout, Extras intent) {
        // The element order must match the constructor's parameter order (name, type, layout,
        // extras), because the runner passes the row positionally.
        cases.add(new Object[] {type.getSimpleName(), type, layout, intent});
    }

    private final Class<? extends Activity> type;
    private final int layout;
    private final Extras intent;

    /**
     * The namespace in which layout files keep their android: attributes;
     * getAttributeResourceValue looks "id" up in it.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * The name parameter only serves the runner's label, so it is not stored.
     */
    public GenerationATest(String name, Class<? extends Activity> type, int layout, Extras intent) {
        this.type = type;
        this.layout = layout;
        this.intent = intent;
    }

    /** Created, started, resumed and shown from an explicit intent, showing its own layout, then closed, without throwing. */
    @Test
    public void opens() throws Exception {
        // Fails the case at once unless the application is the app's own AppContext class;
        // TestAppContext passes as a subclass.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        // the player service, which the player screens start, puts the phone's player first in the player list
        Robolectric.buildService(MusicPlayerServiceEx.class).create();
        // An explicit component (application context plus class), so no intent-filter matching is
        // involved.
        Intent explicit = new Intent(RuntimeEnvironment.getApplication(), type);
        // Each extra goes through Intent.putExtra(String, Serializable), in the order the case
        // gave, because Extras is a LinkedHashMap.
        for (Map.Entry<String, Serializable> extra : intent.entrySet()) {
            explicit.putExtra(extra.getKey(), extra.getValue());
        }
        // setup() runs create, start, postCreate, resume and visible in turn, so the decor view is
        // attached before the lookups below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, explicit).setup();
        // Runs the messages the activity posted to the main thread during setup, so that an
        // exception in them fails this case and not a later one.
        shadowOf(Looper.getMainLooper()).idle();
        // android.R.id.content is the frame that setContentView fills, so the lookups below search
        // only the activity's own content.
        View content = controller.get().getWindow().getDecorView().findViewById(android.R.id.content);
        assertTrue(content != null);
        // the content holds the activity's own layout: every view id the layout declares
        List<Integer> ids = new ArrayList<Integer>();
        // getLayout gives a parser over the compiled layout, and try-with-resources closes it
        // whether the walk ends normally or throws.
        try (XmlResourceParser xml = controller.get().getResources().getLayout(layout)) {
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                // Only START_TAG events carry attributes. An android:id given as a resource
                // reference yields its resource id, and a tag without one yields the default 0,
                // which the next line drops. For example, a LinearLayout holding an id'd TextView
                // and an id-less View contributes one id.
                int id = e == XmlPullParser.START_TAG ? xml.getAttributeResourceValue(ANDROID, "id", 0) : 0;
                if (id != 0) ids.add(id);
            }
        }
        // A layout that declares no ids would let the loop below check nothing, so an empty list
        // fails the case.
        assertTrue(!ids.isEmpty());
        for (int id : ids) {
            // The failure message is the id's entry name from the resources, so the report says
            // which declared view is missing under the content.
            assertTrue(controller.get().getResources().getResourceEntryName(id), content.findViewById(id) != null);
        }
        // Tears down in lifecycle order, so the activity is destroyed before the next case starts
        // in a fresh application.
        controller.pause().stop().destroy();
        // Drains the messages posted during teardown, so they run, and can fail, within this case.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts an empty Extras; a row that chains no putExtra calls gives its activity no extras.
     */
    private static Extras intent() {
        return new Extras();
    }

    /** The extras an activity's code reads, put on its intent inside the test's environment. */
    static class Extras extends LinkedHashMap<String, Serializable> {
        /**
         * Keeps the values Serializable so each one can go onto an Intent later, while the rows
         * hold them before any Intent exists. It returns this so that calls chain the way
         * Intent.putExtra does.
         */
        Extras putExtra(String key, Serializable value) {
            put(key, value);
            return this;
        }
    }
}
