/*
 * Item callbacks: add, delete-master and update pass the whole combination, while the master and
 * slaver toggles pass a row position and a flag.
 */
package com.garlanix.music.observer;

import com.garlanix.music.bean.BoxCombinationsInfo;

/**
 * 音箱组合列表项的操作
 */
public interface BoxCombinationsItemObserver {
    void addBoc(BoxCombinationsInfo info);
    void deleteMaster(BoxCombinationsInfo info);
    void update(BoxCombinationsInfo info);
    void setMaster(int position, boolean flag);
    void setSlaver(int position, boolean flag);
}
