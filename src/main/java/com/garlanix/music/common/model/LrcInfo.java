package com.garlanix.music.common.model;

/**
 * An entry of the recording material lists (lyric texts, background music) of the cloud.
 */
public class LrcInfo {
}
