/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

/** DELETE of the rows of a table. */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "DELETE FROM ");
    }
}
