/*
 * Tests FavoritesManager against the ScreensCloud rule in three steps whose order matters, because
 * login state is shared by the rule and the manager singleton. Before any login, the favourites
 * query must end in an error. After logging in, the same song is added twice through one callback
 * that records "ok" or "failed", and the cloud must refuse the second add. Finally
 * InlandMainActivity is opened, its second tab is selected and the first section's title is
 * clicked, and the favourites fragment that replaces the main container must list the song.
 * ScreensCloud.waitFor polls until results arriving in the background are in.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.FavoriteMusicInfo;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.adapter.PlayableAdapter;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.inland.myself.favorite.FavoriteMusicListFragment;
import com.garlanix.music.sdk.observer.CommonCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My music's favourites (FavoritesManagerImpl against the cloud stand-in): a song added is listed on
 * the favourites screen that the home's "my music" tab opens; adding it again is refused by the cloud and reported as a failure; without a login nothing is
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesManagerImplTest {

    @Rule
    public ScreensCloud mCloud = new ScreensCloud(false);

    @Test
    public void addedFavouriteIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getInstance returns the shared manager, so the login made later applies to the same
        // object.
        FavoritesManager manager = FavoritesManager.getInstance(context);
        List<Object> notLoggedIn = new ArrayList<>();
        // Items and errors are collected in one list, so the type of its first element shows which
        // path ran; an error is expected here.
        manager.getFavoriteMusicList(0, 20).subscribe(notLoggedIn::add, notLoggedIn::add);
        ScreensCloud.waitFor(() -> !notLoggedIn.isEmpty());
        assertTrue(notLoggedIn.get(0) instanceof Throwable);

        // The adds below need this login; without it they would fail like the query above.
        mCloud.login(context);
        CloudMusicInfo song = new CloudMusicInfo();
        song.setPlaybackId("H1002");
        song.setName("River Song");
        song.setSingerName("Tom Wu");
        List<String> results = new ArrayList<>();
        // The callback appends in arrival order, so index 0 is the first add and index 1 the
        // second; onStart records nothing.
        CommonCallback<Void> callback = new CommonCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void data) {
                results.add("ok");
            }

            @Override
            public void onFailed(int errorCode, String err) {
                results.add("failed");
            }
        };
        manager.addMusicToFavorite(song, callback);
        // Waiting for the first answer before the second add keeps the order of the two results
        // fixed.
        ScreensCloud.waitFor(() -> results.size() == 1);
        manager.addMusicToFavorite(song, callback);
        ScreensCloud.waitFor(() -> results.size() == 2);
        assertEquals("ok", results.get(0));
        assertEquals("failed", results.get(1));

        // the favourites screen, opened from the home's "my music" tab, lists it
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.view_pager);
        // Tab 1 is the "my music" page; the idle lets the pager create its fragment.
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem hands back the fragment the pager already holds for position 1, whose
        // view holds the section list.
        RecyclerView mine = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView().findViewById(R.id.recycler_view);
        // the page's sections come from the cloud
        ScreensCloud.waitFor(() -> mine.getAdapter().getItemCount() == 3);
        // The first laid-out child is the top section; clicking its title opens the favourites
        // screen.
        ScreensCloud.laidOut(mine).getChildAt(0).findViewById(R.id.title_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click puts the favourites fragment into main_container, where it is looked up.
        Fragment favourites = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(favourites instanceof FavoriteMusicListFragment);
        RecyclerView list = favourites.getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The unchecked cast relies on the list's adapter being a PlayableAdapter of
        // FavoriteMusicInfo; the listed id is the playback id set on the song.
        FavoriteMusicInfo listed = ((PlayableAdapter<FavoriteMusicInfo>) list.getAdapter()).getData(0);
        assertEquals("H1002", listed.getId());
        assertEquals("River Song", listed.getName());
    }
}
