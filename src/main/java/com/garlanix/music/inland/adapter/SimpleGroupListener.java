/*
 * Callbacks for a grouped list: a group's more control, an item inside a group, and an item's
 * operate control, each given the owning group.
 */
package com.garlanix.music.inland.adapter;

import android.os.Parcelable;

import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.ItemDataInfo;

public interface SimpleGroupListener<T extends ItemDataInfo & Parcelable> {

    void onGroupMoreClick(HameGroupInfo<T> groupInfo);
    void onGroupItemClick(HameGroupInfo<T> groupInfo, T itemData);
    void onGroupItemOperateClick(HameGroupInfo<T> groupInfo, T itemData);
}
