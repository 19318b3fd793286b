/*
 * Declares typed column handles for the LayoutIndexDB table, used to build DBFlow queries and
 * conditions, and maps a column name back to its handle. getAllColumnProperties lists the six
 * columns in a fixed order. getProperty and PROPERTY_CONVERTER share one name lookup, so
 * content-provider code and adapters resolve names the same way. Unknown names raise
 * IllegalArgumentException.
 */
package com.garlanix.music.common.dynamic;

import com.garlanix.music.common.model.LayoutType;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify. Use the DBFlow library to make changes instead.
 */
public final class LayoutIndexDB_Table {
  public static final IntProperty _id = new IntProperty(LayoutIndexDB.class, "_id");

  public static final Property<String> pageId = new Property<String>(LayoutIndexDB.class, "pageId");

  public static final Property<String> layoutId = new Property<String>(LayoutIndexDB.class, "layoutId");

  public static final Property<LayoutType> layoutType = new Property<LayoutType>(LayoutIndexDB.class, "layoutType");

  public static final Property<String> unitVersion = new Property<String>(LayoutIndexDB.class, "unitVersion");

  public static final Property<String> unitIndexId = new Property<String>(LayoutIndexDB.class, "unitIndexId");

  /**
   * Content-provider hook that turns a column name from a request into its property by delegating
   * to getProperty, so it throws for any name not in this table.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  	@Override
  	public IProperty fromName(String name) {
  		return LayoutIndexDB_Table.getProperty(name);
  	}
  };

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,pageId,layoutId,layoutType,unitVersion,unitIndexId};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both pageId and `pageId` reach the same
    // case below. The String switch is case-sensitive, so PageId falls through to the default and
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`pageId`": {
        return pageId;
      }
      case "`layoutId`": {
        return layoutId;
      }
      case "`layoutType`": {
        return layoutType;
      }
      case "`unitVersion`": {
        return unitVersion;
      }
      case "`unitIndexId`": {
        return unitIndexId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
