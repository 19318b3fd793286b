/*
 * One callback with an integer result flag and an untyped extra parameter.
 */
package com.garlanix.music.observer;

/**
 * 向音箱发送命令的执行结果
 */
public interface ExecResultObserver {
    void onResult(int flag, Object param);
}
