/*
 * Loads images into Fresco SimpleDraweeViews. The String and Uri overloads all lead into one
 * method, which checks whether the URL carries a "_1" to "_5" size suffix before its extension. If
 * it does, the unsuffixed image becomes the main request and the "_1" variant becomes a
 * low-resolution placeholder; otherwise the Uri is loaded as it is. The default resize is 256x256
 * and every request auto-rotates. getBigImageUrl applies the same suffix rule and returns the
 * unsuffixed URL.
 */
package com.garlanix.music.common.utils;

import android.net.Uri;
import android.support.annotation.AnyRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garlanix.common.utils.UriUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageViewUtils {
    private static String URL_PATTERN_STR = "(.*)_[1-5](\\..+?)";

    public static void showImage(SimpleDraweeView simpleDraweeView, @AnyRes int defaultResId) {
        // The resource id is resolved to a Uri and set directly, without resize options.
        final Uri uri = UriUtils.getUriByResId(simpleDraweeView.getContext(), defaultResId);
        simpleDraweeView.setImageURI(uri);
    }

    public static void showImage(SimpleDraweeView simpleDraweeView, String uriStr) {
        final ResizeOptions resizeOptions = new ResizeOptions(256, 256);
        showImage(simpleDraweeView, uriStr, resizeOptions);
    }

    public static void showImage(SimpleDraweeView simpleDraweeView, Uri uri) {
        final ResizeOptions resizeOptions = new ResizeOptions(256, 256);
        showImage(simpleDraweeView, uri, resizeOptions);
    }

    public static void showImage(SimpleDraweeView simpleDraweeView, String uriStr, @Nullable ResizeOptions resizeOptions) {
        try {
            // A null or empty string becomes a null Uri, which builds a controller with no image
            // request.
            showImage(simpleDraweeView, TextUtils.isEmpty(uriStr) ? null : Uri.parse(uriStr), resizeOptions);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception falls back to the null-Uri path, so the view still gets a new
            // controller.
            showImage(simpleDraweeView, (Uri) null, resizeOptions);
        }
    }

    public static void showImage(SimpleDraweeView simpleDraweeView, Uri uri, @Nullable ResizeOptions resizeOptions) {
        ImageRequest lowImageRequest = null;
        ImageRequest highImageRequest = null;

        if (uri != null) {
            final String src = uri.toString();

            final Pattern pattern = Pattern.compile(URL_PATTERN_STR);
            final Matcher matcher = pattern.matcher(src);
            // Example: ".../cover_3.jpg" yields the high request ".../cover.jpg" and the low
            // request ".../cover_1.jpg". A URL that already ends in "_1" still gets both requests,
            // and its low one points at that same "_1" URL.
            if (matcher.matches()) {
                final String networkIconPrefix = matcher.group(1);
                final String networkIconSuffix = matcher.group(2);

                final String highIconSrc = networkIconPrefix + networkIconSuffix;
                final String lowIconSrc = networkIconPrefix + "_1" + networkIconSuffix;

                highImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(highIconSrc))
                        .setResizeOptions(resizeOptions)
                        .setAutoRotateEnabled(true)
                        .build();

                lowImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(lowIconSrc))
                        .setResizeOptions(resizeOptions)
                        .setAutoRotateEnabled(true)
                        .build();
            } else {
                lowImageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(resizeOptions)
                        .setAutoRotateEnabled(true)
                        .build();
            }
        }

        DraweeController controller;
        // highImageRequest is set only when the suffix matched; otherwise the single request, or
        // null, is the main image and there is no low-res stage.
        if (highImageRequest == null) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(lowImageRequest)
                    .setTapToRetryEnabled(false)
                    .setOldController(simpleDraweeView.getController())
                    .build();
        } else {
            controller = Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(lowImageRequest)
                    .setImageRequest(highImageRequest)
                    .setTapToRetryEnabled(false)
                    .setOldController(simpleDraweeView.getController())
                    .build();
        }

        simpleDraweeView.setController(controller);
    }

    public static String getBigImageUrl(String src) {
        final Pattern pattern = Pattern.compile(URL_PATTERN_STR);
        final Matcher matcher = pattern.matcher(src);
        // Uses the same pattern as showImage: "x_2.png" becomes "x.png", and a URL without such a
        // suffix is returned unchanged.
        if (matcher.matches()) {
            final String networkIconPrefix = matcher.group(1);
            final String networkIconSuffix = matcher.group(2);
            return networkIconPrefix + networkIconSuffix;
        }
        return src;
    }
}
