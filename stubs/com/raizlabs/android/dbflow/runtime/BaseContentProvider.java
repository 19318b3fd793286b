/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Base of content providers over DBFlow tables. */
public abstract class BaseContentProvider extends ContentProvider {

    /** Turns a column name from a request into the table's property. */
    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
