/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

/** A column of a table. */
public abstract class BaseProperty<P> implements IProperty {

    final String columnName;

    /**
     * This stub ignores the table, while DBFlow keeps it as the property's table.
     */
    BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /** The plain column name, as a Cursor or ContentValues key. */
    public String getCursorKey() {
        return columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    Condition condition(boolean equal, Object value) {
        return new Condition(columnName, equal, value);
    }
}
