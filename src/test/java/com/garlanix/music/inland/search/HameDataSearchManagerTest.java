package com.garlanix.music.inland.search;

import android.content.Context;

import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.SearchData;
import com.garlanix.music.common.model.SearchHistory;
import com.garlanix.music.common.model.SearchListInfo;
import com.garlanix.music.common.model.SearchType;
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

/**
 * The global search (HameDataSearchManager against the cloud stand-in): a song search returns the
 * matching songs and keeps the word in the history (HistoryDataManager).
 */
@RunWith(RobolectricTestRunner.class)
public class HameDataSearchManagerTest {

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
    public void searchShowsMatchesAndKeepsTheWord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HameDataSearchManager manager = new HameDataSearchManager(context);
        List<List<SearchListInfo>> found = new ArrayList<>();
        manager.searchForKey("river", SearchType.Song, RefreshDirection.New, 0).subscribe(found::add);
        ScreensCloud.waitFor(() -> !found.isEmpty());

        List<String> titles = new ArrayList<>();
        for (Object item : found.get(0).get(0).getList()) {
            titles.add(((SearchData) item).getTitle());
        }
        assertEquals("[Blue River, River Song]", titles.toString());

        List<SearchHistory> history = new ArrayList<>();
        HistoryDataManager historyManager = new HistoryDataManager(context);
        CommonCallback<List<SearchHistory>> callback = new CommonCallback<List<SearchHistory>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<SearchHistory> data) {
                history.addAll(data);
            }

            @Override
            public void onFailed(int errorCode, String err) {
            }
        };
        // the word is stored in the background after the results come
        ScreensCloud.waitFor(() -> {
            historyManager.getHistory(callback);
            return !history.isEmpty();
        });
        assertEquals("river", history.get(0).getWord());
    }
}
