/*
 * Plain holder with public fields that all start at zero, so any field never assigned reads as 0;
 * only time is a long.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

/**
 * Pandora 电台的创建时间（服务器返回的 dateCreated 各字段）
 */
public class PandoraCreatedInfo implements Serializable {
    public int date = 0;
    public int day = 0;
    public int hours = 0;
    public int minutes = 0;
    public int month = 0;
    public int nanos = 0;
    public int seconds = 0;
    public long time = 0;
    public int timezoneOffset = 0;
    public int year = 0;
}
