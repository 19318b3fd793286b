/*
 * Wires FoundPasswordByEmailActivity's views and click handler. The constructor looks up the
 * toolbar, email edit text and error view by id and attaches a debouncing listener to the confirm
 * button, and unbind reverses all of it. Each lookup throws if the view is missing or of the wrong
 * type.
 */
package com.garlanix.music.inland.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

public class FoundPasswordByEmailActivity_ViewBinding implements Unbinder {
    private FoundPasswordByEmailActivity target;

    /**
     * Kept so that unbind can detach the click listener from the confirm button.
     */
    private View view2131296409;

    @UiThread
    public FoundPasswordByEmailActivity_ViewBinding(FoundPasswordByEmailActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoundPasswordByEmailActivity_ViewBinding(FoundPasswordByEmailActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mEmailEditText'", ValidateEditText.class);
        target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmButtonClick'");
        view2131296409 = view;
        // The debouncing listener ignores taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmButtonClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundPasswordByEmailActivity target = this.target;
        // Calling unbind twice throws, because the first call clears the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mEmailEditText = null;
        target.mErrorTipsView = null;

        view2131296409.setOnClickListener(null);
        view2131296409 = null;

        this.target = null;
    }
}
