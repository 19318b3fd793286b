/*
 * Holds what one bottom-view entry shows: a title, an image resource id, a caller-chosen tag and
 * the View created for it.
 */
package com.garlanix.music.v7.bean;

import android.view.View;

public class BottomViewItemInfo {

    private int mImageId;

    private String mTitle;

    /**
     * Any object the caller attaches to tell entries apart; it is set by the constructor and can
     * be replaced.
     */
    private Object mTag;

    /**
     * Not set by the constructor, so it stays null until setActionView is called.
     */
    private View mActionView;

    public BottomViewItemInfo(String title, int imageId, Object tag) {
        this.mTitle = title;
        this.mImageId = imageId;
        this.mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getImageId() {
        return mImageId;
    }

    public void setImageId(int imageId) {
        mImageId = imageId;
    }

    public void setActionView(View actionView) {
        this.mActionView = actionView;
    }

    public View getActionView() {
        return mActionView;
    }

}
