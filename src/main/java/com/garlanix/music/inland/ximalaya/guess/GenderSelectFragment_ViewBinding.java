/*
 * Connects a GenderSelectFragment to its inflated view for ButterKnife: the constructor looks up
 * the tips TextView and the three clickable views, keeping the clickable ones in fields so unbind
 * can detach their listeners later. Each click goes through a DebouncingOnClickListener that calls
 * the matching fragment method. unbind may run once; a second call throws because target is
 * cleared first.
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

public class GenderSelectFragment_ViewBinding implements Unbinder {
  private GenderSelectFragment target;

  @UiThread
  public GenderSelectFragment_ViewBinding(final GenderSelectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout, and the quoted text names
    // the field in that error message.
    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_text_view, "field 'mTipsTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.male_text_view, "method 'onMaleSelected'");
    maleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMaleSelected(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_text_view, "method 'onFemaleSelected'");
    femaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFemaleSelected(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipSelected'");
    skip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderSelectFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTextView = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // fragment.
    maleTextView.setOnClickListener(null);
    maleTextView = null;
    femaleTextView.setOnClickListener(null);
    femaleTextView = null;
    skip.setOnClickListener(null);
    skip = null;
  }

  private View maleTextView;
  private View femaleTextView;
  private View skip;
}
