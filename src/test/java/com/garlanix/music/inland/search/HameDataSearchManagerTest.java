/*
 * Robolectric tests of the search flow from the home screen. openSearch taps the home's search box
 * and idles the main looper, and closeSearch taps cancel and idles. A word is typed and sent with
 * the keyboard's search action. The song tab's grouped results are read, a found song is played
 * through Robolectric's media player, and the group's More page is paged. Storing the word happens
 * in the background after the results arrive. The test therefore reopens the search screen
 * repeatedly until its history lists the word, closing it again whenever it does not.
 */
package com.garlanix.music.inland.search;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.SearchData;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.inland.search.adapter.HistoryAdapter;
import com.garlanix.music.inland.search.adapter.SearchGlobeAdapter;
import com.garlanix.music.sdk.playback.model.PlayStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.garlanix.music.inland.ScreensCloud.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The global search, opened from the home's search box (SearchGlobeFragment over
 * HameDataSearchManager and the cloud stand-in): a song search lists the matching songs, a found song
 * plays, the group's More lists its songs a page at a time, and the word is kept, which the search screen
 * shows in its history when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class HameDataSearchManagerTest {

    /**
     * Built with false here, while the other screen tests pass true.
     */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud(false);

    @Test
    public void searchShowsMatchesAndKeepsTheWord() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        SearchGlobeFragment search = openSearch(home);
        EditText word = search.getView().findViewById(R.id.search_edit_text);
        // the box shows where to type: on the drawn screen, with its hint on a ground of its own
        DrawnScreen.drawn(home);
        assertTrue(DrawnScreen.onScreen(word) && word.getHint() != null && word.getBackground() != null);
        word.setText("river");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, which starts
        // the query.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The code takes the first child fragment as the song tab.
        Fragment songTab = search.getChildFragmentManager().getFragments().get(0);
        RecyclerView results = songTab.getView().findViewById(R.id.recycler_view);
        SearchGlobeAdapter adapter = (SearchGlobeAdapter) results.getAdapter();
        ScreensCloud.waitFor(() -> adapter.getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        // getData(0) is the first result group, and its list holds the SearchData rows. The
        // lowercase "river" matches both "Blue River" and "River Song".
        for (Object item : adapter.getData(0).getList()) {
            titles.add(((SearchData) item).getTitle());
        }
        assertEquals("[Blue River, River Song]", titles.toString());
        // drawn: the category's More and its songs, each with its menu button, on screen
        DrawnScreen.drawn(home);
        assertTrue(DrawnScreen.onScreen(results.getChildAt(0).findViewById(R.id.more_compatitive)));
        RecyclerView songs = results.getChildAt(0).findViewById(R.id.search_item);
        for (int i = 0; i < 2; i++) {
            assertTrue(DrawnScreen.onScreen(songs.getChildAt(i).findViewById(R.id.operate_view)));
        }

        // a found song, tapped, plays on the phone from the address the native side gives it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        songs = laidOut(laidOut(results).getChildAt(0).findViewById(R.id.search_item));
        songs.getChildAt(0).performClick();
        // The play status is read from the rule's device state, not from the screen.
        ScreensCloud.waitFor(() -> mCloud.devices.getCurrentMusicDevice().getPlaybackInfo().getPlayStatus() == PlayStatus.Playing);

        // the group's More: its songs for the word, a page at a time; the next page, asked at the list's end, repeats none
        laidOut(results).getChildAt(0).findViewById(R.id.more_compatitive).performClick();
        SearchMoreFragment more = (SearchMoreFragment) ScreensCloud.top(home);
        ScreensCloud.waitFor(() -> more.getAdapter().getItemCount() > 0);
        assertEquals("[Blue River, River Song]", titles(more));
        // mLoading is private in SimpleRecyclerFragment, so reflection is the only way to tell
        // when the page load started below has ended.
        Field loading = SimpleRecyclerFragment.class.getDeclaredField("mLoading");
        loading.setAccessible(true);
        // RefreshDirection.Old asks for the next page, as a scroll to the list's end would.
        // Unchanged titles afterwards show that it appended no repeats.
        more.doRefreshData(RefreshDirection.Old);
        ScreensCloud.waitFor(() -> !loading.getBoolean(more));
        assertEquals("[Blue River, River Song]", titles(more));
        home.onBackPressed();

        // the word is stored in the background after the results come: the screen opened again lists it
        closeSearch(home, search);
        ScreensCloud.waitFor(() -> showsInHistory(home, "river"));
    }

    /** The titles the More page lists. */
    private static String titles(SearchMoreFragment more) {
        List<String> titles = new ArrayList<>();
        for (SearchData item : more.getAdapter().getDataList()) {
            titles.add(item.getTitle());
        }
        return titles.toString();
    }

    /** Opens the search screen again and lets its history load; closes it if the word is not there. */
    private static boolean showsInHistory(InlandMainActivity home, String word) throws Exception {
        SearchGlobeFragment search = openSearch(home);
        HistoryAdapter history = (HistoryAdapter) ((RecyclerView) search.getView()
                .findViewById(R.id.history_recyclerview)).getAdapter();
        // The history loads in the background, so the main looper is idled up to 50 times with 20
        // ms sleeps, about one second at most.
        for (int i = 0; i < 50 && history.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The word must be the first row, getData(0), and not merely somewhere in the history.
        if (history.getItemCount() > 0 && word.equals(history.getData(0).getWord())) {
            // the word's row on screen, a line high
            View row = ((RecyclerView) DrawnScreen.drawn(home).findViewById(R.id.history_recyclerview)).getChildAt(0);
            // A row shorter than three line heights of its name counts as one line high.
            return DrawnScreen.onScreen(row) && row.getHeight() < 3 * ((TextView) row.findViewById(R.id.dialog_list_name)).getLineHeight();
        }
        // Without closing, the next poll's openSearch would tap the search box from inside the
        // open search screen.
        closeSearch(home, search);
        return false;
    }

    private static void closeSearch(InlandMainActivity home, SearchGlobeFragment search) {
        search.getView().findViewById(R.id.cancel_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SearchGlobeFragment openSearch(InlandMainActivity home) {
        home.findViewById(R.id.search_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is read from main_container, where the tap placed it once the looper was
        // idled.
        return (SearchGlobeFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
