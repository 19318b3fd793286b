package com.garlanix.music.inland.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garlanix.music.R;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The home's music hall (MusicRoomFragment) loads the main page's layouts that the cloud stand-in
 * serves (index, then the units), keeps them in the database and shows one section per unit with
 * its items; a tap on an item reaches the host's DynamicLayoutListener.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRoomFragmentTest {

    /** Stands for the home activity (the listener the fragment asks its host to be). */
    public static class Host extends FragmentActivity implements DynamicLayoutAdapter.DynamicLayoutListener {
        final List<DynamicData> clicked = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.main_container);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MusicRoomFragment()).commitNow();
        }

        @Override
        public void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
            clicked.add(dynamicData);
        }

        @Override
        public void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        }

        @Override
        public void onMoreClick(LayoutInfo layoutInfo) {
        }
    }

    private ScreensCloud mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new ScreensCloud();
        mCloud.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
        mCloud.stop();
    }

    @Test
    public void showsTheServedSections() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView recyclerView = host.findViewById(R.id.recycler_view);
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

        songs.getChildAt(0).performClick();
        assertEquals("Blue River", host.clicked.get(0).getTitle());
    }
}
