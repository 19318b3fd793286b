/*
 * The contract for a list row: title, subtitle, icon, id and playback id, plus whether the row can
 * play and whether it offers an operation. Every implementation must also be Parcelable.
 */
package com.garlanix.music.common.model;

import android.os.Parcelable;

public interface ItemDataInfo extends Parcelable {
    String getItemTitle();

    String getItemSubTitle();

    String getItemIcon();

    String getId();

    boolean isPlayable();

    String getPlaybackId();

    boolean hasItemOperate();
}
