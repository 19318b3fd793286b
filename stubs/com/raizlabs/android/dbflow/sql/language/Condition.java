/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/** column = value or column != value; a null value compares with IS NULL / IS NOT NULL. */
public class Condition implements SQLCondition {

    private final String columnName;
    private final boolean equal;
    private final Object value;

    public Condition(String columnName, boolean equal, Object value) {
        this.columnName = columnName;
        this.equal = equal;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(QueryBuilder.quoteIfNeeded(columnName));
        if (value == null) {
            query.append(equal ? " IS NULL" : " IS NOT NULL");
        } else {
            // Values are bound as ? parameters here, while DBFlow writes them escaped into the SQL
            // text.
            query.append(equal ? "=?" : "!=?");
            args.add(value);
        }
    }
}
