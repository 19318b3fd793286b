/*
 * Holds one item row or grid cell, fills it from an ItemDataInfo and sends the row click and the
 * operate-view click to a SimpleItemListener. Two factories pick the layout: the list factory
 * keeps the icon at its layout size, and the grid factory can force the icon to a given width and
 * height. The playback status view is optional, and it is touched only when the inflated layout
 * contains it.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.music.R;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.widget.PlaybackStatusView;

public class SimpleItemHolder<T extends ItemDataInfo> extends RecyclerView.ViewHolder {
    @BindView(R.id.item_logo_view)
    public SimpleDraweeView iconImageView;
    @BindView(R.id.item_title_text_view)
    public TextView titleTextView;
    @BindView(R.id.item_sub_title_text_view)
    public TextView subTitleTextView;
    @BindView(R.id.item_operate_view)
    public View operateView;

    /**
     * This view is present only in some layouts; when its id is absent the field stays null, so
     * any code that uses it must check for null first.
     */
    @Nullable
    @BindView(R.id.play_back_status_view)
    public PlaybackStatusView playbackStatusView;

    public static <T extends ItemDataInfo> SimpleItemHolder<T> createListHolder(Context context, ViewGroup parent) {
        return new SimpleItemHolder<T>(LayoutInflater.from(context)
                .inflate(R.layout.item_simple_list_item, parent, false));
    }

    public static <T extends ItemDataInfo> SimpleItemHolder<T> createGridHolder(Context context, ViewGroup parent, int imageWidth, int imageHeight) {
        return new SimpleItemHolder<>(LayoutInflater.from(context)
                .inflate(R.layout.item_simple_grid_item, parent, false), imageWidth, imageHeight);
    }

    /**
     * Views are bound before the icon's params are read. The icon is resized only when both sizes
     * are positive: 200 by 0 keeps the layout's own size.
     */
    private SimpleItemHolder(View itemView, int imageWidth, int imageHeight) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (imageHeight > 0 && imageWidth > 0) {
            ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            iconImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The list path passes 0 by 0, so the size check fails and the icon is never resized.
     */
    private SimpleItemHolder(View itemView) {
        this(itemView, 0, 0);
    }

    public void inflateData(T itemData, SimpleItemListener<T> itemListener) {
        if (playbackStatusView != null) {
            // Non-playable items set the id to null instead of skipping the call, so a recycled
            // holder drops whatever id its previous item had set.
            if (itemData.isPlayable()) {
                playbackStatusView.setUUID(itemData.getPlaybackId());
            } else {
                playbackStatusView.setUUID(null);
            }
        }
        // The icon is always requested with a 128 by 128 resize, even when a grid holder has given
        // the view another size.
        ImageViewUtils.showImage(iconImageView, itemData.getItemIcon(), new ResizeOptions(128, 128));
        titleTextView.setText(itemData.getItemTitle());
        String subTitle = itemData.getItemSubTitle();
        subTitleTextView.setText(subTitle);
        // A null or empty subtitle sets the view to GONE, so it takes up no space in the row.
        subTitleTextView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        operateView.setVisibility(itemData.hasItemOperate() ? View.VISIBLE : View.GONE);
        // Both listeners are replaced on every bind and capture this item, so clicks on a recycled
        // holder report the item bound last.
        itemView.setOnClickListener(v -> itemListener.onSimpleItemClick(itemData));
        operateView.setOnClickListener(v -> itemListener.onSimpleItemOperateClick(itemData));

    }
}
