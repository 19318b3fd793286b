/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Starts the query builders. */
public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /**
     * This stub ignores the arguments and always counts *, while DBFlow counts the given columns.
     */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(Method.count());
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }

    public static <T> Insert<T> insert(Class<T> table) {
        return new Insert<>(table);
    }
}
