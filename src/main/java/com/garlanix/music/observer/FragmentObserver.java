/*
 * Two callbacks: start carries no data, and finish carries an untyped result object.
 */
package com.garlanix.music.observer;

/**
 * 下载等弹出菜单的开启与结束：StartFragment 打开，FinishFragment 把弹出菜单的状态（HashMap）交回
 */
public interface FragmentObserver {
    void StartFragment();
    void FinishFragment(Object obj);
}
