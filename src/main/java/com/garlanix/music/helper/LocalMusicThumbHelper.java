/*
 * Finds the album-art file for a local song with two media-store lookups. The song's file path
 * gives its album id, and that id gives the album's art path; each cursor is closed after its
 * first row is read.
 */
package com.garlanix.music.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * 本地歌曲的专辑封面：由歌曲文件路径经媒体库查到专辑，再取专辑封面图片的路径
 */
public class LocalMusicThumbHelper {

	/**
	 * @param filePath 歌曲文件的路径
	 * @return 专辑封面图片的路径，没有时为 null
	 */
	public String getAlbumThumbPath(String filePath, Context context) {
		if (filePath == null || context == null) {
			return null;
		}
		ContentResolver resolver = context.getContentResolver();
		// -1 means no album was found, so a path that is not in the media store returns before the
		// second query.
		long albumId = -1;
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.ALBUM_ID },
				MediaStore.Audio.Media.DATA + "=?", new String[] { filePath }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				albumId = cursor.getLong(0);
			}
			cursor.close();
		}
		if (albumId < 0) {
			return null;
		}
		String path = null;
		cursor = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums.ALBUM_ART },
				MediaStore.Audio.Albums._ID + "=?", new String[] { String.valueOf(albumId) }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Null when the album row has no art recorded.
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
