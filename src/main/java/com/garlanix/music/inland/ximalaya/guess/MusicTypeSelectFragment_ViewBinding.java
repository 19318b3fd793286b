/*
 * Fills the fragment's tip text, tag list and submit button fields from the inflated view, and
 * sends submit clicks to onSubmitClick. The submit view is also kept in this binding so unbind can
 * detach its click listener. unbind must be called once, and afterwards all three fields are null.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds the tip field, the tag list, the submit button and its click handler of
 * MusicTypeSelectFragment; released once through unbind().
 */
public class MusicTypeSelectFragment_ViewBinding implements Unbinder {
  private MusicTypeSelectFragment target;

  private View submitButton;

  @UiThread
  public MusicTypeSelectFragment_ViewBinding(final MusicTypeSelectFragment target, View source) {
    this.target = target;

    View view;
    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_text_view, "field 'mTipsTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click method. The description names both, so an
    // error for a missing id points at each of them.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    submitButton = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTypeSelectFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTextView = null;
    target.mRecyclerView = null;
    target.mSubmitButton = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
