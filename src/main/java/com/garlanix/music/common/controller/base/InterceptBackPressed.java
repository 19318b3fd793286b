package com.garlanix.music.common.controller.base;

/**
 * A fragment that sees the back key before its container activity does.
 */
public interface InterceptBackPressed {

    /**
     * @return true when the fragment has handled the back key
     */
    boolean onBackPressed();
}
