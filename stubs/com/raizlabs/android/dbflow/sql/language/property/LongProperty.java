/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/** A column of long values. */
public class LongProperty extends BaseProperty<LongProperty> {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(long value) {
        return condition(true, value);
    }

    public Condition isNot(long value) {
        return condition(false, value);
    }
}
