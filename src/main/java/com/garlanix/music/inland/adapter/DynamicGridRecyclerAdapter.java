/*
 * Grid adapter for a dynamic-layout section. Each new holder's image size is computed from the
 * screen width, the item padding, the section's column count and the height scale. Because sizes
 * are fixed when a holder is created, the LayoutInfo must be set before the first holders exist.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;

/**
 * 网格样式的动态布局数据: 图片宽度按屏幕宽度和段的列数分, 高度 = 宽度 × scale。
 */
public class DynamicGridRecyclerAdapter extends BaseDynamicLayoutAdapter<DynamicItemHolder> {

    private final int mItemPadding;
    private final double mScale;

    public DynamicGridRecyclerAdapter(Context context, int itemPadding) {
        // A scale of 1.0 gives square images.
        this(context, itemPadding, 1.0);
    }

    public DynamicGridRecyclerAdapter(Context context, int itemPadding, double scale) {
        super(context);
        mItemPadding = itemPadding;
        mScale = scale;
    }

    @Override
    public DynamicItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DynamicItemHolder holder = new DynamicItemHolder(getLayoutInflater().inflate(R.layout.item_simple_grid_item, parent, false));
        LayoutInfo layoutInfo = getLayoutInfo();
        // A null LayoutInfo or a column count of zero or less falls back to a single column.
        int columns = layoutInfo == null || layoutInfo.getColumns() <= 0 ? 1 : layoutInfo.getColumns();
        // Padding is counted between columns and at both edges; for example, a 1080 px screen with
        // 3 columns and 12 px padding gives (1080 - 4 × 12) / 3 = 344 px.
        int imageWidth = (UiUtils.getScreenWidth(getContext()) - (columns + 1) * mItemPadding) / columns;
        ViewGroup.LayoutParams params = holder.iconImageView.getLayoutParams();
        params.width = imageWidth;
        // The height is truncated to an int; for example, a 344 px width with scale 1.5 gives 516
        // px.
        params.height = (int) (imageWidth * mScale);
        holder.iconImageView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(DynamicItemHolder holder, int position) {
        // Passes this adapter to the holder along with the item at the given position.
        holder.bind(getData(position), this);
    }
}
