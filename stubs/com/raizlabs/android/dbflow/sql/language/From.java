/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/** The table part of a SELECT or DELETE; without where() it applies to every row. */
public class From<T> {

    final Class<T> table;
    final String head;

    From(Class<T> table, String head) {
        this.table = table;
        this.head = head;
    }

    public Where<T> where(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> limit(int count) {
        return where().limit(count);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public long count() {
        return where().count();
    }

    public long count(DatabaseWrapper wrapper) {
        return where().count(wrapper);
    }

    public void execute() {
        where().execute();
    }
}
