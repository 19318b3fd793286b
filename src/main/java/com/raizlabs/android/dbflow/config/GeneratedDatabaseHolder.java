/*
 * Constructing the holder creates a DynamicDatabasedynamic_layout_Database and passes this holder
 * to it.
 */
package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new DynamicDatabasedynamic_layout_Database(this);
  }
}
