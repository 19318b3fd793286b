package com.garlanix.music.inland.ximalaya;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.garlanix.music.R;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.ximalaya.guess.XimalayaGuessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "guess what you like" steps (XimalayaGuessActivity) over the native stand-in's catalogue:
 * gender, then group, then the tags the catalogue offers for both; the tags sent back decide the
 * albums guessed.
 */
@RunWith(RobolectricTestRunner.class)
public class XimalayaGuessTest {

    @Test
    public void stepsListTheOfferedTagsAndTheChosenOneDecidesTheGuess() throws Exception {
        XimalayaGuessActivity guess = Robolectric.buildActivity(XimalayaGuessActivity.class).setup().get();
        guess.findViewById(R.id.male_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guess.findViewById(R.id.student_text_view).performClick();
        ScreensCloud.waitFor(() -> guess.findViewById(R.id.submit_button) != null);

        RecyclerView tags = guess.findViewById(R.id.recycler_view);
        tags.measure(0, 0);
        tags.layout(0, 0, 1080, 2000);
        assertEquals(2, tags.getAdapter().getItemCount());
        Button comic = tags.getChildAt(1).findViewById(R.id.item_button);
        assertEquals("\u76f8\u58f0", comic.getText().toString());
        comic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guess.findViewById(R.id.submit_button).performClick();
        ScreensCloud.waitFor(guess::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(guess).getResultCode());

        List<String> albums = new ArrayList<String>();
        for (HameAlbumInfo a : new XimalayaDataProvider(guess).getGuessMyFavoriteList(50).toBlocking().first().getDataList()) {
            albums.add(a.getTitle());
        }
        assertEquals("[Tea House Talk]", albums.toString());
    }
}
