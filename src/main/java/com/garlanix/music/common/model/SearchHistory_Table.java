/*
 * Holds the column properties of the SearchHistory table and resolves a column name to its
 * property, for use when building typed query conditions or when a content provider converts
 * names.
 */
package com.garlanix.music.common.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify.
 * <p/>
 * This is used internally by dbflow to process a specific table in your DB
 * Model. Modify the {@link SearchHistory} instead.
 */
public final class SearchHistory_Table {

    /**
     * Lets a content provider turn a column name into a property by delegating to getProperty.
     */
    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final Property<Integer> _id = new Property<Integer>(SearchHistory.class, "_id");

    public static final Property<String> word = new Property<String>(SearchHistory.class, "word");

    public static final LongProperty time = new LongProperty(SearchHistory.class, "time");

    public static final IProperty[] getAllColumnProperties() {
        // Columns are listed in the same order the container binds them to statements: _id, word,
        // time.
        return new IProperty[]{_id, word, time};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both word and `word` match the backticked cases below; any other name
        // throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        BaseProperty property;
        switch (columnName) {
            case "`_id`":
                property = _id;
                break;
            case "`word`":
                property = word;
                break;
            case "`time`":
                property = time;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }
}
