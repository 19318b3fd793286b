/*
 * Declares the typed column properties of the `LocalMusicMenu` table that the adapter and
 * container use to build queries and name bound values, and resolves a column name back to its
 * property.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class LocalMusicMenu_Table {

  public static final IntProperty id = new IntProperty(LocalMusicMenu.class, "id");

  public static final Property<String> title = new Property<String>(LocalMusicMenu.class, "title");

  public static final Property<String> picUrl = new Property<String>(LocalMusicMenu.class, "picUrl");

  public static final Property<String> description = new Property<String>(LocalMusicMenu.class, "description");

  /**
   * Exposes the same name lookup to BaseContentProvider, so an unknown name there also ends in
   * IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return LocalMusicMenu_Table.getProperty(propertyName);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // Order is id, title, picUrl, description, the same order as the columns in the full-row
    // insert query.
    return new IProperty[]{id,title,picUrl,description};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" both match the cases
    // below; any other spelling, including a different letter case, falls to the default and
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`picUrl`": {
        return picUrl;
      }
      case "`description`": {
        return description;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
