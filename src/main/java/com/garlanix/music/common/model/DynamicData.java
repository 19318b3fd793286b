/*
 * Read-only view each dynamic list item offers for display: a picture, titles and two flags.
 */
package com.garlanix.music.common.model;

public interface DynamicData {
    boolean isRadio();
    boolean hasMoreOperate();
    String getPicUrl();
    String getTitle();
    String getSubTitle();
}
