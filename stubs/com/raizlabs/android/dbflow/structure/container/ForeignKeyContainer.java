/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure.container;

import java.util.Map;

/** Holds the key columns of a referenced row, standing for that row. */
public class ForeignKeyContainer<T> extends ModelContainer<T, Map<String, Object>> {

    public ForeignKeyContainer(Class<T> table) {
        super(table);
    }
}
