/*
 * Base adapter for one section of a dynamic layout. It holds the section's LayoutInfo and an
 * optional click listener. Subclasses call onItemClick or onOperateClick from their holders, and
 * those calls are forwarded together with the current LayoutInfo.
 */
package com.garlanix.music.inland.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;

import java.util.List;

/**
 * 一段动态布局里的数据项(列表或网格), 点击交给 DynamicItemListener, 并带上所属的 LayoutInfo。
 */
public abstract class BaseDynamicLayoutAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<DynamicData, VH> {

    /**
     * Set by setData or setDynamicMore and read by subclasses through getLayoutInfo; the grid
     * adapter reads its column count from it.
     */
    private LayoutInfo mLayoutInfo;
    private DynamicItemListener mDynamicItemListener;

    public BaseDynamicLayoutAdapter(Context context) {
        super(context);
    }

    public void setData(LayoutInfo layoutInfo) {
        mLayoutInfo = layoutInfo;
        // layoutInfo must be non-null, because its data list is read here.
        setDataList(layoutInfo.getDynamicDataList());
    }

    /**
     * "更多"页: 段的样式来自 layoutInfo, 数据是另取的一页。
     */
    public void setDynamicMore(LayoutInfo layoutInfo, List<DynamicData> dataList) {
        mLayoutInfo = layoutInfo;
        setDataList(dataList);
    }

    public LayoutInfo getLayoutInfo() {
        return mLayoutInfo;
    }

    public void setDynamicItemListener(DynamicItemListener dynamicItemListener) {
        mDynamicItemListener = dynamicItemListener;
    }

    protected void onItemClick(DynamicData dynamicData) {
        // With no listener set, clicks are ignored.
        if (mDynamicItemListener != null) {
            mDynamicItemListener.onItemDataClick(mLayoutInfo, dynamicData);
        }
    }

    protected void onOperateClick(DynamicData dynamicData) {
        if (mDynamicItemListener != null) {
            mDynamicItemListener.onOperateClick(mLayoutInfo, dynamicData);
        }
    }
}
