/*
 * Connects XiamiCollectionFragment to its layout. The constructor looks up the tag text view and
 * the category view, failing if either is missing, and routes clicks on the category view to
 * onSelectCategoryViewClick. unbind reverses this and may run only once per binding.
 */
package com.garlanix.music.inland.xiami;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class XiamiCollectionFragment_ViewBinding implements Unbinder {
  private XiamiCollectionFragment target;

  /**
   * Kept so unbind can remove the click listener set on the category view.
   */
  private View view2131296866;

  @UiThread
  public XiamiCollectionFragment_ViewBinding(final XiamiCollectionFragment target, View source) {
    this.target = target;

    View view;
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'mTagTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_category_view, "method 'onSelectCategoryViewClick'");
    view2131296866 = view;
    // A debouncing listener drops rapid repeated clicks, so a quick double tap triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategoryViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiCollectionFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagTextView = null;

    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
