/*
 * Pairs a fixed data reference with a checked flag that starts as false and changes only through
 * setSelect.
 */
package com.garlanix.music.inland.adapter;

/**
 * 可勾选的一项(如要下载的歌曲)。
 */
public class SelectItemInfo<T> {

    private final T data;
    private boolean select;

    public SelectItemInfo(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
