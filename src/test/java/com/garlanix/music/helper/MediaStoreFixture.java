/*
 * Registered by install() under the media authority, so every content resolver call for it in the
 * process lands here. onCreate builds an in-memory SQLite database with an audio table and an
 * albums table. query and insert pick the table from the URI path, while update and delete always
 * act on audio. Tests install it before writing rows, since song() inserts through the resolver.
 */
package com.garlanix.music.helper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * Test fixture: the phone's media store (its "media" provider, which Robolectric does not have), holding the audio
 * rows the system's media scanner would write for the files a test puts on the storage. Queries and inserts on
 * MediaStore.Audio.Media go to one SQLite table, those on MediaStore.Audio.Albums (the album art) to another.
 */
public class MediaStoreFixture extends ContentProvider {

	private SQLiteDatabase db;

	public static MediaStoreFixture install() {
		return Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		// create(null) opens an in-memory database, so each installed provider starts empty.
		db = SQLiteDatabase.create(null);
		db.execSQL("create table audio (_id integer primary key autoincrement, " + MediaStore.Audio.Media.DATA + " text, "
				+ MediaStore.Audio.Media.DISPLAY_NAME + " text, " + MediaStore.Audio.Media.TITLE + " text, "
				+ MediaStore.Audio.Media.TITLE_KEY + " text, "
				+ MediaStore.Audio.Media.ARTIST + " text, " + MediaStore.Audio.Media.ALBUM + " text, "
				+ MediaStore.Audio.Media.ALBUM_ID + " integer, " + MediaStore.Audio.Media.DURATION + " integer, "
				+ MediaStore.Audio.Media.SIZE + " integer, " + MediaStore.Audio.Media.MIME_TYPE + " text)");
		db.execSQL("create table albums (_id integer primary key autoincrement, " + MediaStore.Audio.Albums.ALBUM + " text, "
				+ MediaStore.Audio.Albums.ALBUM_ART + " text)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table(uri), projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the URI; SQLiteDatabase.insert returns -1 when the row
		// can't be written, for instance with a column the table lacks, giving a URI ending in -1.
		return Uri.withAppendedPath(uri, "" + db.insert(table(uri), null, values));
	}

	private static String table(Uri uri) {
		// A path containing "/albums", as Audio.Albums URIs have, selects albums; every other
		// path, Audio.Media's included, selects audio.
		return uri.getPath().contains("/albums") ? "albums" : "audio";
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Not routed through table(), so even an albums URI updates audio.
		return db.update("audio", values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("audio", selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
