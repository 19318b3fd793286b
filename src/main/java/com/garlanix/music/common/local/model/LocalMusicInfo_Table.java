/*
 * Declares typed column properties for the LocalMusicInfo table. The adapter uses them for cursor
 * keys, conditions and its all-columns list, and LocalMusicMenu uses them to select songs by
 * localMusicMenu_id. getProperty normalises a column name and maps it back to its property, and
 * PROPERTY_CONVERTER exposes the same lookup to DBFlow's content provider.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class LocalMusicInfo_Table {
    /**
     * Delegates to getProperty, so an unknown name throws IllegalArgumentException here as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        @SuppressWarnings("unchecked")
        public IProperty fromName(String name) {
            return LocalMusicInfo_Table.getProperty(name);
        }
    };

    public static final Property<Integer> id = new Property<>(LocalMusicInfo.class, "id");

    public static final Property<String> name = new Property<>(LocalMusicInfo.class, "name");

    public static final Property<String> displayName = new Property<>(LocalMusicInfo.class, "displayName");

    public static final Property<String> singerName = new Property<>(LocalMusicInfo.class, "singerName");

    public static final Property<String> albumName = new Property<>(LocalMusicInfo.class, "albumName");

    public static final Property<String> data = new Property<>(LocalMusicInfo.class, "data");

    public static final Property<String> duration = new Property<>(LocalMusicInfo.class, "duration");

    public static final LongProperty size = new LongProperty(LocalMusicInfo.class, "size");

    public static final Property<String> format = new Property<>(LocalMusicInfo.class, "format");

    public static final Property<String> logoUrl = new Property<>(LocalMusicInfo.class, "logoUrl");

    /**
     * Holds the owning menu's id; LocalMusicMenu filters songs on this column, and the creation
     * query makes it a foreign key to the menu table.
     */
    public static final IntProperty localMusicMenu_id = new IntProperty(LocalMusicInfo.class, "localMusicMenu_id");

    /**
     * The order matches the column list of the adapter's compiled insert query, and each call
     * returns a new array.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, name, displayName, singerName, albumName, data, duration, size, format, logoUrl, localMusicMenu_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id`, since both reach the same case. Any
        // name outside these eleven columns throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": return id;
            case "`name`": return name;
            case "`displayName`": return displayName;
            case "`singerName`": return singerName;
            case "`albumName`": return albumName;
            case "`data`": return data;
            case "`duration`": return duration;
            case "`size`": return size;
            case "`format`": return format;
            case "`logoUrl`": return logoUrl;
            case "`localMusicMenu_id`": return localMusicMenu_id;
            default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
