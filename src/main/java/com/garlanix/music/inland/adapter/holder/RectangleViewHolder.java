/*
 * Draws one dynamic-layout section as a header plus a horizontally scrolling row of image cards.
 * The constructor works out a card size once from the screen width and two dimension resources.
 * initData then lets the base holder set up the header and hands the section's data list to a new
 * inner adapter. That adapter sizes each card's image to the computed size and binds the title,
 * subtitle and operate button. Clicks on a card or its operate view go to the holder's listener,
 * which is cast to DynamicLayoutListener and receives the section and the clicked item.
 */
package com.garlanix.music.inland.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutItem;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.widget.DynamicTextView;

/**
 * Extends the base holder by giving its inherited RecyclerView a horizontal layout manager and a
 * card adapter. The card size is fixed per holder instance.
 */
public class RectangleViewHolder extends SimpleViewHolder {

    /**
     * Image size in pixels, computed once in the constructor and applied to every card this
     * holder's adapter creates.
     */
    private int mImageWidth;
    private int mImageHeight;

    public RectangleViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        int maxItemWidth = context.getResources().getDimensionPixelSize(R.dimen.rectangle_item_width);
        int dynamicPadding = context.getResources().getDimensionPixelSize(R.dimen.dynamic_padding_middle);
        int width = UiUtils.getScreenWidth(context);
        // About 2.3 items fit across the screen, capped at the maximum item width
        int itemWidth = (int) ((width - dynamicPadding * 3) / 2.3);
        if(itemWidth > maxItemWidth) {
            itemWidth = maxItemWidth;
        }
        mImageWidth = itemWidth;
        // The height keeps a 78:160 ratio using integer division. For example, a 1080 px screen
        // with a 24 px padding gives (1080 - 72) / 2.3 = 438 px wide, if that is under the maximum
        // width. The height is then 438 * 78 / 160 = 213 px, with the fraction dropped.
        mImageHeight = mImageWidth * 78 / 160;
    }

    @Override
    protected void initData(LayoutInfo data) {
        // The super call must come first, because it sets the header and sets the list's
        // visibility from whether the data list is empty.
        super.initData(data);
        // A fresh adapter is created on every bind, so no state from a previously bound section
        // carries over.
        RectangleAdapter adapter = new RectangleAdapter(getContext());
        adapter.setData(data);
        mRecyclerView.setAdapter(adapter);
    }

    class RectangleAdapter extends BaseRecyclerAdapter<DynamicData, RectangleAdapter.ItemHolder> {

        /**
         * Kept so that click callbacks can report which section an item belongs to, and so each
         * bind can read the section's text styles.
         */
        private LayoutInfo mLayoutInfo;

        public RectangleAdapter(Context context) {
            super(context);
        }

        public void setData(LayoutInfo layoutInfo) {
            // The list is stored before the section. Both must be set before the adapter is
            // attached, because onBindViewHolder reads mLayoutInfo.
            super.setDataList(layoutInfo.getDynamicDataList());
            mLayoutInfo = layoutInfo;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemHolder holder = new ItemHolder(getLayoutInflater().inflate(R.layout.item_rectangle_view, parent, false));
            // The layout parameters are edited in place and then set again, which gives every new
            // card the image size computed by the outer holder.
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = mImageWidth;
            params.height = mImageHeight;
            holder.imageView.setLayoutParams(params);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            DynamicData dynamicData = getData(position);
            // The image is requested at 256x256 whatever the card's displayed size is.
            ImageViewUtils.showImage(holder.imageView, dynamicData.getPicUrl(), new ResizeOptions(256,256));

            // The listener is looked up at click time rather than at bind time, so a listener set
            // after binding still receives the click.
            holder.itemView.setOnClickListener(v -> {
                if(RectangleViewHolder.this.getListener() != null) {
                    ((DynamicLayoutAdapter.DynamicLayoutListener) RectangleViewHolder.this.getListener()).onItemDataClick(mLayoutInfo, dynamicData);
                }
            });

            // Section-level styles are optional. When the layout item is null, the text is still
            // set but the view's existing style is left unchanged.
            LayoutItem layoutItem = mLayoutInfo.getLayoutItem();
            String title = dynamicData.getTitle();
            holder.titleTextView.setText(title);
            if (layoutItem != null) {
                holder.titleTextView.setupStyle(layoutItem.getTitle());
            }
            String subTitle = dynamicData.getSubTitle();
            holder.subTitleTextView.setText(subTitle);
            if(layoutItem != null) {
                holder.subTitleTextView.setupStyle(layoutItem.getSubTitle());
            }
            // The operate button is shown only for radio items or for items with more operations,
            // and is removed from the layout otherwise.
            holder.operateView.setVisibility(dynamicData.isRadio() || dynamicData.hasMoreOperate() ? View.VISIBLE : View.GONE);
            holder.operateView.setOnClickListener(v -> {
                if(RectangleViewHolder.this.getListener() != null) {
                    ((DynamicLayoutAdapter.DynamicLayoutListener) RectangleViewHolder.this.getListener()).onOperateClick(mLayoutInfo, dynamicData);
                }
            });
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.drawee_view)
            SimpleDraweeView imageView;

            @BindView(R.id.title_text_view)
            DynamicTextView titleTextView;

            @BindView(R.id.sub_title_text_view)
            DynamicTextView subTitleTextView;

            @BindView(R.id.operate_view)
            View operateView;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
