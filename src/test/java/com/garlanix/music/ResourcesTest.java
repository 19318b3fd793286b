package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compiled resources keep R.java's values: a layout of R's inflates and its views answer to R's ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutInflatesWithTheIdsOfRJava() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(R.layout.start_layout, null);
        assertNotNull(view.findViewById(R.id.app_start_logo));
        assertNotNull(view.findViewById(R.id.app_start_name));
        assertEquals(ImageView.class, view.findViewById(R.id.app_start_logo).getClass());
        assertEquals("start_layout", context.getResources().getResourceEntryName(R.layout.start_layout));
    }
}
