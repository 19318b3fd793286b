/*
 * Numbers the days 0 to 6 so one value can index the day-name array and also select a bit of a
 * week flag.
 */
package com.garlanix.music.common.model;

/**
 * Days of the week of a device timer, Monday first; each day is one bit (mask) of the timer's
 * week flag and one entry (index) of the week_list names.
 */
public enum WeekType {
    Monday(0), Tuesday(1), Wednesday(2), Thursday(3), Friday(4), Saturday(5), Sunday(6);

    private int index;

    WeekType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * For example, Wednesday has index 2, so its mask is 1 << 2 = 4, and a flag of 0x7F (binary
     * 1111111) covers all seven days.
     */
    public int getMask() {
        return 1 << index;
    }
}
