/*
 * Describes one Wi-Fi network (SSID, password, encryption, signal strength, band, MAC and flags)
 * and also keeps a static list of such entries shared by the whole process. Callers fill the list
 * with addWlanInfo, mark entries by id with setCkecked, read the selected one back with getChecked
 * and empty the list with clear.
 */
package com.garlanix.common.wifi;

import java.io.Serializable;
import java.util.ArrayList;

public class WlanInfo implements Serializable {

    /**
     * Static, so one list is shared by every caller in the process. It is not written out when an
     * instance is serialized and is not synchronized.
     */
    private static ArrayList<WlanInfo> list = new ArrayList<WlanInfo>();

    private boolean isCurrent = false;

    private String bridgeWifi = "";

    public boolean isInputSSID = false;

    public boolean isCutout = false;

    /**
     * 获取当前选中的WIFI对象
     */
    public static WlanInfo getChecked() {
        // Returns the first checked entry in list order, or null when none is checked or the list
        // is empty.
        for (WlanInfo wlanInfo : list) {
            if (wlanInfo.isChecked()) {
                return wlanInfo;
            }
        }

        return null;
    }

    /**
     * 设置checked
     */
    public static void setCkecked(int id) {
        // Sets checked on every entry whose id matches but clears no other entry, so several
        // entries can be checked at once and getChecked then returns the earliest.
        for (WlanInfo wlanInfo : list) {
            if (wlanInfo.getId() == id) {
                wlanInfo.setChecked(true);
            }
        }

    }

    /**
     * 添加wifi信息
     */
    public static void addWlanInfo(WlanInfo wlanInfo) {

        // Inserting at index size() appends to the end, so list order is insertion order.
        list.add(list.size(), wlanInfo);
    }

    /**
     * 清空list
     */
    public static void clear() {
        list.clear();
    }

    /**
     * 获取wifi列表
     */
    public static ArrayList<WlanInfo> getAll() {
        // Returns the shared list itself, so changes the caller makes to it affect every other
        // user.
        return list;
    }

    public static WlanInfo get(int i) {
        // Throws IndexOutOfBoundsException when i is outside 0 to size()-1.
        return list.get(i);
    }

    public void setBridgeWifi(String ip) {
        bridgeWifi = ip;
    }

    public String getBridgeWifi() {
        return bridgeWifi;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public boolean getIsCurrent() {
        return isCurrent;
    }

    public void setIsHide(boolean isHide) {

        this.isHide = isHide;

    }

    public boolean getIsHide() {
        return this.isHide;
    }

    public void setBand(int band) {

        this.band = band;

    }

    public String getMac() {

        return this.mac;

    }

    public void setMac(String mac) {

        this.mac = mac;

    }

    public int getBand() {
        return this.band;
    }


    public void setSSIDPassword(String ssidPassword) {
        this.ssidPassword = ssidPassword;
    }

    public String getSSIDPassword() {
        return this.ssidPassword;
    }


    public int getPassage() {
        return passage;
    }

    public void setPassage(int passage) {
        this.passage = passage;
    }

    /**
     * Field defaults are id 0, unchecked, empty strings and zero numbers, so the string getters
     * return null only if a setter stored null.
     */
    private int id = 0;

    private boolean checked = false;

    private String ssid = new String();

    private String password = new String();

    private String encryption = new String();

    private String ssidPassword = new String();

    private String mac = new String();

    private int rssi = 0;

    private int band = 0;

    private boolean isHide = false;

    private int passage = 0;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

}
