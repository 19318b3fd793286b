/*
 * Maps SearchHistory rows between the database and DBFlow model containers, which hold field
 * values keyed by name. The constructor registers each column's Java type. The bind methods copy
 * container values into ContentValues or a compiled statement, loadFromCursor fills a container
 * from a query row, and toModel builds a SearchHistory from the container. The _id column is held
 * in the container under the key primaryId and the word column under Word, so both directions must
 * use those keys. Statement binding always puts _id first, then word, then time.
 */
package com.garlanix.music.common.model;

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

/**
 * This is generated code. Please do not modify.
 * <p/>
 * This is used internally by dbflow to process a specific table in your DB
 * Model. Modify the {@link SearchHistory} instead.
 */
public final class SearchHistory_Container extends ModelContainerAdapter<SearchHistory> {

    public SearchHistory_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Registers the Java type of each column by column name; time is a primitive long, while
        // _id is a nullable Integer.
        columnMap.put("_id", Integer.class);
        columnMap.put("word", String.class);
        columnMap.put("time", long.class);
    }

    @Override
    public final Class<SearchHistory> getModelClass() {
        return SearchHistory.class;
    }

    @Override
    public final String getTableName() {
        return "`SearchHistory`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<SearchHistory, ?> container) {
        // Writes word and time but not _id; bindToContentValues adds _id and then calls this
        // method. A missing Word value is written as SQL NULL rather than skipped.
        String Word = container.getStringValue("Word");
        if (Word != null) {
            values.put(SearchHistory_Table.word.getCursorKey(), Word);
        } else {
            values.putNull(SearchHistory_Table.word.getCursorKey());
        }
        values.put(SearchHistory_Table.time.getCursorKey(), container.getLngValue("time"));
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<SearchHistory, ?> container) {
        Integer primaryId = container.getIntegerValue("primaryId");
        if (primaryId != null) {
            values.put(SearchHistory_Table._id.getCursorKey(), primaryId);
        } else {
            values.putNull(SearchHistory_Table._id.getCursorKey());
        }
        bindToInsertValues(values, container);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<SearchHistory, ?> container, int start) {
        // Indexes are offset from start: with start 0, word binds to 1 and time to 2; with start
        // 1, as bindToStatement passes, they bind to 2 and 3.
        String Word = container.getStringValue("Word");
        if (Word != null) {
            sqLiteStatement.bindString(start + 1, Word);
        } else {
            sqLiteStatement.bindNull(start + 1);
        }
        sqLiteStatement.bindLong(start + 2, container.getLngValue("time"));
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<SearchHistory, ?> container) {
        Integer primaryId = container.getIntegerValue("primaryId");
        if (primaryId != null) {
            // Index 1 holds _id, which is why the remaining columns are bound with start 1.
            sqLiteStatement.bindLong(1, primaryId);
        } else {
            sqLiteStatement.bindNull(1);
        }
        bindToInsertStatement(sqLiteStatement, container, 1);
    }

    @Override
    public final boolean exists(ModelContainer<SearchHistory, ?> container, DatabaseWrapper wrapper) {
        // Returns false without querying when primaryId is set to zero or a negative number;
        // otherwise, including when it is null, counts rows matching the primary key clause and
        // reports whether any exist.
        return ((container.getIntegerValue("primaryId") != null && container.getIntegerValue("primaryId") > 0)
                || (container.getIntegerValue("primaryId") == null)) &&
                new Select(Method.count()).from(SearchHistory.class).where(getPrimaryConditionClause(container))
                        .count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<SearchHistory, ?> container) {
        ConditionGroup clause = ConditionGroup.clause();
        // The clause matches only on _id, using the container's primaryId value.
        clause.and(SearchHistory_Table._id.eq(container.getIntegerValue("primaryId")));
        return clause;
    }

    @Override
    public final SearchHistory toModel(ModelContainer<SearchHistory, ?> container) {
        SearchHistory def = new SearchHistory();
        def.primaryId = container.getIntegerValue("primaryId");
        def.setWord(container.getStringValue("Word"));
        def.setTime(container.getLngValue("time"));
        return def;
    }


    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<SearchHistory, ?> container) {
        int index_id = cursor.getColumnIndex("_id");
        // getColumnIndex returns -1 when the cursor lacks the column, so an absent column and a
        // NULL value both fall back to the container default.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            container.put("primaryId", cursor.getInt(index_id));
        } else {
            container.putDefault("_id");
        }
        int indexword = cursor.getColumnIndex("word");
        if (indexword != -1 && !cursor.isNull(indexword)) {
            container.put("Word", cursor.getString(indexword));
        } else {
            container.putDefault("word");
        }
        int indextime = cursor.getColumnIndex("time");
        if (indextime != -1 && !cursor.isNull(indextime)) {
            container.put("time", cursor.getLong(indextime));
        } else {
            container.putDefault("time");
        }
    }

    @Override
    public final ForeignKeyContainer<SearchHistory> toForeignKeyContainer(SearchHistory model) {
        ForeignKeyContainer<SearchHistory> foreignKeyContainer = new ForeignKeyContainer<>(SearchHistory.class);
        // Only the primary key goes into the foreign key container; word and time are left out.
        foreignKeyContainer.put(SearchHistory_Table._id, model.primaryId);
        return foreignKeyContainer;
    }

}
