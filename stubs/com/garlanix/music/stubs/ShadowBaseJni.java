package com.garlanix.music.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the loading of libhame-native by api/BaseJni: the library is not here, its
 * functions are answered by the shadows of HMI, HMIJni and P2PJni (registered in
 * robolectric.properties), so the class's static System.loadLibrary("hame-native") is replaced
 * by nothing to load.
 */
@Implements(className = "com.garlanix.music.api.BaseJni")
public class ShadowBaseJni {

	@Implementation
	protected static void __staticInitializer__() {
	}
}
