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
import com.garlanix.music.bean.PlayListInfo;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Generation A's activities (older activity versions of generation B's fragments; nothing in the program starts
 * them) are compiled and declared: each one opens from an explicit intent, with the extras its code reads, under the
 * app's own AppContext, and is resumed and shown without throwing.
 */
@RunWith(RobolectricTestRunner.class)
public class GenerationATest {

    private final List<String> failures = new ArrayList<String>();

    @Test
    public void everyGenerationAActivityOpens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);

        AdditionalInfo additional = new AdditionalInfo();
        additional.to = 1538;
        PlayListInfo playList = new PlayListInfo("list", "0");
        playList.id = "1";

        open(com.garlanix.music.ui.MainActivity.class, intent());
        open(com.garlanix.music.ui.OnlineHotPlayListActivity.class,
                intent().putExtra("parent", "square").putExtra("additional", additional));
        open(com.garlanix.music.ui.OnlinePlayListRankActivity.class, intent().putExtra("parent", "square"));
        open(com.garlanix.music.ui.OnlineSelfCreatMusicListActivity.class, intent().putExtra("LoadFlag", 516)
                .putExtra("playlist", playList).putExtra("playlistName", "list"));
        open(com.garlanix.music.ui.SelfCreatMusicListActivity.class, intent().putExtra("LoadFlag", 516)
                .putExtra("isEmpty", true).putExtra("playlistName", "list"));
        open(com.garlanix.music.ui.RegisterActivity.class, intent());
        open(com.garlanix.music.ui.RegisterNewActivity.class, intent());
        open(com.garlanix.music.ui.FolderActivity.class, intent());
        open(com.garlanix.music.ui.LockDemoActivity.class, intent());
        open(com.garlanix.music.ui.ConnectFaildActivity.class, intent().putExtra("faildResult", "failed"));
        open(com.garlanix.music.ui.RadioBuildMainActivity.class, intent());

        open(com.garlanix.music.myself.ui.DownloadMusicActivity.class, intent());
        open(com.garlanix.music.myself.ui.LocalMusicActivity.class, intent());
        open(com.garlanix.music.myself.ui.LocalMusicListActivity.class,
                intent().putExtra("topTitle", "songs").putExtra("searchFlag", 0));
        open(com.garlanix.music.myself.ui.MyCollectActivity.class, intent().putExtra("additional", additional));
        open(com.garlanix.music.myself.ui.MyRecentPlayActivity.class, intent());
        XiaMiCollect collect = new XiaMiCollect();
        collect.list_id = "1";
        collect.collect_name = "collect";
        open(com.garlanix.music.myself.ui.OnlineRecentMusicListActivity.class, intent().putExtra("collect", collect));
        MusicAlbumInfo album = new MusicAlbumInfo();
        album.id = "1";
        open(com.garlanix.music.myself.ui.OnlineRecentPlayMusicListActivity.class, intent().putExtra("album", album));
        open(com.garlanix.music.myself.ui.PlayListActivity.class, intent().putExtra("additional", additional));

        open(com.garlanix.music.xiami.ui.XiaMiAlbumListActivity.class, intent());
        open(com.garlanix.music.xiami.ui.XiaMiAlbumMusicListActivity.class, intent().putExtra("music_album_info", album));
        open(com.garlanix.music.xiami.ui.XiaMiCollectionMusicListActivity.class, intent().putExtra("collect", collect));
        open(com.garlanix.music.xiami.ui.XiaMiMusicActivity.class, intent());
        open(com.garlanix.music.xiami.ui.XiaMiMusicSearchActivity.class, intent());
        XiaMiRadioTypeInfoEx radioType = new XiaMiRadioTypeInfoEx();
        radioType.type_id = 1;
        radioType.type_name = "radio";
        open(com.garlanix.music.xiami.ui.XiaMiRadioListActivity.class, intent().putExtra("xiami_radio_type", radioType));
        XiaMiRankingInfo rank = new XiaMiRankingInfo();
        rank.title = "rank";
        rank.type = "music_all";
        open(com.garlanix.music.xiami.ui.XiaMiRankingMusicListActivity.class, intent().putExtra("rank", rank));
        open(com.garlanix.music.xiami.ui.XiaMiSearchActivity.class, intent());
        open(com.garlanix.music.xiami.ui.XiaMiSingerListActivity.class,
                intent().putExtra("category", new XiaMiSingerSubCategory()));
        open(com.garlanix.music.xiami.ui.XiaMiSingerMusicListActivity.class,
                intent().putExtra("xiami_singer_info", new SingerInfo()));
        open(com.garlanix.music.xiami.ui.XiaMiSingerTypeActivity.class, intent());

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
        open(com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumMusicListActivity.class, intent().putExtra("album", xmAlbum));
        open(com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumsActivity.class, intent().putExtra("category", subCategory));
        open(com.garlanix.music.ximalaya.ui.XimalayaHotAnchorActivity.class, intent());
        open(com.garlanix.music.ximalaya.ui.XimalayaHotAnchorAlbumMusicListActivity.class,
                intent().putExtra("anchor", new HotAnchorInfo()));
        open(com.garlanix.music.ximalaya.ui.XimalayaHotAnchorAlbumsActivity.class, intent().putExtra("category", subCategory));
        open(com.garlanix.music.ximalaya.ui.XimalayaHotVoiceActivity.class, intent());
        open(com.garlanix.music.ximalaya.ui.XimalayaHotVoiceListActivity.class, intent());
        open(com.garlanix.music.ximalaya.ui.XimalayaMusicActivity.class, intent());
        open(com.garlanix.music.ximalaya.ui.XimalayaRadioCategorySubListActivity.class,
                intent().putExtra("category", radioCategory));
        open(com.garlanix.music.ximalaya.ui.XimalayaRadioChannelListActivity.class,
                intent().putExtra("category", radioCategory));
        open(com.garlanix.music.ximalaya.ui.XimalayaSearchActivity.class, intent());
        open(com.garlanix.music.ximalaya.ui.XimalayaSubCategoryListActivity.class, intent().putExtra("category", xmCategory));

        KKAudioCategoryInfo kkCategory = new KKAudioCategoryInfo();
        kkCategory.id = "856BCE80759711DEB596C60128F92BB1";
        kkCategory.class_name = "children";
        KKAudioCategoryAlbumInfo kkAlbum = new KKAudioCategoryAlbumInfo();
        kkAlbum.item_code = "1";
        kkAlbum.title = "album";
        InstrumentListInfo instrument = new InstrumentListInfo();
        instrument.id = "1";
        instrument.ctitle = "instrument";
        open(com.garlanix.music.kuke.ui.AudioCategoryAlbumListActivity.class, intent().putExtra("category", kkCategory));
        open(com.garlanix.music.kuke.ui.AudioCategoryAlbumTrackListActivity.class, intent().putExtra("album", kkAlbum));
        open(com.garlanix.music.kuke.ui.AudioInstrumentAlbumListActivity.class, intent().putExtra("mInstrument", instrument));
        open(com.garlanix.music.kuke.ui.AudioInstrumentListActivity.class, intent().putExtra("category", kkCategory));
        open(com.garlanix.music.kuke.ui.AudioSpokenAlbumListActivity.class, intent().putExtra("mSpoKenInfo", kkCategory));
        open(com.garlanix.music.kuke.ui.AudioSubCategoryListActivity.class, intent().putExtra("category", kkCategory));
        open(com.garlanix.music.kuke.ui.AudiobooksActivity.class, intent());
        open(com.garlanix.music.kuke.ui.ClassicalMusicActivity.class, intent());

        open(com.garlanix.music.set.ui.UpdateCloudDialog.class, intent());

        assertTrue(failures.size() + " did not open:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private static Intent intent() {
        return new Intent();
    }

    private void open(Class<? extends Activity> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) {
            StringWriter w = new StringWriter();
            t.printStackTrace(new PrintWriter(w));
            String[] lines = w.toString().split("\n");
            StringBuilder sb = new StringBuilder(type.getSimpleName()).append(": ");
            for (int i = 0; i < Math.min(lines.length, 30); i++) sb.append(lines[i]).append('\n');
            failures.add(sb.toString());
        }
    }
}
