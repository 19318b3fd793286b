/*
 * Common view of a search hit for list code: an id, a title, a subtitle and a picture URL.
 */
package com.garlanix.music.common.model;

public interface SearchData {

     String getId();

     String getTitle();

     String getSubTitle();

     String getPicUrl();
}
