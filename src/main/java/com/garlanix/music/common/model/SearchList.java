/*
 * Marks a search result group that can report whether it has nothing to show.
 */
package com.garlanix.music.common.model;

public interface SearchList {
    boolean isNull();
}
