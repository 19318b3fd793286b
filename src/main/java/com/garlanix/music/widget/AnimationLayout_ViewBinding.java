/*
 * Butter Knife binding for AnimationLayout. It finds the seven views by id inside the source view
 * and assigns them to the layout's package-visible fields. unbind clears those fields again. It is
 * reached through ButterKnife.bind(this) in AnimationLayout.initView, which passes the layout
 * itself.
 */
package com.garlanix.music.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class AnimationLayout_ViewBinding implements Unbinder {
  private AnimationLayout target;

  @UiThread
  public AnimationLayout_ViewBinding(AnimationLayout target) {
    // The one-argument form searches the layout itself for the views.
    this(target, target);
  }

  @UiThread
  public AnimationLayout_ViewBinding(AnimationLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
    // text names the field in that error.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'textView3'", TextView.class);
    target.numTextView1 = Utils.findRequiredViewAsType(source, R.id.number_text1, "field 'numTextView1'", TextView.class);
    target.numTextView2 = Utils.findRequiredViewAsType(source, R.id.number_text2, "field 'numTextView2'", TextView.class);
    target.numTextView3 = Utils.findRequiredViewAsType(source, R.id.number_text3, "field 'numTextView3'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.setup_steps_img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationLayout target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the layout's references to its child views.
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.numTextView1 = null;
    target.numTextView2 = null;
    target.numTextView3 = null;
    target.imageView = null;
  }
}
