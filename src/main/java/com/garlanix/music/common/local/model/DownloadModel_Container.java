/*
 * Maps DownloadModel rows between a DBFlow model container (values held under column-name keys),
 * Android ContentValues, prepared statements, cursors and the model object itself. Row identity
 * rests on musicId alone: the primary-key clause, the existence check and the foreign-key
 * container all use only that column. Insert binding leaves musicId out, while the full binding
 * methods put musicId first and then delegate to the insert binding. The column order used for
 * positional binding (path through duration) must match between the two statement methods, because
 * each index is computed from a start offset.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DownloadModel_Container extends ModelContainerAdapter<DownloadModel> {
  /**
   * Registers the Java type of each container key; musicId uses boxed Integer so it can be null,
   * while size and state use primitive types.
   */
  public DownloadModel_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    columnMap.put("musicId", Integer.class);
    columnMap.put("path", String.class);
    columnMap.put("parentPath", String.class);
    columnMap.put("url", String.class);
    columnMap.put("downloadId", String.class);
    columnMap.put("name", String.class);
    columnMap.put("format", String.class);
    columnMap.put("displayName", String.class);
    columnMap.put("icon", String.class);
    columnMap.put("size", long.class);
    columnMap.put("state", int.class);
    columnMap.put("album", String.class);
    columnMap.put("singer", String.class);
    columnMap.put("duration", String.class);
  }

  @Override
  public final Class<DownloadModel> getModelClass() {
    return DownloadModel.class;
  }

  /**
   * Returns the name already wrapped in backticks, matching the quoted column names that
   * DownloadModel_Table.getProperty compares against.
   */
  @Override
  public final String getTableName() {
    return "`DownloadModel`";
  }

  /**
   * Fills every column except musicId, so an insert through this path never supplies that column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<DownloadModel, ?> modelContainer) {
    // Each String column gets an explicit putNull when the container has no value, so the key is
    // always present in the ContentValues rather than being skipped.
    String modelContainerpath = modelContainer.getStringValue("path");
    if(modelContainerpath != null) {
      values.put(DownloadModel_Table.path.getCursorKey(), modelContainerpath);
    } else {
      values.putNull(DownloadModel_Table.path.getCursorKey());
    }
    String modelContainerparentPath = modelContainer.getStringValue("parentPath");
    if(modelContainerparentPath != null) {
      values.put(DownloadModel_Table.parentPath.getCursorKey(), modelContainerparentPath);
    } else {
      values.putNull(DownloadModel_Table.parentPath.getCursorKey());
    }
    String modelContainerurl = modelContainer.getStringValue("url");
    if(modelContainerurl != null) {
      values.put(DownloadModel_Table.url.getCursorKey(), modelContainerurl);
    } else {
      values.putNull(DownloadModel_Table.url.getCursorKey());
    }
    String modelContainerdownloadId = modelContainer.getStringValue("downloadId");
    if(modelContainerdownloadId != null) {
      values.put(DownloadModel_Table.downloadId.getCursorKey(), modelContainerdownloadId);
    } else {
      values.putNull(DownloadModel_Table.downloadId.getCursorKey());
    }
    String modelContainername = modelContainer.getStringValue("name");
    if(modelContainername != null) {
      values.put(DownloadModel_Table.name.getCursorKey(), modelContainername);
    } else {
      values.putNull(DownloadModel_Table.name.getCursorKey());
    }
    String modelContainerformat = modelContainer.getStringValue("format");
    if(modelContainerformat != null) {
      values.put(DownloadModel_Table.format.getCursorKey(), modelContainerformat);
    } else {
      values.putNull(DownloadModel_Table.format.getCursorKey());
    }
    String modelContainerdisplayName = modelContainer.getStringValue("displayName");
    if(modelContainerdisplayName != null) {
      values.put(DownloadModel_Table.displayName.getCursorKey(), modelContainerdisplayName);
    } else {
      values.putNull(DownloadModel_Table.displayName.getCursorKey());
    }
    String modelContainericon = modelContainer.getStringValue("icon");
    if(modelContainericon != null) {
      values.put(DownloadModel_Table.icon.getCursorKey(), modelContainericon);
    } else {
      values.putNull(DownloadModel_Table.icon.getCursorKey());
    }
    // Size and state are written with no null branch because the container getters used here
    // return primitive values.
    values.put(DownloadModel_Table.size.getCursorKey(), modelContainer.getLngValue("size"));
    values.put(DownloadModel_Table.state.getCursorKey(), modelContainer.getIntValue("state"));
    String modelContaineralbum = modelContainer.getStringValue("album");
    if(modelContaineralbum != null) {
      values.put(DownloadModel_Table.album.getCursorKey(), modelContaineralbum);
    } else {
      values.putNull(DownloadModel_Table.album.getCursorKey());
    }
    String modelContainersinger = modelContainer.getStringValue("singer");
    if(modelContainersinger != null) {
      values.put(DownloadModel_Table.singer.getCursorKey(), modelContainersinger);
    } else {
      values.putNull(DownloadModel_Table.singer.getCursorKey());
    }
    String modelContainerduration = modelContainer.getStringValue("duration");
    if(modelContainerduration != null) {
      values.put(DownloadModel_Table.duration.getCursorKey(), modelContainerduration);
    } else {
      values.putNull(DownloadModel_Table.duration.getCursorKey());
    }
  }

  /**
   * Puts musicId first and then reuses the insert binding, so the result holds all fourteen
   * columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<DownloadModel, ?> modelContainer) {
    Integer modelContainermusicId = modelContainer.getIntegerValue("musicId");
    if(modelContainermusicId != null) {
      values.put(DownloadModel_Table.musicId.getCursorKey(), modelContainermusicId);
    } else {
      values.putNull(DownloadModel_Table.musicId.getCursorKey());
    }
    bindToInsertValues(values, modelContainer);
  }

  /**
   * Binds thirteen columns at start+1 through start+13 in a fixed order: path, parentPath, url,
   * downloadId, name, format, displayName, icon, size, state, album, singer, duration. With start
   * 0, path lands at index 1 and duration at index 13.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<DownloadModel, ?> modelContainer, int start) {
    String modelContainerpath = modelContainer.getStringValue("path");
    if(modelContainerpath != null) {
      statement.bindString(start + 1, modelContainerpath);
    } else {
      statement.bindNull(start + 1);
    }
    String modelContainerparentPath = modelContainer.getStringValue("parentPath");
    if(modelContainerparentPath != null) {
      statement.bindString(start + 2, modelContainerparentPath);
    } else {
      statement.bindNull(start + 2);
    }
    String modelContainerurl = modelContainer.getStringValue("url");
    if(modelContainerurl != null) {
      statement.bindString(start + 3, modelContainerurl);
    } else {
      statement.bindNull(start + 3);
    }
    String modelContainerdownloadId = modelContainer.getStringValue("downloadId");
    if(modelContainerdownloadId != null) {
      statement.bindString(start + 4, modelContainerdownloadId);
    } else {
      statement.bindNull(start + 4);
    }
    String modelContainername = modelContainer.getStringValue("name");
    if(modelContainername != null) {
      statement.bindString(start + 5, modelContainername);
    } else {
      statement.bindNull(start + 5);
    }
    String modelContainerformat = modelContainer.getStringValue("format");
    if(modelContainerformat != null) {
      statement.bindString(start + 6, modelContainerformat);
    } else {
      statement.bindNull(start + 6);
    }
    String modelContainerdisplayName = modelContainer.getStringValue("displayName");
    if(modelContainerdisplayName != null) {
      statement.bindString(start + 7, modelContainerdisplayName);
    } else {
      statement.bindNull(start + 7);
    }
    String modelContainericon = modelContainer.getStringValue("icon");
    if(modelContainericon != null) {
      statement.bindString(start + 8, modelContainericon);
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindLong(start + 9, modelContainer.getLngValue("size"));
    // State is an int but is bound through bindLong, which widens it without changing the value.
    statement.bindLong(start + 10, modelContainer.getIntValue("state"));
    String modelContaineralbum = modelContainer.getStringValue("album");
    if(modelContaineralbum != null) {
      statement.bindString(start + 11, modelContaineralbum);
    } else {
      statement.bindNull(start + 11);
    }
    String modelContainersinger = modelContainer.getStringValue("singer");
    if(modelContainersinger != null) {
      statement.bindString(start + 12, modelContainersinger);
    } else {
      statement.bindNull(start + 12);
    }
    String modelContainerduration = modelContainer.getStringValue("duration");
    if(modelContainerduration != null) {
      statement.bindString(start + 13, modelContainerduration);
    } else {
      statement.bindNull(start + 13);
    }
  }

  /**
   * Binds musicId at index 1 and then calls the insert binding with start 1, which shifts the
   * other columns by one. Path goes to 1+1=2 and duration to 1+13=14, so the statement needs
   * fourteen placeholders in this order.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<DownloadModel, ?> modelContainer) {
    Integer modelContainermusicId = modelContainer.getIntegerValue("musicId");
    if(modelContainermusicId != null) {
      statement.bindLong(1 , modelContainermusicId);
    } else {
      statement.bindNull(1);
    }
    bindToInsertStatement(statement, modelContainer, 1);
  }

  /**
   * The test short-circuits: a musicId that is present but zero or negative gives false with no
   * query. A null or positive musicId runs a count query against the primary-key clause, and the
   * method returns true only when that count is above zero. For example, musicId 0 gives false at
   * once, and musicId 7 returns true only if a row with musicId 7 is found.
   */
  @Override
  public final boolean exists(ModelContainer<DownloadModel, ?> modelContainer,
      DatabaseWrapper wrapper) {
    return ((modelContainer.getIntegerValue("musicId") != null && modelContainer.getIntegerValue("musicId") > 0) || modelContainer.getIntegerValue("musicId") == null) && new Select(Method.count()).from(DownloadModel.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  /**
   * Builds an AND group that holds one equality on musicId, using the container's boxed value as
   * it stands, including null.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<DownloadModel, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(DownloadModel_Table.musicId.eq(modelContainer.getIntegerValue("musicId")));
    return clause;
  }

  /**
   * Copies each container key into a new DownloadModel through its setter. For size and state the
   * primitive getters supply the values.
   */
  @Override
  public final DownloadModel toModel(ModelContainer<DownloadModel, ?> modelContainer) {
    DownloadModel model = new DownloadModel();
    model.setMusicId(modelContainer.getIntegerValue("musicId"));
    model.setPath(modelContainer.getStringValue("path"));
    model.setParentPath(modelContainer.getStringValue("parentPath"));
    model.setUrl(modelContainer.getStringValue("url"));
    model.setDownloadId(modelContainer.getStringValue("downloadId"));
    model.setName(modelContainer.getStringValue("name"));
    model.setFormat(modelContainer.getStringValue("format"));
    model.setDisplayName(modelContainer.getStringValue("displayName"));
    model.setIcon(modelContainer.getStringValue("icon"));
    model.setSize(modelContainer.getLngValue("size"));
    model.setState(modelContainer.getIntValue("state"));
    model.setAlbum(modelContainer.getStringValue("album"));
    model.setSinger(modelContainer.getStringValue("singer"));
    model.setDuration(modelContainer.getStringValue("duration"));
    return model;
  }

  /**
   * For each column, looks up the cursor index by name. A missing column (index -1) or an SQL NULL
   * makes the container store that key's default value instead. So a cursor that projects only
   * musicId and path still fills all fourteen keys, with defaults for the rest.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<DownloadModel, ?> modelContainer) {
    int indexmusicId = cursor.getColumnIndex("musicId");
    if(indexmusicId != -1 && !cursor.isNull(indexmusicId)) {
      modelContainer.put("musicId", cursor.getInt(indexmusicId));
    } else  {
      modelContainer.putDefault("musicId");
    }
    int indexpath = cursor.getColumnIndex("path");
    if(indexpath != -1 && !cursor.isNull(indexpath)) {
      modelContainer.put("path", cursor.getString(indexpath));
    } else  {
      modelContainer.putDefault("path");
    }
    int indexparentPath = cursor.getColumnIndex("parentPath");
    if(indexparentPath != -1 && !cursor.isNull(indexparentPath)) {
      modelContainer.put("parentPath", cursor.getString(indexparentPath));
    } else  {
      modelContainer.putDefault("parentPath");
    }
    int indexurl = cursor.getColumnIndex("url");
    if(indexurl != -1 && !cursor.isNull(indexurl)) {
      modelContainer.put("url", cursor.getString(indexurl));
    } else  {
      modelContainer.putDefault("url");
    }
    int indexdownloadId = cursor.getColumnIndex("downloadId");
    if(indexdownloadId != -1 && !cursor.isNull(indexdownloadId)) {
      modelContainer.put("downloadId", cursor.getString(indexdownloadId));
    } else  {
      modelContainer.putDefault("downloadId");
    }
    int indexname = cursor.getColumnIndex("name");
    if(indexname != -1 && !cursor.isNull(indexname)) {
      modelContainer.put("name", cursor.getString(indexname));
    } else  {
      modelContainer.putDefault("name");
    }
    int indexformat = cursor.getColumnIndex("format");
    if(indexformat != -1 && !cursor.isNull(indexformat)) {
      modelContainer.put("format", cursor.getString(indexformat));
    } else  {
      modelContainer.putDefault("format");
    }
    int indexdisplayName = cursor.getColumnIndex("displayName");
    if(indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
      modelContainer.put("displayName", cursor.getString(indexdisplayName));
    } else  {
      modelContainer.putDefault("displayName");
    }
    int indexicon = cursor.getColumnIndex("icon");
    if(indexicon != -1 && !cursor.isNull(indexicon)) {
      modelContainer.put("icon", cursor.getString(indexicon));
    } else  {
      modelContainer.putDefault("icon");
    }
    int indexsize = cursor.getColumnIndex("size");
    if(indexsize != -1 && !cursor.isNull(indexsize)) {
      modelContainer.put("size", cursor.getLong(indexsize));
    } else  {
      modelContainer.putDefault("size");
    }
    int indexstate = cursor.getColumnIndex("state");
    if(indexstate != -1 && !cursor.isNull(indexstate)) {
      modelContainer.put("state", cursor.getInt(indexstate));
    } else  {
      modelContainer.putDefault("state");
    }
    int indexalbum = cursor.getColumnIndex("album");
    if(indexalbum != -1 && !cursor.isNull(indexalbum)) {
      modelContainer.put("album", cursor.getString(indexalbum));
    } else  {
      modelContainer.putDefault("album");
    }
    int indexsinger = cursor.getColumnIndex("singer");
    if(indexsinger != -1 && !cursor.isNull(indexsinger)) {
      modelContainer.put("singer", cursor.getString(indexsinger));
    } else  {
      modelContainer.putDefault("singer");
    }
    int indexduration = cursor.getColumnIndex("duration");
    if(indexduration != -1 && !cursor.isNull(indexduration)) {
      modelContainer.put("duration", cursor.getString(indexduration));
    } else  {
      modelContainer.putDefault("duration");
    }
  }

  /**
   * Holds only musicId, the single column that the primary-key clause also uses to identify a row.
   */
  @Override
  public final ForeignKeyContainer<DownloadModel> toForeignKeyContainer(DownloadModel model) {
    ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer<>(DownloadModel.class);
    foreignKeyContainer.put(DownloadModel_Table.musicId, model.getMusicId());
    return foreignKeyContainer;
  }
}
