/*
 * Declares the DBFlow database, named by NAME at schema version VERSION, that LayoutIndexDB's
 * table belongs to.
 */
package com.garlanix.music.common.dynamic;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = DynamicDatabase.NAME, version = DynamicDatabase.VERSION)
public class DynamicDatabase {

    static final String NAME = "dynamic_layout";
    public static final int VERSION = 17;
}
