/*
 * Does the same column mapping as the model adapter, but reads from and writes to a
 * ModelContainer, a holder whose values are looked up by column-name keys, instead of a
 * RecentPlayModel. The constructor registers the Java type for each key. Each bind method fetches
 * values by key, and each null is bound as SQL NULL, using the same column order and offsets as
 * the insert queries. loadFromCursor fills the container from a row. toModel copies its values
 * into a new model. toForeignKeyContainer goes the other way, building a container that holds only
 * the id. The string keys must match the column names in RecentPlayModel_Table.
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

public final class RecentPlayModel_Container extends ModelContainerAdapter<RecentPlayModel> {
  public RecentPlayModel_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // columnMap is inherited from ModelContainerAdapter. It records id as Integer and the other
    // six keys as String, the same types the getIntegerValue and getStringValue calls below expect
    // for each key.
    columnMap.put("id", Integer.class);
    columnMap.put("songId", String.class);
    columnMap.put("listId", String.class);
    columnMap.put("songName", String.class);
    columnMap.put("singerName", String.class);
    columnMap.put("logo", String.class);
    columnMap.put("url", String.class);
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
  public final void bindToInsertValues(ContentValues values,
                                       ModelContainer<RecentPlayModel, ?> modelContainer) {
    // Each value is fetched by its column name. A null result becomes an explicit NULL, so every
    // non-id key is present in the ContentValues.
    String modelContainersongId = modelContainer.getStringValue("songId");
    if (modelContainersongId != null) {
      values.put(RecentPlayModel_Table.songId.getCursorKey(), modelContainersongId);
    } else {
      values.putNull(RecentPlayModel_Table.songId.getCursorKey());
    }

    String modelContainerlistId = modelContainer.getStringValue("listId");
    if (modelContainerlistId != null) {
      values.put(RecentPlayModel_Table.listId.getCursorKey(), modelContainerlistId);
    } else {
      values.putNull(RecentPlayModel_Table.listId.getCursorKey());
    }

    String modelContainersongName = modelContainer.getStringValue("songName");
    if (modelContainersongName != null) {
      values.put(RecentPlayModel_Table.songName.getCursorKey(), modelContainersongName);
    } else {
      values.putNull(RecentPlayModel_Table.songName.getCursorKey());
    }

    String modelContainersingerName = modelContainer.getStringValue("singerName");
    if (modelContainersingerName != null) {
      values.put(RecentPlayModel_Table.singerName.getCursorKey(), modelContainersingerName);
    } else {
      values.putNull(RecentPlayModel_Table.singerName.getCursorKey());
    }

    String modelContainerlogo = modelContainer.getStringValue("logo");
    if (modelContainerlogo != null) {
      values.put(RecentPlayModel_Table.logo.getCursorKey(), modelContainerlogo);
    } else {
      values.putNull(RecentPlayModel_Table.logo.getCursorKey());
    }

    String modelContainerurl = modelContainer.getStringValue("url");
    if (modelContainerurl != null) {
      values.put(RecentPlayModel_Table.url.getCursorKey(), modelContainerurl);
    } else {
      values.putNull(RecentPlayModel_Table.url.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values,
                                        ModelContainer<RecentPlayModel, ?> modelContainer) {
    // The id is read as an Integer and put before the shared six columns. Because ContentValues is
    // keyed by name, the order here has no effect.
    Integer modelContainerid = modelContainer.getIntegerValue("id");
    if (modelContainerid != null) {
      values.put(RecentPlayModel_Table.id.getCursorKey(), modelContainerid);
    } else {
      values.putNull(RecentPlayModel_Table.id.getCursorKey());
    }
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
                                          ModelContainer<RecentPlayModel, ?> modelContainer, int start) {
    // Positions start+1 to start+6 must follow the order songId, listId, songName, singerName,
    // logo, url from the insert queries. bindToStatement passes 1 so that id can take position 1.
    String modelContainersongId = modelContainer.getStringValue("songId");
    if (modelContainersongId != null) {
      statement.bindString(start + 1, modelContainersongId);
    } else {
      statement.bindNull(start + 1);
    }

    String modelContainerlistId = modelContainer.getStringValue("listId");
    if (modelContainerlistId != null) {
      statement.bindString(start + 2, modelContainerlistId);
    } else {
      statement.bindNull(start + 2);
    }

    String modelContainersongName = modelContainer.getStringValue("songName");
    if (modelContainersongName != null) {
      statement.bindString(start + 3, modelContainersongName);
    } else {
      statement.bindNull(start + 3);
    }

    String modelContainersingerName = modelContainer.getStringValue("singerName");
    if (modelContainersingerName != null) {
      statement.bindString(start + 4, modelContainersingerName);
    } else {
      statement.bindNull(start + 4);
    }

    String modelContainerlogo = modelContainer.getStringValue("logo");
    if (modelContainerlogo != null) {
      statement.bindString(start + 5, modelContainerlogo);
    } else {
      statement.bindNull(start + 5);
    }

    String modelContainerurl = modelContainer.getStringValue("url");
    if (modelContainerurl != null) {
      statement.bindString(start + 6, modelContainerurl);
    } else {
      statement.bindNull(start + 6);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
                                    ModelContainer<RecentPlayModel, ?> modelContainer) {
    Integer modelContainerid = modelContainer.getIntegerValue("id");
    // The Integer is unboxed for bindLong only after the null check, since unboxing null would
    // throw.
    if (modelContainerid != null) {
      statement.bindLong(1, modelContainerid);
    } else {
      statement.bindNull(1);
    }
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<RecentPlayModel, ?> modelContainer,
                              DatabaseWrapper wrapper) {
    // getIntegerValue("id") is evaluated up to three times. The rule is the same as in the model
    // adapter: only a non-null id of zero or less, for example -1, returns false without a query.
    // A positive or null id runs a COUNT on the id condition.
    return ((modelContainer.getIntegerValue("id") != null && modelContainer.getIntegerValue("id") > 0) || modelContainer.getIntegerValue("id") == null)
    && new Select(Method.count())
    .from(RecentPlayModel.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<RecentPlayModel, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    // The row is identified by the container's id value alone.
    clause.and(RecentPlayModel_Table.id.eq(modelContainer.getIntegerValue("id")));
    return clause;
  }

  @Override
  public final RecentPlayModel toModel(ModelContainer<RecentPlayModel, ?> modelContainer) {
    // Every key is copied, nulls included, into a freshly built model. The container itself is not
    // changed.
    RecentPlayModel model = new RecentPlayModel();

    model.setId(modelContainer.getIntegerValue("id"));

    model.setSongId(modelContainer.getStringValue("songId"));

    model.setListId(modelContainer.getStringValue("listId"));

    model.setSongName(modelContainer.getStringValue("songName"));

    model.setSingerName(modelContainer.getStringValue("singerName"));

    model.setLogo(modelContainer.getStringValue("logo"));

    model.setUrl(modelContainer.getStringValue("url"));

    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<RecentPlayModel, ?> modelContainer) {
    int indexid = cursor.getColumnIndex("id");
    // A column missing from the cursor (index -1) or holding SQL NULL is handled with putDefault
    // instead of put, so the key is still written for this row.
    if(indexid != -1 && !cursor.isNull(indexid)) {
      modelContainer.put("id", cursor.getInt(indexid));
    } else {
      modelContainer.putDefault("id");
    }

    int indexsongId = cursor.getColumnIndex("songId");
    if(indexsongId != -1 && !cursor.isNull(indexsongId)) {
      modelContainer.put("songId", cursor.getString(indexsongId));
    } else {
      modelContainer.putDefault("songId");
    }

    int indexlistId = cursor.getColumnIndex("listId");
    if(indexlistId != -1 && !cursor.isNull(indexlistId)) {
      modelContainer.put("listId", cursor.getString(indexlistId));
    } else {
      modelContainer.putDefault("listId");
    }

    int indexsongName = cursor.getColumnIndex("songName");
    if(indexsongName != -1 && !cursor.isNull(indexsongName)) {
      modelContainer.put("songName", cursor.getString(indexsongName));
    } else {
      modelContainer.putDefault("songName");
    }

    int indexsingerName = cursor.getColumnIndex("singerName");
    if(indexsingerName != -1 && !cursor.isNull(indexsingerName)) {
      modelContainer.put("singerName", cursor.getString(indexsingerName));
    } else {
      modelContainer.putDefault("singerName");
    }

    int indexlogo = cursor.getColumnIndex("logo");
    if(indexlogo != -1 && !cursor.isNull(indexlogo)) {
      modelContainer.put("logo", cursor.getString(indexlogo));
    } else {
      modelContainer.putDefault("logo");
    }

    int indexurl = cursor.getColumnIndex("url");
    if(indexurl != -1 && !cursor.isNull(indexurl)) {
      modelContainer.put("url", cursor.getString(indexurl));
    } else {
      modelContainer.putDefault("url");
    }

  }

  @Override
  public final ForeignKeyContainer<RecentPlayModel> toForeignKeyContainer(RecentPlayModel model) {
    // Only the primary key is placed in the container, which is enough to identify the row but
    // carries none of the other columns.
    ForeignKeyContainer<RecentPlayModel> modelContainer = new ForeignKeyContainer<>(RecentPlayModel.class);
    modelContainer.put(RecentPlayModel_Table.id, model.getId());
    return modelContainer;
  }
}
