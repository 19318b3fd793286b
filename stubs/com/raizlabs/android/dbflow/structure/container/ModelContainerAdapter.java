/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/** Maps a table's columns to and from a ModelContainer (the generated subclass binds them). */
public abstract class ModelContainerAdapter<T> {

    protected final Map<String, Class> columnMap = new HashMap<>();
    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract void bindToInsertValues(ContentValues values, ModelContainer<T, ?> modelContainer);

    public abstract void bindToContentValues(ContentValues values, ModelContainer<T, ?> modelContainer);

    public abstract void bindToInsertStatement(DatabaseStatement statement, ModelContainer<T, ?> modelContainer, int start);

    public abstract void bindToStatement(DatabaseStatement statement, ModelContainer<T, ?> modelContainer);

    public abstract boolean exists(ModelContainer<T, ?> modelContainer, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(ModelContainer<T, ?> modelContainer);

    public abstract T toModel(ModelContainer<T, ?> modelContainer);

    public abstract void loadFromCursor(Cursor cursor, ModelContainer<T, ?> modelContainer);

    public abstract ForeignKeyContainer<T> toForeignKeyContainer(T model);
}
