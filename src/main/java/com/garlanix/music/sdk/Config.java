/*
 * Holds one mutable global flag, isRandom, which starts false.
 */
package com.garlanix.music.sdk;

public class Config {

    public static boolean isRandom = false;
}
