/*
 * Maps LocalMusicMenu objects to and from the `LocalMusicMenu` SQLite table for DBFlow. It binds
 * title, picUrl and description into insert statements or ContentValues, adds the id for full-row
 * writes, and reads rows back from a Cursor. The id column is AUTOINCREMENT, so the insert query
 * leaves it out, and the key the database assigns is pushed back into the model through
 * updateAutoIncrement. Every save, insert, update and delete first cascades to each element of the
 * menu's localMusicDataList before the menu row itself is handled, in the same way for the default
 * and the explicit DatabaseWrapper variants. Column keys and properties come from
 * LocalMusicMenu_Table.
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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LocalMusicMenu_Adapter extends ModelAdapter<LocalMusicMenu> {

  public LocalMusicMenu_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LocalMusicMenu> getModelClass() {
    return LocalMusicMenu.class;
  }

  @Override
  public final String getTableName() {
    return "`LocalMusicMenu`";
  }

  /**
   * Receives the key SQLite generated after an insert; intValue narrows the Number to int, so only
   * keys up to Integer.MAX_VALUE survive unchanged.
   */
  @Override
  public final void updateAutoIncrement(LocalMusicMenu model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(LocalMusicMenu model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LocalMusicMenu_Table.getAllColumnProperties();
  }

  /**
   * Binds only the three non-key columns, putting an explicit null for a missing string so that
   * column is written as NULL rather than left out of the values; bindToContentValues reuses it
   * after adding the id.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, LocalMusicMenu model) {
    if (model.getTitle() != null) {
      values.put(LocalMusicMenu_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(LocalMusicMenu_Table.title.getCursorKey());
    }
    if (model.getPicUrl() != null) {
      values.put(LocalMusicMenu_Table.picUrl.getCursorKey(), model.getPicUrl());
    } else {
      values.putNull(LocalMusicMenu_Table.picUrl.getCursorKey());
    }
    if (model.getDescription() != null) {
      values.put(LocalMusicMenu_Table.description.getCursorKey(), model.getDescription());
    } else {
      values.putNull(LocalMusicMenu_Table.description.getCursorKey());
    }
  }

  /**
   * Adding the id before delegating makes the values describe the full row, key included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, LocalMusicMenu model) {
    values.put(LocalMusicMenu_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * start shifts the parameter positions: with start 0 the three columns land at 1, 2 and 3,
   * matching the three placeholders of getInsertStatementQuery; bindToStatement passes 1, so they
   * land at 2, 3 and 4 after the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LocalMusicMenu model,
      int start) {
    if (model.getTitle() != null) {
      statement.bindString(start + 1, model.getTitle());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getPicUrl() != null) {
      statement.bindString(start + 2, model.getPicUrl());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getDescription() != null) {
      statement.bindString(start + 3, model.getDescription());
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LocalMusicMenu model) {
    // Position 1 is the id placeholder of getCompiledStatementQuery, which is why the remaining
    // columns are bound starting one slot later.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is omitted so SQLite assigns it through AUTOINCREMENT; the three placeholders line up
    // with bindToInsertStatement called with start 0.
    return "INSERT INTO `LocalMusicMenu`(`title`,`picUrl`,`description`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LocalMusicMenu`(`id`,`title`,`picUrl`,`description`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `LocalMusicMenu`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`picUrl` TEXT,`description` TEXT);";
  }

  /**
   * Each column is found by name; a column missing from the projection (index -1) or holding SQL
   * NULL resets the field to 0 for id or null for the strings, so a reused model never keeps
   * values from an earlier row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, LocalMusicMenu model) {
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(0);
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexpicUrl = cursor.getColumnIndex("picUrl");
    if (indexpicUrl != -1 && !cursor.isNull(indexpicUrl)) {
      model.setPicUrl(cursor.getString(indexpicUrl));
    } else {
      model.setPicUrl(null);
    }
    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      model.setDescription(cursor.getString(indexdescription));
    } else {
      model.setDescription(null);
    }
    model.getLocalMusicDataList();
  }

  @Override
  public final boolean exists(LocalMusicMenu model, DatabaseWrapper wrapper) {
    // A menu whose id is 0 or less, the value for one never inserted, is reported as absent
    // without querying; otherwise a COUNT restricted to its id decides.
    return model.getId() > 0 && new Select(Method.count()).from(LocalMusicMenu.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LocalMusicMenu model) {
    // The primary key is id alone, so this clause identifies exactly one row for exists, update
    // and delete.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(LocalMusicMenu_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void delete(LocalMusicMenu model) {
    // Children are deleted first, then the field is cleared so the menu no longer points at
    // removed rows, and only then is the menu row deleted.
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.delete();
      }
    }
    model.localMusicDataList = null;
    super.delete(model);
  }

  @Override
  public final void delete(LocalMusicMenu model, DatabaseWrapper wrapper) {
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.delete(wrapper);
      }
    }
    model.localMusicDataList = null;
    super.delete(model, wrapper);
  }

  @Override
  public final void save(LocalMusicMenu model) {
    // Children are saved before the menu row, so an exception from any child stops the loop and
    // the menu itself is not saved.
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void insert(LocalMusicMenu model) {
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void update(LocalMusicMenu model) {
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.update();
      }
    }
    super.update(model);
  }

  @Override
  public final void save(LocalMusicMenu model, DatabaseWrapper wrapper) {
    // Routing every child call through the same wrapper keeps children and menu on one database
    // connection, for example inside a single transaction.
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(LocalMusicMenu model, DatabaseWrapper wrapper) {
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(LocalMusicMenu model, DatabaseWrapper wrapper) {
    if (model.getLocalMusicDataList() != null) {
      for (BaseModel value : model.getLocalMusicDataList()) {
        value.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final LocalMusicMenu newInstance() {
    return new LocalMusicMenu();
  }

  /**
   * Delegates to the table lookup, which throws IllegalArgumentException for any name other than
   * the four columns.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return LocalMusicMenu_Table.getProperty(name);
  }
}
