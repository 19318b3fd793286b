package com.garlanix.music.observer;

/**
 * 是否需要确认登录接口
 **/
public interface ConfirmLoginObserver extends LoginObserver {
    
    /**进行登录操作*/
    void login();
}
