/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.Arrays;

/** INSERT [OR REPLACE] INTO table(columns) VALUES(?...), the values bound as parameters. */
public class Insert<T> {

    private final Class<T> table;
    private boolean orReplace;
    private String[] columns;
    private Object[] values;

    Insert(Class<T> table) {
        this.table = table;
    }

    public Insert<T> orReplace() {
        orReplace = true;
        return this;
    }

    public Insert<T> columns(String... columns) {
        this.columns = columns;
        return this;
    }

    public Insert<T> values(Object... values) {
        this.values = values;
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder(orReplace ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
                .append(FlowManager.getTableName(table)).append("(");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? "," : "").append(QueryBuilder.quoteIfNeeded(columns[i]));
            marks.append(i > 0 ? ",?" : "?");
        }
        sql.append(") VALUES (").append(marks).append(")");
        DatabaseStatement statement = FlowManager.getDatabase(table).getWritableDatabase().compileStatement(sql.toString());
        try {
            // Values are bound as parameters here, while DBFlow writes them into the SQL text.
            Where.bind(statement, Arrays.asList(values));
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
