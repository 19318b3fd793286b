/*
 * Describes one wireless network entry and keeps a single static list of entries shared by the
 * whole process. Callers fill the list through addWlanInfo and read it through get or getAll. They
 * mark entries by id with setCkecked, find the selected one with getChecked, and empty the list
 * with clear. Per-entry fields are plain values behind getters and setters.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;
import java.util.Iterator;

public class WlanInfo {
	/**
	 * Static, so every caller reads and changes the same list; getAll returns this list itself,
	 * not a copy.
	 */
	private static ArrayList<WlanInfo> list = new ArrayList<WlanInfo>();
	
	
	private boolean isCurrent = false;
	private String bridgeWifi = "";
	private int id = 0;
	private String ssid = new String();
	private String password = new String();
	private String encryption = new String();
	private String ssidPassword = new String();
	private String mac = new String();
	private int rssi = 0;
	private int band = 0;
	private boolean checked = false;
	private boolean isHide = false;
	
	private int passage = 0;
	public static WlanInfo getChecked(){
		WlanInfo info =  null;
		
		Iterator<WlanInfo> it = list.iterator();
		while (it.hasNext()) {
			WlanInfo wlan = it.next();
			// Returns the first checked entry in list order, or null when none is checked or the
			// list is empty.
			if( wlan.isChecked() ){
				info = wlan;
				break;
			}
		}
		return info;
		
	}
	public static void setCkecked(int i){
		for( WlanInfo wlan: list){
			// Marks every entry whose id equals i and unmarks none, so earlier checks remain and
			// getChecked may return an earlier entry.
			if(wlan.getId() == i){
				wlan.setChecked(true);
			}
		}
	}
	
	public static void addWlanInfo(WlanInfo info){
		// Inserting at index size appends to the end.
		list.add(list.size() , info);	
	}
	
	public static void clear(){
		list.clear();
	}
	
	public static ArrayList<WlanInfo> getAll(){
		return list;
	}
	
	public static WlanInfo get(int index){
		// An index outside 0..size-1 throws IndexOutOfBoundsException.
		return list.get(index);
	}
	
	
	public void setBridgeWifi(String flag){
		bridgeWifi = flag;
	}
	public String getBridgeWifi(){
		return bridgeWifi;
	}
	
	public void setIsCurrent(boolean flag){
		isCurrent = flag;
	}
	public boolean getIsCurrent(){
		return isCurrent;
	}
	public void setIsHide(boolean flag){
		isHide = flag;
	}
	public boolean getIsHide(){
		return isHide;
	}
	public void setBand(int Band){
		band = Band;
	}
	public String getMac(){
		return mac;
	};
	public void setMac(String Mac){
		mac = Mac;
	}
	public int getBand(){
		return band;
	}
	public void setSSIDPassword(String ssidpasswd){
		ssidPassword = ssidpasswd;
	}
	public String getSSIDPassword(){
		return ssidPassword;
	}
	public int getPassage() {
		return passage;
	}
	public void setPassage(int passage) {
		this.passage = passage;
	}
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
