/*
 * Both callbacks pass the affected SlaverInfo: one when visibility changes, one on delete.
 */
package com.garlanix.music.observer;

import com.garlanix.music.bean.SlaverInfo;

/**
 * 子音箱音量条布局：显示变化与删除子音箱
 */
public interface VolumeProgressLayoutObserver {
    void changerVisibility(SlaverInfo slaverInfo);
    void deleteSlaver(SlaverInfo slaver);
}
