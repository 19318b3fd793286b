/*
 * A single no-argument callback, so a lambda can implement it.
 */
package com.garlanix.music.observer;

/**
 * Pandora 账号退出登录
 */
public interface PandoraLoginOutObserver {
    void loginOut();
}
