/*
 * Gives one user three cloud lists in @Before, each with one song, and opens RelatedListActivity
 * for the first. The activity's list must show the other two, and tapping the last row must finish
 * it with RESULT_OK and that list in the "album" extra. JUnit runs the rule's before() ahead of
 * @Before, so the server is up and the user logged in when setUp sends its requests.
 */
package com.garlanix.music.inland;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garlanix.common.utils.Codec;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameAlbumInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RelatedListActivity, started for a cloud list as RelatedListActivity.launch starts it: lists the
 * lists the cloud relates to it (the owner's others) and hands the tapped one back.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedListActivityTest {

    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);
    /**
     * Ids of the created lists in creation order: morning, evening, party.
     */
    private final List<String> mIds = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Logs in on the server directly with the password's hex MD5, the form ScreensCloud
        // registers, and keeps the returned key for the requests below.
        String session = "user=" + URLEncoder.encode(ScreensCloud.USER, "UTF-8") + "&key="
                + mCloud.get("app/login.php?user=" + URLEncoder.encode(ScreensCloud.USER, "UTF-8") + "&pwd="
                + Codec.hexMD5(ScreensCloud.PASSWORD)).getString("key");
        for (String name : new String[]{"Morning poems", "Evening poems", "Party mix"}) {
            String id = mCloud.get("app/createplaylist.php?" + session + "&name=" + URLEncoder.encode(name, "UTF-8")).getString("id");
            // Each list gets one song, "Song" by "Reader", with an empty url.
            mCloud.get("app/addsong.php?" + session + "&playlistid=" + id + "&name=Song&singer=Reader&url=");
            mIds.add(id);
        }
    }

    @Test
    public void listsTheRelatedListsAndReturnsTheTappedOne() throws Exception {
        HameAlbumInfo morning = new HameAlbumInfo();
        morning.setId(mIds.get(0));
        morning.setTitle("Morning poems");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RelatedListActivity.class)
                .putExtra(RelatedListActivity.ALBUM, morning);
        RelatedListActivity related = Robolectric.buildActivity(RelatedListActivity.class, start).setup().get();
        RecyclerView list = related.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and holds two lists; the started list must not be among
        // them.
        ScreensCloud.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<String> titles = new ArrayList<String>();
        for (Object o : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getDataList()) {
            titles.add(((HameAlbumInfo) o).getTitle());
        }
        assertEquals("[Evening poems, Party mix]", titles.toString());

        // Measuring and laying out over 1080×2000 makes the RecyclerView create child views;
        // without it getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Child 1 is the second related list, "Party mix", whose id is mIds.get(2).
        list.getChildAt(1).performClick();
        assertTrue(related.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(related).getResultCode());
        HameAlbumInfo picked = shadowOf(related).getResultIntent().getParcelableExtra("album");
        assertEquals(mIds.get(2), picked.getId());
    }
}
