/*
 * Connects ChoosePictureActivity's bound view fields and click methods to the views in its layout,
 * and undoes this in unbind. The constructor looks up each view by id, failing if it is missing,
 * and assigns the three fields. It then attaches debouncing click listeners that forward to
 * onPhotoViewClick, onCameraViewClick and onCancelViewClick. The clicked views are kept in fields
 * so unbind can detach their listeners and clear every reference.
 */
package com.garlanix.music.inland.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class ChoosePictureActivity_ViewBinding implements Unbinder {
  private ChoosePictureActivity target;

  /**
   * These three fields hold the photo, camera and cancel views in that order, kept only so unbind
   * can remove their listeners.
   */
  private View view2131296765;

  private View view2131296356;

  private View view2131296362;

  @UiThread
  public ChoosePictureActivity_ViewBinding(ChoosePictureActivity target) {
    // Views are looked up from the window's decor view, so setContentView must already have run;
    // initView binds only after onCreate sets the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePictureActivity_ViewBinding(final ChoosePictureActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mDefaultPicTitle = Utils.findRequiredView(source, R.id.default_pic_title, "field 'mDefaultPicTitle'");
    view = Utils.findRequiredView(source, R.id.photo_view, "method 'onPhotoViewClick'");
    view2131296765 = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap does not start two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_view, "method 'onCameraViewClick'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'onCancelViewClick'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePictureActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTextView = null;
    target.mDefaultPicTitle = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
