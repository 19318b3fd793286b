/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init(Context) loads the generated GeneratedDatabaseHolder by name; lookups go from a model or database
 * class to its DatabaseDefinition and adapters.
 */
public class FlowManager {

    private static Context context;
    private static DatabaseHolder holder;

    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("GeneratedDatabaseHolder could not be loaded", e);
            }
        }
    }

    /** Closes every open database and forgets the loaded definitions; init() starts again. */
    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.destroy();
            }
        }
        holder = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return context;
    }

    private static DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return holder;
    }

    /** The database of a model class or of a @Database class. */
    public static DatabaseDefinition getDatabase(Class<?> clazz) {
        // This stub accepts a model class as well as a @Database class, while DBFlow's getDatabase
        // takes only the database class and uses getDatabaseForTable for models.
        DatabaseDefinition definition = getHolder().getDatabaseForTable(clazz);
        if (definition == null) {
            definition = getHolder().getDatabase(clazz);
        }
        if (definition == null) {
            // An unregistered class throws IllegalArgumentException in this stub, while DBFlow
            // throws its InvalidDBConfiguration.
            throw new IllegalArgumentException("No database is registered for " + clazz.getName());
        }
        return definition;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) getDatabase(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No adapter is registered for " + table.getName());
        }
        return adapter;
    }
}
