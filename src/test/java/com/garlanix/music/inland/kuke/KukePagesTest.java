/*
 * Opens the Kuke page from the home's music hall and checks both of its tabs against the catalogue
 * the ScreensCloud rule serves. The page is the fragment in R.id.main_container, and each tab is a
 * child fragment; list() finds a tab's RecyclerView by fragment type, and ScreensCloud.titles
 * reads the titles it shows. Each check waits for the expected count first, because the lists fill
 * asynchronously after the server answers.
 */
package com.garlanix.music.inland.kuke;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garlanix.music.inland.ScreensCloud.titles;

/**
 * The Kuke page of the generation-C home (InlandMainActivity) over the native stand-in's catalogue:
 * the daily picks tab lists the catalogue's picks, the music palace tab its categories (and the
 * instruments entry the page adds).
 */
@RunWith(RobolectricTestRunner.class)
public class KukePagesTest {

    /**
     * The server supplies the daily picks and the categories.
     */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    @Test
    public void dailyPicksAndCategoriesOfTheCatalogue() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        // Goes through the music hall's "Kuke" entry, as a user would, rather than creating the
        // fragment.
        ScreensCloud.openFromMusicHall(home, "Kuke");
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(main instanceof KukeMainFragment);

        ScreensCloud.waitFor(() -> titles(list(main, KukeRecommendFragment.class)).size() == 2);
        assertEquals("[Spring Sonata, Moonlight Study]", titles(list(main, KukeRecommendFragment.class)).toString());

        ((ViewPager) main.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        ScreensCloud.waitFor(() -> titles(list(main, KukeCatalogueMainFragment.class)).size() == 3);
        // Three titles: the two categories from the server and the page's own appreciation entry
        // last.
        assertEquals("[Classical, Jazz, " + home.getString(R.string.musical_appreciation) + "]",
                titles(list(main, KukeCatalogueMainFragment.class)).toString());
    }

    /**
     * Returns the recycler of the first child fragment of the given type whose view exists, or
     * null if none is created yet.
     */
    static RecyclerView list(Fragment main, Class<?> type) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }
}
