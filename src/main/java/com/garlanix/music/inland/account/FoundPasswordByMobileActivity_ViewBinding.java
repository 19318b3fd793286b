/*
 * Binds the toolbar of FoundPasswordByMobileActivity into its mToolbar field and clears that field
 * again on unbind. One binding object holds one target, from construction until unbind.
 */
package com.garlanix.music.inland.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class FoundPasswordByMobileActivity_ViewBinding implements Unbinder {
    private FoundPasswordByMobileActivity target;

    @UiThread
    public FoundPasswordByMobileActivity_ViewBinding(FoundPasswordByMobileActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view, so
        // the activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoundPasswordByMobileActivity_ViewBinding(FoundPasswordByMobileActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundPasswordByMobileActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;

        this.target = null;
    }
}
