/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language.property;

/** Something that stands in a query's column list. */
public interface IProperty {
    String getQuery();
}
