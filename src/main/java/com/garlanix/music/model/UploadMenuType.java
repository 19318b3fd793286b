/*
 * Lists three upload menu states: Start, Is and End.
 */
package com.garlanix.music.model;

public enum UploadMenuType {
	Start, Is, End,
}
