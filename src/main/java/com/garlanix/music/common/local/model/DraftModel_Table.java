/*
 * Declares the DBFlow property object for each of the nine DraftModel columns and resolves column
 * names back to those objects; the adapter and container use these properties for cursor keys and
 * the id condition.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DraftModel_Table {
    public static final Property<Integer> id = new Property<>(DraftModel.class, "id");

    public static final Property<String> path = new Property<>(DraftModel.class, "path");

    public static final Property<String> parentPath = new Property<>(DraftModel.class, "parentPath");

    public static final Property<String> name = new Property<>(DraftModel.class, "name");

    public static final Property<String> displayName = new Property<>(DraftModel.class, "displayName");

    public static final Property<String> format = new Property<>(DraftModel.class, "format");

    public static final LongProperty size = new LongProperty(DraftModel.class, "size");

    public static final Property<String> time = new Property<>(DraftModel.class, "time");

    public static final Property<String> duration = new Property<>(DraftModel.class, "duration");

    /**
     * Returns a new array on each call, in the same column order as getCompiledStatementQuery, so
     * a caller may modify it.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, path, parentPath, name, displayName, format, size, time, duration};
    }

    /**
     * Lets a DBFlow content provider turn incoming column names into properties by reusing
     * getProperty, including its exception for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return DraftModel_Table.getProperty(columnName);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // The name is quoted first because the cases are backquoted; for example, displayName
        // becomes `displayName` and returns the displayName property. Matching is case-sensitive,
        // so Name falls through to the exception.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;

            case "`path`":
                return path;

            case "`parentPath`":
                return parentPath;

            case "`name`":
                return name;

            case "`displayName`":
                return displayName;

            case "`format`":
                return format;

            case "`size`":
                return size;

            case "`time`":
                return time;

            case "`duration`":
                return duration;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
}
