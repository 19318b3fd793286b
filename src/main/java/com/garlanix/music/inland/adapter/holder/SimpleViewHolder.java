/*
 * Base holder for a dynamic-layout section: a header row with a title, a "more" label and optional
 * icons, above a RecyclerView. initData sets the header and the background, and shows or hides the
 * list depending on whether the section has items. It does not attach an adapter; a subclass such
 * as RectangleViewHolder does that after calling super. The header is hidden when neither text
 * view ends up visible, and the list then gets a top margin instead.
 */
package com.garlanix.music.inland.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.widget.DynamicTextView;

import java.util.List;

public class SimpleViewHolder extends DynamicLayoutAdapter.BaseHolder {

    @BindView(R.id.title_text_view)
    DynamicTextView mTitleTextView;

    @BindView(R.id.more_text_view)
    DynamicTextView mMoreTextView;

    @BindView(R.id.item_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_layout)
    View mTitleLayout;

    @BindView(R.id.title_icon_image_view)
    SimpleDraweeView mTiltIconImageView;

    @BindView(R.id.more_icon_image_view)
    SimpleDraweeView mMoreIconImageView;

    /**
     * Top margin in pixels given to the list only when the header is hidden, so the list does not
     * touch the card's top edge.
     */
    private int mMarginTop;

    public SimpleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_base_dynamic_view);
        // Binding here, straight after the super constructor, makes the view fields usable in
        // subclass constructors that follow.
        ButterKnife.bind(this, itemView);
        mMarginTop = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_padding_large);
    }

    @Override
    protected void initData(LayoutInfo data) {
        initTitle(data);
        itemView.setBackgroundColor(data.getBackgroundColor());
        List<?> dataList = data.getDynamicDataList();
        // A null list is treated the same as an empty one: the RecyclerView is removed from the
        // layout, but the header is still drawn.
        if(dataList == null || dataList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected void initTitle(LayoutInfo data) {
        mTitleTextView.setupStyleAndText(data.getLayoutTitle());
        mMoreTextView.setupStyleAndText(data.getLayoutMore());
        Uri titleIcon = data.getTitleIcon();
        if(titleIcon == null) {
            mTiltIconImageView.setVisibility(View.GONE);
        } else {
            mTiltIconImageView.setVisibility(View.VISIBLE);
            mTiltIconImageView.setImageURI(titleIcon);
        }
        Uri moreIcon = data.getMoreIcon();
        if(moreIcon == null) {
            mMoreIconImageView.setVisibility(View.GONE);
        } else {
            mMoreIconImageView.setVisibility(View.VISIBLE);
            mMoreIconImageView.setImageURI(moreIcon);
        }
        // The lambda captures this bind's data. Each later initTitle call replaces the listener,
        // so a click always reports the latest section.
        mTitleLayout.setOnClickListener(v -> {
            // A click on the header does nothing unless the "more" label is showing and a listener
            // is set.
            if(mMoreTextView.getVisibility() == View.VISIBLE && getListener() != null) {
                ((DynamicLayoutAdapter.DynamicLayoutListener) getListener()).onMoreClick(data);
            }
        });

        // This is read after both setupStyleAndText calls, so it reflects whatever visibility
        // those calls left on the two text views.
        boolean showTitle = mTitleTextView.getVisibility() == View.VISIBLE || mMoreTextView.getVisibility() == View.VISIBLE;
        Log.i("morn", data.getLayoutTitle().getText() + "----" + showTitle);
        // The cast assumes the RecyclerView's parent gives it margin-capable layout parameters.
        // Otherwise a ClassCastException is thrown here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        if(showTitle) {
            mTitleLayout.setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
        } else {
            mTitleLayout.setVisibility(View.GONE);
            layoutParams.topMargin = mMarginTop;
        }
        // Setting the parameters again is what makes the changed top margin take effect in the
        // layout.
        mRecyclerView.setLayoutParams(layoutParams);
    }
}
