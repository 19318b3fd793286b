package com.garlanix.music.common.widget.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The item animator of a device's child list (common/adapter/DeviceAdapter), which only creates it.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
}
