/*
 * Pairs each search category with the string returned by getArtists, for example "songs" for
 * SONGS.
 */
package com.garlanix.music.common.model;

public enum Search {
    ALBUM("albums"), SONGS("songs"), ARTISTS("artists");

    public String getArtists() {
        return artists;
    }

    String artists;

    Search(String art) {
        artists =art;
    }
}
