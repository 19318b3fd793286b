/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT of the given columns (all when none are given). */
public class Select {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder columns = new StringBuilder();
        if (properties == null || properties.length == 0) {
            columns.append("*");
        } else {
            for (int i = 0; i < properties.length; i++) {
                if (i > 0) {
                    columns.append(",");
                }
                columns.append(properties[i].getQuery());
            }
        }
        return new From<>(table, "SELECT " + columns + " FROM ");
    }
}
