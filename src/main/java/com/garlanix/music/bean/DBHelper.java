/*
 * Stores download records in SQLite and uses tokens to decide when the shared connection really
 * closes. Each openWritableDatabase call hands out a UUID token and opens the database only when
 * no tokens are outstanding. A caller passes its token to addRemoveUUID, and close() releases the
 * queued tokens, shutting the connection only once none remain. Every query uses sqlDb, so one of
 * the open methods must run first.
 */
package com.garlanix.music.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "download.db";
	public static final int DB_VERSION = 9;
	public static final String ASC = "ASC";
	public static final String DESC = "DESC";

	// 默认添加的字段，防止数据库出错
	public static final String DB_NULL_COLUMN = "NULL_COLUMN";

	private SQLiteDatabase sqlDb;
	private LinkedList<String> listDBActionUUID = new LinkedList<String>();
	/**
	 * Tokens queued for release at the next close().
	 */
	private LinkedList<String> listUUID4Remove = new LinkedList<String>();

	private String tableName;

	public DBHelper(Context context, String tableName) {
		super(context, DB_NAME, null, DB_VERSION);
		File dbFile=context.getDatabasePath(DB_NAME);
		this.tableName = tableName;
		// On first run the file is missing, so opening here creates it through onCreate and then
		// releases its own token straight away.
		if (!dbFile.exists()) {
			String uuid = openWritableDatabase();
			listUUID4Remove.add(uuid);
			close();
		}
		
	}

	public synchronized String openWritableDatabase() {
		if (listDBActionUUID != null && listDBActionUUID.size() == 0) {
			sqlDb = this.getWritableDatabase();
		}

		String uuid = UUID.randomUUID().toString();
		listDBActionUUID.add(uuid);
		return uuid;

	}

	public synchronized void openReadableDatabase() {
		// Unlike openWritableDatabase this adds no token, so it does not keep the connection open
		// against close().
		sqlDb = this.getReadableDatabase();
	}

	@Override
	public void close() {

		int size = listUUID4Remove.size();

		for (int i = size - 1; i >= 0; i--) {
			String uuid = listUUID4Remove.remove(i);
			listDBActionUUID.remove(uuid);
		}
		// Other callers still hold tokens, so the connection stays open for them.
		if (listDBActionUUID.size() == 0) {
			sqlDb.close();
			super.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = DownloadBean.sql$createTable();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.beginTransaction();
		try {
			// Every version bump drops the downloadFile table and recreates it, so stored
			// downloads are discarded. The transaction keeps the drop and the create together.
			String sql = "drop table if exists " + "downloadFile";
			db.execSQL(sql);
			onCreate(db);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Sets state to "5" on every row whose state is not "3" and returns the number of rows
	 * changed. It reopens a writable database if sqlDb was closed.
	 */
	public int setDownloadBeans() {
		ContentValues cv = new ContentValues();
		cv.put("state", "5");
		String[] args = { "3" };

		if (!sqlDb.isOpen()) {
			sqlDb = this.getWritableDatabase();
		}

		return sqlDb.update(tableName, cv, "state" + "<>?", args);
	}

	/**
	 * Rows arrive newest first by time. Completed beans go to listLoaded and all others to
	 * listLoading, appended after whatever the lists already hold.
	 */
	public void getAllDownloadBeans(LinkedList<DownloadBean> listLoading, LinkedList<DownloadBean> listLoaded) {
		Cursor cursor = getAllOrderedList(tableName, "time", DESC);
		while (cursor.moveToNext()) {
			DownloadBean bean = DownloadBean.restore(cursor);

			if (bean.taskState == DownloadBean.STATE_COMPLETED) {
				listLoaded.add(bean);
			} else {
				listLoading.add(bean);
			}
		}

		cursor.close();
	}

	public Cursor getAllOrderedList(String tableName, String column, String order) {
		String sql = "select * from " + tableName + " order by " + column + " " + order;

		Cursor cursor = sqlDb.rawQuery(sql, null);

		return cursor;
	}

	/**
	 * Inserts a row when no row has this name. Otherwise it copies only the loaded size onto the
	 * stored bean and rewrites that row, keeping the other stored fields.
	 */
	public void addDownloadBean(DownloadBean download) {

		DownloadBean queryBean = queryDownloadBean(download.name);
		if (queryBean == null) {
			insertItem(download.transform2ContentValues(false));
		} else {
			queryBean.setLoadedSize(download.getLoadedSize());
			upgradeDownloadBean(queryBean);
		}
	}

	/**
	 * Returns the first row whose name matches, or null when none does.
	 */
	private DownloadBean queryDownloadBean(String name) {
		DownloadBean downloadBean = null;
		String sql = DownloadBean.sql$selectAllBy("name", name.replace("\'", "\'").replace("_", "[_]").replace("%", "[%]").replace("[", "[[]"));

		Cursor cursor = sqlDb.rawQuery(sql, null);
		int count = cursor.getCount();
		if (count > 0 && cursor.moveToNext()) {
			downloadBean = DownloadBean.restore(cursor);

		}

		cursor.close();

		return downloadBean;
	}

	public ArrayList<DownloadBean> queryAllDownloadBean() {
		ArrayList<DownloadBean> downloadBeans = new ArrayList<DownloadBean>();
		String sql = "select * from downloadFile order by time " + DESC;
		Cursor cursor = sqlDb.rawQuery(sql, null);
		int count = cursor.getCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				DownloadBean downloadBean = DownloadBean.restore(cursor);
				downloadBeans.add(downloadBean);
			}
		}
		cursor.close();
		return downloadBeans;
	}

	private long insertItem(ContentValues cv) {
		return sqlDb.insert(tableName, DB_NULL_COLUMN, cv);
	}

	/**
	 * Updates the rows whose name matches the bean's and returns how many changed; zero means no
	 * match.
	 */
	public int upgradeDownloadBean(DownloadBean newDownloadBean) {
		ContentValues cv = newDownloadBean.transform2ContentValues(true);

		String[] args = { String.valueOf(newDownloadBean.name.replace("\'", "\'").replace("_", "[_]").replace("%", "[%]").replace("[", "[[]")) };

		if (!sqlDb.isOpen()) {
			sqlDb = this.getWritableDatabase();
		}

		return sqlDb.update(tableName, cv, "name" + "=?", args);
	}

	public int deleteDownloadBean(long key) {
		String arg = String.valueOf(key);
		String[] args = { arg };
		return sqlDb.delete(tableName, DownloadBean.getSelectionLineByPrimaryKey(), args);
	}

	/**
	 * Deletes by url, whereas the long overload deletes by primary key.
	 */
	public int deleteDownloadBean(String key) {
		String arg = String.valueOf(key);
		String[] args = { arg };
		return sqlDb.delete(tableName, "url" + "=?", args);
	}

	/**
	 * Queues a token from openWritableDatabase so that the next close() releases it.
	 */
	public void addRemoveUUID(String uuid) {
		listUUID4Remove.add(uuid);
	}

	public long getCounts() {
		String sql = "select count(*) from downloadFile";

		Cursor cursor = sqlDb.rawQuery(sql, null);
		// count(*) always yields exactly one row, so moveToFirst always has a row to read.
		cursor.moveToFirst();
		long counts = cursor.getLong(0);
		cursor.close();

		return counts;

	}

}
