/*
 * Maps LocalMusicInfo objects to and from the LocalMusicInfo SQLite table for DBFlow: it binds
 * fields into ContentValues or prepared statements, reads cursor rows back into a model, and
 * builds the create and existence queries. The id column is autoincrement, so the insert variants
 * leave it out. The full variants bind id first and then delegate to the insert variants, shifting
 * every other column by one position. Column order in the statement binders must match the column
 * lists in the query strings. The menu reference is stored only as its integer id in
 * localMusicMenu_id.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LocalMusicInfo_Adapter extends ModelAdapter<LocalMusicInfo> {
    public LocalMusicInfo_Adapter(final DatabaseHolder holder,
                                  final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<LocalMusicInfo> getModelClass() {
        return LocalMusicInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`LocalMusicInfo`";
    }

    /**
     * Receives the row id generated by an insert. The Number is narrowed with intValue(), so only
     * values within int range come through unchanged.
     */
    @Override
    public final void updateAutoIncrement(final LocalMusicInfo model, Number id) {
        model.setId((int) id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(final LocalMusicInfo model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return LocalMusicInfo_Table.getAllColumnProperties();
    }

    /**
     * Binds every column except id. Each nullable field writes an explicit NULL instead of
     * omitting the key, so saving through these values also clears columns whose fields are null.
     * size has no null check and is always written.
     */
    @Override
    public final void bindToInsertValues(final ContentValues values, final LocalMusicInfo model) {
        if (model.getName() != null) {
            values.put(LocalMusicInfo_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(LocalMusicInfo_Table.name.getCursorKey());
        }
        if (model.getDisplayName() != null) {
            values.put(LocalMusicInfo_Table.displayName.getCursorKey(),
                    model.getDisplayName());
        } else {
            values.putNull(LocalMusicInfo_Table.displayName.getCursorKey());
        }
        if (model.getSingerName() != null) {
            values.put(LocalMusicInfo_Table.singerName.getCursorKey(),
                    model.getSingerName());
        } else {
            values.putNull(LocalMusicInfo_Table.singerName.getCursorKey());
        }
        if (model.getAlbumName() != null) {
            values.put(LocalMusicInfo_Table.albumName.getCursorKey(),
                    model.getAlbumName());
        } else {
            values.putNull(LocalMusicInfo_Table.albumName.getCursorKey());
        }
        if (model.getData() != null) {
            values.put(LocalMusicInfo_Table.data.getCursorKey(), model.getData());
        } else {
            values.putNull(LocalMusicInfo_Table.data.getCursorKey());
        }
        if (model.getDuration() != null) {
            values.put(LocalMusicInfo_Table.duration.getCursorKey(),
                    model.getDuration());
        } else {
            values.putNull(LocalMusicInfo_Table.duration.getCursorKey());
        }
        values.put(LocalMusicInfo_Table.size.getCursorKey(), model.getSize());
        if (model.getFormat() != null) {
            values.put(LocalMusicInfo_Table.format.getCursorKey(), model.getFormat());
        } else {
            values.putNull(LocalMusicInfo_Table.format.getCursorKey());
        }
        if (model.getLogoUrl() != null) {
            values.put(LocalMusicInfo_Table.logoUrl.getCursorKey(),
                    model.getLogoUrl());
        } else {
            values.putNull(LocalMusicInfo_Table.logoUrl.getCursorKey());
        }
        // Only the referenced menu's "id" value is stored, not the menu itself, and without a menu
        // the column becomes NULL.
        if (model.localMusicMenu != null) {
            values.put(LocalMusicInfo_Table.localMusicMenu_id.getCursorKey(),
                    model.localMusicMenu.getIntValue("id"));
        } else {
            values.putNull("`localMusicMenu_id`");
        }
    }

    /**
     * Full binding that includes the key: id goes in first (NULL when unset) and then the same ten
     * columns as the insert binding.
     */
    @Override
    public final void bindToContentValues(ContentValues values, LocalMusicInfo model) {
        if (model.getId() != null) {
            values.put(LocalMusicInfo_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(LocalMusicInfo_Table.id.getCursorKey());
        }
        bindToInsertValues(values, model);
    }

    /**
     * Positions run from start+1 to start+10 in the column order of getInsertStatementQuery. With
     * start 0 they fill the ten placeholders of the insert query. With start 1, as bindToStatement
     * passes, name lands at 2 and localMusicMenu_id at 11, after id at 1, matching the eleven
     * placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(final DatabaseStatement statement,
                                            final LocalMusicInfo model,
                                            final int start) {
        if (model.getName() != null) {
            statement.bindString(start + 1, model.getName());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getDisplayName() != null) {
            statement.bindString(start + 2, model.getDisplayName());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getSingerName() != null) {
            statement.bindString(start + 3, model.getSingerName());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getAlbumName() != null) {
            statement.bindString(start + 4, model.getAlbumName());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getData() != null) {
            statement.bindString(start + 5, model.getData());
        } else {
            statement.bindNull(start + 5);
        }
        if (model.getDuration() != null) {
            statement.bindString(start + 6, model.getDuration());
        } else {
            statement.bindNull(start + 6);
        }
        statement.bindLong(start + 7, model.getSize());
        if (model.getFormat() != null) {
            statement.bindString(start + 8, model.getFormat());
        } else {
            statement.bindNull(start + 8);
        }
        if (model.getLogoUrl() != null) {
            statement.bindString(start + 9, model.getLogoUrl());
        } else {
            statement.bindNull(start + 9);
        }
        if (model.localMusicMenu != null) {
            statement.bindLong(start + 10, model.localMusicMenu.getIntValue(
                    "id"));
        } else {
            statement.bindNull(start + 10);
        }
    }

    /**
     * Pairs with getCompiledStatementQuery, whose first column is id. That is why id takes
     * position 1 and the remaining columns are offset by one.
     */
    @Override
    public final void bindToStatement(final DatabaseStatement statement,
                                      final LocalMusicInfo model) {
        if (model.getId() != null) {
            statement.bindLong(1, model.getId());
        } else {
            statement.bindNull(1);
        }
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Leaves out id so SQLite assigns it through AUTOINCREMENT; the new value then reaches the
     * model via updateAutoIncrement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `LocalMusicInfo`(`name`,`displayName`,`singerName`,`albumName`,`data`,`duration`,`size`,`format`,`logoUrl`,`localMusicMenu_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `LocalMusicInfo`(`id`,`name`,`displayName`,`singerName`,`albumName`,`data`,`duration`,`size`,`format`,`logoUrl`,`localMusicMenu_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The referenced table name is resolved at runtime from LocalMusicMenu's registration. With NO
     * ACTION on update and delete, removing a menu does not remove or rewrite these rows.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `LocalMusicInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`displayName` TEXT,`singerName` TEXT,`albumName` TEXT,`data` TEXT,`duration` TEXT,`size` INTEGER,`format` TEXT,`logoUrl` TEXT,`localMusicMenu_id` INTEGER, FOREIGN KEY(`localMusicMenu_id`) REFERENCES "
                + FlowManager.getTableName(
                LocalMusicMenu.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Columns are looked up by name, so a cursor with a partial projection is accepted. Any absent
     * or NULL column sets its field to null, except size, which falls back to 0L.
     */
    @Override
    public final void loadFromCursor(final Cursor cursor, final LocalMusicInfo model) {
        final int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getInt(indexid));
        } else {
            model.setId(null);
        }
        final int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            model.setName(cursor.getString(indexname));
        } else {
            model.setName(null);
        }
        final int indexdisplayName = cursor.getColumnIndex("displayName");
        if (indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
            model.setDisplayName(cursor.getString(indexdisplayName));
        } else {
            model.setDisplayName(null);
        }
        final int indexsingerName = cursor.getColumnIndex("singerName");
        if (indexsingerName != -1 && !cursor.isNull(indexsingerName)) {
            model.setSingerName(cursor.getString(indexsingerName));
        } else {
            model.setSingerName(null);
        }
        final int indexalbumName = cursor.getColumnIndex("albumName");
        if (indexalbumName != -1 && !cursor.isNull(indexalbumName)) {
            model.setAlbumName(cursor.getString(indexalbumName));
        } else {
            model.setAlbumName(null);
        }
        final int indexdata = cursor.getColumnIndex("data");
        if (indexdata != -1 && !cursor.isNull(indexdata)) {
            model.setData(cursor.getString(indexdata));
        } else {
            model.setData(null);
        }
        final int indexduration = cursor.getColumnIndex("duration");
        if (indexduration != -1 && !cursor.isNull(indexduration)) {
            model.setDuration(cursor.getString(indexduration));
        } else {
            model.setDuration(null);
        }
        final int indexsize = cursor.getColumnIndex("size");
        if (indexsize != -1 && !cursor.isNull(indexsize)) {
            model.setSize(cursor.getLong(indexsize));
        } else {
            model.setSize(0L);
        }
        final int indexformat = cursor.getColumnIndex("format");
        if (indexformat != -1 && !cursor.isNull(indexformat)) {
            model.setFormat(cursor.getString(indexformat));
        } else {
            model.setFormat(null);
        }
        final int indexlogoUrl = cursor.getColumnIndex("logoUrl");
        if (indexlogoUrl != -1 && !cursor.isNull(indexlogoUrl)) {
            model.setLogoUrl(cursor.getString(indexlogoUrl));
        } else {
            model.setLogoUrl(null);
        }
        // The menu is not loaded here. Only a ForeignKeyContainer holding the menu id is attached.
        // When the column is absent or NULL, localMusicMenu is left as it was rather than cleared.
        final int indexlocalMusicMenu_id = cursor.getColumnIndex("localMusicMenu_id");
        if (indexlocalMusicMenu_id != -1 && !cursor.isNull(indexlocalMusicMenu_id)) {
            model.localMusicMenu = new ForeignKeyContainer<LocalMusicMenu>(
                    LocalMusicMenu.class);
            ((ForeignKeyContainer<LocalMusicMenu>) model.localMusicMenu).put(
                    "id",
                    cursor.getInt(indexlocalMusicMenu_id));
        }
    }

    /**
     * The id guard fails only for an id of zero or below. For example, a fresh model with id 0
     * returns false without touching the database. A null or positive id goes on to a COUNT query
     * over the primary-key clause, and the row exists when the count is above zero.
     */
    @Override
    public final boolean exists(final LocalMusicInfo model, final DatabaseWrapper wrapper) {
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && new Select(
                Method.count()).from(LocalMusicInfo.class).where(
                getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Matches on id alone, so the clause is only as precise as the id held by the model.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(final LocalMusicInfo model) {
        final ConditionGroup clause = ConditionGroup.clause();
        clause.and(LocalMusicInfo_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final LocalMusicInfo newInstance() {
        return new LocalMusicInfo();
    }

    @Override
    public final BaseProperty getProperty(final String name) {
        return LocalMusicInfo_Table.getProperty(name);
    }
}
