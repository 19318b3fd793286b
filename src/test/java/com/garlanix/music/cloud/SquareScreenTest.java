/*
 * Exercises the app's music square under Robolectric against the server that CloudRule runs for
 * the class. Accounts are registered and logged in, lists are created and filled through
 * AppContext.mUserHelper, and then the screens are walked and checked on what is actually drawn.
 * Cloud work finishes off the main thread, so every step that depends on it goes through waitFor,
 * which advances the paused main looper and polls a condition. The row helper finds lists by name,
 * the songs helper reads a list page off the screen, and the field added carries the add-song
 * callback's result back to share.
 */
package com.garlanix.music.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import com.garlanix.music.DrawnScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.CloudRule;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.ui.CommentActivity;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.RegisterNewActivity;
import com.garlanix.music.ui.RelatedListActivity;
import com.garlanix.music.ui.SharePlayListActivity;
import com.garlanix.music.widget.StringUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The music square against the cloud stand-in, from the home's Discover tab: its new lists and charts, a shared
 * list's page (ui/OnlineSelfCreatMusicListFragment) with its songs, and the lists related to it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SquareScreenTest {
    /**
     * Being a class rule, one server serves both tests, so lists shared by whichever test runs
     * first stay visible to the other; the row waits below use lower bounds for that reason.
     */
    @ClassRule
    public static CloudRule cloud = new CloudRule();
    /**
     * Written only by the handler in share and reset before each add, so a message from an earlier
     * share cannot end a later wait.
     */
    private boolean added;

    /**
     * Polls up to 500 times: each round runs 20 ms of main-looper work so posted callbacks are
     * delivered, checks the condition, then sleeps 20 ms of real time for background threads,
     * giving up after about 500 × 40 ms = 20 s.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void squareShowsTheListsSharedOnTheCloudTheirSongsAndRelatedLists() throws Exception {
        // an author logs in and shares two lists with a song each
        final RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.email_edit_text)).setText("author@mail.example");
        ((EditText) register.findViewById(R.id.password_edit_text)).setText("secret1");
        // The test takes the activity finishing as the sign that registration is complete, and
        // only then logs in.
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
        // Sharing waits until login has finished, since share goes through AppContext.mUserHelper
        // with the logged-in session.
        share("Evening songs", "Tune");
        share("Morning songs", "Dawn");

        // Discover > Music square > the new lists' "More": the shared lists, with their author
        MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        HomeScreen.discover(home, R.string.discover_music_square_menu);
        more(home, R.string.new_playlist);
        // More than two rows are awaited: the two shared lists plus the row under them, which the
        // second test treats as the load-more row.
        final ListView lists = (ListView) HomeScreen.shown(home, R.id.xiami_collection_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return lists.getAdapter().getCount() > 2; }
        });
        // row throws when the name is absent, so this also asserts the list is offered; getView
        // then builds that row fresh whether or not it is scrolled into view.
        int evening = row(lists, "Evening songs");
        assertTrue(((TextView) lists.getAdapter().getView(evening, null, lists).findViewById(R.id.rank_author))
                .getText().toString().endsWith("author@mail.example"));

        // the list's page: its name, author and songs on the screen
        HomeScreen.tap(lists, evening);
        // Both the title and the song must be visibly drawn, not merely present in the adapter.
        assertSongs(home, "Evening songs: Tune");
        TextView author = (TextView) HomeScreen.shown(home, R.id.online_playlist_info_top_author);
        assertTrue(DrawnScreen.onScreen(author) && author.getText().toString().endsWith("author@mail.example"));
        assertTrue(HomeScreen.fits(author));

        // its comments: the Publish button's label whole
        HomeScreen.shown(home, R.id.playlist_info_comment_layout).performClick();
        // The click only records the intent under Robolectric; the comment screen is built here
        // from that recorded intent.
        Activity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(HomeScreen.fits((TextView) HomeScreen.shown(comments, R.id.online_playlist_comment_submit)));
        // a comment typed in the box: whole, above the box's underline (its background's padding)
        EditText box = (EditText) comments.findViewById(R.id.online_playlist_comment_input);
        // The text is set before drawing so the measured layout includes it.
        box.setText("Nice list, gypsy jq");
        DrawnScreen.drawn(comments);
        assertTrue(HomeScreen.aboveUnderline(box));
        // its menu's Share, then Weibo: the comment box and the header's Share on screen
        GridView menu = (GridView) HomeScreen.shown(home, R.id.online_menu_list);
        // Every item titled Share is tapped; the loop does not stop at the first match.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((OnlineMenuItem) menu.getItemAtPosition(i)).titleId == R.string.share) HomeScreen.tap(menu, i);
        }
        Activity share = Robolectric.buildActivity(SharePlayListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeScreen.tap((ListView) HomeScreen.shown(share, R.id.listview_sharemusic), 3);
        DrawnScreen.drawn(share);
        assertTrue(DrawnScreen.onScreen(share.findViewById(R.id.et_share_comment)));
        assertTrue(HomeScreen.fits((TextView) share.findViewById(R.id.tv_scann_song)));

        // its author opens the related lists; the one picked there takes the page's place
        HomeScreen.shown(home, R.id.online_playlist_info_top_author_layout).performClick();
        // The author opened the related lists for a result; the recorded intent is kept so the
        // result can be returned against it.
        ShadowActivity.IntentForResult start = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RelatedListActivity.class.getName(), start.intent.getComponent().getClassName());
        RelatedListActivity related = Robolectric.buildActivity(RelatedListActivity.class, start.intent).setup().get();
        final ListView others = (ListView) HomeScreen.shown(related, R.id.online_playlist_related_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return others.getAdapter().getCount() > 1; }
        });
        assertTrue(DrawnScreen.onScreen(HomeScreen.shown(related, R.id.header_title)));
        int morning = row(others, "Morning songs");
        // Position and id are both the row index, and the row view is built fresh for the click.
        others.performItemClick(others.getAdapter().getView(morning, null, others), morning, morning);
        assertTrue(related.isFinishing());
        // Robolectric does not hand results back on its own, so the related screen's result code
        // and intent are passed to the home screen here, which then shows the picked list.
        shadowOf(home).receiveResult(start.intent, shadowOf(related).getResultCode(), shadowOf(related).getResultIntent());
        assertSongs(home, "Morning songs: Dawn");

        // back in the square, the charts: Plays and Likes side by side, each listing the shared lists
        home.onBackPressed();
        HomeScreen.idle();
        home.onBackPressed();
        HomeScreen.idle();
        more(home, R.string.charts);
        View plays = HomeScreen.shown(home, R.id.online_collect_menu);
        View likes = HomeScreen.shown(home, R.id.online_playlist_menu);
        assertTrue(DrawnScreen.onScreen(plays) && DrawnScreen.onScreen(likes));
        // Equal tops mean the two tabs sit in one row.
        assertEquals(plays.getTop(), likes.getTop());
        for (View tab : new View[] {plays, likes}) {
            tab.performClick();
            final ListView chart = (ListView) HomeScreen.shown(home, R.id.online_rank_listview);
            waitFor(new Callable<Boolean>() {
                public Boolean call() { return chart.getAdapter().getCount() > 2; }
            });
            // Used only as an assertion that the chart includes the list; the position is ignored.
            row(chart, "Evening songs");
        }
    }

    @Test
    public void relatedListsStayOpenWhenTheirLoadMoreRowIsTapped() throws Exception {
        // This test sets up its account through OnlineHelper directly: registration takes the
        // MD5-encoded password, the login call the plain one, and 0 is the result the test
        // requires.
        OnlineHelper.registerUser("reader@mail.example", StringUtil.MD5Encode("secret1"), "");
        assertEquals(0, OnlineHelper.loginVerifyV2("phone", "reader@mail.example", "secret1", "", "", "", "", "", false));
        PlayListInfo night = new PlayListInfo();
        night.id = share("Night songs", "Moon");
        share("Noon songs", "Sun");
        // The related screen gets its list through the "bean" extra; only the id is filled in.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RelatedListActivity.class).putExtra("bean", night);
        RelatedListActivity related = Robolectric.buildActivity(RelatedListActivity.class, start).setup().get();
        final ListView others = (ListView) related.findViewById(R.id.online_playlist_related_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return others.getAdapter().getCount() > 1; }
        });
        // the row under the lists (load more / all loaded) tapped: nothing picked, the lists stay
        int footer = others.getAdapter().getCount() - 1;
        others.performItemClick(others.getAdapter().getView(footer, null, others), footer, footer);
        assertFalse(related.isFinishing());
        // The lists are still there after the tap.
        row(others, "Noon songs");
    }

    /** Shares a cloud list of that name holding one song; its id. */
    private String share(String name, String song) throws Exception {
        // The create call's result object is taken to be the new list's id.
        String id = (String) AppContext.mUserHelper.createPlayList(name, "", "", "").object;
        MusicInfo music = new MusicInfo();
        // The song id comes from the name's length, so "Evening songs" and "Morning songs" both
        // give "T13".
        music.set_id("T" + name.length());
        music.setTitle(song);
        // The URL points at the loopback host with the song name as its file name.
        music.setUrl("http://127.0.0.1/" + song + ".mp3");
        added = false;
        // The handler runs on the main looper, so handleMessage only fires while waitFor idles it;
        // the or-assignment keeps added true once a 1299 message has arrived.
        AppContext.mUserHelper.addMusic2PlayList(id, music, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                added |= msg.what == 1299;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return added; }
        });
        return id;
    }

    /** Taps the "More" of the square's group of that title. */
    private static void more(MainContainerActivity home, int group) throws Exception {
        final ListView groups = (ListView) HomeScreen.shown(home, R.id.square_list_layout);
        waitFor(new Callable<Boolean>() {
            // Exactly three group rows must be laid out as children before any is searched.
            public Boolean call() { return groups.getChildCount() == 3; }
        });
        for (int i = 0; i < groups.getChildCount(); i++) {
            View g = groups.getChildAt(i);
            // The list's top plus the group's top gives the group's offset inside the scroll view,
            // e.g. 300 + 400 = 700, which brings the group to the top of the screen.
            if (((TextView) g.findViewById(R.id.children_collection_item_title)).getText().toString()
                    .equals(home.getString(group))) {
                // scrolled to, as one does on a small screen
                HomeScreen.shown(home, R.id.square_scroll_view).scrollTo(0, groups.getTop() + g.getTop());
                // Drawn again after scrolling so the on-screen check sees the new position.
                DrawnScreen.drawn(home);
                assertTrue(DrawnScreen.onScreen(g.findViewById(R.id.children_collection_show_more)));
                g.findViewById(R.id.children_collection_show_more).performClick();
            }
        }
        // Idled so the page opened by More is in place before the caller looks for it.
        HomeScreen.idle();
    }

    /** The position of the list of that name among a list's rows. */
    private static int row(ListView list, String name) {
        ListAdapter rows = list.getAdapter();
        List<String> names = new ArrayList<String>();
        // Rows that are not PlayListInfo are skipped but still counted, so the result is an
        // adapter position usable with getView and performItemClick.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof PlayListInfo) {
                // Names are collected only so that a failure can show what was listed.
                names.add(((PlayListInfo) rows.getItem(i)).getPlayListName());
                if (name.equals(names.get(names.size() - 1))) return i;
            }
        }
        throw new AssertionError(name + " not in " + names);
    }

    /** Waits until the shown list page reads "title: song, song" on the screen, then checks it does. */
    private static void assertSongs(MainContainerActivity home, String expected) throws Exception {
        String shown = "";
        // The readout starts empty and is retried up to 100 times until it matches; the assertion
        // then reports the last readout.
        for (int i = 0; i < 100 && !shown.equals(expected); i++) {
            shown = songs(home);
        }
        assertEquals(expected, shown);
    }

    /** The shown list page's title and the names of its songs on the screen, as "title: song, song". */
    private static String songs(MainContainerActivity home) {
        ListView songs = (ListView) HomeScreen.shown(home, R.id.online_playlist_musiclist_listview);
        TextView title = (TextView) HomeScreen.shown(home, R.id.online_playlist_info_title);
        // Empty when either view is off screen, which never equals a non-empty expected text.
        if (!DrawnScreen.onScreen(songs) || !DrawnScreen.onScreen(title)) return "";
        StringBuilder out = new StringBuilder(title.getText());
        String sep = ": ";
        // Only laid-out children are read, so songs scrolled out of view do not count; a title
        // "Evening songs" with one visible song "Tune" reads "Evening songs: Tune".
        for (int i = 0; i < songs.getChildCount(); i++) {
            TextView song = (TextView) songs.getChildAt(i).findViewById(R.id.music_item_title);
            // Children without a song title view are skipped, as are titles not on screen.
            if (song != null && DrawnScreen.onScreen(song)) {
                out.append(sep).append(song.getText());
                sep = ", ";
            }
        }
        return out.toString();
    }
}
