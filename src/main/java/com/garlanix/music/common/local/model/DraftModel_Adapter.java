/*
 * Maps DraftModel objects to and from rows of the DraftModel SQLite table for DBFlow's
 * ModelAdapter. Writes follow two paths that share one column order: bindToContentValues and
 * bindToStatement add the id first, then hand the other eight columns to bindToInsertValues and
 * bindToInsertStatement. Those must stay in step with the column lists in getInsertStatementQuery,
 * getCompiledStatementQuery and getCreationQuery. Reads go through loadFromCursor. Row identity
 * rests on the auto-increment id, which getPrimaryConditionClause and exists use. Column keys and
 * properties come from DraftModel_Table.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DraftModel_Adapter extends ModelAdapter<DraftModel> {
    public DraftModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DraftModel> getModelClass() {
        return DraftModel.class;
    }

    @Override
    public final String getTableName() {
        return "`DraftModel`";
    }

    /**
     * Receives the key the database assigned after an insert and narrows it with intValue, because
     * the model's id is held as an int, matching the Integer id property in DraftModel_Table.
     */
    @Override
    public final void updateAutoIncrement(DraftModel model, Number id) {
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(DraftModel model) {
        return model.getId();
    }

    /**
     * Must name the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery; the
     * insert query leaves id out so that SQLite assigns it.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DraftModel_Table.getAllColumnProperties();
    }

    /**
     * Fills the eight non-id columns. A null string becomes an explicit null entry rather than
     * being omitted, so an update built from these values clears that column. Size is written with
     * no null branch.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, DraftModel model) {
        if (model.getPath() != null) {
            values.put(DraftModel_Table.path.getCursorKey(), model.getPath());
        } else {
            values.putNull(DraftModel_Table.path.getCursorKey());
        }
        if (model.getParentPath() != null) {
            values.put(DraftModel_Table.parentPath.getCursorKey(), model.getParentPath());
        } else {
            values.putNull(DraftModel_Table.parentPath.getCursorKey());
        }
        if (model.getName() != null) {
            values.put(DraftModel_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(DraftModel_Table.name.getCursorKey());
        }
        if (model.getDisplayName() != null) {
            values.put(DraftModel_Table.displayName.getCursorKey(), model.getDisplayName());
        } else {
            values.putNull(DraftModel_Table.displayName.getCursorKey());
        }
        if (model.getFormat() != null) {
            values.put(DraftModel_Table.format.getCursorKey(), model.getFormat());
        } else {
            values.putNull(DraftModel_Table.format.getCursorKey());
        }
        values.put(DraftModel_Table.size.getCursorKey(), model.getSize());
        if (model.getTime() != null) {
            values.put(DraftModel_Table.time.getCursorKey(), model.getTime());
        } else {
            values.putNull(DraftModel_Table.time.getCursorKey());
        }
        if (model.getDuration() != null) {
            values.put(DraftModel_Table.duration.getCursorKey(), model.getDuration());
        } else {
            values.putNull(DraftModel_Table.duration.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, DraftModel model) {
        // The id goes in first and may be null, in which case it is stored as an explicit null
        // entry; bindToInsertValues then adds the remaining columns.
        if (model.getId() != null) {
            values.put(DraftModel_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(DraftModel_Table.id.getCursorKey());
        }
        bindToInsertValues(values, model);
    }

    /**
     * Placeholder positions are offset by start. With start 0 they run 1 to 8 and match the eight
     * placeholders of getInsertStatementQuery; bindToStatement passes 1, which shifts them to 2 to
     * 9 behind the id. Reordering any bind here needs the same change in both query strings.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DraftModel model, int start) {
        if (model.getPath() != null) {
            statement.bindString(start + 1, model.getPath());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getParentPath() != null) {
            statement.bindString(start + 2, model.getParentPath());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getName() != null) {
            statement.bindString(start + 3, model.getName());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getDisplayName() != null) {
            statement.bindString(start + 4, model.getDisplayName());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getFormat() != null) {
            statement.bindString(start + 5, model.getFormat());
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.getSize());
        if (model.getTime() != null) {
            statement.bindString(start + 7, model.getTime());
        } else {
            statement.bindNull(start + 7);
        }
        if (model.getDuration() != null) {
            statement.bindString(start + 8, model.getDuration());
        } else {
            statement.bindNull(start + 8);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DraftModel model) {
        if (model.getId() != null) {
            // Position 1 is the id column of getCompiledStatementQuery; the Integer is widened to
            // long for bindLong.
            statement.bindLong(1, model.getId());
        } else {
            statement.bindNull(1);
        }
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Column order here is the bind order of bindToInsertStatement with start 0. Id is omitted so
     * that SQLite fills the AUTOINCREMENT column.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DraftModel`(`path`,`parentPath`,`name`,`displayName`,`format`,`size`,`time`,`duration`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Same as the insert query, with id prepended as the first placeholder to match
     * bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DraftModel`(`id`,`path`,`parentPath`,`name`,`displayName`,`format`,`size`,`time`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Among the data columns only size is INTEGER; time and duration are stored as TEXT and bound
     * with bindString.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DraftModel`(" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`path` TEXT," +
                "`parentPath` TEXT," +
                "`name` TEXT," +
                "`displayName` TEXT," +
                "`format` TEXT," +
                "`size` INTEGER," +
                "`time` TEXT," +
                "`duration` TEXT" +
                ");";
    }

    /**
     * Each column is looked up by name, so a cursor from a partial projection still loads. A
     * column that is absent (index -1) or SQL NULL sets its field to null, or to 0L for size,
     * overwriting what the model held. For example, a cursor selecting only id and name leaves
     * path, format and the other strings null and size 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, DraftModel model) {
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getInt(indexid));
        } else {
            model.setId(null);
        }
        int indexpath = cursor.getColumnIndex("path");
        if (indexpath != -1 && !cursor.isNull(indexpath)) {
            model.setPath(cursor.getString(indexpath));
        } else {
            model.setPath(null);
        }
        int indexparentPath = cursor.getColumnIndex("parentPath");
        if (indexparentPath != -1 && !cursor.isNull(indexparentPath)) {
            model.setParentPath(cursor.getString(indexparentPath));
        } else {
            model.setParentPath(null);
        }
        int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            model.setName(cursor.getString(indexname));
        } else {
            model.setName(null);
        }
        int indexdisplayName = cursor.getColumnIndex("displayName");
        if (indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
            model.setDisplayName(cursor.getString(indexdisplayName));
        } else {
            model.setDisplayName(null);
        }
        int indexformat = cursor.getColumnIndex("format");
        if (indexformat != -1 && !cursor.isNull(indexformat)) {
            model.setFormat(cursor.getString(indexformat));
        } else {
            model.setFormat(null);
        }
        int indexsize = cursor.getColumnIndex("size");
        if (indexsize != -1 && !cursor.isNull(indexsize)) {
            model.setSize(cursor.getLong(indexsize));
        } else {
            model.setSize(0L);
        }
        int indextime = cursor.getColumnIndex("time");
        if (indextime != -1 && !cursor.isNull(indextime)) {
            model.setTime(cursor.getString(indextime));
        } else {
            model.setTime(null);
        }
        int indexduration = cursor.getColumnIndex("duration");
        if (indexduration != -1 && !cursor.isNull(indexduration)) {
            model.setDuration(cursor.getString(indexduration));
        } else {
            model.setDuration(null);
        }
    }

    /**
     * A non-null id of zero or below returns false without a query; a null or positive id runs
     * SELECT COUNT with the id condition. For example, id 7 counts rows where id = 7 and returns
     * true if at least one exists, while id 0 returns false at once.
     */
    @Override
    public final boolean exists(DraftModel model, DatabaseWrapper wrapper) {
        return ((model.getId() != null && model.getId() > 0
        ) || model.getId() == null)
                && new Select(Method.count())
                .from(DraftModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Identity is the id alone; the condition is built from whatever getId returns, null included.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(DraftModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DraftModel_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final DraftModel newInstance() {
        return new DraftModel();
    }

    /**
     * Delegates to DraftModel_Table, which throws IllegalArgumentException for a name outside the
     * nine columns.
     */
    @Override
    public final BaseProperty getProperty(String columnName) {
        return DraftModel_Table.getProperty(columnName);
    }
}
