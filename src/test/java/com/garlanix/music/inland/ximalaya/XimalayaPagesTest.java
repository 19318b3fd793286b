/*
 * Drives the inland home from its music hall into the Ximalaya page under Robolectric with native
 * graphics, checks the tab strip, then walks the radio tab and the ranking tab down to one album's
 * tracks. The test reaches each page's list through the static helpers radio, ranks and open.
 * radio and ranks search the child fragments of the main container's fragment. open follows the
 * fragment that replaces it. Order matters: a tab must be selected before its lookup, since radio
 * and ranks return null until that page's fragment has a view.
 */
package com.garlanix.music.inland.ximalaya;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garlanix.music.inland.ScreensCloud.titles;

/**
 * The Ximalaya page of the generation-C home over the native stand-in's catalogue: the radio tab lists
 * the radio categories; the ranking tab lists the ranks, a rank its albums, an album its tracks.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class XimalayaPagesTest {

    /**
     * JUnit applies a rule only through a public field, so the ScreensCloud built here wraps the
     * single test.
     */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    @Test
    public void radioTabListsItsCategoriesRankingOpensToARanksAlbumsAndAnAlbumsTracks() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ScreensCloud.openFromMusicHall(home, "Ximalaya");
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ViewPager tabs = main.getView().findViewById(R.id.view_pager);
        // the tabs each named for their own page
        TabLayout strip = main.getView().findViewById(R.id.tab_layout);
        // A set drops repeated labels, so its size equals the tab count only when every label is
        // distinct; four tabs with one label shared would give a set of three and fail.
        java.util.Set<String> labels = new java.util.HashSet<String>();
        for (int i = 0; i < strip.getTabCount(); i++) labels.add(strip.getTabAt(i).getText().toString());
        assertEquals(strip.getTabCount(), labels.size());
        // each tab, tapped, stands on the drawn strip with its label whole
        for (int i = 0; i < strip.getTabCount(); i++) {
            // TabLayout keeps its tab views in one inner container, its first child, and the label
            // TextView is taken as each tab's second child, index 1.
            android.view.ViewGroup tab = (android.view.ViewGroup) ((android.view.ViewGroup) strip.getChildAt(0)).getChildAt(i);
            tab.performClick();
            // A second of main-looper time lets the click's selection and scrolling settle before
            // the strip is drawn and measured.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            DrawnScreen.drawn(home);
            assertTrue(labels.toString(), com.garlanix.music.ui.HomeScreen.fits((android.widget.TextView) tab.getChildAt(1)));
        }
        tabs.setCurrentItem(2);
        // Selecting the page only starts its load, so waitFor polls until the radio list holds its
        // two categories before the titles are compared.
        ScreensCloud.waitFor(() -> titles(radio(main)).size() == 2);
        assertEquals("[National, Provincial]", titles(radio(main)).toString());

        tabs.setCurrentItem(3);
        ScreensCloud.waitFor(() -> titles(ranks(main)).size() == 2);
        assertEquals("[Most played, Rising]", titles(ranks(main)).toString());

        // Row 0 of the ranks, "Most played", is tapped, and the list of the page that replaced the
        // main container is returned.
        RecyclerView albums = open(home, ranks(main), 0);
        ScreensCloud.waitFor(() -> titles(albums).size() == 3);
        assertEquals("[Sea Tales, Little Stars, Sleepy Bear]", titles(albums).toString());

        RecyclerView tracks = open(home, albums, 1);
        // The album tap must have replaced the main container's fragment with a MusicListFragment,
        // the page the track list lives in.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MusicListFragment);
        ScreensCloud.waitFor(() -> titles(tracks).size() == 2);
        assertEquals("[Twinkle Song, Happy Duck]", titles(tracks).toString());
        DrawnScreen.drawn(home);
        // The second track's title has to lie inside the drawn screen, not only exist in the list.
        assertTrue(DrawnScreen.onScreen(tracks.getChildAt(1).findViewById(R.id.title_text_view)));
    }

    /**
     * Only a fragment with a view counts, so a radio fragment without a view is skipped; null
     * comes back when none is found.
     */
    static RecyclerView radio(Fragment main) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof XimalayaRadioFragment && f.getView() != null) return f.getView().findViewById(R.id.catalogue_recycler_view);
        }
        return null;
    }

    /**
     * Same search as radio, but for the ranking fragment and its own list id.
     */
    static RecyclerView ranks(Fragment main) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof XimalayaRankingFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    /** Taps the row and returns the list of the page it opens. */
    static RecyclerView open(InlandMainActivity home, RecyclerView list, int row) {
        // A RecyclerView creates row views only when measured and laid out, so it gets an
        // unspecified measure and a fixed 1080 by 2000 box first; without this getChildAt(row) has
        // no row to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(row).performClick();
        // The tap's fragment transaction is run at once, so the lookup below finds the new page
        // rather than the old one.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.recycler_view);
    }
}
