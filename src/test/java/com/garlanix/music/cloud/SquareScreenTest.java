package com.garlanix.music.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.OnlineHotPlayListFragment;
import com.garlanix.music.ui.RegisterNewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

/** The music square's new-lists page (ui/OnlineHotPlayListFragment) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SquareScreenTest {
    private static CloudServer cloud;
    private boolean added;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = new CloudServer("127.0.0.1", 0).start();
        System.setProperty("music.cloud.url", cloud.url());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
        System.clearProperty("music.cloud.url");
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void newListsPageShowsAListSharedOnTheCloud() throws Exception {
        // an author logs in and shares a list with a song
        final RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.email_edit_text)).setText("author@mail.example");
        ((EditText) register.findViewById(R.id.password_edit_text)).setText("secret1");
        register.findViewById(R.id.email_register_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return register.isFinishing(); }
        });
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_input_user)).setText("author@mail.example");
        ((EditText) login.findViewById(R.id.login_input_pass)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return login.isFinishing(); }
        });
        String id = (String) AppContext.mUserHelper.createPlayList("Evening songs", "", "", "").object;
        MusicInfo music = new MusicInfo();
        music.set_id("T0");
        music.setTitle("Tune");
        music.setUrl("http://127.0.0.1/tune.mp3");
        AppContext.mUserHelper.addMusic2PlayList(id, music, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                added |= msg.what == 1299;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return added; }
        });

        // the square's new-lists page shows it, with its author
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        String title = RuntimeEnvironment.getApplication().getString(R.string.new_playlist);
        final OnlineHotPlayListFragment page = OnlineHotPlayListFragment.newInstance(title, null);
        MainContainerActivity.changeFragment(page);   // as the square's new-lists entry opens it
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return page.getView() != null; }
        });
        final ListView list = (ListView) page.getView().findViewById(R.id.xiami_collection_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1; }
        });
        ListAdapter rows = list.getAdapter();
        boolean shown = false;
        for (int i = 0; i < rows.getCount() - 1; i++) {
            View row = rows.getView(i, null, list);
            shown |= ((TextView) row.findViewById(R.id.rank_title)).getText().toString().equals("Evening songs")
                    && ((TextView) row.findViewById(R.id.rank_author)).getText().toString().endsWith("author@mail.example");
        }
        assertTrue(shown);
    }
}
