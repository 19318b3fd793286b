/*
 * Names the two login methods, each with a numeric code.
 */
package com.garlanix.music.common.model;

public enum LoginType{
    Password(0),
    APP(1);

    private int code;

    LoginType(int code) {
        this.code = code;
    }

    /**
     * Returns the code as text, so Password prints as 0 and APP prints as 1.
     */
    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
