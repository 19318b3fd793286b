/*
 * A model class that declares no fields or methods.
 */
package com.garlanix.music.model;

public class UpdateInfo {
}
