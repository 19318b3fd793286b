/*
 * A plain Robolectric test with no rule that drives LocalMusicManagerAdapter by hand. It sets one
 * song, creates a holder inside a bare FrameLayout parent with view type 0, and binds position 0.
 * It then reads the two text views of the bound row and taps it to check which object reaches the
 * ItemClick.
 */
package com.garlanix.music.inland.myself.local.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.LocalMusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of the local music manager comes from its data-binding layout: name and singer shown,
 * a tap hands the row's song to the ItemClick.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicManagerAdapterTest {

    @Test
    public void rowShowsTheSongAndReportsTaps() {
        Context context = RuntimeEnvironment.getApplication();
        List<LocalMusicInfo> clicked = new ArrayList<>();
        // Only row taps are recorded, and the operate callback is left empty because this row is
        // not tapped through it.
        LocalMusicManagerAdapter adapter = new LocalMusicManagerAdapter(context, new ItemClick<LocalMusicInfo>() {
            public void onRecyclerItemClick(View view, LocalMusicInfo data) {
                clicked.add(data);
            }

            public void onRecyclerOperateClick(View view, LocalMusicInfo data) {
            }
        });
        LocalMusicInfo info = new LocalMusicInfo();
        info.setName("Blue in Green");
        info.setSingerName("Miles Davis");
        // One item makes position 0 the only valid position for onBindViewHolder.
        adapter.setDataList(Collections.singletonList(info));

        LocalMusicManagerAdapter.ItemHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Blue in Green", ((TextView) holder.itemView.findViewById(R.id.tv_local_singles_title)).getText().toString());
        assertEquals("Miles Davis", ((TextView) holder.itemView.findViewById(R.id.tv_local_singles_subtitle)).getText().toString());
        // performClick returns true only when a click listener is attached, so this also proves
        // the binding set one on the row.
        assertTrue(holder.itemView.performClick());
        assertEquals(1, clicked.size());
        // assertSame shows the click hands over the bound instance itself and not an equal copy.
        assertSame(info, clicked.get(0));
    }
}
