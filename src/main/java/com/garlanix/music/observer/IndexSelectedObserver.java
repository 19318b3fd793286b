/*
 * Reports the chosen setting's id together with its ResultInfo status object.
 */
package com.garlanix.music.observer;

import com.garlanix.music.bean.ResultInfo;

/**
 * 设置项被选中及其执行结果
 */
public interface IndexSelectedObserver {
    void onSelected(int id, ResultInfo status);
}
