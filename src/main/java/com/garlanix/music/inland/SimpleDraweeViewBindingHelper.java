/*
 * Lets data-binding layouts set an imageUrl attribute on a SimpleDraweeView. The URL is parsed
 * into a Uri, turned into a Fresco request decoded at up to 256 by 256 pixels with auto-rotation,
 * and installed through a new controller built from the view's old one.
 */
package com.garlanix.music.inland;

import android.databinding.BindingAdapter;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleDraweeViewBindingHelper {
    @BindingAdapter("imageUrl")
    public static void loadImage(SimpleDraweeView view, String url) {
        Uri uri = null;
        // An empty or null URL leaves uri null and therefore the request null. A parse failure is
        // printed and handled the same way.
        if (!TextUtils.isEmpty(url)) {
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageRequest request = null;
        if (uri != null) {
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(256, 256))
                    .setAutoRotateEnabled(true)
                    .build();
        }

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(false)
                .setOldController(view.getController())
                .build();

        view.setController(controller);
    }
}
