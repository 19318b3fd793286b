/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a model class to its table (the generated subclass binds the columns). save() updates the
 * row when it exists and inserts it otherwise; insert() copies the new row id back to the model.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract IProperty[] getAllColumnProperties();

    public abstract BaseProperty getProperty(String columnName);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    private DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    /**
     * Unlike DBFlow, this stub sends no model-change notification after save, insert, update or
     * delete.
     */
    public void save(T model) {
        save(model, getDatabase());
    }

    /**
     * DBFlow inserts when the update changes no row, while this stub picks insert only when
     * exists() is false.
     */
    public void save(T model, DatabaseWrapper wrapper) {
        if (exists(model, wrapper)) {
            update(model, wrapper);
        } else {
            insert(model, wrapper);
        }
    }

    public void insert(T model) {
        insert(model, getDatabase());
    }

    public void insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }

    public void update(T model) {
        update(model, getDatabase());
    }

    /** UPDATE table SET every column WHERE the primary condition; the values go as parameters. */
    public void update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        StringBuilder sql = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        int i = 0;
        for (String key : values.keySet()) {
            sql.append(i++ > 0 ? "," : "").append('`').append(key).append("`=?");
            args.add(values.get(key));
        }
        sql.append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(sql, args);
        execute(wrapper, sql, args);
    }

    public void delete(T model) {
        delete(model, getDatabase());
    }

    /**
     * This stub leaves the model's auto-increment id unchanged, while DBFlow resets it to 0 after
     * a delete.
     */
    public void delete(T model, DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(getTableName()).append(" WHERE ");
        List<Object> args = new ArrayList<>();
        getPrimaryConditionClause(model).appendConditionToQuery(sql, args);
        execute(wrapper, sql, args);
    }

    private static void execute(DatabaseWrapper wrapper, StringBuilder sql, List<Object> args) {
        DatabaseStatement statement = wrapper.compileStatement(sql.toString());
        try {
            Where.bind(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
