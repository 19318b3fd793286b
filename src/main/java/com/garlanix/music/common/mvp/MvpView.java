package com.garlanix.music.common.mvp;

/**
 * The view side of a presenter (an activity or fragment).
 */
public interface MvpView {
}
