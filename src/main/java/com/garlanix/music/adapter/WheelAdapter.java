package com.garlanix.music.adapter;

/**
 * Supplies items for a wheel picker by index.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gives the longest item length the wheel must fit.
     */
    public int getMaximumLength();

    public String getItem(int index);
}
