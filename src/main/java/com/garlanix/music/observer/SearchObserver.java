/*
 * onSearchKey and onSearch both receive the current keyword text.
 */
package com.garlanix.music.observer;

/**
 * 搜索框回调：初始化、输入关键字（联想）、提交搜索
 */
public interface SearchObserver {
    void initSearch();
    void onSearchKey(String key);
    void onSearch(String key);
}
