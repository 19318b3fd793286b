/*
 * Binds a row holder's three views and later releases them. The constructor looks up each view by
 * id in the inflated row and stores it on the holder, and it fails if a view is missing or has the
 * wrong type. unbind clears the holder's fields and its own reference, so a second call throws
 * IllegalStateException.
 */
package com.garlanix.music.inland.udisk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class UdiskMusicListAdapter$ItemHolder_ViewBinding implements Unbinder {
    private UdiskMusicListAdapter.ItemHolder target;

    @UiThread
    public UdiskMusicListAdapter$ItemHolder_ViewBinding(UdiskMusicListAdapter.ItemHolder target, View source) {
        this.target = target;

        // The string argument only names the field in the error raised when the lookup fails.
        target.playing = Utils.findRequiredViewAsType(source, R.id.local_playing, "field 'playing'", ImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.local_title, "field 'itemTitle'", TextView.class);
        target.itemSbuTitle = Utils.findRequiredViewAsType(source, R.id.local_sub_title, "field 'itemSbuTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UdiskMusicListAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means any repeated unbind call is caught by the
        // check above.
        this.target = null;

        target.playing = null;
        target.itemTitle = null;
        target.itemSbuTitle = null;
    }
}
