/*
 * Binds one DynamicData to a row shared by the list and grid forms. The constructor looks up the
 * four child views once, and bind() fills them and sends taps back to the owning
 * BaseDynamicLayoutAdapter. bind() runs again every time a row is recycled, so it resets every
 * view and both listeners on each call.
 */
package com.garlanix.music.inland.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.music.R;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.utils.ImageViewUtils;

/**
 * 动态布局列表和网格共用的一项(与 SimpleItemHolder 同样的 view id)。
 */
class DynamicItemHolder extends RecyclerView.ViewHolder {
    final SimpleDraweeView iconImageView;
    final TextView titleTextView;
    final TextView subTitleTextView;
    final View operateView;

    DynamicItemHolder(View itemView) {
        super(itemView);
        iconImageView = (SimpleDraweeView) itemView.findViewById(R.id.item_logo_view);
        titleTextView = (TextView) itemView.findViewById(R.id.item_title_text_view);
        subTitleTextView = (TextView) itemView.findViewById(R.id.item_sub_title_text_view);
        operateView = itemView.findViewById(R.id.item_operate_view);
    }

    void bind(DynamicData data, BaseDynamicLayoutAdapter<?> adapter) {
        // Decoding at 128 by 128 keeps the icon bitmap small whatever the size of the source
        // picture.
        ImageViewUtils.showImage(iconImageView, data.getPicUrl(), new ResizeOptions(128, 128));
        titleTextView.setText(data.getTitle());
        String subTitle = data.getSubTitle();
        subTitleTextView.setText(subTitle);
        // A null or empty subtitle hides the line with GONE, so the title is not followed by a
        // blank row.
        subTitleTextView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        // The operate button appears for radio items and for items that have more operations, and
        // is hidden for all others.
        operateView.setVisibility(data.isRadio() || data.hasMoreOperate() ? View.VISIBLE : View.GONE);
        // Both listeners are replaced on every bind, so a recycled row reports its current data
        // rather than the data it showed before.
        itemView.setOnClickListener(v -> adapter.onItemClick(data));
        operateView.setOnClickListener(v -> adapter.onOperateClick(data));
    }
}
