/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/** A column whose values are of type T. */
public class Property<T> extends BaseProperty<Property<T>> {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return condition(true, value);
    }

    public Condition isNot(T value) {
        return condition(false, value);
    }
}
