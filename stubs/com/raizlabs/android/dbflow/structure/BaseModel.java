/* Stand-in for DBFlow 3 (not served from Maven Central): the members this project calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A table row object: its CRUD goes through the ModelAdapter registered for its class. */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public void save() {
        getModelAdapter().save(this);
    }

    public void save(DatabaseWrapper wrapper) {
        getModelAdapter().save(this, wrapper);
    }

    public void insert() {
        getModelAdapter().insert(this);
    }

    public void insert(DatabaseWrapper wrapper) {
        getModelAdapter().insert(this, wrapper);
    }

    public void update() {
        getModelAdapter().update(this);
    }

    public void update(DatabaseWrapper wrapper) {
        getModelAdapter().update(this, wrapper);
    }

    public void delete() {
        getModelAdapter().delete(this);
    }

    public void delete(DatabaseWrapper wrapper) {
        getModelAdapter().delete(this, wrapper);
    }
}
