/*
 * Binds a GroupSelectFragment's tips TextView and attaches a click listener to each of the four
 * option views, all routed to onWorkSelected with the clicked view so the fragment can tell them
 * apart by id. The four views are kept in fields so unbind can remove their listeners. unbind
 * clears target first and throws if it is called again.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class GroupSelectFragment_ViewBinding implements Unbinder {
  private GroupSelectFragment target;

  @UiThread
  public GroupSelectFragment_ViewBinding(final GroupSelectFragment target, View source) {
    this.target = target;

    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_text_view, "field 'mTipsTextView'", TextView.class);
    View view;
    // The same handler goes on all four views; onWorkSelected receives clickedView and switches on
    // its id.
    view = Utils.findRequiredView(source, R.id.career_text_view, "method 'onWorkSelected'");
    careerTextView = view;
    // DebouncingOnClickListener ignores a click that comes while a previous one is still being
    // handled, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWorkSelected(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.retire_text_view, "method 'onWorkSelected'");
    retireTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWorkSelected(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_text_view, "method 'onWorkSelected'");
    studentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWorkSelected(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_text_view, "method 'onWorkSelected'");
    childTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWorkSelected(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectFragment target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTextView = null;

    // Clearing the listeners drops the views' references to the anonymous classes that capture the
    // fragment.
    careerTextView.setOnClickListener(null);
    careerTextView = null;
    retireTextView.setOnClickListener(null);
    retireTextView = null;
    studentTextView.setOnClickListener(null);
    studentTextView = null;
    childTextView.setOnClickListener(null);
    childTextView = null;
  }

  private View careerTextView;
  private View retireTextView;
  private View studentTextView;
  private View childTextView;
}
