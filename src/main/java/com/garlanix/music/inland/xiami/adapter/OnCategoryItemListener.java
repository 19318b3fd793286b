/*
 * Callback for a tap on a category tag, given the tag's displayed name.
 */
package com.garlanix.music.inland.xiami.adapter;

public interface OnCategoryItemListener {
    void onCategoryItemClick(String categoryName);
}
