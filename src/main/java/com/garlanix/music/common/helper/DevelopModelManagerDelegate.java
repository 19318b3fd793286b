/*
 * Callback that receives the new developer-mode flag whenever it changes.
 */
package com.garlanix.music.common.helper;

/**
 * Description: 开发者模式管理代理类
 */

public interface DevelopModelManagerDelegate {
    void onDevelopModelEnableChanged(boolean enable);
}
