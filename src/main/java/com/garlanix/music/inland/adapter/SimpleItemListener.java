/*
 * Receives clicks on a simple item's row and on its operate view, each with the bound item.
 */
package com.garlanix.music.inland.adapter;

import com.garlanix.music.common.model.ItemDataInfo;

public interface SimpleItemListener<T extends ItemDataInfo> {

    void onSimpleItemClick(T bean);

    void onSimpleItemOperateClick(T bean);
}
