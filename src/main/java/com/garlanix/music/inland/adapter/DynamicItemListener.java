/*
 * Callback pair that a dynamic-layout section fires; both carry the section's LayoutInfo along
 * with the tapped item, so the receiver knows which section the tap came from.
 */
package com.garlanix.music.inland.adapter;

import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;

/**
 * 动态布局里一项数据的点击和操作按钮点击。
 */
public interface DynamicItemListener {
    void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData);

    void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData);
}
