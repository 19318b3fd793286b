/*
 * Creates and versions the SQLite database "hame_media", which holds one media_info table of
 * scanned media metadata plus an insert trigger. onCreate builds the table and trigger on a fresh
 * install. onUpgrade drops the table and rebuilds both, so every stored row is lost on any version
 * change. The trigger appends "/" and the new row id to image_uri and file_uri after each insert,
 * so a caller inserts a base URI and reads back a per-row URI.
 */
package com.garlanix.media.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MediaDBOpenHelper extends SQLiteOpenHelper{
    public MediaDBOpenHelper(Context context) {
        // Version 2 is compared with the installed database. A higher value makes SQLiteOpenHelper
        // call onUpgrade. The null factory gives default cursors.
        super(context, "hame_media", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This schema is written out twice, here and in onUpgrade, and both copies must stay
        // identical. MediaManager.onScanStop counts rows whose update_count is NULL or 0 as new
        // files.
        db.execSQL("CREATE TABLE media_info (_id INTEGER PRIMARY KEY autoincrement," +                        //auto_increase id
                        "title TEXT," +                         //title
                        "artist TEXT," +                        //artist
                        "album TEXT," +                         //album
                        "year INTEGER," +                       //year
                        "comment TEXT," +                       //comment
                        "track INTEGER," +                      //track
                        "genre TEXT," +                         //genre
                        "bitrate INTEGER," +                    //bitrate
                        "sample_rate INTEGER," +                  //sample_rate
                        "channels INTEGER," +                   //channels
                        "length INTEGER," +                     //length
                        "parent_path TEXT," +                   //parent path
                        "file_name TEXT," +                     //file name
                        "absolute_path TEXT," +                 //absolute path
                        "update_count INTEGER," +                     //update flag
                        "data_batch_code TEXT," +               //data batch code(means each batch's data)
                        "image_uri TEXT," +                     //image_uri
                        "file_uri TEXT);");                     //file_uri

        db.execSQL("CREATE TRIGGER media_info_trigger AFTER INSERT ON media_info FOR EACH ROW " +
                " BEGIN " +
                " UPDATE media_info SET image_uri=new.image_uri||'/'||new._id, file_uri=new.file_uri||'/'||new._id " +
                " WHERE _id = new._id;" + 
                " END");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLite drops a table's triggers along with the table, so media_info_trigger can be
        // created again below without a name clash.
        db.execSQL("DROP TABLE media_info;");
        db.execSQL("CREATE TABLE media_info (_id INTEGER PRIMARY KEY autoincrement," +                        //auto_increase id
                "title TEXT," +                         //title
                "artist TEXT," +                        //artist
                "album TEXT," +                         //album
                "year INTEGER," +                       //year
                "comment TEXT," +                       //comment
                "track INTEGER," +                      //track
                "genre TEXT," +                         //genre
                "bitrate INTEGER," +                    //bitrate
                "sample_rate INTEGER," +                  //sample_rate
                "channels INTEGER," +                   //channels
                "length INTEGER," +                     //length
                "parent_path TEXT," +                   //parent path
                "file_name TEXT," +                     //file name
                "absolute_path TEXT," +                 //absolute path
                "update_count INTEGER," +                     //update flag
                "data_batch_code TEXT," +               //data batch code(means each batch's data)
                "image_uri TEXT," +                     //image_uri
                "file_uri TEXT);");                     //file_uri
        // This is the same trigger as in onCreate, so rows inserted after an upgrade get the same
        // per-row URIs.
        db.execSQL("CREATE TRIGGER media_info_trigger AFTER INSERT ON media_info FOR EACH ROW " +
                " BEGIN " +
                " UPDATE media_info SET image_uri=new.image_uri||'/'||new._id, file_uri=new.file_uri||'/'||new._id " +
                " WHERE _id = new._id;" + 
                " END");
    }
}
