package com.garlanix.music.provider;

import android.content.Context;

import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.FavoriteMusicInfo;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.sdk.observer.CommonCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My music's favourites (FavoritesManagerImpl against the cloud stand-in): a song added is listed;
 * adding it again is refused by the cloud and reported as a failure; without a login nothing is
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesManagerImplTest {

    private ScreensCloud mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new ScreensCloud();
    }

    @After
    public void tearDown() {
        mCloud.stop();
    }

    @Test
    public void addedFavouriteIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FavoritesManager manager = FavoritesManager.getInstance(context);
        List<Object> notLoggedIn = new ArrayList<>();
        manager.getFavoriteMusicList(0, 20).subscribe(notLoggedIn::add, notLoggedIn::add);
        ScreensCloud.waitFor(() -> !notLoggedIn.isEmpty());
        assertTrue(notLoggedIn.get(0) instanceof Throwable);

        mCloud.login(context);
        CloudMusicInfo song = new CloudMusicInfo();
        song.setPlaybackId("H1002");
        song.setName("River Song");
        song.setSingerName("Tom Wu");
        List<String> results = new ArrayList<>();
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
        ScreensCloud.waitFor(() -> results.size() == 1);
        manager.addMusicToFavorite(song, callback);
        ScreensCloud.waitFor(() -> results.size() == 2);
        assertEquals("ok", results.get(0));
        assertEquals("failed", results.get(1));

        List<List<FavoriteMusicInfo>> lists = new ArrayList<>();
        manager.getFavoriteMusicList(0, 20).subscribe(lists::add);
        ScreensCloud.waitFor(() -> !lists.isEmpty());
        assertEquals(1, lists.get(0).size());
        assertEquals("H1002", lists.get(0).get(0).getId());
        assertEquals("River Song", lists.get(0).get(0).getName());
    }
}
