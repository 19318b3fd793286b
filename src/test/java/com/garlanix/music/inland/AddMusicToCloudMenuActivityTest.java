/*
 * Runs the cloud playlist flow against the server that ScreensCloud starts before the test, and
 * checks each screen against direct requests to that server through mCloud.get. The test logs in
 * itself and creates two playlists through the server's API. It then drives the "my music" tab of
 * InlandMainActivity, the song menu with AddMusicToCloudMenuActivity, and the playlist page
 * reached through open(). waitFor, laidOut and clickMenu run the main looper and lay lists out, so
 * rows filled from background threads become visible to the assertions.
 */
package com.garlanix.music.inland;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.dynamic.DynamicLayoutMoreFragment;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.inland.util.OperatorMenuHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garlanix.music.inland.ScreensCloud.laidOut;

/**
 * Generation C's cloud playlists: "my music" lists the user's playlists (inline and on its "more"
 * page); a song's menu "add to playlist" opens AddMusicToCloudMenuActivity with those playlists, the
 * one chosen gets the song on the cloud, and the cloud's refusal of the same song again is shown. The
 * playlist's page, opened from "my music", likes and collects it (shown again when it is opened again), a
 * second tap of each takes it back, and its song's menu removes the song from it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMusicToCloudMenuActivityTest {

    /**
     * Started before each test but not logged in (false); the test logs in through mCloud.login so
     * it can then read the token.
     */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud(false);

    /** Adds the song through its menu's "add to playlist" and the chosen playlist; the toast shown. */
    private static String addThroughMenu(InlandMainActivity home, CloudMusicInfo song, String playlist) throws Exception {
        OperatorMenuHelper.showMusicOperatorMenu(home, home, song);
        ScreensCloud.clickMenu("Add to playlist");
        // The menu starts the chooser by intent; the activity is built from that intent, so the
        // extras the menu put on it reach the chooser.
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddMusicToCloudMenuActivity.class.getName(), next.getComponent().getClassName());
        AddMusicToCloudMenuActivity choose = Robolectric.buildActivity(AddMusicToCloudMenuActivity.class, next).setup().get();
        // The chooser's list is the content view's first child.
        ListView menus = (ListView) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        ScreensCloud.waitFor(() -> menus.getAdapter().getCount() == 2);
        // Index 0 if the first row shows the wanted name, otherwise 1, which the next assertion
        // confirms.
        int at = playlist.equals(menus.getAdapter().getItem(0)) ? 0 : 1;
        assertEquals(playlist, menus.getAdapter().getItem(at));
        // Reset so the wait below is for the toast this tap causes, not one left from an earlier
        // add.
        ShadowToast.reset();
        menus.performItemClick(null, at, at);
        ScreensCloud.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The chooser must finish exactly when the toast is the success message, and stay open on
        // any refusal.
        assertEquals(choose.isFinishing(), ShadowToast.getTextOfLatestToast().equals(home.getString(R.string.add2_playlist_success)));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void songMenuAddsTheSongToAChosenCloudPlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mCloud.login(app);
        // The first value of the token observable, taken blocking; the server requests below need
        // it with the user name.
        String key = LTAccountManager.getManager(app).getTokenObservable().toBlocking().first();
        String user = "user=" + URLEncoder.encode(ScreensCloud.USER, "UTF-8") + "&key=" + key;
        // The id of "Road trip" is kept to ask the server for that playlist's songs and state
        // later.
        String trip = mCloud.get("app/createplaylist.php?" + user + "&name=Road+trip").getString("id");
        mCloud.get("app/createplaylist.php?" + user + "&name=Quiet+hours");

        // "my music" lists the user's cloud playlists; its title opens them all
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.view_pager);
        // Idling lets the pager create the fragment of page 1.
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem hands back the fragment the pager already holds for position 1.
        RecyclerView mine = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> mine.getAdapter().getItemCount() == 3);
        // Child 2 of the laid-out list is the playlists section, holding its own inline list of
        // the two playlists.
        View playlists = laidOut(mine).getChildAt(2);
        RecyclerView inline = playlists.findViewById(R.id.item_recycler_view);
        assertEquals(2, inline.getAdapter().getItemCount());
        playlists.findViewById(R.id.title_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment more = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(more instanceof DynamicLayoutMoreFragment);
        RecyclerView all = more.getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> all.getAdapter().getItemCount() == 2);
        // "Road trip" was created first and is expected first on the "more" page.
        assertEquals("Road trip", ((MusicMenuData) ((BaseRecyclerAdapter<?, ?>) all.getAdapter()).getData(0)).getTitle());

        // the song's menu adds it to the playlist chosen; the cloud refuses it a second time
        CloudMusicInfo song = new CloudMusicInfo();
        song.setPlaybackId("H1001");
        song.setName("Blue River");
        song.setSingerName("Ann Lee");
        // The first add succeeds, and the server then holds exactly that song in "Road trip".
        assertEquals(home.getString(R.string.add2_playlist_success), addThroughMenu(home, song, "Road trip"));
        JSONObject songs = mCloud.get("app/getsongs.php?playlistid=" + trip);
        assertEquals(1, songs.getInt("total"));
        assertEquals("Blue River", songs.getJSONArray("data").getJSONObject(0).getString("name"));
        // The same song again gives the repeat message from the common module's resources, and the
        // server's count stays 1.
        assertEquals(app.getString(com.garlanix.music.common.R.string.add2_playlist_repeat), addThroughMenu(home, song, "Road trip"));
        assertEquals(1, mCloud.get("app/getsongs.php?playlistid=" + trip).getInt("total"));

        // the playlist, opened from "my music": its like and collection drawn as the cloud answers them
        home.onBackPressed();
        // Back from the page now shown; open() then taps the first playlist in "my music".
        View page = open(home, mine);
        page.findViewById(R.id.nice_layout).performClick();
        // counts() gives likes and collections; each wait lasts until the server's answer is
        // drawn, "1 0" after the like and "1 1" after the collection.
        ScreensCloud.waitFor(() -> "1 0".equals(counts(page)));
        page.findViewById(R.id.collect_layout).performClick();
        ScreensCloud.waitFor(() -> "1 1".equals(counts(page)));
        // opened again, both are told; Collect again undoes the collection, Like again takes the like back
        home.onBackPressed();
        View again = open(home, mine);
        // A newly opened page reads both states from the server, so it shows "1 1" with no tap.
        ScreensCloud.waitFor(() -> "1 1".equals(counts(again)));
        again.findViewById(R.id.collect_layout).performClick();
        ScreensCloud.waitFor(() -> "1 0".equals(counts(again)));
        // The server itself must record the undone collection, not only the page.
        assertEquals(0, mCloud.get("app/getplaylistinfo.php?" + user + "&id=" + trip).getJSONObject("data").getInt("is_collect"));
        again.findViewById(R.id.nice_layout).performClick();
        ScreensCloud.waitFor(() -> "0 0".equals(counts(again)));
        assertEquals(0, mCloud.get("app/getplaylistinfo.php?" + user + "&id=" + trip).getJSONObject("data").getInt("is_nice"));
        // the song's menu, as the list is the user's own, removes the song from it
        RecyclerView listed = again.findViewById(R.id.recycler_view);
        // The first song row's operate_view opens its menu, which offers removal since the
        // playlist is the user's own.
        laidOut(listed).getChildAt(0).findViewById(R.id.operate_view).performClick();
        ScreensCloud.clickMenu("Remove from playlist");
        // Waits until the page drops the row, then checks the server's count.
        ScreensCloud.waitFor(() -> listed.getAdapter().getItemCount() == 0);
        assertEquals(0, mCloud.get("app/getsongs.php?playlistid=" + trip).getInt("total"));
    }

    /** The page of the first playlist that "my music" lists, once its songs are there. */
    private static View open(InlandMainActivity home, RecyclerView mine) throws Exception {
        // Lays out "my music", then the inline playlist list inside its child 2, so that its child
        // 0 exists and can be tapped.
        laidOut((RecyclerView) laidOut(mine).getChildAt(2).findViewById(R.id.item_recycler_view)).getChildAt(0).performClick();
        // top() idles the main looper first, so the page the tap opened is in the main container.
        View page = ScreensCloud.top(home).getView();
        // One row means the song added earlier has loaded; each call of open() in the test comes
        // while the playlist holds exactly that song.
        ScreensCloud.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        return page;
    }

    /** The likes and collections a playlist's page shows. */
    private static String counts(View page) {
        // Joined with a space, e.g. "1 0" for one like and no collection.
        return ((TextView) page.findViewById(R.id.nice_count)).getText() + " "
                + ((TextView) page.findViewById(R.id.header_collect_count)).getText();
    }
}
