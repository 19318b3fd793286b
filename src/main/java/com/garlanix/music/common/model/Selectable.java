/*
 * A value offered as a choice that describes itself using a Context.
 */
package com.garlanix.music.common.model;

import android.content.Context;

public interface Selectable {
    String getDescribe(Context context);
}
