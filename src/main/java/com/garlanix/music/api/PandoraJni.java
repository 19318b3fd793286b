/*
 * Native calls built around a long handle. init creates the handle, every other method takes it,
 * and release is its counterpart, so init must run before anything else.
 */
package com.garlanix.music.api;

public class PandoraJni extends BaseJni {
	public static native long init(String path, String deviceId, String platform);

	public static native void release(long handle);

	public static native boolean isLogin(long handle);

	/**
	 * Returns raw bytes from the native side. Any decoding is done by the caller.
	 */
	public static native byte[] login(long handle, String uuid, String host, String account);

	public static native byte[] deleteStations(long handle, String id);

	public static native byte[] getGenreStationsList(long handle);

	public static native byte[] getStationsList(long handle);

	public static native byte[] getPlaylist(long handle, String id);

	public static native byte[] createStations(long handle, String marketId);

	public static native byte[] search(long handle, String keyword);

	public static native void logout(long handle);
}
