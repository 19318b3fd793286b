/*
 * Lists the three refresh directions: New, RefreshDirection and Old.
 */
package com.garlanix.music.common.model;

public enum RefreshDirection {
    New, RefreshDirection, Old
}
