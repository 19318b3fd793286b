package com.garlanix.music.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.garlanix.music.adapter.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The alarm clock's hour/minute wheels: selection, wrap-around when cyclic, and the change notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void cyclicWheelWrapsAndNotifiesEachChange() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        wheel.setCyclic(true);
        final List<int[]> changes = new ArrayList<int[]>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(new int[] {oldValue, newValue});
            }
        });

        wheel.setCurrentItem(23);
        wheel.setCurrentItem(24);
        wheel.setCurrentItem(-1);
        wheel.setCurrentItem(23);

        assertEquals(23, wheel.getCurrentItem());
        assertEquals(3, changes.size());
        assertEquals(0, changes.get(1)[1]);
        assertEquals(23, changes.get(2)[1]);
        assertEquals("07", wheel.getAdapter().getItem(7));
    }

    @Test
    public void nonCyclicWheelRefusesItemsOutOfRange() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wheel.setCurrentItem(59);
        wheel.setCurrentItem(60);
        assertEquals(59, wheel.getCurrentItem());
    }

    @Test
    public void nonCyclicDragPastTheFirstItemStopsThereAligned() {
        Application app = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(app);
        new FrameLayout(app).addView(wheel);
        wheel.layout(0, 0, 100, 500);
        wheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wheel.setCurrentItem(2);

        // 4.5 items down from item 2 stops at item 0; a further 10 px stays there
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 450, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 460, 0));
        assertEquals(0, wheel.getCurrentItem());
    }
}
