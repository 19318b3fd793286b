/*
 * Search categories, each mapped by getKey to its JSON list key; Song and any unmatched case give
 * songs.
 */
package com.garlanix.music.common.model;

public enum SearchType {
    Singer, Song, Album;

    public String getKey() {
        switch (this) {
            case Album:
                return "albums";
            case Singer:
                return "artists";
            case Song:
            default:
                return "songs";
        }
    }
}
