package com.garlanix.music.common.service;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import android.databinding.DataBindingUtil;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.databinding.FragmentMiniPlayBarBinding;
import com.garlanix.music.helper.MediaStoreFixture;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.inland.main.SidebarFragment;
import com.garlanix.music.sdk.playback.model.PlayStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garlanix.music.inland.ScreensCloud.laidOut;
import static com.garlanix.music.inland.ScreensCloud.top;

/**
 * The music service's playback events as the screens get them: a phone song played from the local
 * list (the home's start has scanned it into the media provider) shows on the home's mini bar and is listed
 * on the recent page's local tab, from where it plays again; online songs played from the music hall and from
 * a Xiami collection are listed on its online tab (the cloud's recent plays), whose menu's Remove takes one off.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackEventsTest {

    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    /**
     * Returns the view of the fragment the pager's adapter gives for position; it is null until
     * that page has created its view.
     */
    private static View page(Fragment tabbed, int position) {
        ViewPager tabs = tabbed.getView().findViewById(R.id.view_pager);
        return ((Fragment) tabs.getAdapter().instantiateItem(tabs, position)).getView();
    }

    @Test
    public void aPhoneSongPlayedShowsOnTheMiniBarAndTheRecentPage() throws Exception {
        // Marks external storage as mounted, so the file can be written there and the scan finds
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "Harbor.mp3");
        Files.write(file.toPath(), new byte[320 * 1024]);
        // ShadowMediaPlayer only accepts a data source registered with media info: here 215000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(215000, 0));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.TITLE, "Harbor");
        row.put(MediaStore.Audio.Media.ARTIST, "Ann Lee");
        // This row in the system media store is what the home's scan copies into the app's
        // provider.
        MediaStoreFixture.install().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        FragmentMiniPlayBarBinding bar = DataBindingUtil.getBinding(
                home.getSupportFragmentManager().findFragmentById(R.id.main_music_minibar).getView());
        // the home's start scans the phone's storage into the app's media provider
        android.net.Uri media = android.net.Uri.parse("content://" + home.getPackageName() + ".media/info");
        // Waits for exactly one row with the file's path; a duplicate scan would also fail this
        // wait.
        ScreensCloud.waitFor(() -> {
            try (android.database.Cursor c = home.getContentResolver().query(media, null, "absolute_path = ?", new String[]{file.getPath()}, null)) {
                return c != null && c.getCount() == 1;
            }
        });

        // the sidebar's local music: its song, tapped, plays on the phone
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SidebarFragment) {
                RecyclerView menu = f.getView().findViewById(R.id.menu_recycler_view);
                // The sidebar menu has three entries once loaded; the first, clicked, opens the
                // local music page.
                ScreensCloud.waitFor(() -> menu.getAdapter().getItemCount() == 3);
                laidOut(menu).getChildAt(0).performClick();
            }
        }
        RecyclerView songs = page(top(home), 0).findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> songs.getAdapter().getItemCount() == 1);
        laidOut(songs).getChildAt(0).performClick();
        // The song counts as played once the current device reports Playing; the idle after it
        // lets the mini bar's binding update its title.
        ScreensCloud.waitFor(() -> mCloud.devices.getCurrentMusicDevice().getPlaybackInfo().getPlayStatus() == PlayStatus.Playing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbor", bar.titleTextView.getText().toString());

        // a song of the music hall's "New songs" is played on the phone too
        home.onBackPressed();
        ViewPager tabs = home.findViewById(R.id.view_pager);
        RecyclerView hall = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView().findViewById(R.id.recycler_view);
        // The music hall has three rows once loaded; the third holds a nested list whose first
        // song is played.
        ScreensCloud.waitFor(() -> hall.getAdapter().getItemCount() == 3);
        laidOut(laidOut(hall).getChildAt(2).findViewById(R.id.item_recycler_view)).getChildAt(0).performClick();
        // and a song of the catalogue's Xiami collection Rainy Day that is in no cloud list, Paper Moon
        ScreensCloud.openFromMusicHall(home, "Xiami");
        ((ViewPager) top(home).getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView collections = page(top(home), 1).findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> collections.getAdapter() != null && collections.getAdapter().getItemCount() == 3);
        laidOut(collections).getChildAt(0).performClick();
        RecyclerView rainyDay = top(home).getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> rainyDay.getAdapter().getItemCount() == 3);
        // The second of the collection's three songs is Paper Moon, as the wait on the playing
        // name confirms.
        laidOut(rainyDay).getChildAt(1).performClick();
        ScreensCloud.waitFor(() -> "Paper Moon".equals(mCloud.devices.getCurrentMusicDevice().getPlaybackInfo().getMusicInfo().getName()));
        home.onBackPressed();
        // Two backs close the collection and the Xiami page, returning to the home.
        home.onBackPressed();

        // "my music": the recent page's local tab lists the phone's song
        tabs.setCurrentItem(1);
        // Lets the pager create the "my music" page before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        RecyclerView entries = mine.findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> entries.getAdapter().getItemCount() == 3);
        // The second of its three entries opens the recent page.
        laidOut(entries).getChildAt(1).findViewById(R.id.title_layout).performClick();
        RecyclerView recent = page(top(home), 1).findViewById(R.id.recycler_view);
        // The recent page's second tab (position 1) is the local one; it lists one entry, the
        // phone song.
        ScreensCloud.waitFor(() -> recent.getAdapter().getItemCount() == 1);
        assertEquals("Harbor", ((BaseRecyclerAdapter<RecentPlayModel, ?>) recent.getAdapter()).getData(0).getSongName());
        // and its online tab the cloud's song, once the play has reached the cloud ("No data" is tapped to load again)
        View online = page(top(home), 0);
        RecyclerView played = online.findViewById(R.id.recycler_view);
        // An empty tab is reloaded by clicking its loading view on each poll until the cloud
        // reports both online plays.
        ScreensCloud.waitFor(() -> {
            if (played.getAdapter() == null || played.getAdapter().getItemCount() == 0) {
                online.findViewById(R.id.loading_view).performClick();
            }
            return played.getAdapter() != null && played.getAdapter().getItemCount() == 2;
        });
        // Paper Moon was played last and is expected first.
        assertEquals("[Paper Moon, Blue River]", ScreensCloud.titles(played).toString());
        // a row's menu's Remove takes its song off the tab and out of the cloud's recent plays
        laidOut(played).getChildAt(0).findViewById(R.id.item_operate_view).performClick();
        ScreensCloud.clickMenu("Remove");
        ScreensCloud.waitFor(() -> played.getAdapter().getItemCount() == 1);
        assertEquals("[Blue River]", ScreensCloud.titles(played).toString());
        String token = LTAccountManager.getManager(home).getTokenObservable().toBlocking().first();
        // The cloud's own count for that list must also drop to 1, so the removal reached the
        // server and not only the adapter.
        assertEquals(1, mCloud.get("getLayoutMoreInfo?id=m2&token=" + token).getInt("total"));

        // the phone's song tapped on the local tab plays again (its file is there); its row and menu button stand on the drawn tab
        ((ViewPager) top(home).getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        DrawnScreen.drawn(home);
        ImageView more = recent.getChildAt(0).findViewById(R.id.downloaded_operating);
        // Checks the row and its menu button are inside the drawn screen and the button has an
        // image, not just present in the hierarchy.
        assertTrue(DrawnScreen.onScreen(recent.getChildAt(0)) && DrawnScreen.onScreen(more) && more.getDrawable() != null);
        recent.getChildAt(0).performClick();
        // Waits for both the name and the Playing status, so a stale status from the earlier song
        // cannot pass.
        ScreensCloud.waitFor(() -> "Harbor".equals(mCloud.devices.getCurrentMusicDevice().getPlaybackInfo().getMusicInfo().getName())
                && mCloud.devices.getCurrentMusicDevice().getPlaybackInfo().getPlayStatus() == PlayStatus.Playing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbor", bar.titleTextView.getText().toString());
    }
}
