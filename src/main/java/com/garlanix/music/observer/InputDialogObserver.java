/*
 * A single abstract method, so a lambda can receive the entered text.
 */
package com.garlanix.music.observer;

/**
 * 输入对话框输入完成
 */
public interface InputDialogObserver {
    void inputCompleted(String input);
}
