/*
 * Binds FoundPasswordByMobileFragment's views and two click handlers against a given root view.
 * The constructor fills the mobile text, the code and password edit texts, the countdown view and
 * the error view, and routes taps on the get-code view and the confirm button to the fragment.
 * unbind clears those fields and listeners and may be called only once.
 */
package com.garlanix.music.inland.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.widget.view.ErrorTipsView;
import com.garlanix.music.widget.CountdownView;

public class FoundPasswordByMobileFragment_ViewBinding implements Unbinder {
    private FoundPasswordByMobileFragment target;

    /**
     * One saved reference per clicked view, so unbind can remove each listener.
     */
    private View view2131296553;
    private View view2131296409;

    @UiThread
    public FoundPasswordByMobileFragment_ViewBinding(final FoundPasswordByMobileFragment target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id, or a view of another class, throws during
        // binding.
        target.mMobileTextView = Utils.findRequiredViewAsType(source, R.id.mobile_text_view, "field 'mMobileTextView'", TextView.class);
        target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'mCodeEditText'", ValidateEditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", ValidateEditText.class);
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountdownView'", CountdownView.class);
        target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
        // The local view variable is reused for each clickable view, while the fields keep each
        // one for unbind.
        view = Utils.findRequiredView(source, R.id.get_code_view, "method 'onGetCodeViewClick'");
        view2131296553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGetCodeViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmButtonClick'");
        view2131296409 = view;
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
        FoundPasswordByMobileFragment target = this.target;
        // A second unbind throws because the target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMobileTextView = null;
        target.mCodeEditText = null;
        target.mPasswordEditText = null;
        target.mCountdownView = null;
        target.mErrorTipsView = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // a fragment whose fields are now null.
        view2131296553.setOnClickListener(null);
        view2131296553 = null;
        view2131296409.setOnClickListener(null);
        view2131296409 = null;

        this.target = null;
    }
}
