/*
 * Lets DBFlow persist `LocalMusicMenu` rows held in a ModelContainer, a name-keyed map of column
 * values, instead of in a LocalMusicMenu instance. The constructor registers each column's Java
 * type in columnMap, and every method reads or writes values under the same literal keys "id",
 * "title", "picUrl" and "description", so those keys must stay equal to the column names. Binding
 * mirrors LocalMusicMenu_Adapter: three text columns for inserts, plus id at position 1 for
 * full-row statements. toModel turns a container into a plain model, while toForeignKeyContainer
 * goes the other way but carries only the id. Nothing here touches localMusicDataList, so
 * container operations never cascade to child rows.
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

public final class LocalMusicMenu_Container extends ModelContainerAdapter<LocalMusicMenu> {

  public LocalMusicMenu_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // id is registered as primitive int and the other three columns as String, matching how the
    // binding methods read them through getIntValue and getStringValue.
    columnMap.put("id", int.class);
    columnMap.put("title", String.class);
    columnMap.put("picUrl", String.class);
    columnMap.put("description", String.class);
  }

  @Override
  public final Class<LocalMusicMenu> getModelClass() {
    return LocalMusicMenu.class;
  }

  @Override
  public final String getTableName() {
    return "`LocalMusicMenu`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<LocalMusicMenu, ?> modelContainer) {
    // A key absent from the container reads back as null here and is written as an explicit NULL,
    // the same rule the model adapter uses.
    String modelContainertitle = modelContainer.getStringValue("title");
    if (modelContainertitle != null) {
      values.put(LocalMusicMenu_Table.title.getCursorKey(), modelContainertitle);
    } else {
      values.putNull(LocalMusicMenu_Table.title.getCursorKey());
    }
    String modelContainerpicUrl = modelContainer.getStringValue("picUrl");
    if (modelContainerpicUrl != null) {
      values.put(LocalMusicMenu_Table.picUrl.getCursorKey(), modelContainerpicUrl);
    } else {
      values.putNull(LocalMusicMenu_Table.picUrl.getCursorKey());
    }
    String modelContainerdescription = modelContainer.getStringValue("description");
    if (modelContainerdescription != null) {
      values.put(LocalMusicMenu_Table.description.getCursorKey(), modelContainerdescription);
    } else {
      values.putNull(LocalMusicMenu_Table.description.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<LocalMusicMenu, ?> modelContainer) {
    // The id comes from getIntValue, so it is bound as an int alongside the three text columns of
    // bindToInsertValues.
    values.put(LocalMusicMenu_Table.id.getCursorKey(), modelContainer.getIntValue("id"));
    bindToInsertValues(values, modelContainer);
  }

  /**
   * Positions follow start exactly as in the model adapter: start 0 targets the three-placeholder
   * insert query, start 1 leaves position 1 for the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<LocalMusicMenu, ?> modelContainer, int start) {
    String modelContainertitle = modelContainer.getStringValue("title");
    if (modelContainertitle != null) {
      statement.bindString(start + 1, modelContainertitle);
    } else {
      statement.bindNull(start + 1);
    }
    String modelContainerpicUrl = modelContainer.getStringValue("picUrl");
    if (modelContainerpicUrl != null) {
      statement.bindString(start + 2, modelContainerpicUrl);
    } else {
      statement.bindNull(start + 2);
    }
    String modelContainerdescription = modelContainer.getStringValue("description");
    if (modelContainerdescription != null) {
      statement.bindString(start + 3, modelContainerdescription);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<LocalMusicMenu, ?> modelContainer) {
    statement.bindLong(1, modelContainer.getIntValue("id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<LocalMusicMenu, ?> modelContainer,
      DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false; otherwise a COUNT on that id must find at least
    // one row.
    return modelContainer.getIntValue("id") > 0 && new Select(Method.count()).from(LocalMusicMenu.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<LocalMusicMenu, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(LocalMusicMenu_Table.id.eq(modelContainer.getIntValue("id")));
    return clause;
  }

  @Override
  public final LocalMusicMenu toModel(ModelContainer<LocalMusicMenu, ?> modelContainer) {
    // A fresh model receives all four columns; its localMusicDataList is not filled from the
    // container.
    LocalMusicMenu model = new LocalMusicMenu();
    model.setId(modelContainer.getIntValue("id"));
    model.setTitle(modelContainer.getStringValue("title"));
    model.setPicUrl(modelContainer.getStringValue("picUrl"));
    model.setDescription(modelContainer.getStringValue("description"));
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<LocalMusicMenu, ?> modelContainer) {
    // A missing column or SQL NULL goes through putDefault instead of being skipped, so every one
    // of the four keys is set after loading.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      modelContainer.put("id", cursor.getInt(indexid));
    } else {
      modelContainer.putDefault("id");
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      modelContainer.put("title", cursor.getString(indextitle));
    } else {
      modelContainer.putDefault("title");
    }
    int indexpicUrl = cursor.getColumnIndex("picUrl");
    if (indexpicUrl != -1 && !cursor.isNull(indexpicUrl)) {
      modelContainer.put("picUrl", cursor.getString(indexpicUrl));
    } else {
      modelContainer.putDefault("picUrl");
    }
    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      modelContainer.put("description", cursor.getString(indexdescription));
    } else {
      modelContainer.putDefault("description");
    }
  }

  @Override
  public final ForeignKeyContainer<LocalMusicMenu> toForeignKeyContainer(LocalMusicMenu model) {
    // Only the id is put into the container; title, picUrl and description are not copied.
    ForeignKeyContainer<LocalMusicMenu> modelContainer = new ForeignKeyContainer<>(LocalMusicMenu.class);
    modelContainer.put(LocalMusicMenu_Table.id, model.getId());
    return modelContainer;
  }
}
