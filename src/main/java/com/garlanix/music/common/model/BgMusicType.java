package com.garlanix.music.common.model;

/**
 * A class of background music for recordings.
 */
public class BgMusicType {
}
