/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/** A column of int values. */
public class IntProperty extends BaseProperty<IntProperty> {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(int value) {
        return condition(true, value);
    }

    public Condition isNot(int value) {
        return condition(false, value);
    }
}
