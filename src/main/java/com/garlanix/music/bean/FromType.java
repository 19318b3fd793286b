/*
 * Lists track sources; DownloadBean stores and compares ordinal() values, so reordering changes
 * saved meanings.
 */
package com.garlanix.music.bean;

public enum FromType {
	LOCAL, UDRIVER, XIAMI, KUKE, XIMALAYA,HAME,TUNEIN,PANDORA
}
