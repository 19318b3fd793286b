/*
 * Only agree carries data, an untyped object that the implementer must cast.
 */
package com.garlanix.music.observer;

/**
 * 确认对话框的三个按钮：同意、取消、其他
 */
public interface ConfirmationDialogObserver {
    void agree(Object object);
    void cancel();
    void other();
}
