/*
 * Robolectric tests that build the home activity under the ScreensCloud rule, wait until the music
 * hall's list holds its three sections, and then force a layout at fixed sizes so the nested
 * RecyclerViews create child rows that can be read and tapped. The first test moves from the hall
 * to a song list, back, to a section's full list, back, and then to search. Each step relies on
 * the back press restoring the hall. The second test stores a favourite before the activity is
 * built, so the mini bar can look the song up once it plays.
 */
package com.garlanix.music.inland.main;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.widget.TextView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.databinding.FragmentMiniPlayBarBinding;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;
import com.garlanix.music.inland.dynamic.DynamicLayoutMoreFragment;
import com.garlanix.music.inland.search.SearchGlobeFragment;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.sdk.observer.CommonCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home (InlandMainActivity) with its music hall tab (MusicRoomFragment) loads the main page's
 * layouts that the cloud stand-in serves (index, then the units), keeps them in the database and
 * shows one section per unit with its items; a tap on a playlist opens its song list, a section's
 * "more" its whole list, the music libraries' search entry the search page. A song played from the
 * hall shows in the mini bar whether it is one of the user's favourites.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MusicRoomFragmentTest {

    /**
     * JUnit runs this rule around each test. The Xiami and Ximalaya tests build it with true and
     * the search test with false.
     */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    @Test
    public void showsTheServedSections() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        RecyclerView recyclerView = home.findViewById(R.id.recycler_view);
        // waitFor polls until the condition holds. Before the count reaches three,
        // getChildAt(0..2) below would return null, because children 0, 1 and 2 are the libraries,
        // playlists and songs sections.
        ScreensCloud.waitFor(() -> recyclerView.getAdapter().getItemCount() == 3);
        // drawn: each music library's label whole on screen, on two lines at most, broken only between words
        DrawnScreen.drawn(home);
        // Child 0 is the libraries section, and its entries sit in a nested RecyclerView.
        RecyclerView libraries = recyclerView.getChildAt(0).findViewById(R.id.item_recycler_view);
        for (int i = 0; i < libraries.getChildCount(); i++) {
            TextView label = libraries.getChildAt(i).findViewById(R.id.item_title_text_view);
            Layout text = label.getLayout();
            // An ellipsis count of zero on the last line means the layout cut no characters, so
            // together with the two-line limit the whole label is shown.
            assertTrue(DrawnScreen.onScreen(label) && text.getLineCount() <= 2 && text.getEllipsisCount(text.getLineCount() - 1) == 0);
            for (int line = 0; line < text.getLineCount() - 1; line++) {
                // getLineEnd(line) - 1 is the last character kept on that line. A space there
                // means the break came after a whole word and not inside one.
                assertEquals(' ', label.getText().charAt(text.getLineEnd(line) - 1));
            }
        }
        // Measuring with spec 0 (UNSPECIFIED) and laying out 4000 px tall makes the RecyclerView
        // bind all three sections as children. Without a layout pass, getChildAt finds nothing.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 4000);

        TextView firstTitle = recyclerView.getChildAt(0).findViewById(R.id.title_text_view);
        assertEquals("Music libraries", firstTitle.getText().toString());
        TextView secondTitle = recyclerView.getChildAt(1).findViewById(R.id.title_text_view);
        assertEquals("Hot playlists", secondTitle.getText().toString());
        RecyclerView songs = recyclerView.getChildAt(2).findViewById(R.id.item_recycler_view);
        songs.measure(0, 0);
        songs.layout(0, 0, 1080, 2000);
        assertEquals(4, songs.getAdapter().getItemCount());
        TextView songTitle = songs.getChildAt(0).findViewById(R.id.item_title_text_view);
        assertEquals("Blue River", songTitle.getText().toString());

        RecyclerView playlists = recyclerView.getChildAt(1).findViewById(R.id.item_recycler_view);
        playlists.measure(0, 0);
        playlists.layout(0, 0, 1080, 2000);
        playlists.getChildAt(0).performClick();
        // Fragment transactions from the click are queued, so they are run now before
        // main_container is read.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MusicListFragment);

        // a section's "more" lists all of its items
        home.onBackPressed();
        // After the back press the hall's list is laid out again by laidOut. Its title_layout
        // header is the section's "more" entry.
        ScreensCloud.laidOut(recyclerView).getChildAt(2).findViewById(R.id.title_layout).performClick();
        Fragment more = ScreensCloud.top(home);
        assertTrue(more instanceof DynamicLayoutMoreFragment);
        RecyclerView all = more.getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> all.getAdapter().getItemCount() == 4);
        // The full list starts with the same song as the section's first row, Blue River.
        assertEquals("Blue River", ((BaseDynamicLayoutAdapter<?>) all.getAdapter()).getData(0).getTitle());

        // the music libraries' entry opens the search page
        home.onBackPressed();
        // The search entry is reached through the music libraries section by its label.
        ScreensCloud.openFromMusicHall(home, "Search");
        assertTrue(ScreensCloud.top(home) instanceof SearchGlobeFragment);
    }

    @Test
    public void aPlayedSongShowsWhetherItIsAFavourite() throws Exception {
        // The callback may arrive later on another thread, so its outcome is recorded here and
        // polled by waitFor, not read at once.
        List<String> added = new ArrayList<>();
        CloudMusicInfo favourite = new CloudMusicInfo();
        // This playback id is the one the hall's first song must carry for the mini bar to mark it
        // as collected.
        favourite.setPlaybackId("H1001");
        favourite.setName("Blue River");
        FavoritesManager.getInstance(RuntimeEnvironment.getApplication()).addMusicToFavorite(favourite, new CommonCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void data) {
                added.add("ok");
            }

            @Override
            public void onFailed(int errorCode, String err) {
                added.add("failed");
            }
        });
        ScreensCloud.waitFor(() -> !added.isEmpty());
        // The favourite must be stored before the home is built. Otherwise the mini bar's lookup
        // on play would find nothing.
        assertEquals("ok", added.get(0));

        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        RecyclerView recyclerView = home.findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> recyclerView.getAdapter().getItemCount() == 3);
        // The outer list is laid out first so that child 2 exists, and then its inner song list is
        // laid out so that its rows exist.
        RecyclerView songs = ScreensCloud.laidOut(ScreensCloud.laidOut(recyclerView).getChildAt(2)
                .findViewById(R.id.item_recycler_view));
        // The mini bar fragment's root view was inflated through data binding, so getBinding
        // recovers its binding and the playback view model behind it.
        FragmentMiniPlayBarBinding bar = DataBindingUtil.getBinding(
                home.getSupportFragmentManager().findFragmentById(R.id.main_music_minibar).getView());
        // the mini bar's song is Blue River, a favourite; then River Song, which is not
        songs.getChildAt(0).performClick();
        ScreensCloud.waitFor(() -> bar.getPlaybackViewModel().isCollect());
        songs.getChildAt(1).performClick();
        // Waiting for false also shows the bar has moved to the second song, since Blue River's
        // value was true.
        ScreensCloud.waitFor(() -> !bar.getPlaybackViewModel().isCollect());
        assertEquals("Tom Wu", bar.getPlaybackViewModel().getSingerName());
    }
}
