/*
 * Seeds the server with two users' recording lists, then opens the recited readings page and
 * checks the order of each tab. setUp registers BOB, logs both users in, adds one recording to
 * each list and one play to the USER's list. So tab 0, by plays, puts the USER first, and tab 1,
 * by latest recording, puts BOB first because his recording was added second. titles() reads one
 * tab's list by matching the pager's fragment tag.
 */
package com.garlanix.music.inland.lygd;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garlanix.common.utils.Codec;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The recited readings page (LygdMainFragment) of the generation-C home: its tabs list the users'
 * recording lists on the cloud, most played first and latest recording first.
 */
@RunWith(RobolectricTestRunner.class)
public class LygdPageTest {

    /**
     * Second account beside ScreensCloud.USER, registered in setUp.
     */
    private static final String BOB = "bob@example.com";

    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    @Before
    public void setUp() throws Exception {
        // Registers BOB with the shared test password, hashed with Codec.hexMD5 as the server
        // expects.
        mCloud.get("app/register.php?user=" + BOB + "&pwd=" + Codec.hexMD5(ScreensCloud.PASSWORD));
        // Each login answer carries the session key and the user's lygd_id list, which record()
        // and the play count use.
        JSONObject ann = mCloud.get("login?user=" + URLEncoder.encode(ScreensCloud.USER, "UTF-8") + "&pwd=" + Codec.hexMD5(ScreensCloud.PASSWORD));
        JSONObject bob = mCloud.get("login?user=" + BOB + "&pwd=" + Codec.hexMD5(ScreensCloud.PASSWORD));
        // Order matters: BOB's recording, added after the USER's, is the latest and leads tab 1.
        record(ann, "Spring Dawn");
        record(bob, "Autumn Wind");
        // One play for the USER's list puts it ahead of BOB's on the plays tab, where BOB's has
        // none.
        mCloud.get("addPlayTimes?account=" + ScreensCloud.USER + "&token=" + ann.getString("key") + "&albumId=" + ann.getString("lygd_id"));
    }

    @Test
    public void tabsListTheRecordingListsByPlaysAndByDate() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ScreensCloud.openFromMusicHall(home, "Recited readings");
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(main instanceof LygdMainFragment);

        // Waits for both lists before comparing the order.
        ScreensCloud.waitFor(() -> titles(main, 0).size() == 2);
        assertEquals("[" + ScreensCloud.USER + ", " + BOB + "]", titles(main, 0).toString());
        ((ViewPager) main.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        ScreensCloud.waitFor(() -> titles(main, 1).size() == 2);
        assertEquals("[" + BOB + ", " + ScreensCloud.USER + "]", titles(main, 1).toString());
    }

    /** Titles shown by the tab at that position (the pager tags its pages with the position). */
    static List<String> titles(Fragment main, int position) {
        List<String> out = new ArrayList<String>();
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getTag() != null && f.getTag().endsWith(":" + position)) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                if (list.getAdapter() == null) return out;
                for (Object o : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getDataList()) {
                    out.add(((MusicMenuData) o).getTitle());
                }
            }
        }
        return out;
    }

    private void record(JSONObject login, String name) throws Exception {
        // The url parameter is left empty; only the name and list id matter to the listing.
        mCloud.get("upload/up_music_info.php?key=" + login.getString("key") + "&music_name=" + URLEncoder.encode(name, "UTF-8")
                + "&url=&playlistid=" + login.getString("lygd_id"));
    }
}
