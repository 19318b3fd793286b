/*
 * Robolectric tests of the Xiami page, opened from the music hall into main_container. The page's
 * tabs are child fragments created by a ViewPager. tab() finds one only after its view exists, so
 * callers wait for it before reading its list. Each list is then laid out at a fixed size so rows
 * exist to tap. The tags test returns a result from a second activity by hand, and group() finds a
 * recommend group by id among five laid-out rows.
 */
package com.garlanix.music.inland.xiami;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameGroupInfo;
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
import static org.robolectric.Shadows.shadowOf;
import static com.garlanix.music.inland.ScreensCloud.titles;

/**
 * The Xiami page of the generation-C home (InlandMainActivity), over the native stand-in's
 * catalogue (stubs/catalogue.json): the collections tab lists the catalogue's collections and a
 * tap opens the collection's songs; a tag picked on the tags screen (XiamiCategoryTagsActivity)
 * narrows the list to the collections holding it; a recommended singer opens to the singer's
 * songs; New albums' "more" lists every album.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class XiamiPagesTest {

    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    @Test
    public void collectionsTabListsTheCatalogueAndOpensASongList() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ScreensCloud.openFromMusicHall(home, "Xiami");
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(main instanceof XiamiMainFragment);
        ((ViewPager) main.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        ScreensCloud.waitFor(() -> tab(main, XiamiCollectionFragment.class) != null);

        RecyclerView collections = tab(main, XiamiCollectionFragment.class).getView().findViewById(R.id.recycler_view);
        // The adapter can still be null for a moment after the view exists, so it is checked
        // before counting.
        ScreensCloud.waitFor(() -> collections.getAdapter() != null && collections.getAdapter().getItemCount() == 3);
        // The titles come in catalogue order: Rainy Day, Road Trip, Late Jazz.
        assertEquals("[Rainy Day, Road Trip, Late Jazz]", titles(collections).toString());

        collections.measure(0, 0);
        // The list is laid out 2000 px tall so all three collection rows are bound and child 0 can
        // be tapped.
        collections.layout(0, 0, 1080, 2000);
        collections.getChildAt(0).performClick();
        // The tap's fragment replacement is queued, so it runs here before main_container is read.
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment songsPage = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(songsPage instanceof MusicListFragment);
        RecyclerView songs = songsPage.getView().findViewById(R.id.recycler_view);
        // The first collection, Rainy Day, holds three songs.
        ScreensCloud.waitFor(() -> songs.getAdapter().getItemCount() == 3);
        assertEquals("[Blue River, Paper Moon, River Song]", titles(songs).toString());
        // drawn: the songs below the header and the actions, each with its menu button, on screen
        DrawnScreen.drawn(home);
        assertTrue(DrawnScreen.onScreen(songsPage.getView().findViewById(R.id.more_layout)));
        for (int i = 0; i < 3; i++) {
            assertTrue(DrawnScreen.onScreen(songs.getChildAt(i).findViewById(R.id.title_text_view)));
            assertTrue(DrawnScreen.onScreen(songs.getChildAt(i).findViewById(R.id.operate_view)));
        }
    }

    @Test
    public void aTagPickedOnTheTagsScreenFiltersTheCollections() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ScreensCloud.openFromMusicHall(home, "Xiami");
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((ViewPager) main.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        ScreensCloud.waitFor(() -> tab(main, XiamiCollectionFragment.class) != null);
        Fragment tab = tab(main, XiamiCollectionFragment.class);
        RecyclerView collections = tab.getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> collections.getAdapter().getItemCount() == 3);

        tab.getView().findViewById(R.id.select_category_view).performClick();
        // Robolectric records started activities without launching them. The intent is taken from
        // the recorded starts, and the tags activity is built from it by hand.
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(XiamiCategoryTagsActivity.class.getName(), request.getComponent().getClassName());
        XiamiCategoryTagsActivity tags = Robolectric.buildActivity(XiamiCategoryTagsActivity.class, request).setup().get();
        RecyclerView tagList = tags.findViewById(R.id.recycler_view);
        // Four tags are listed, and child 3 is the Jazz row, whose item view is the TextView
        // itself.
        ScreensCloud.waitFor(() -> tagList.getAdapter().getItemCount() == 4);
        tagList.measure(0, 0);
        tagList.layout(0, 0, 1080, 2000);
        assertEquals("Jazz", ((TextView) tagList.getChildAt(3)).getText().toString());
        tagList.getChildAt(3).performClick();
        // A tag tap sets the result and finishes the tags activity.
        assertTrue(tags.isFinishing());

        // The recorded code and intent are handed back to the home, which routes them to the
        // collections tab that asked.
        shadowOf(home).receiveResult(request, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        // Only Late Jazz of the three collections holds Jazz, so one row remains.
        ScreensCloud.waitFor(() -> collections.getAdapter().getItemCount() == 1);
        assertEquals("[Late Jazz]", titles(collections).toString());
        assertEquals("Jazz", ((TextView) tab.getView().findViewById(R.id.tag_text_view)).getText().toString());
    }

    @Test
    public void aRecommendedSingerOpensToTheSingersSongs() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ScreensCloud.openFromMusicHall(home, "Xiami");
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // the first group's "more" stands on the phone's screen
        group(main, XiamiDataManager.RECOMMEND_ARTISTS);
        RecyclerView groups = tab(main, XiamiRecommendFragment.class).getView().findViewById(R.id.recycler_view);
        // requestLayout drops the 10000 px test layout so that drawn lays the groups out again at
        // the screen's real size.
        groups.requestLayout();
        DrawnScreen.drawn(home);
        assertTrue(DrawnScreen.onScreen(groups.getChildAt(0).findViewById(R.id.group_more_view)));
        // The artists group holds a horizontal row of singers. Child 0, Lin Yu, opens the singer
        // page.
        RecyclerView artists = group(main, XiamiDataManager.RECOMMEND_ARTISTS).findViewById(R.id.group_recycler_view);
        artists.measure(0, 0);
        artists.layout(0, 0, 1080, 2000);
        artists.getChildAt(0).performClick();
        home.getSupportFragmentManager().executePendingTransactions();

        Fragment singer = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(singer instanceof XiamiSingerDetailFragment);
        assertEquals("Lin Yu", ((TextView) singer.getView().findViewById(R.id.playlist_title)).getText().toString());
        // The singer page's song tab is a child fragment created after the page opens, so the wait
        // covers both its appearance and its two songs.
        ScreensCloud.waitFor(() -> tab(singer, XiaMiSingerMusicListFragment.class) != null
                && titles(tab(singer, XiaMiSingerMusicListFragment.class).getView().findViewById(R.id.recycler_view)).size() == 2);
        assertEquals("[Blue River, Night Train]",
                titles(tab(singer, XiaMiSingerMusicListFragment.class).getView().findViewById(R.id.recycler_view)).toString());
        DrawnScreen.drawn(home);
        RecyclerView hot = tab(singer, XiaMiSingerMusicListFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(DrawnScreen.onScreen(hot.getChildAt(1).findViewById(R.id.title_text_view)));
        // share_layout is part of the singer page, outside the song tab.
        assertTrue(DrawnScreen.onScreen(singer.getView().findViewById(R.id.share_layout)));
    }

    /** The New albums group's "more": the albums of every language (type "all"). */
    @Test
    public void newAlbumsMoreListsEveryAlbum() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ScreensCloud.openFromMusicHall(home, "Xiami");
        // group_top_view is the group header that opens the full albums list.
        group(ScreensCloud.top(home), XiamiDataManager.RECOMMEND_NEW_ALBUM).findViewById(R.id.group_top_view).performClick();
        Fragment albums = ScreensCloud.top(home);
        assertTrue(albums instanceof XiamiAlbumFragment);
        RecyclerView list = albums.getView().findViewById(R.id.recycler_view);
        // The full list has three albums, against what the group showed on the recommend page.
        ScreensCloud.waitFor(() -> titles(list).size() == 3);
        assertEquals("[Quiet City, Small Lights, West Wind]", titles(list).toString());
    }

    /** The recommend tab's group of that id, its rows laid out. */
    private static android.view.View group(Fragment main, String id) throws Exception {
        ScreensCloud.waitFor(() -> tab(main, XiamiRecommendFragment.class) != null);
        RecyclerView groups = tab(main, XiamiRecommendFragment.class).getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 5);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 10000);
        int i = 0;
        while (!id.equals(((HameGroupInfo<?>) ((BaseRecyclerAdapter<?, ?>) groups.getAdapter()).getData(i)).getId())) {
            i++;
        }
        return groups.getChildAt(i);
    }

    /**
     * Returns the first child fragment of the type whose view already exists, or null. Callers
     * poll it with waitFor because the ViewPager creates tabs late.
     */
    static Fragment tab(Fragment main, Class<?> type) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }
}
