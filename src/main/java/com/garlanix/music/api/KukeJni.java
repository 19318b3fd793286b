/*
 * Stateless static native calls returning raw bytes. BaseJni loads the library before the first
 * call.
 */
package com.garlanix.music.api;

public class KukeJni extends BaseJni {
	public static native byte[] getAudioBook();

	public static native byte[] getRecommendEveryday();

	public static native byte[] getMusicCategory();

	public static native byte[] getInstrumentCategory(int page);

	public static native byte[] getSubCategory(String id, int type, int page);

}
