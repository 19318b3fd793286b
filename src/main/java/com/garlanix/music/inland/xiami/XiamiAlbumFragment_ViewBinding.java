/*
 * Connects XiamiAlbumFragment to its views. The constructor assigns mTagTextView and routes clicks
 * on the language selector to onSelectLanguageClick through a debouncing listener, and unbind
 * reverses both exactly once.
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

public class XiamiAlbumFragment_ViewBinding implements Unbinder {
  private XiamiAlbumFragment target;

  /**
   * Kept so unbind can remove the click listener from the selector view.
   */
  private View view2131296868;

  @UiThread
  public XiamiAlbumFragment_ViewBinding(final XiamiAlbumFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, naming the field or method
    // in its message.
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'mTagTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_language_view, "method 'onSelectLanguageClick'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectLanguageClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiAlbumFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagTextView = null;

    view2131296868.setOnClickListener(null);
    view2131296868 = null;
  }
}
