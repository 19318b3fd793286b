/*
 * Names the SQLite database file and version and its five tables and their columns. It also holds
 * the CREATE TABLE and INSERT statements that use them. Table and column names are written as
 * literals inside the SQL strings, not built from the constants, so renaming a constant does not
 * change the schema. The CREATE statements use IF NOT EXISTS, so running them on an existing
 * database leaves existing tables and their columns as they are.
 */
package com.garlanix.music.api;

/**
 * 数据库字段表
 */
public class MusicTableColumns {
	public static final String DB_NAME = "music.db";
	/**
	 * Because the CREATE statements skip tables that already exist, a column change reaches an
	 * existing database only through an upgrade step keyed on this version.
	 */
	public static final int DB_VERSION = 12;
	/**本地音乐*/
	public static final String LOCALMUSIC_TABLE_NAME = "local_song_table";
	/**最近播放音乐*/
	public static final String RECENT_PLAY_TABLE_NAME = "recent_play_table";
	/**我喜欢**/
	public static final String MYFAVORITE_TABLE_NAME = "myfavorite_table";

	/**
	 * Holds one row per playlist. Its rows are matched to members by name, not by _id; see the
	 * member table statement.
	 */
	public static final String PLAYLIST_NAME_TABLE_NAME = "playlist_name_table";

	public static final String PLAYLIST_MEMBER_TABLE_NAME = "playlist_member_table";

	/**
	 * Every table created in this class has an autoincrement integer primary key under this name.
	 */
	public static final String COL_ID = "_id";
	public static final String COL_NAME = "name";
	/**
	 * song_id is INTEGER in local_song_table and myfavorite_table but TEXT in recent_play_table,
	 * so SQLite stores the same id with a different type affinity in each.
	 */
	public static final String COL_SONG_ID = "song_id";
	public static final String COL_MUSIC_ID = "music_id";
	public static final String COL_MUSIC_TYPE_DESCRIPTION = "type_description";
	public static final String COL_TITLE = "title";
	public static final String COL_SINGER = "singer";
	public static final String COL_SINGER_PINYIN = "singer_pinyin";
	public static final String COL_ALBUM = "album";
	public static final String COL_ALBUM_PINYIN = "album_pinyin";
	public static final String COL_COVER_PATH = "cover_path";
	public static final String COL_TITLE_PINYIN = "title_pinyin";
	public static final String COL_TITLE_LETTER = "title_letter";
	public static final String COL_FORMAT = "format";
	public static final String COL_PATH = "path";
	public static final String COL_PARENT_PATH = "parent_path";
	public static final String COL_POSITION = "position";
	public static final String COL_DATA = "data";
	public static final String COL_DURATION = "duration";
	public static final String COL_SIZE = "size";
	/**
	 * Exists only in recent_play_table and is not in its INSERT statement, so inserted rows leave
	 * it null until it is set another way.
	 */
	public static final String COL_CURRENT_TIME = "current_time";
	public static final String COL_PLAYLIST_NAME = "playlist_name";
	public static final String COL_PLAYLIST_ID = "playlist_id";
	public static final String COL_PLAYLIST_DESCRIPTION = "playlist_description";
	public static final String COL_ONLINE_MUSIC_URL = "url";



	

	/**从 哪里来 */
	public static final String COL_SHORTCUT_FROM = "music_from";
	public static final String COL_SHORTCUT_FROM_COLLECT = "from_collect";

	/** 创建音乐表 */
	public static final String SQL_MUSIC_TABLE = "CREATE TABLE IF NOT EXISTS local_song_table ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "song_id INTEGER,"
					+ "title TEXT,"
					+ "name TEXT,"
					+ "singer TEXT,"
					+ "singer_pinyin TEXT,"
					+ "album TEXT,"
					+ "album_pinyin TEXT,"
					+ "title_pinyin TEXT,"
					+ "title_letter TEXT,"
					+ "path TEXT,"
					+ "parent_path TEXT,"
					+ "duration INTEGER,"
					+ "position TEXT,"
					+ "data TEXT,"
					+ "size INTEGER)";

	/**插入本地音乐表的SQL语句*/
	public static final String SQL_INSERT_LOCALMUSIC_TABLE = "INSERT INTO local_song_table (song_id,title,name,singer,singer_pinyin,album,album_pinyin,title_pinyin,path,parent_path,duration,size) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/** 创建最近播放音乐表 */
    public static final String SQL_RECENT_PLAY_TABLE = "CREATE TABLE IF NOT EXISTS recent_play_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "song_id TEXT," + "title TEXT,"
					+ "name TEXT," + "singer TEXT,"
					+ "singer_pinyin TEXT," + "album TEXT,"
					+ "album_pinyin TEXT," + "title_pinyin TEXT,"
					+ "title_letter TEXT," + "path TEXT,"
					+ "parent_path TEXT," + "duration INTEGER,"
					+ "position TEXT," + "data TEXT," + "music_from TEXT," 
			+"lcode TEXT,"	+ "item_code TEXT," + "labelid TEXT,"
					+ "playlist_id TEXT," + "isXiaMiGuessRadio TEXT," 
			        + "isXiaMiRadio TEXT," + "isToday TEXT," 
			+ "isSearch TEXT," + "size INTEGER," + "current_time INTEGER)";

    /**插入最近播放音乐表的SQL语句*/
    public static final String SQL_INSERT_RECENTPLAY_TABLE = "INSERT INTO recent_play_table (song_id,title,name,singer,singer_pinyin,"
			+ "album,album_pinyin,title_pinyin,path,parent_path,duration,"
			+ "music_from,lcode,item_code,labelid,playlist_id,isXiaMiGuessRadio,"
			+ "isXiaMiRadio,isToday,isSearch,size) VALUES"
			+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Keeps a reduced column set: no pinyin, parent_path, position or data columns, unlike the
	 * local and recent tables.
	 */
	public static final String SQL_MYFAVORITE_TABLE = "CREATE TABLE IF NOT EXISTS myfavorite_table ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "song_id INTEGER," + "title TEXT,"
					+ "name TEXT," + "singer TEXT," + "album TEXT," + "path TEXT," + "duration INTEGER,"
					+ "size INTEGER)";

	/**
	 * These columns exist only in recent_play_table. They are all TEXT and are filled by its
	 * INSERT statement.
	 */
	public static final String _ITEM_CODE = "item_code";
	public static final String _LABELID = "labelid";
	public static final String _IS_XIAMI_GUESS_RADIO = "isXiaMiGuessRadio";
	public static final String _IS_XIAMI_RADIO = "isXiaMiRadio";
	public static final String _IS_TODAY = "isToday";
	public static final String _IS_SEARCH = "isSearch";
	public static final String _LCODE = "lcode";

	/**
	 * Present in both playlist tables, as TEXT.
	 */
	public static final String UPLOAD_PLAYLIST_STATUS = "upload_status";

	/**
	 * Used only by playlist_member_table.
	 */
	public static final String UPLOAD_PLAYLIST_MUSIC_NAME = "music_name";

	/**
	 * name has no UNIQUE constraint, so two playlists can share a name. Member rows that refer to
	 * that name would then match both.
	 */
	public static final String SQL_PLAYLIST_NAME_TABLE = "CREATE TABLE IF NOT EXISTS playlist_name_table ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "name TEXT,"
					+ "cover_path TEXT," + "playlist_description TEXT," + "upload_status TEXT)";
	public static final String COL_RADIO_CAT_NAME = "radio_cat_id";

	public static final String COL_RADIO_ID = "radio_id";
	public static final String COL_RADIO_PIC_URL = "radio_pic_url";
	public static final String COL_RADIO_MUSIC_URL= "radio_url";
	public static final String COL_RADIO_SIZE= "radio_size";

	/**
	 * Members refer to their playlist by the playlist_name text, not by the _id of
	 * playlist_name_table. Renaming a playlist therefore also needs its member rows updated to the
	 * new name.
	 */
	public static final String SQL_PLAYLIST_MEMBER_TABLE = "CREATE TABLE IF NOT EXISTS playlist_member_table ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "music_id INTEGER," + "playlist_name TEXT," + "path TEXT,"
					+ "upload_status TEXT," + "music_name TEXT)";
}
