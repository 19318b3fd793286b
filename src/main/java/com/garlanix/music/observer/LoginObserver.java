/*
 * A single no-argument method, so a lambda or method reference can implement it.
 */
package com.garlanix.music.observer;

/**
 * 需要登录时的回调：进行登录操作
 */
public interface LoginObserver {
    void login();
}
