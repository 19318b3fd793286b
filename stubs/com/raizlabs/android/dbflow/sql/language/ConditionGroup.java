/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND. */
public class ConditionGroup implements SQLCondition {

    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    int size() {
        return conditions.size();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (conditions.size() > 1) {
            query.append("(");
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (conditions.size() > 1) {
            query.append(")");
        }
    }
}
