/*
 * A single method that takes the selected row's position, so lambdas can implement it.
 */
package com.garlanix.music.observer;

/**
 * 列表项被选中（点击播放等）时通知
 */
public interface ListViewSelectedObserver {
    void onSelected(int position);
}
