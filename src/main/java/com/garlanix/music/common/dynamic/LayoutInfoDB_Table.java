/*
 * Typed column handles for the LayoutInfoDB table. LayoutInfoDB_Adapter binds against them, and
 * queries use them to build conditions, such as the id equality in the adapter's primary-key
 * clause. getAllColumnProperties returns them in the same order as the adapter's insert
 * placeholders, and getProperty maps a column name back to its handle.
 */
package com.garlanix.music.common.dynamic;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify. Use the DBFlow library to make changes instead.
 */
public final class LayoutInfoDB_Table {
  public static final Property<String> id = new Property<String>(LayoutInfoDB.class, "id");

  public static final Property<String> version = new Property<String>(LayoutInfoDB.class, "version");

  public static final Property<String> layoutInfoJson = new Property<String>(LayoutInfoDB.class, "layoutInfoJson");

  /**
   * Lets content-provider code resolve column names through the same lookup as getProperty, so
   * unknown names throw.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  	@Override
  	public IProperty fromName(String name) {
  		return LayoutInfoDB_Table.getProperty(name);
  	}
  };

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,version,layoutInfoJson};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting the input in backticks first means id and `id` both match. Any other name, including
    // a differently cased one, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`version`": {
        return version;
      }
      case "`layoutInfoJson`": {
        return layoutInfoJson;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
