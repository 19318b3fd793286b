/*
 * Maps LayoutIndexDB objects to and from their table for DBFlow: it binds fields to insert values
 * and statement parameters, supplies the table's SQL, reads rows from a cursor, and decides
 * existence and identity by _id. Absent strings and layout types are written as explicit NULL, and
 * the layout type travels as its enum name. The insert forms leave _id out so the database assigns
 * it, while the compiled forms put _id first, which is why bindToStatement binds _id at position 1
 * and shifts the rest by one.
 */
package com.garlanix.music.common.dynamic;

import android.content.ContentValues;
import android.database.Cursor;

import com.garlanix.music.common.model.LayoutType;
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
 * This is generated code. Please do not modify
 */
public final class LayoutIndexDB_Adapter extends ModelAdapter<LayoutIndexDB> {

  /**
   * holder is not used; only the database definition reaches the superclass.
   */
  public LayoutIndexDB_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LayoutIndexDB> getModelClass() {
    return LayoutIndexDB.class;
  }

  @Override
  public final String getTableName() {
    return "`LayoutIndexDB`";
  }

  /**
   * Writes the database-assigned id back on the model, narrowed with intValue, so later saves and
   * exists checks find the row by _id.
   */
  @Override
  public final void updateAutoIncrement(LayoutIndexDB model, Number id) {
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(LayoutIndexDB model) {
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LayoutIndexDB_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LayoutIndexDB model) {
    if (model.getPageId() != null) {
      values.put(LayoutIndexDB_Table.pageId.getCursorKey(), model.getPageId());
    } else {
      values.putNull(LayoutIndexDB_Table.pageId.getCursorKey());
    }

    if (model.getLayoutId() != null) {
      values.put(LayoutIndexDB_Table.layoutId.getCursorKey(), model.getLayoutId());
    } else {
      values.putNull(LayoutIndexDB_Table.layoutId.getCursorKey());
    }

    // The enum is stored by its constant name; loadFromCursor reverses this with valueOf.
    String refLayoutType = null;
    if (model.getLayoutType() != null) {
      refLayoutType = model.getLayoutType().name();
    }
    if (refLayoutType != null) {
      values.put(LayoutIndexDB_Table.layoutType.getCursorKey(), refLayoutType);
    } else {
      values.putNull(LayoutIndexDB_Table.layoutType.getCursorKey());
    }

    if (model.getUnitVersion() != null) {
      values.put(LayoutIndexDB_Table.unitVersion.getCursorKey(), model.getUnitVersion());
    } else {
      values.putNull(LayoutIndexDB_Table.unitVersion.getCursorKey());
    }

    if (model.getUnitIndexId() != null) {
      values.put(LayoutIndexDB_Table.unitIndexId.getCursorKey(), model.getUnitIndexId());
    } else {
      values.putNull(LayoutIndexDB_Table.unitIndexId.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, LayoutIndexDB model) {
    // Unlike bindToInsertValues, this form includes _id ahead of the other columns.
    values.put(LayoutIndexDB_Table._id.getCursorKey(), model.get_id());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LayoutIndexDB model,
      int start) {
    // start is the count of parameters bound before this call; fields take start+1 to start+5 in
    // getInsertStatementQuery's column order, so with start 0 pageId is parameter 1 and
    // unitIndexId parameter 5.
    if (model.getPageId() != null) {
      statement.bindString(start + 1, model.getPageId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getLayoutId() != null) {
      statement.bindString(start + 2, model.getLayoutId());
    } else {
      statement.bindNull(start + 2);
    }

    String refLayoutType = null;
    if (model.getLayoutType() != null) {
      refLayoutType = model.getLayoutType().name();
    }
    if (refLayoutType != null) {
      statement.bindString(start + 3, refLayoutType);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getUnitVersion() != null) {
      statement.bindString(start + 4, model.getUnitVersion());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getUnitIndexId() != null) {
      statement.bindString(start + 5, model.getUnitIndexId());
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LayoutIndexDB model) {
    // _id takes parameter 1 and start 1 moves the rest to 2 through 6, matching
    // getCompiledStatementQuery's column order.
    statement.bindLong(1, model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LayoutIndexDB`(`pageId`,`layoutId`,`layoutType`,`unitVersion`,`unitIndexId`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LayoutIndexDB`(`_id`,`pageId`,`layoutId`,`layoutType`,`unitVersion`,`unitIndexId`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `LayoutIndexDB`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`pageId` TEXT,`layoutId` TEXT,`layoutType` null,`unitVersion` TEXT,`unitIndexId` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LayoutIndexDB model) {
    // A column missing from the cursor (index -1) or holding NULL resets the field to 0 or null,
    // so a reused model keeps no old values.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.set_id(cursor.getInt(index_id));
    } else {
      model.set_id(0);
    }

    int indexpageId = cursor.getColumnIndex("pageId");
    if (indexpageId != -1 && !cursor.isNull(indexpageId)) {
      model.setPageId(cursor.getString(indexpageId));
    } else {
      model.setPageId(null);
    }

    int indexlayoutId = cursor.getColumnIndex("layoutId");
    if (indexlayoutId != -1 && !cursor.isNull(indexlayoutId)) {
      model.setLayoutId(cursor.getString(indexlayoutId));
    } else {
      model.setLayoutId(null);
    }

    int indexlayoutType = cursor.getColumnIndex("layoutType");
    if (indexlayoutType != -1 && !cursor.isNull(indexlayoutType)) {
      // valueOf throws IllegalArgumentException for a stored name that matches no LayoutType
      // constant.
      model.setLayoutType(LayoutType.valueOf(cursor.getString(indexlayoutType)));
    } else {
      model.setLayoutType(null);
    }

    int indexunitVersion = cursor.getColumnIndex("unitVersion");
    if (indexunitVersion != -1 && !cursor.isNull(indexunitVersion)) {
      model.setUnitVersion(cursor.getString(indexunitVersion));
    } else {
      model.setUnitVersion(null);
    }

    int indexunitIndexId = cursor.getColumnIndex("unitIndexId");
    if (indexunitIndexId != -1 && !cursor.isNull(indexunitIndexId)) {
      model.setUnitIndexId(cursor.getString(indexunitIndexId));
    } else {
      model.setUnitIndexId(null);
    }
  }

  @Override
  public final boolean exists(LayoutIndexDB model, DatabaseWrapper wrapper) {
    // A model with _id 0 or less is treated as absent without querying; otherwise it counts rows
    // with that _id.
    return model.get_id() > 0 && new Select(Method.count()).from(LayoutIndexDB.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LayoutIndexDB model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Identity is the _id alone; the other columns play no part in matching rows.
    clause.and(LayoutIndexDB_Table._id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final LayoutIndexDB newInstance() {
    return new LayoutIndexDB();
  }

  /**
   * Resolves a column property by name through the generated table class.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return LayoutIndexDB_Table.getProperty(name);
  }
}
