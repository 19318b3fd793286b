package com.garlanix.music.inland.lygd;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garlanix.common.utils.Codec;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The recited readings page (LygdMainFragment) of the generation-C home: its tabs list the cloud's
 * reading lists, most played first and newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class LygdPageTest {

    private ScreensCloud mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new ScreensCloud();
        mCloud.login(RuntimeEnvironment.getApplication());
        String session = "user=" + URLEncoder.encode(ScreensCloud.USER, "UTF-8") + "&key="
                + get("app/login.php?user=" + URLEncoder.encode(ScreensCloud.USER, "UTF-8") + "&pwd="
                + Codec.hexMD5(ScreensCloud.PASSWORD)).getString("key");
        String evening = list(session, "Evening poems", "lygd", "Autumn Wind");
        list(session, "Morning poems", "lygd", "Spring Dawn");
        list(session, "Party mix", "", "Dance On");
        get("app/addplaytimes.php?id=" + evening);
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
        mCloud.stop();
    }

    @Test
    public void tabsListTheReadingListsByPlaysAndByDate() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        LayoutInfo lygd = new LayoutInfo();
        lygd.setLayoutKey(LayoutKey.LYGD);
        home.onSidebarMenuItemClick(lygd);
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(main instanceof LygdMainFragment);

        ScreensCloud.waitFor(() -> titles(main, 0).size() == 2);
        assertEquals("[Evening poems, Morning poems]", titles(main, 0).toString());
        ((ViewPager) main.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        ScreensCloud.waitFor(() -> titles(main, 1).size() == 2);
        assertEquals("[Morning poems, Evening poems]", titles(main, 1).toString());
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

    private String list(String session, String name, String type, String song) throws Exception {
        String id = get("app/createplaylist.php?" + session + "&name=" + URLEncoder.encode(name, "UTF-8") + "&type=" + type)
                .getString("id");
        get("app/addsong.php?" + session + "&playlistid=" + id + "&name=" + URLEncoder.encode(song, "UTF-8")
                + "&singer=Reader&url=");
        return id;
    }

    private JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(mCloud.server.url() + path).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
