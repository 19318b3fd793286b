/*
 * Adds a string resource for the user-facing message to the GsonEnum contract that the result-code
 * enums implement.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.serializer.GsonEnum;

public interface ResultCode<T> extends GsonEnum<T> {

    int getResId();

    @Override
    T getDefault();

    @Override
    int getCodeInt();
}
