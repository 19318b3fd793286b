/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

import java.util.HashMap;
import java.util.Map;

/** A row as column name -> value, for a model of class T. */
public abstract class ModelContainer<T, DataClass> {

    protected final Map<String, Object> data = new HashMap<>();

    public ModelContainer(Class<T> table) {
    }

    public void put(String columnName, Object value) {
        data.put(columnName, value);
    }

    public void put(BaseProperty property, Object value) {
        put(property.getCursorKey(), value);
    }

    /** The column has no value (SQL NULL): getters then give null, or 0 for primitives. */
    public void putDefault(String columnName) {
        data.put(columnName, null);
    }

    public String getStringValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? null : String.valueOf(value);
    }

    public Integer getIntegerValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? null : value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
    }

    public int getIntValue(String columnName) {
        Integer value = getIntegerValue(columnName);
        return value == null ? 0 : value;
    }

    public long getLngValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? 0 : value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }
}
