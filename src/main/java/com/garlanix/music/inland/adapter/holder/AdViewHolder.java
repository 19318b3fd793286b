/*
 * Shows a titled banner section from a LayoutInfo: a title row with optional icons and a more
 * control, followed by a swipeable pager of images with an indicator. The pager is sized once at
 * construction to the screen width. Each bind rebuilds the title row and installs a new pager
 * adapter filled from the layout's dynamic data list. Clicks on the title row and on each page go
 * to the holder's listener, cast to DynamicLayoutListener, and are dropped when no listener is
 * set.
 */
package com.garlanix.music.inland.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.widget.DynamicTextView;
import com.garlanix.music.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class AdViewHolder extends DynamicLayoutAdapter.BaseHolder {
    @BindView(R.id.title_text_view)
    DynamicTextView mTitleTextView;
    @BindView(R.id.more_text_view)
    DynamicTextView mMoreTextView;
    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.title_icon_image_view)
    SimpleDraweeView mTiltIconImageView;
    @BindView(R.id.more_icon_image_view)
    SimpleDraweeView mMoreIconImageView;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator_view)
    IndicatorView mIndicatorView;

    public AdViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_dynamic_ad_view);
        ButterKnife.bind(this, itemView);
        int screenWidth = UiUtils.getScreenWidth(context);
        // full screen width, height kept at a 720:353 ratio
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = screenWidth;
        // Integer math truncates: a 1080-pixel screen gives 1080 * 353 / 720 = 529.5, stored as
        // 529.
        params.height = screenWidth * 353 / 720;
    }

    @Override
    protected void initData(LayoutInfo layoutInfo) {
        initTitle(layoutInfo);
        // A new adapter is created on every bind, so setting it replaces the pages of the layout
        // bound before.
        AdPagerAdapter adPagerAdapter = new AdPagerAdapter();
        adPagerAdapter.setData(layoutInfo);
        mViewPager.setAdapter(adPagerAdapter);
        mIndicatorView.setupWithViewPager(mViewPager);

        List<? extends DynamicData> dataList = layoutInfo.getDynamicDataList();

        // A null or empty list hides both the pager and the indicator, while the title row is
        // still handled by initTitle.
        mViewPager.setVisibility(dataList == null || dataList.size() == 0 ? View.GONE : View.VISIBLE);
        mIndicatorView.setVisibility(dataList == null || dataList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    protected void initTitle(LayoutInfo layoutInfo) {
        // setupStyleAndText decides whether these text views are visible, and the code below reads
        // that visibility back, so these calls must come first.
        mTitleTextView.setupStyleAndText(layoutInfo.getLayoutTitle());
        mMoreTextView.setupStyleAndText(layoutInfo.getLayoutMore());
        Uri titleIconUri = layoutInfo.getTitleIcon();
        // A missing URI hides the icon, so a recycled holder does not keep showing the previous
        // section's icon.
        if (titleIconUri == null) {
            mTiltIconImageView.setVisibility(View.GONE);
        } else {
            mTiltIconImageView.setVisibility(View.VISIBLE);
            mTiltIconImageView.setImageURI(titleIconUri);
        }
        Uri moreIconUri = layoutInfo.getMoreIcon();
        if (moreIconUri == null) {
            mMoreIconImageView.setVisibility(View.GONE);
        } else {
            mMoreIconImageView.setVisibility(View.VISIBLE);
            mMoreIconImageView.setImageURI(moreIconUri);
        }
        // The row is clickable only while the more text is visible. The click handler checks that
        // visibility again when tapped and does nothing if no listener is attached.
        mTitleLayout.setClickable(mMoreTextView.getVisibility() == View.VISIBLE);
        mTitleLayout.setOnClickListener(v -> {
            if (mMoreTextView.getVisibility() == View.VISIBLE && getListener() != null) {
                ((DynamicLayoutAdapter.DynamicLayoutListener) getListener()).onMoreClick(layoutInfo);
            }
        });
        // The row collapses only when both the title and the more text are hidden; a visible icon
        // alone does not keep it on screen.
        boolean isShowTitle = mTitleTextView.getVisibility() == View.VISIBLE || mMoreTextView.getVisibility() == View.VISIBLE;
        mTitleLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * Pager adapter that builds one image page per dynamic data entry as the pager asks for it. It
     * works from its own list of those entries.
     */
    class AdPagerAdapter extends PagerAdapter {

        private List<DynamicData> operateInfoList = new ArrayList<>();
        private LayoutInfo mLayoutInfo;

        @Override
        public int getCount() {
            return operateInfoList.size();
        }

        /**
         * The entries are copied into this adapter's list, so its page count does not follow later
         * changes to the layout's list. A null list gives zero pages. The layout is kept so that
         * page clicks can report it.
         */
        public void setData(LayoutInfo layoutInfo) {
            this.mLayoutInfo = layoutInfo;
            List<? extends DynamicData> list = layoutInfo.getDynamicDataList();
            operateInfoList.clear();
            if (list != null) {
                operateInfoList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final DynamicData data = operateInfoList.get(position);
            // Each page is a new full-size drawee view that shows a centre-cropped placeholder,
            // fading in the image over 300 ms once it loads.
            SimpleDraweeView draweeView = new SimpleDraweeView(container.getContext());
            draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                    .setFadeDuration(300)
                    .setPlaceholderImage(R.drawable.ad_default_background)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            draweeView.setHierarchy(hierarchy);
            // Banner images are decoded at the pager's size.
            ViewGroup.LayoutParams pagerParams = mViewPager.getLayoutParams();
            // The image is decoded at the pager's size, which the holder's constructor set.
            ImageViewUtils.showImage(draweeView, data.getPicUrl(), new ResizeOptions(pagerParams.width, pagerParams.height));
            draweeView.setOnClickListener(v -> {
                if (getListener() != null) {
                    ((DynamicLayoutAdapter.DynamicLayoutListener) getListener()).onItemDataClick(mLayoutInfo, data);
                }
            });
            container.addView(draweeView);
            return draweeView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the view itself, because instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
