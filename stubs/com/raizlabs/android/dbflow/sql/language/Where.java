/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT or DELETE with its conditions (AND). For a SELECT, count() gives the single number it
 * selects (e.g. COUNT(*)); for a DELETE, count() runs it and gives the number of rows deleted.
 */
public class Where<T> {

    private final From<T> from;
    private final ConditionGroup group = ConditionGroup.clause();
    /** LIMIT and OFFSET of a SELECT; negative: none. */
    private int limit = -1;
    private int offset = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLCondition condition) {
        group.and(condition);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public Where<T> offset(int start) {
        offset = start;
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabase(from.table).getWritableDatabase();
    }

    private String query(List<Object> args) {
        StringBuilder sql = new StringBuilder(from.head).append(adapter().getTableName());
        if (group.size() > 0) {
            sql.append(" WHERE ");
            group.appendConditionToQuery(sql, args);
        }
        if (limit >= 0) {
            // LIMIT and OFFSET are bound as parameters here, while DBFlow writes the numbers into
            // the SQL text.
            sql.append(" LIMIT ?");
            args.add(limit);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ?");
            args.add(offset);
        }
        return sql.toString();
    }

    private boolean isDelete() {
        return from.head.startsWith("DELETE");
    }

    public List<T> queryList() {
        List<Object> args = new ArrayList<>();
        String sql = query(args);
        ModelAdapter<T> adapter = adapter();
        List<T> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, toStrings(args));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public T querySingle() {
        List<Object> args = new ArrayList<>();
        String sql = query(args) + " LIMIT 1";
        ModelAdapter<T> adapter = adapter();
        Cursor cursor = database().rawQuery(sql, toStrings(args));
        try {
            if (cursor.moveToFirst()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                return model;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(query(args));
        try {
            bind(statement, args);
            return isDelete() ? statement.executeUpdateDelete() : statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database().compileStatement(query(args));
        try {
            bind(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public static void bind(DatabaseStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else {
                statement.bindString(i + 1, toString(value));
            }
        }
    }

    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = args.get(i);
            strings[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : toString(value);
        }
        return strings;
    }

    private static String toString(Object value) {
        return value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
    }
}
