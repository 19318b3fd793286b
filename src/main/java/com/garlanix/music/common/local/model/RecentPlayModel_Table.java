/*
 * Declares one typed DBFlow Property for each column of the `RecentPlayModel` table, plus lookups
 * over them by column name. The model adapter and the container both use these properties to name
 * columns and build id conditions. getProperty maps a column name to its property, and
 * PROPERTY_CONVERTER exposes that lookup to BaseContentProvider.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecentPlayModel_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override

    public IProperty fromName(String columnName) {
      // Unknown names make getProperty throw IllegalArgumentException, which propagates from here.
      return getProperty(columnName);
    }
  };

  public static final Property<Integer> id = new Property<Integer>(RecentPlayModel.class, "id");

  public static final Property<String> songId = new Property<String>(RecentPlayModel.class, "songId");

  public static final Property<String> listId = new Property<String>(RecentPlayModel.class, "listId");

  public static final Property<String> songName = new Property<String>(RecentPlayModel.class, "songName");

  public static final Property<String> singerName = new Property<String>(RecentPlayModel.class, "singerName");

  public static final Property<String> logo = new Property<String>(RecentPlayModel.class, "logo");

  public static final Property<String> url = new Property<String>(RecentPlayModel.class, "url");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so callers cannot change a shared copy. The order id,
    // songId, listId, songName, singerName, logo, url matches the creation query.
    return new IProperty[]{id,songId,listId,songName,singerName,logo,url};
  }

  public static BaseProperty getProperty(String columnName) {
    // The case labels are backtick-quoted, so the name is passed through quoteIfNeeded first and
    // then compared against those labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`songId`": {
        return songId;
      }
      case "`listId`": {
        return listId;
      }
      case "`songName`": {
        return songName;
      }
      case "`singerName`": {
        return singerName;
      }
      case "`logo`": {
        return logo;
      }
      case "`url`": {
        return url;
      }
      default:
        // Any name that is not one of the seven columns of this table throws here rather than
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
