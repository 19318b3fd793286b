/*
 * Checks that search history and download rows written through DBFlow survive a restart of
 * FlowManager. Each test writes rows, calls restart() by hand to destroy and re-init the static
 * FlowManager, then reads the rows back with SQLite queries. Writes that finish off the calling
 * thread are awaited by waitFor, which idles Robolectric's main looper and polls a condition until
 * a five-second deadline.
 */
package com.garlanix.music.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.DownloadModel_Table;
import com.garlanix.music.common.model.SearchHistory;
import com.garlanix.music.common.model.SearchHistory_Table;
import com.garlanix.music.inland.search.HistoryDataManager;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The local database (DBFlow over SQLite) keeps search history and download records across an
 * app restart, simulated by closing the database and loading FlowManager again.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseRestartTest {

    /**
     * Within one test every restart initializes FlowManager on this same application, so the
     * reopened database is the one written before.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // FlowManager is static: each test starts it afresh on its own files.
    @Before
    public void restart() {
        FlowManager.destroy();
        FlowManager.init(context);
    }

    @Test
    public void searchHistoryIsFoundAgainAfterRestart() throws Exception {
        HistoryDataManager manager = new HistoryDataManager(context);
        manager.insertHistory("jazz");
        // insertHistory finishes asynchronously, so the row is polled for; querying at once could
        // return null and the next line's getTime() would throw.
        waitFor(() -> SQLite.select().from(SearchHistory.class).where(SearchHistory_Table.word.eq("jazz")).querySingle() != null);
        long firstTime = SQLite.select().from(SearchHistory.class).querySingle().getTime();
        // A short pause so the second insert's time is strictly greater than the first, which the
        // following wait depends on.
        Thread.sleep(5);
        // The same word again only refreshes its time: still one row.
        manager.insertHistory("jazz");
        waitFor(() -> SQLite.select().from(SearchHistory.class).querySingle().getTime() > firstTime);

        // Called directly here as a mid-test restart, not only by JUnit before the test.
        restart();

        // A one-slot array lets the anonymous callback hand its list out; it stays null until
        // onSuccess runs.
        final List<SearchHistory>[] found = new List[1];
        new HistoryDataManager(context).getHistory(new CommonCallback<List<SearchHistory>>() {
            public void onStart() {
            }

            public void onSuccess(List<SearchHistory> data) {
                found[0] = data;
            }

            public void onFailed(int errorCode, String err) {
            }
        });
        waitFor(() -> found[0] != null);
        // One row, not two: the repeated word refreshed the existing row rather than adding
        // another.
        assertEquals(1, found[0].size());
        assertEquals("jazz", found[0].get(0).getWord());
    }

    @Test
    public void downloadRecordIsFoundAgainAfterRestartAndUpdatesInPlace() throws Exception {
        DownloadModel model = new DownloadModel();
        model.setDownloadId("d-42");
        model.setName("Song");
        model.setSize(1234L);
        model.setState(1);
        model.save();
        // The first save assigns musicId, so the second save updates that row; the single row
        // counted after restart shows no insert happened.
        assertNotNull(model.getMusicId());
        model.setState(2);
        model.save();

        restart();

        List<DownloadModel> all = SQLite.select().from(DownloadModel.class).queryList();
        assertEquals(1, all.size());
        DownloadModel found = SQLite.select().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq("d-42")).querySingle();
        assertEquals("Song", found.getName());
        assertEquals(1234L, found.getSize());
        assertEquals(2, found.getState());
        // path was never set before saving, so it reads back as null.
        assertNull(found.getPath());

        // Deletes persist too: after a second restart the table counts zero rows.
        SQLite.delete().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq("d-42")).execute();
        restart();
        assertEquals(0, SQLite.selectCountOf().from(DownloadModel.class).count());
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        // The deadline is checked only after the condition fails, so a condition that is already
        // true returns even past five seconds.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each round runs the tasks posted to Robolectric's main looper, which would otherwise
            // never be delivered to callbacks waiting on it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
