/*
 * Maps LayoutInfoDB objects to and from rows of the LayoutInfoDB SQLite table for DBFlow. Writes
 * go through either ContentValues or a prepared statement whose placeholders follow the column
 * order id, version, layoutInfoJson. Reads copy cursor columns back into a model created by
 * newInstance. Row identity rests solely on id, which is the table's primary key and the only
 * column in the condition that exists uses.
 */
package com.garlanix.music.common.dynamic;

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

/**
 * This is generated code. Please do not modify. Use the DBFlow library to make changes instead.
 */
public final class LayoutInfoDB_Adapter extends ModelAdapter<LayoutInfoDB> {
  public LayoutInfoDB_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LayoutInfoDB> getModelClass() {
    return LayoutInfoDB.class;
  }

  @Override
  public final String getTableName() {
    return "`LayoutInfoDB`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LayoutInfoDB_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LayoutInfoDB model) {

    if (model.getId() != null) {
      values.put(LayoutInfoDB_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(LayoutInfoDB_Table.id.getCursorKey());
    }

    if (model.getVersion() != null) {
      values.put(LayoutInfoDB_Table.version.getCursorKey(), model.getVersion());
    } else {
      values.putNull(LayoutInfoDB_Table.version.getCursorKey());
    }

    if (model.getLayoutInfoJson() != null) {
      values.put(LayoutInfoDB_Table.layoutInfoJson.getCursorKey(), model.getLayoutInfoJson());
    } else {
      values.putNull(LayoutInfoDB_Table.layoutInfoJson.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, LayoutInfoDB model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LayoutInfoDB model, int start) {

    // Parameter positions are 1-based and offset by start. With start 0, id binds to slot 1,
    // version to 2 and layoutInfoJson to 3, matching the placeholders in the insert query, so
    // reordering either side breaks the mapping. Null fields bind SQL NULL explicitly.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getVersion() != null) {
      statement.bindString(start + 2, model.getVersion());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getLayoutInfoJson() != null) {
      statement.bindString(start + 3, model.getLayoutInfoJson());
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LayoutInfoDB model) {
    // Offset 0 is used because the statement has only these three placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // This is a plain INSERT with no conflict clause, so adding a second row with an existing id
    // violates the primary key.
    return "INSERT INTO `LayoutInfoDB`(`id`,`version`,`layoutInfoJson`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LayoutInfoDB`(`id`,`version`,`layoutInfoJson`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. All three columns are TEXT, and id is the
    // primary key, so each non-null id appears in at most one row.
    return "CREATE TABLE IF NOT EXISTS `LayoutInfoDB`(`id` TEXT,`version` TEXT,`layoutInfoJson` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LayoutInfoDB model) {
    // Columns are looked up by unquoted name. getColumnIndex returns -1 when a column is absent
    // from the projection, and such columns, like SQL NULLs, leave the field null rather than
    // throwing.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indexversion = cursor.getColumnIndex("version");
    if (indexversion != -1 && !cursor.isNull(indexversion)) {
      model.setVersion(cursor.getString(indexversion));
    } else {
      model.setVersion(null);
    }
    int indexlayoutInfoJson = cursor.getColumnIndex("layoutInfoJson");
    if (indexlayoutInfoJson != -1 && !cursor.isNull(indexlayoutInfoJson)) {
      model.setLayoutInfoJson(cursor.getString(indexlayoutInfoJson));
    } else {
      model.setLayoutInfoJson(null);
    }
  }

  @Override
  public final boolean exists(LayoutInfoDB model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; any count above zero means a row with this id
    // is already stored.
    return new Select(Method.count()).from(LayoutInfoDB.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LayoutInfoDB model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id is compared, so two models that differ only in version or JSON are treated as the
    // same row.
    clause.and(LayoutInfoDB_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final LayoutInfoDB newInstance() {
    return new LayoutInfoDB();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return LayoutInfoDB_Table.getProperty(name);
  }
}
