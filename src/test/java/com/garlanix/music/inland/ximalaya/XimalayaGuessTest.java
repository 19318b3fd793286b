/*
 * Robolectric test of the Ximalaya recommend page and its guess steps. openXimalaya opens the page
 * through the sidebar, and guessed reads the albums of the page's first group, or null before it
 * has loaded. On the first open the page starts XimalayaGuessActivity for a result. The test
 * builds that activity from the recorded intent, answers gender, then group, then picks a tag and
 * submits. It then passes RESULT_OK back to the home and waits for the guess to reload. A second
 * open of the page must not ask again.
 */
package com.garlanix.music.inland.ximalaya;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.inland.ximalaya.guess.XimalayaGuessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "guess what you like" steps (XimalayaGuessActivity) over the native stand-in's catalogue,
 * as the Ximalaya recommend page of the home opens them on its first open: gender, then group, then
 * the tags the catalogue offers for both; the tags sent back decide the albums the page then guesses.
 */
@RunWith(RobolectricTestRunner.class)
public class XimalayaGuessTest {

    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    /**
     * The sidebar handler is given a LayoutInfo keyed Ximalaya, the same path a menu tap takes.
     * Pending transactions and the main looper are then run so the page sits in main_container.
     */
    private static Fragment openXimalaya(InlandMainActivity home) {
        LayoutInfo ximalaya = new LayoutInfo();
        ximalaya.setLayoutKey(LayoutKey.Ximalaya);
        home.onSidebarMenuItemClick(ximalaya);
        home.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The albums of the recommend page's guess group (its first); null before the page has loaded. */
    private static String guessed(Fragment main) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof XimalayaRecommendFragment && f.getView() != null) {
                RecyclerView groups = f.getView().findViewById(R.id.recycler_view);
                // The cast is unchecked: the code takes the groups adapter to hold album groups.
                BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>, ?> adapter = (BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>, ?>) groups.getAdapter();
                // An empty adapter counts as not loaded yet, and the search moves on to any other
                // matching fragment.
                if (adapter != null && adapter.getItemCount() > 0) {
                    List<String> albums = new ArrayList<String>();
                    for (HameAlbumInfo a : adapter.getData(0).getDataList()) {
                        albums.add(a.getTitle());
                    }
                    return albums.toString();
                }
            }
        }
        return null;
    }

    @Test
    public void recommendPageAsksOnceAndTheChosenTagDecidesTheGuess() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        Fragment main = openXimalaya(home);
        // Robolectric recorded the start-for-result rather than launching it, so the intent is
        // available to build the guess activity from.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(XimalayaGuessActivity.class.getName(), asked.intent.getComponent().getClassName());
        // the page has loaded its guess before the steps are answered
        ScreensCloud.waitFor(() -> guessed(main) != null);

        XimalayaGuessActivity guess = Robolectric.buildActivity(XimalayaGuessActivity.class, asked.intent).setup().get();
        guess.findViewById(R.id.male_text_view).performClick();
        // Idling lets the gender tap switch to the group step before its student option is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        guess.findViewById(R.id.student_text_view).performClick();
        // The submit button exists only once the tags step is shown, so its presence marks that
        // step.
        ScreensCloud.waitFor(() -> guess.findViewById(R.id.submit_button) != null);

        RecyclerView tags = guess.findViewById(R.id.recycler_view);
        tags.measure(0, 0);
        tags.layout(0, 0, 1080, 2000);
        // The catalogue offers two tags for this gender and group.
        assertEquals(2, tags.getAdapter().getItemCount());
        Button comic = tags.getChildAt(1).findViewById(R.id.item_button);
        // Child 1 holds this tag's text, and it is the one picked.
        assertEquals("\u76f8\u58f0", comic.getText().toString());
        comic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // drawn: the submit button, enabled by the pick, on screen with its word
        Button submit = guess.findViewById(R.id.submit_button);
        DrawnScreen.drawn(guess);
        assertTrue(DrawnScreen.onScreen(submit) && submit.isEnabled() && submit.getText().length() > 0);
        guess.findViewById(R.id.submit_button).performClick();
        ScreensCloud.waitFor(guess::isFinishing);
        // Submitting finishes the activity with RESULT_OK only after a tag is picked.
        assertEquals(Activity.RESULT_OK, shadowOf(guess).getResultCode());

        // the answer comes back to the recommend page, which loads its guess again
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // With that tag chosen, the first group guesses a single album, Tea House Talk.
        ScreensCloud.waitFor(() -> "[Tea House Talk]".equals(guessed(main)));

        // a later open asks no more
        home.onBackPressed();
        openXimalaya(home);
        // Nothing is recorded on the second open, so the first answer stays and the page does not
        // start the steps again.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
