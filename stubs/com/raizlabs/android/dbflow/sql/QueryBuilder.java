/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql;

/** SQL text helpers. */
public class QueryBuilder {

    /** Wraps a name in back quotes unless it already has them: path and `path` both give `path`. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }
}
