/*
 * Attaches the history row's text view to a HistoryAdapter.ItemHolder and detaches it on unbind.
 */
package com.garlanix.music.inland.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class HistoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ItemHolder target;

  @UiThread
  public HistoryAdapter$ItemHolder_ViewBinding(HistoryAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks dialog_list_name or that view is not a TextView; the quoted
    // string names the field in that error.
    target.dialogListName = Utils.findRequiredViewAsType(source, R.id.dialog_list_name, "field 'dialogListName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ItemHolder target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogListName = null;
  }
}
