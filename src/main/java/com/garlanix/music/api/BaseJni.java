/*
 * Loads "hame-native" when any subclass's static native method first initializes the class.
 */
package com.garlanix.music.api;

class BaseJni {
	static {
		System.loadLibrary("hame-native");
	}
}
