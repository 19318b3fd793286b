/*
 * Drives PullToRefreshExListView directly on a plain Application with synthetic touch events. The
 * test registers a header view and an observer that records every headerZoom value in order. It
 * sets the header to 480 by 300 and then pulls down and releases, checking both the header's
 * layout height and the reported values.
 */
package com.garlanix.music.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.garlanix.music.observer.HeaderMenuUpdateObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Album lists: pulling down at the top enlarges the header (told to the page), releasing restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshExListViewTest {

    @Test
    public void pullAtTopZoomsHeaderAndReleaseRestoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        PullToRefreshExListView list = new PullToRefreshExListView(app);
        // The list collects each zoom value in the order the list reports it.
        final List<Integer> zooms = new ArrayList<Integer>();
        list.setHeaderInfo(app, new View(app), new HeaderMenuUpdateObserver() {
            @Override
            public void update(int pos) {
            }

            @Override
            public void headerZoom(int value) {
                zooms.add(value);
            }
        });
        // 300 is the resting height that the drag grows from and the release must restore.
        list.setHeaderViewSize(480, 300);

        // Down at y=100 and a move to y=200 make a 100-pixel pull; the header then stands at 350,
        // which is 50 above its resting 300.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        assertEquals(350, list.getHeaderView().getLayoutParams().height);
        // Releasing at the same point ends the pull.
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 200, 0));

        assertEquals(300, list.getHeaderView().getLayoutParams().height);
        // The first reported value is the grown height and the last is the restored one; values in
        // between are not checked.
        assertEquals(Integer.valueOf(350), zooms.get(0));
        assertEquals(Integer.valueOf(300), zooms.get(zooms.size() - 1));
    }
}
