/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: appends its SQL, with ? for each value it adds to args. */
public interface SQLCondition {
    /**
     * This stub takes an args list, unlike DBFlow's signature, which takes only a QueryBuilder.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
