/*
 * Does the same row mapping as DraftModel_Adapter, but for DBFlow ModelContainer objects, which
 * hold column values under the bare column names instead of in DraftModel fields. The instance
 * initializer registers each column's Java type in the inherited columnMap. Writes take the id
 * first in bindToContentValues and bindToStatement, then delegate to bindToInsertValues and
 * bindToInsertStatement, which read each value from the container by key and use the same
 * placeholder positions as DraftModel_Adapter. loadFromCursor fills a container from a row, and
 * toModel turns a container into a new DraftModel. toForeignKeyContainer goes the other way and
 * carries only the id.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DraftModel_Container extends ModelContainerAdapter<DraftModel> {
    {
        // Runs on every construction, after the super constructor, so the type map is filled
        // before the instance is used. The keys are the bare column names used by every getter and
        // put in this class. Size is registered as primitive long, while id is a boxed Integer.
        columnMap.put("id", Integer.class);
        columnMap.put("path", String.class);
        columnMap.put("parentPath", String.class);
        columnMap.put("name", String.class);
        columnMap.put("displayName", String.class);
        columnMap.put("format", String.class);
        columnMap.put("size", long.class);
        columnMap.put("time", String.class);
        columnMap.put("duration", String.class);
    }

    public DraftModel_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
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

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<DraftModel, ?> modelContainer) {
        // Each string is fetched by key, and null becomes an explicit null entry, as in
        // DraftModel_Adapter, so an update built from these values clears the column.
        String modelContainerpath = modelContainer.getStringValue("path");
        if (modelContainerpath != null) {
            values.put(DraftModel_Table.path.getCursorKey(), modelContainerpath);
        } else {
            values.putNull(DraftModel_Table.path.getCursorKey());
        }
        String modelContainerparentPath = modelContainer.getStringValue("parentPath");
        if (modelContainerparentPath != null) {
            values.put(DraftModel_Table.parentPath.getCursorKey(), modelContainerparentPath);
        } else {
            values.putNull(DraftModel_Table.parentPath.getCursorKey());
        }
        String modelContainername = modelContainer.getStringValue("name");
        if (modelContainername != null) {
            values.put(DraftModel_Table.name.getCursorKey(), modelContainername);
        } else {
            values.putNull(DraftModel_Table.name.getCursorKey());
        }
        String modelContainerdisplayName = modelContainer.getStringValue("displayName");
        if (modelContainerdisplayName != null) {
            values.put(DraftModel_Table.displayName.getCursorKey(), modelContainerdisplayName);
        } else {
            values.putNull(DraftModel_Table.displayName.getCursorKey());
        }
        String modelContainerformat = modelContainer.getStringValue("format");
        if (modelContainerformat != null) {
            values.put(DraftModel_Table.format.getCursorKey(), modelContainerformat);
        } else {
            values.putNull(DraftModel_Table.format.getCursorKey());
        }
        // Size is read with getLngValue and written with no null branch, unlike the string
        // columns.
        values.put(DraftModel_Table.size.getCursorKey(), modelContainer.getLngValue("size"));
        String modelContainertime = modelContainer.getStringValue("time");
        if (modelContainertime != null) {
            values.put(DraftModel_Table.time.getCursorKey(), modelContainertime);
        } else {
            values.putNull(DraftModel_Table.time.getCursorKey());
        }
        String modelContainerduration = modelContainer.getStringValue("duration");
        if (modelContainerduration != null) {
            values.put(DraftModel_Table.duration.getCursorKey(), modelContainerduration);
        } else {
            values.putNull(DraftModel_Table.duration.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<DraftModel, ?> modelContainer) {
        // The id is read as an Integer; a null id becomes an explicit null entry ahead of the
        // other columns.
        Integer modelContainerid = modelContainer.getIntegerValue("id");
        if (modelContainerid != null) {
            values.put(DraftModel_Table.id.getCursorKey(), modelContainerid);
        } else {
            values.putNull(DraftModel_Table.id.getCursorKey());
        }
        bindToInsertValues(values, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<DraftModel, ?> modelContainer, int start) {
        // Positions are start plus 1 to 8, in the order path, parentPath, name, displayName,
        // format, size, time, duration. This is identical to
        // DraftModel_Adapter.bindToInsertStatement, so either binder can fill the same statement
        // text.
        String modelContainerpath = modelContainer.getStringValue("path");
        if (modelContainerpath != null) {
            statement.bindString(start + 1, modelContainerpath);
        } else {
            statement.bindNull(start + 1);
        }
        String modelContainerparentPath = modelContainer.getStringValue("parentPath");
        if (modelContainerparentPath != null) {
            statement.bindString(start + 2, modelContainerparentPath);
        } else {
            statement.bindNull(start + 2);
        }
        String modelContainername = modelContainer.getStringValue("name");
        if (modelContainername != null) {
            statement.bindString(start + 3, modelContainername);
        } else {
            statement.bindNull(start + 3);
        }
        String modelContainerdisplayName = modelContainer.getStringValue("displayName");
        if (modelContainerdisplayName != null) {
            statement.bindString(start + 4, modelContainerdisplayName);
        } else {
            statement.bindNull(start + 4);
        }
        String modelContainerformat = modelContainer.getStringValue("format");
        if (modelContainerformat != null) {
            statement.bindString(start + 5, modelContainerformat);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, modelContainer.getLngValue("size"));
        String modelContainertime = modelContainer.getStringValue("time");
        if (modelContainertime != null) {
            statement.bindString(start + 7, modelContainertime);
        } else {
            statement.bindNull(start + 7);
        }
        String modelContainerduration = modelContainer.getStringValue("duration");
        if (modelContainerduration != null) {
            statement.bindString(start + 8, modelContainerduration);
        } else {
            statement.bindNull(start + 8);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<DraftModel, ?> modelContainer) {
        // The id takes position 1, and passing start 1 shifts the remaining columns to positions 2
        // to 9.
        Integer modelContainerid = modelContainer.getIntegerValue("id");
        if (modelContainerid != null) {
            statement.bindLong(1, modelContainerid);
        } else {
            statement.bindNull(1);
        }
        bindToInsertStatement(statement, modelContainer, 1);
    }

    /**
     * Same rule as DraftModel_Adapter.exists. A non-null id of zero or below yields false without
     * a query. Otherwise the rows matching the id condition are counted, and any count above zero
     * means true; for example, id 3 present in one row gives a count of 1 and returns true.
     */
    @Override
    public final boolean exists(ModelContainer<DraftModel, ?> modelContainer, DatabaseWrapper wrapper) {
        return ((modelContainer.getIntegerValue("id") != null && modelContainer.getIntegerValue("id") > 0
        ) || modelContainer.getIntegerValue("id") == null)
                && new Select(Method.count())
                .from(DraftModel.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DraftModel, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        // Identity is whatever value is stored under the key id, null included.
        clause.and(DraftModel_Table.id.eq(modelContainer.getIntegerValue("id")));
        return clause;
    }

    @Override
    public final DraftModel toModel(ModelContainer<DraftModel, ?> modelContainer) {
        // Builds a fresh DraftModel on each call and copies all nine keys across, passing each
        // container value straight to its setter.
        DraftModel model = new DraftModel();
        model.setId(modelContainer.getIntegerValue("id"));
        model.setPath(modelContainer.getStringValue("path"));
        model.setParentPath(modelContainer.getStringValue("parentPath"));
        model.setName(modelContainer.getStringValue("name"));
        model.setDisplayName(modelContainer.getStringValue("displayName"));
        model.setFormat(modelContainer.getStringValue("format"));
        model.setSize(modelContainer.getLngValue("size"));
        model.setTime(modelContainer.getStringValue("time"));
        model.setDuration(modelContainer.getStringValue("duration"));
        return model;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<DraftModel, ?> modelContainer) {
        // Present columns are read with the cursor getter that matches the columnMap type: getInt
        // for id, getLong for size and getString for the rest. Absent or SQL NULL columns are
        // handed to putDefault with their key instead of being stored from the cursor.
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            modelContainer.put("id", cursor.getInt(indexid));
        } else {
            modelContainer.putDefault("id");
        }
        int indexpath = cursor.getColumnIndex("path");
        if (indexpath != -1 && !cursor.isNull(indexpath)) {
            modelContainer.put("path", cursor.getString(indexpath));
        } else {
            modelContainer.putDefault("path");
        }
        int indexparentPath = cursor.getColumnIndex("parentPath");
        if (indexparentPath != -1 && !cursor.isNull(indexparentPath)) {
            modelContainer.put("parentPath", cursor.getString(indexparentPath));
        } else {
            modelContainer.putDefault("parentPath");
        }
        int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            modelContainer.put("name", cursor.getString(indexname));
        } else {
            modelContainer.putDefault("name");
        }
        int indexdisplayName = cursor.getColumnIndex("displayName");
        if (indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
            modelContainer.put("displayName", cursor.getString(indexdisplayName));
        } else {
            modelContainer.putDefault("displayName");
        }
        int indexformat = cursor.getColumnIndex("format");
        if (indexformat != -1 && !cursor.isNull(indexformat)) {
            modelContainer.put("format", cursor.getString(indexformat));
        } else {
            modelContainer.putDefault("format");
        }
        int indexsize = cursor.getColumnIndex("size");
        if (indexsize != -1 && !cursor.isNull(indexsize)) {
            modelContainer.put("size", cursor.getLong(indexsize));
        } else {
            modelContainer.putDefault("size");
        }
        int indextime = cursor.getColumnIndex("time");
        if (indextime != -1 && !cursor.isNull(indextime)) {
            modelContainer.put("time", cursor.getString(indextime));
        } else {
            modelContainer.putDefault("time");
        }
        int indexduration = cursor.getColumnIndex("duration");
        if (indexduration != -1 && !cursor.isNull(indexduration)) {
            modelContainer.put("duration", cursor.getString(indexduration));
        } else {
            modelContainer.putDefault("duration");
        }
    }

    @Override
    public final ForeignKeyContainer<DraftModel> toForeignKeyContainer(DraftModel model) {
        // Only the id goes into the returned container, so it carries the key of the referenced
        // DraftModel; the model's other fields are not copied.
        ForeignKeyContainer<DraftModel> modelContainer = new ForeignKeyContainer<>(DraftModel.class);
        modelContainer.put(DraftModel_Table.id, model.getId());
        return modelContainer;
    }
}
