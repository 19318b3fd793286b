/*
 * Maps SearchHistory objects to and from the SearchHistory SQLite table through a DBFlow
 * ModelAdapter, with the columns _id, word and time. DBFlow calls the bind methods to fill insert
 * statements or ContentValues, loadFromCursor to rebuild a model from a query row, and exists to
 * check whether a row is already stored. Because _id autoincrements, plain inserts leave it out,
 * and updateAutoIncrement writes the new key back into primaryId. The column order in the queries,
 * the bind positions and the table definition must change together.
 */
package com.garlanix.music.common.model;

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

public final class SearchHistory_Adapter extends ModelAdapter<SearchHistory> {


    public SearchHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Returns the model class
     */
    @Override    public final Class<SearchHistory> getModelClass() {
        return SearchHistory.class;
    }

    /**
     * Returns the converted database name
     */
    @Override    public final String getTableName() {
        return "`SearchHistory`";
    }


    /**
     * Stores the key produced by an insert, so that later updates and exists can find the row.
     */
    @Override    public final void updateAutoIncrement(SearchHistory model, Number id) {
        model.primaryId = id.intValue();
    }


    @Override    public final Number getAutoIncrementingId(SearchHistory model) {
        return model.primaryId;
    }


    @Override    public final String getAutoIncrementingColumnName() {
        return "_id";
    }


    @Override    public final IProperty[] getAllColumnProperties() {
        return SearchHistory_Table.getAllColumnProperties();
    }


    /**
     * Writes word, or SQL NULL when there is none, and time, but not _id, so the database assigns
     * the key.
     */
    @Override    public final void bindToInsertValues(ContentValues values, SearchHistory model) {
        if (model.getWord() != null) {
            values.put(SearchHistory_Table.word.getCursorKey(), model.getWord());
        } else {
            values.putNull(SearchHistory_Table.word.getCursorKey());
        }
        values.put(SearchHistory_Table.time.getCursorKey(), model.getTime());
    }


    /**
     * Puts _id first, as NULL when the model has no key yet, and then reuses the insert values for
     * the other columns.
     */
    @Override    public final void bindToContentValues(ContentValues values, SearchHistory model) {
        if (model.primaryId != null) {
            values.put(SearchHistory_Table._id.getCursorKey(), model.primaryId);
        } else {
            values.putNull(SearchHistory_Table._id.getCursorKey());
        }
        bindToInsertValues(values, model);
    }


    /**
     * Positions are relative to start: with start 0, word goes to 1 and time to 2, matching the
     * two placeholders in getInsertStatementQuery.
     */
    @Override    public final void bindToInsertStatement(DatabaseStatement statement, SearchHistory model, int start) {
        if (model.getWord() != null) {
            statement.bindString(start + 1 , model.getWord());
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2 , model.getTime());
    }


    /**
     * Binds _id at 1 and then calls the insert binder with start 1, so word lands at 2 and time at
     * 3, which is the column order of getCompiledStatementQuery.
     */
    @Override    public final void bindToStatement(DatabaseStatement statement, SearchHistory model) {
        if (model.primaryId != null) {
            statement.bindLong(1 , model.primaryId);
        } else {
            statement.bindNull(1);
        }
        bindToInsertStatement(statement, model, 1);
    }


    @Override    public final String getInsertStatementQuery() {
        return "INSERT INTO `SearchHistory`(`word`,`time`) VALUES (?,?)";
    }


    @Override    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SearchHistory`(`_id`,`word`,`time`) VALUES (?,?,?)";
    }


    @Override    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `SearchHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`word` TEXT,`time` INTEGER);";
    }


    /**
     * Each column is looked up by name. A column missing from the cursor (index -1) or holding
     * NULL gives a null id, a null word or a time of 0, so a partial projection still loads.
     */
    @Override    public final void loadFromCursor(Cursor cursor, SearchHistory model) {
        {
            int index = cursor.getColumnIndex("_id");
            if (index != -1 && !cursor.isNull(index)) {
                model.primaryId = cursor.getInt(index);
            } else {
                model.primaryId = null;
            }
        }
        {
            int index = cursor.getColumnIndex("word");
            if (index != -1 && !cursor.isNull(index)) {
                model.setWord(cursor.getString(index));
            } else {
                model.setWord(null);
            }
        }
        {
            int index = cursor.getColumnIndex("time");
            if (index != -1 && !cursor.isNull(index)) {
                model.setTime(cursor.getLong(index));
            } else {
                model.setTime(0);
            }
        }
    }


    @Override    public final boolean exists(SearchHistory model, DatabaseWrapper wrapper) {
        // A key of zero or below fails the first test, so the method returns false without
        // querying. A positive or null key runs a COUNT on the _id condition, and the row exists
        // when that count is above zero.
        boolean rowExists = ((model.primaryId != null && model.primaryId > 0) || model.primaryId == null) && new Select(Method.count()).from(SearchHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
        return rowExists;
    }


    /**
     * Matches rows on _id alone, the table's only primary key.
     */
    @Override    public final ConditionGroup getPrimaryConditionClause(SearchHistory model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(SearchHistory_Table._id.eq(model.primaryId));
        return clause;
    }


    @Override    public final SearchHistory newInstance() {
        return new SearchHistory();
    }


    @Override    public final BaseProperty getProperty(String name) {
        return SearchHistory_Table.getProperty(name);
    }

}
