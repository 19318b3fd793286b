// Stand-in for Vitamio's io.vov.vitamio.LibsChecker (Vitamio is not on Maven Central): Vitamio checked that its
// native codec libraries were unpacked; the stand-in MediaPlayer plays through android.media.MediaPlayer, which
// needs none, so the libraries are always there.
package io.vov.vitamio;

import android.content.Context;

public class LibsChecker {

	public static boolean checkVitamioLibs(Context context) {
		return true;
	}
}
