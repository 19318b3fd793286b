/*
 * Declares one typed column property for each DownloadModel column, for use in queries and in the
 * container's binding code. getProperty maps a column name to its property after quoting the name,
 * and PROPERTY_CONVERTER exposes that same lookup to a content provider. size and state have
 * numeric property types, musicId is an Integer property, and the other eleven are String
 * properties.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DownloadModel_Table {
  public static final Property<Integer> musicId = new Property<Integer>(DownloadModel.class, "musicId");

  public static final Property<String> path = new Property<String>(DownloadModel.class, "path");

  public static final Property<String> parentPath = new Property<String>(DownloadModel.class, "parentPath");

  public static final Property<String> url = new Property<String>(DownloadModel.class, "url");

  public static final Property<String> downloadId = new Property<String>(DownloadModel.class, "downloadId");

  public static final Property<String> name = new Property<String>(DownloadModel.class, "name");

  public static final Property<String> format = new Property<String>(DownloadModel.class, "format");

  public static final Property<String> displayName = new Property<String>(DownloadModel.class, "displayName");

  public static final Property<String> icon = new Property<String>(DownloadModel.class, "icon");

  public static final LongProperty size = new LongProperty(DownloadModel.class, "size");

  public static final IntProperty state = new IntProperty(DownloadModel.class, "state");

  public static final Property<String> album = new Property<String>(DownloadModel.class, "album");

  public static final Property<String> singer = new Property<String>(DownloadModel.class, "singer");

  public static final Property<String> duration = new Property<String>(DownloadModel.class, "duration");

  /**
   * Delegates directly to getProperty, so unknown names raise the same IllegalArgumentException
   * here.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String s) {
      return getProperty(s);
    }
  };

  /**
   * Builds a new array on each call, listing all fourteen properties in the same column order the
   * container uses, with musicId first and duration last.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{musicId,path,parentPath,url,downloadId,name,format,displayName,icon,size,state,album,singer,duration};
  }

  /**
   * The name is quoted first, so both a bare name and an already backtick-quoted name should reach
   * the same case, such as "musicId" and "`musicId`". The match is exact and case-sensitive, so a
   * name like "MusicId" falls to the default branch.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`musicId`":{
        return musicId;
      }
      case "`path`":{
        return path;
      }
      case "`parentPath`":{
        return parentPath;
      }
      case "`url`":{
        return url;
      }
      case "`downloadId`":{
        return downloadId;
      }
      case "`name`":{
        return name;
      }
      case "`format`":{
        return format;
      }
      case "`displayName`":{
        return displayName;
      }
      case "`icon`":{
        return icon;
      }
      case "`size`":{
        return size;
      }
      case "`state`":{
        return state;
      }
      case "`album`":{
        return album;
      }
      case "`singer`":{
        return singer;
      }
      case "`duration`":{
        return duration;
      }
      // Any name that matches no column ends here and causes an exception, so getProperty never
      // returns null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
