/*
 * Maps DownloadModel objects to the `DownloadModel` SQLite table for DBFlow. It supplies the table
 * name and creation statement, writes a model's fields into ContentValues or a prepared statement,
 * reads them back from a cursor, and checks whether a row exists. musicId is the auto-increment
 * primary key: the insert bindings leave it out so SQLite assigns it, and updateAutoIncrement
 * copies the new id back onto the model. The index of every bound value must follow the column
 * order of the matching INSERT string.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DownloadModel_Adapter extends ModelAdapter<DownloadModel> {
  public DownloadModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
      }

    public final Class<DownloadModel> getModelClass() {
    return DownloadModel.class;
  }

    /**
     * The name carries backticks so that it can be placed straight into SQL.
     */
    public final String getTableName() {
    return "`DownloadModel`";
  }

    /**
     * Receives the row id SQLite assigned on insert; intValue narrows it to the int type musicId
     * holds.
     */
    public final void updateAutoIncrement(DownloadModel model, Number id) {
    model.setMusicId(id.intValue());
  }

    public final Number getAutoIncrementingId(DownloadModel model) {
    return model.getMusicId();
  }

    /**
     * Names the column SQLite fills itself, matching the AUTOINCREMENT key in getCreationQuery.
     */
    public final String getAutoIncrementingColumnName() {
    return "musicId";
  }

    public final IProperty[] getAllColumnProperties() {
    return DownloadModel_Table.getAllColumnProperties();
  }

    /**
     * Fills every column except musicId, so an insert from these values lets SQLite choose the
     * key; null strings are stored as explicit NULLs rather than left out.
     */
    public final void bindToInsertValues(ContentValues values, DownloadModel model) {
    if (model.getPath() != null) {
          values.put(DownloadModel_Table.path.getCursorKey(), model.getPath());
      } else {
          values.putNull(DownloadModel_Table.path.getCursorKey());
      }
    if (model.getParentPath() != null) {
          values.put(DownloadModel_Table.parentPath.getCursorKey(), model.getParentPath());
      } else {
          values.putNull(DownloadModel_Table.parentPath.getCursorKey());
      }
    if (model.getUrl() != null) {
          values.put(DownloadModel_Table.url.getCursorKey(), model.getUrl());
      } else {
          values.putNull(DownloadModel_Table.url.getCursorKey());
      }
    if (model.getDownloadId() != null) {
          values.put(DownloadModel_Table.downloadId.getCursorKey(), model.getDownloadId());
      } else {
          values.putNull(DownloadModel_Table.downloadId.getCursorKey());
      }
    if (model.getName() != null) {
          values.put(DownloadModel_Table.name.getCursorKey(), model.getName());
      } else {
          values.putNull(DownloadModel_Table.name.getCursorKey());
      }
    if (model.getFormat() != null) {
          values.put(DownloadModel_Table.format.getCursorKey(), model.getFormat());
      } else {
          values.putNull(DownloadModel_Table.format.getCursorKey());
      }
    if (model.getDisplayName() != null) {
          values.put(DownloadModel_Table.displayName.getCursorKey(), model.getDisplayName());
      } else {
          values.putNull(DownloadModel_Table.displayName.getCursorKey());
      }
    if (model.getIcon() != null) {
          values.put(DownloadModel_Table.icon.getCursorKey(), model.getIcon());
      } else {
          values.putNull(DownloadModel_Table.icon.getCursorKey());
      }
    // size and state are written without a null check, and loadFromCursor reads them back as 0
    // when the column is NULL.
    values.put(DownloadModel_Table.size.getCursorKey(), model.getSize());
    values.put(DownloadModel_Table.state.getCursorKey(), model.getState());
    if (model.getAlbum() != null) {
          values.put(DownloadModel_Table.album.getCursorKey(), model.getAlbum());
      } else {
          values.putNull(DownloadModel_Table.album.getCursorKey());
      }
    if (model.getSinger() != null) {
          values.put(DownloadModel_Table.singer.getCursorKey(), model.getSinger());
      } else {
          values.putNull(DownloadModel_Table.singer.getCursorKey());
      }
    if (model.getDuration() != null) {
          values.put(DownloadModel_Table.duration.getCursorKey(), model.getDuration());
      } else {
          values.putNull(DownloadModel_Table.duration.getCursorKey());
      }
  }

    /**
     * Same as bindToInsertValues plus musicId, for writes where the key is already known; a null
     * musicId is stored as NULL.
     */
    public final void bindToContentValues(ContentValues values, DownloadModel model) {
    if (model.getMusicId() != null) {
          values.put(DownloadModel_Table.musicId.getCursorKey(), model.getMusicId());
      } else {
          values.putNull(DownloadModel_Table.musicId.getCursorKey());
      }
    bindToInsertValues(values, model);
  }

    /**
     * Binds the 13 insert columns to parameters start+1 through start+13, in the order of
     * getInsertStatementQuery; with start 0, path lands on parameter 1 and duration on 13.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadModel model, int start) {
      if (model.getPath() != null) {
              statement.bindString(start + 1, model.getPath());
          } else {
              statement.bindNull(start + 1);
          }
      if (model.getParentPath() != null) {
              statement.bindString(start + 2, model.getParentPath());
          } else {
              statement.bindNull(start + 2);
          }
      if (model.getUrl() != null) {
              statement.bindString(start + 3, model.getUrl());
          } else {
              statement.bindNull(start + 3);
          }
      if (model.getDownloadId() != null) {
              statement.bindString(start + 4, model.getDownloadId());
          } else {
              statement.bindNull(start + 4);
          }
      if (model.getName() != null) {
              statement.bindString(start + 5, model.getName());
          } else {
              statement.bindNull(start + 5);
          }
      if (model.getFormat() != null) {
              statement.bindString(start + 6, model.getFormat());
          } else {
              statement.bindNull(start + 6);
          }
      if (model.getDisplayName() != null) {
              statement.bindString(start + 7, model.getDisplayName());
          } else {
              statement.bindNull(start + 7);
          }
      if (model.getIcon() != null) {
              statement.bindString(start + 8, model.getIcon());
          } else {
              statement.bindNull(start + 8);
          }
      // size and state go in at positions 9 and 10, the same places they hold in both INSERT
      // column lists after the shift.
      statement.bindLong(start + 9, model.getSize());
      statement.bindLong(start + 10, model.getState());
      if (model.getAlbum() != null) {
              statement.bindString(start + 11, model.getAlbum());
          } else {
              statement.bindNull(start + 11);
          }
      if (model.getSinger() != null) {
              statement.bindString(start + 12, model.getSinger());
          } else {
              statement.bindNull(start + 12);
          }
      if (model.getDuration() != null) {
              statement.bindString(start + 13, model.getDuration());
          } else {
              statement.bindNull(start + 13);
          }
    }

    /**
     * Binds musicId to parameter 1 and calls the insert binder with start 1, so path moves to 2
     * and duration to 14, which fills the 14 placeholders of getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement statement, DownloadModel model) {
    if (model.getMusicId() != null) {
          statement.bindLong(1, model.getMusicId());
      } else {
          statement.bindNull(1);
      }
    bindToInsertStatement(statement, model, 1);
  }

    /**
     * This column order sets the parameter indexes used by bindToInsertStatement, so changing one
     * means changing the other.
     */
    public final String getInsertStatementQuery() {
    return "INSERT INTO `DownloadModel`(`path`,`parentPath`,`url`,`downloadId`,`name`,`format`,`displayName`,`icon`,`size`,`state`,`album`,`singer`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

    /**
     * A leading musicId lets a known key be written; the other columns keep the same order as in
     * the insert query.
     */
    public final String getCompiledStatementQuery() {
    return "INSERT INTO `DownloadModel`(`musicId`,`path`,`parentPath`,`url`,`downloadId`,`name`,`format`,`displayName`,`icon`,`size`,`state`,`album`,`singer`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

    /**
     * IF NOT EXISTS makes the statement harmless to repeat. musicId is the only constrained
     * column, so two rows may share a path or downloadId.
     */
    public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DownloadModel`(`musicId` INTEGER PRIMARY KEY AUTOINCREMENT,`path` TEXT,`parentPath` TEXT,`url` TEXT,`downloadId` TEXT,`name` TEXT,`format` TEXT,`displayName` TEXT,`icon` TEXT,`size` INTEGER,`state` INTEGER,`album` TEXT,`singer` TEXT,`duration` TEXT);";
  }

    /**
     * Looks up each column by name, so a cursor from a partial projection still loads: a missing
     * or NULL column sets the field to null, or to 0 for size and state.
     */
    public final void loadFromCursor(Cursor cursor, DownloadModel model) {
      int indexmusicId = cursor.getColumnIndex("musicId");
    // getColumnIndex gives -1 for an absent column, and that check comes before isNull so that
    // isNull is never asked about index -1.
    if (indexmusicId != -1 && !cursor.isNull(indexmusicId)) {
          model.setMusicId(cursor.getInt(indexmusicId));
      } else {
          model.setMusicId(null);
      }
      int indexpath = cursor.getColumnIndex("path");
    if (indexpath != -1 && !cursor.isNull(indexpath)) {
          model.setPath(cursor.getString(indexpath));
      } else {
          model.setPath(null);
      }
      int indexparentPath = cursor.getColumnIndex("parentPath");
    if (indexparentPath != -1 && !cursor.isNull(indexparentPath)) {
          model.setParentPath(cursor.getString(indexparentPath));
      } else {
          model.setParentPath(null);
      }
      int indexurl = cursor.getColumnIndex("url");
    if (indexurl != -1 && !cursor.isNull(indexurl)) {
          model.setUrl(cursor.getString(indexurl));
      } else {
          model.setUrl(null);
      }
      int indexdownloadId = cursor.getColumnIndex("downloadId");
    if (indexdownloadId != -1 && !cursor.isNull(indexdownloadId)) {
          model.setDownloadId(cursor.getString(indexdownloadId));
      } else {
          model.setDownloadId(null);
      }
      int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
          model.setName(cursor.getString(indexname));
      } else {
          model.setName(null);
      }
      int indexformat = cursor.getColumnIndex("format");
    if (indexformat != -1 && !cursor.isNull(indexformat)) {
          model.setFormat(cursor.getString(indexformat));
      } else {
          model.setFormat(null);
      }
      int indexdisplayName = cursor.getColumnIndex("displayName");
    if (indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
          model.setDisplayName(cursor.getString(indexdisplayName));
      } else {
          model.setDisplayName(null);
      }
      int indexicon = cursor.getColumnIndex("icon");
    if (indexicon != -1 && !cursor.isNull(indexicon)) {
          model.setIcon(cursor.getString(indexicon));
      } else {
          model.setIcon(null);
      }
      int indexsize = cursor.getColumnIndex("size");
    if (indexsize != -1 && !cursor.isNull(indexsize)) {
          model.setSize(cursor.getLong(indexsize));
      } else {
          model.setSize(0);
      }
      int indexstate = cursor.getColumnIndex("state");
    if (indexstate != -1 && !cursor.isNull(indexstate)) {
          model.setState(cursor.getInt(indexstate));
      } else {
          model.setState(0);
      }
      int indexalbum = cursor.getColumnIndex("album");
    if (indexalbum != -1 && !cursor.isNull(indexalbum)) {
          model.setAlbum(cursor.getString(indexalbum));
      } else {
          model.setAlbum(null);
      }
      int indexsinger = cursor.getColumnIndex("singer");
    if (indexsinger != -1 && !cursor.isNull(indexsinger)) {
          model.setSinger(cursor.getString(indexsinger));
      } else {
          model.setSinger(null);
      }
      int indexduration = cursor.getColumnIndex("duration");
    if (indexduration != -1 && !cursor.isNull(indexduration)) {
          model.setDuration(cursor.getString(indexduration));
      } else {
          model.setDuration(null);
      }
  }

    /**
     * True only when musicId is null or positive and a COUNT on the primary-key clause finds at
     * least one row; a zero or negative musicId returns false without querying.
     */
    public final boolean exists(DownloadModel model, DatabaseWrapper wrapper) {
    return ((model.getMusicId() != null && model.getMusicId() > 0)
    || model.getMusicId() == null)
    && new Select(Method.count()).from(DownloadModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

    /**
     * Identifies a row by musicId alone; exists above builds its COUNT from this clause.
     */
    public final ConditionGroup getPrimaryConditionClause(DownloadModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(DownloadModel_Table.musicId.eq(model.getMusicId()));
    return clause;
  }

    /**
     * Returns an empty model whose fields loadFromCursor can then fill.
     */
    public final DownloadModel newInstance() {
    return new DownloadModel();
  }

    public final BaseProperty getProperty(String columnName) {
    return DownloadModel_Table.getProperty(columnName);
  }
}
