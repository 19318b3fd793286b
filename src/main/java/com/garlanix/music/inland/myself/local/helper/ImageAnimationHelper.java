/*
 * Binding adapter for the animation attribute: it shows, freezes or hides an image's frame
 * animation according to a play status.
 */
package com.garlanix.music.inland.myself.local.helper;

import android.databinding.BindingAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garlanix.music.sdk.playback.model.PlayStatus;

public class ImageAnimationHelper {
    @BindingAdapter({"animation"})
    public static void imageAnimation(ImageView imageView, PlayStatus statu) {
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (statu == PlayStatus.Playing || statu == PlayStatus.Loading) {
            imageView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else if (statu == PlayStatus.Pause) {
            imageView.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        } else {
            // Any other status, including Stop and null, stops the animation and hides the view.
            animationDrawable.stop();
            imageView.setVisibility(View.GONE);
        }
    }
}
