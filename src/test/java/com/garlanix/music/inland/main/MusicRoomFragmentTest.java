package com.garlanix.music.inland.main;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.ScreensCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home (InlandMainActivity) with its music hall tab (MusicRoomFragment) loads the main page's
 * layouts that the cloud stand-in serves (index, then the units), keeps them in the database and
 * shows one section per unit with its items; a tap on a playlist opens its song list.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRoomFragmentTest {

    private ScreensCloud mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new ScreensCloud();
        mCloud.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mCloud.stop();
    }

    @Test
    public void showsTheServedSections() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        RecyclerView recyclerView = home.findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> recyclerView.getAdapter().getItemCount() == 2);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 4000);

        TextView firstTitle = recyclerView.getChildAt(0).findViewById(R.id.title_text_view);
        assertEquals("Hot playlists", firstTitle.getText().toString());
        RecyclerView songs = recyclerView.getChildAt(1).findViewById(R.id.item_recycler_view);
        songs.measure(0, 0);
        songs.layout(0, 0, 1080, 2000);
        assertEquals(4, songs.getAdapter().getItemCount());
        TextView songTitle = songs.getChildAt(0).findViewById(R.id.item_title_text_view);
        assertEquals("Blue River", songTitle.getText().toString());

        RecyclerView playlists = recyclerView.getChildAt(0).findViewById(R.id.item_recycler_view);
        playlists.measure(0, 0);
        playlists.layout(0, 0, 1080, 2000);
        playlists.getChildAt(0).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MusicListFragment);
    }
}
