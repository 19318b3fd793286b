/*
 * Maps RecentPlayModel objects to and from the `RecentPlayModel` SQLite table for DBFlow. Writes
 * go through two pairs of methods. bindToInsertValues and bindToInsertStatement bind the six
 * non-id columns. bindToContentValues and bindToStatement first bind id and then delegate to that
 * pair. Statement positions must therefore follow the column order of the two insert queries.
 * loadFromCursor fills a model from a row. exists and getPrimaryConditionClause locate a row by id
 * alone, and updateAutoIncrement copies the database-assigned id back onto the model.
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

public final class RecentPlayModel_Adapter extends ModelAdapter<RecentPlayModel> {
  public RecentPlayModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecentPlayModel> getModelClass() {
    return RecentPlayModel.class;
  }

  @Override
  public final String getTableName() {
    return "`RecentPlayModel`";
  }

  @Override
  public final void updateAutoIncrement(RecentPlayModel model, Number id) {
     // The generated key arrives as a Number and is narrowed with intValue, because the model
     // stores its id as an Integer.
     model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(RecentPlayModel model) {
    // Returns the boxed id, which is null for a model that has not yet been given a key.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RecentPlayModel_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecentPlayModel model) {
    // A null field is written as an explicit NULL rather than being left out. Every one of the six
    // keys is therefore present in the ContentValues, and an update clears the column instead of
    // leaving its old value.
    if (model.getSongId() != null) {
      values.put(RecentPlayModel_Table.songId.getCursorKey(), model.getSongId());
    } else {
      values.putNull(RecentPlayModel_Table.songId.getCursorKey());
    }

    if (model.getListId() != null) {
      values.put(RecentPlayModel_Table.listId.getCursorKey(), model.getListId());
    } else {
      values.putNull(RecentPlayModel_Table.listId.getCursorKey());
    }

    if (model.getSongName() != null) {
      values.put(RecentPlayModel_Table.songName.getCursorKey(), model.getSongName());
    } else {
      values.putNull(RecentPlayModel_Table.songName.getCursorKey());
    }

    if (model.getSingerName() != null) {
      values.put(RecentPlayModel_Table.singerName.getCursorKey(), model.getSingerName());
    } else {
      values.putNull(RecentPlayModel_Table.singerName.getCursorKey());
    }

    if (model.getLogo() != null) {
      values.put(RecentPlayModel_Table.logo.getCursorKey(), model.getLogo());
    } else {
      values.putNull(RecentPlayModel_Table.logo.getCursorKey());
    }

    if (model.getUrl() != null) {
      values.put(RecentPlayModel_Table.url.getCursorKey(), model.getUrl());
    } else {
      values.putNull(RecentPlayModel_Table.url.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, RecentPlayModel model) {
    if (model.getId() != null) {
      // The id is set here in addition to the six insert columns. ContentValues is keyed by column
      // name, so the order of puts does not matter here as it does for statements.
      values.put(RecentPlayModel_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(RecentPlayModel_Table.id.getCursorKey());
    }
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecentPlayModel model, int start) {
    // Positions start+1 to start+6 follow the order songId, listId, songName, singerName, logo,
    // url in the insert queries. With start 0 they fill the six placeholders of
    // getInsertStatementQuery. bindToStatement passes 1, so songId lands at position 2, after id.
    if (model.getSongId() != null) {
      statement.bindString(start + 1, model.getSongId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getListId() != null) {
      statement.bindString(start + 2, model.getListId());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getSongName() != null) {
      statement.bindString(start + 3, model.getSongName());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getSingerName() != null) {
      statement.bindString(start + 4, model.getSingerName());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getLogo() != null) {
      statement.bindString(start + 5, model.getLogo());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getUrl() != null) {
      statement.bindString(start + 6, model.getUrl());
    } else {
      statement.bindNull(start + 6);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecentPlayModel model) {
    if (model.getId() != null) {
      // The Integer id is unboxed to a long for bindLong; the null case is handled separately
      // because unboxing null would throw.
      statement.bindLong(1, model.getId());
    } else {
      statement.bindNull(1);
    }
    // Offset 1 shifts the six shared bindings past the id placeholder at position 1, matching the
    // seven-column compiled query.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id column is left out, so SQLite's AUTOINCREMENT assigns it on insert.
    return "INSERT INTO `RecentPlayModel`(`songId`,`listId`,`songName`,`singerName`,`logo`,`url`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same insert with id as the first of seven placeholders, for callers that supply the key
    // themselves.
    return "INSERT INTO `RecentPlayModel`(`id`,`songId`,`listId`,`songName`,`singerName`,`logo`,`url`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this on an existing database a no-op. The column list here fixes
    // the order that both insert queries and the bind offsets rely on.
    return "CREATE TABLE IF NOT EXISTS `RecentPlayModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`songId` TEXT,`listId` TEXT,`songName` TEXT,`singerName` TEXT,`logo` TEXT,`url` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RecentPlayModel model) {
    // getColumnIndex returns -1 when the cursor does not include the column, for example with a
    // partial projection. Both that case and an SQL NULL set the field to null, so no stale value
    // is kept from an earlier load.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(null);
    }

    int indexsongId = cursor.getColumnIndex("songId");
    if(indexsongId != -1 && !cursor.isNull(indexsongId)) {
      model.setSongId(cursor.getString(indexsongId));
    } else {
      model.setSongId(null);
    }

    int indexlistId = cursor.getColumnIndex("listId");
    if(indexlistId != -1 && !cursor.isNull(indexlistId)) {
      model.setListId(cursor.getString(indexlistId));
    } else {
      model.setListId(null);
    }

    int indexsongName = cursor.getColumnIndex("songName");
    if(indexsongName != -1 && !cursor.isNull(indexsongName)) {
      model.setSongName(cursor.getString(indexsongName));
    } else {
      model.setSongName(null);
    }

    int indexsingerName = cursor.getColumnIndex("singerName");
    if(indexsingerName != -1 && !cursor.isNull(indexsingerName)) {
      model.setSingerName(cursor.getString(indexsingerName));
    } else {
      model.setSingerName(null);
    }

    int indexlogo = cursor.getColumnIndex("logo");
    if(indexlogo != -1 && !cursor.isNull(indexlogo)) {
      model.setLogo(cursor.getString(indexlogo));
    } else {
      model.setLogo(null);
    }

    int indexurl = cursor.getColumnIndex("url");
    if(indexurl != -1 && !cursor.isNull(indexurl)) {
      model.setUrl(cursor.getString(indexurl));
    } else {
      model.setUrl(null);
    }

  }

  @Override
  public final boolean exists(RecentPlayModel model, DatabaseWrapper wrapper) {
    // Only a non-null id of zero or less returns false without querying. For example, id 0 gives
    // false immediately, while id 5 and a null id both run a COUNT on the id condition, and the
    // result is true when the count is above 0.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null)
    && new Select(Method.count())
    .from(RecentPlayModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RecentPlayModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key is id alone, so this clause matches at most one row.
    clause.and(RecentPlayModel_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final RecentPlayModel newInstance() {
    return new RecentPlayModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return RecentPlayModel_Table.getProperty(name);
  }
}
