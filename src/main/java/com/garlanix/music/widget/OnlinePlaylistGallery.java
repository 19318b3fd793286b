/*
 * Behaves as a standard Gallery except after a single tap, where the superclass result is returned
 * unchanged and the result of the extra onDown call is discarded.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that adjusts its tap handling.
 */
public class OnlinePlaylistGallery extends Gallery {

    public OnlinePlaylistGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles the tap, then replays onDown for the same event.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean res = super.onSingleTapUp(e);
        onDown(e);
        return res;
    }

}
