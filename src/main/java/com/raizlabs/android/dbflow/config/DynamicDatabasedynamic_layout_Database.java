/*
 * Describes the dynamic_layout database to the DBFlow library and registers its eight model
 * classes. The constructor fills the holder and the inherited lookup collections in a fixed
 * sequence: each model is mapped to this database, then given an adapter and a table-name entry,
 * and five of them then get a container adapter. The overriding methods answer DBFlow's
 * configuration queries about this database: its name, version, storage and checks.
 */
package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify
 */
public final class DynamicDatabasedynamic_layout_Database extends com.raizlabs.android.dbflow.config.DatabaseDefinition {

  /**
   * putDatabaseForTable is what lets a lookup by any of these model classes in the holder return
   * this definition. A model class left off this list has no database to resolve to.
   */
  public DynamicDatabasedynamic_layout_Database(com.raizlabs.android.dbflow.config.DatabaseHolder holder) {
    // models begin
    
        holder.putDatabaseForTable(com.garlanix.music.common.local.model.DownloadModel.class, this);
        holder.putDatabaseForTable(com.garlanix.music.common.local.model.LocalMusicMenu.class, this);
        holder.putDatabaseForTable(com.garlanix.music.common.local.model.LocalMusicInfo.class, this);
        holder.putDatabaseForTable(com.garlanix.music.common.model.SearchHistory.class, this);
        holder.putDatabaseForTable(com.garlanix.music.common.dynamic.LayoutIndexDB.class, this);
        holder.putDatabaseForTable(com.garlanix.music.common.local.model.DraftModel.class, this);
        holder.putDatabaseForTable(com.garlanix.music.common.local.model.RecentPlayModel.class, this);
        holder.putDatabaseForTable(com.garlanix.music.common.dynamic.LayoutInfoDB.class, this);
    
    // models end
    
    // model adapters begin
    
            models.add(com.garlanix.music.common.local.model.DownloadModel.class);
            // models lists the class, and modelAdapters maps the class to its _Adapter, built with
            // the same holder and this definition. Each of the eight models repeats this set of
            // three insertions.
            modelAdapters.put(com.garlanix.music.common.local.model.DownloadModel.class, new com.garlanix.music.common.local.model.DownloadModel_Adapter(holder, this));
            // modelTableNames maps a name string back to its class. Each key here is the model's
            // simple class name, so "DownloadModel" resolves to DownloadModel.class.
            modelTableNames.put("DownloadModel", com.garlanix.music.common.local.model.DownloadModel.class);
            
    
            models.add(com.garlanix.music.common.local.model.LocalMusicMenu.class);
            modelAdapters.put(com.garlanix.music.common.local.model.LocalMusicMenu.class, new com.garlanix.music.common.local.model.LocalMusicMenu_Adapter(holder, this));
            modelTableNames.put("LocalMusicMenu", com.garlanix.music.common.local.model.LocalMusicMenu.class);
            
    
            models.add(com.garlanix.music.common.local.model.LocalMusicInfo.class);
            modelAdapters.put(com.garlanix.music.common.local.model.LocalMusicInfo.class, new com.garlanix.music.common.local.model.LocalMusicInfo_Adapter(holder, this));
            modelTableNames.put("LocalMusicInfo", com.garlanix.music.common.local.model.LocalMusicInfo.class);
            
    
            models.add(com.garlanix.music.common.model.SearchHistory.class);
            modelAdapters.put(com.garlanix.music.common.model.SearchHistory.class, new com.garlanix.music.common.model.SearchHistory_Adapter(holder, this));
            modelTableNames.put("SearchHistory", com.garlanix.music.common.model.SearchHistory.class);
            
    
            models.add(com.garlanix.music.common.dynamic.LayoutIndexDB.class);
            modelAdapters.put(com.garlanix.music.common.dynamic.LayoutIndexDB.class, new com.garlanix.music.common.dynamic.LayoutIndexDB_Adapter(holder, this));
            modelTableNames.put("LayoutIndexDB", com.garlanix.music.common.dynamic.LayoutIndexDB.class);
            
    
            models.add(com.garlanix.music.common.local.model.DraftModel.class);
            modelAdapters.put(com.garlanix.music.common.local.model.DraftModel.class, new com.garlanix.music.common.local.model.DraftModel_Adapter(holder, this));
            modelTableNames.put("DraftModel", com.garlanix.music.common.local.model.DraftModel.class);
            
    
            models.add(com.garlanix.music.common.local.model.RecentPlayModel.class);
            modelAdapters.put(com.garlanix.music.common.local.model.RecentPlayModel.class, new com.garlanix.music.common.local.model.RecentPlayModel_Adapter(holder, this));
            modelTableNames.put("RecentPlayModel", com.garlanix.music.common.local.model.RecentPlayModel.class);
            
    
            models.add(com.garlanix.music.common.dynamic.LayoutInfoDB.class);
            modelAdapters.put(com.garlanix.music.common.dynamic.LayoutInfoDB.class, new com.garlanix.music.common.dynamic.LayoutInfoDB_Adapter(holder, this));
            modelTableNames.put("LayoutInfoDB", com.garlanix.music.common.dynamic.LayoutInfoDB.class);
            
    // model adapters end
    // model containers begin
            modelContainerAdapters.put(com.garlanix.music.common.local.model.DownloadModel.class, new com.garlanix.music.common.local.model.DownloadModel_Container(holder, this));
            // Container adapters exist only for DownloadModel, LocalMusicMenu, SearchHistory,
            // DraftModel and RecentPlayModel. LocalMusicInfo, LayoutIndexDB and LayoutInfoDB have
            // no entry in modelContainerAdapters.
            modelContainerAdapters.put(com.garlanix.music.common.local.model.LocalMusicMenu.class, new com.garlanix.music.common.local.model.LocalMusicMenu_Container(holder, this));
            modelContainerAdapters.put(com.garlanix.music.common.model.SearchHistory.class, new com.garlanix.music.common.model.SearchHistory_Container(holder, this));
            modelContainerAdapters.put(com.garlanix.music.common.local.model.DraftModel.class, new com.garlanix.music.common.local.model.DraftModel_Container(holder, this));
            modelContainerAdapters.put(com.garlanix.music.common.local.model.RecentPlayModel.class, new com.garlanix.music.common.local.model.RecentPlayModel_Container(holder, this));
    // model containers end
  }

  /**
   * Links this definition to DynamicDatabase, so a lookup of the database by that class finds this
   * object.
   */
  @Override
  public final java.lang.Class<?> getAssociatedDatabaseClassFile() {
    return com.garlanix.music.common.dynamic.DynamicDatabase.class;
  }
  
  /**
   * Returning true asks DBFlow to turn on SQLite foreign key constraints for this database.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return true;
  }
  
  /**
   * false keeps the data in a file on disk named by getDatabaseName, so it outlives the process.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }
  
  /**
   * The name selects the database file. Renaming it opens a different, empty file and leaves the
   * old data behind.
   */
  @Override
  public final java.lang.String getDatabaseName() {
    return "dynamic_layout";
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * Version 17 is compared with the version stored in an existing file. Raising it sends devices
   * with an older file through the upgrade path.
   */
  @Override
  public final int getDatabaseVersion() {
    return 17;
  }

  
}
