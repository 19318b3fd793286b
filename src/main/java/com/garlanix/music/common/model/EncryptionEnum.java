/*
 * Wi-Fi encryption choices, each with a display string resource and a key string. Every choice
 * except NONE uses the same key string, so getKey cannot tell them apart.
 */
package com.garlanix.music.common.model;

import android.content.Context;

import com.garlanix.music.common.R;

public enum EncryptionEnum {
	NONE(R.string.none, "/1/NONE/3"),
	WEP(R.string.wep, "/1/WPA1PSWPA2PSK/TKIPAES/AES/WEP/1"), 
	WPA(R.string.wpa, "/1/WPA1PSWPA2PSK/TKIPAES/AES/WEP/1"), 
	WPA2(R.string.wpa2, "/1/WPA1PSWPA2PSK/TKIPAES/AES/WEP/1"), 
	WPAS(R.string.wpas, "/1/WPA1PSWPA2PSK/TKIPAES/AES/WEP/1"), 
	WPA2S(R.string.wpa2s, "/1/WPA1PSWPA2PSK/TKIPAES/AES/WEP/1");
	
	int strId;
	String key;
	
	private EncryptionEnum(int strId, String key) {
		this.strId = strId;
		this.key = key;
	}
	
	public String getStrId(Context context) {
		return strId != 0 ? context.getString(strId) : "";
	}
	
	public String getKey() {
		return key;
	}
	
	/**
	 * EnumRadioGroupInfo finds this public toString(Context) by reflection to label the option;
	 * renaming it makes the label fall back to the constant name.
	 */
	public String toString(Context context) {
		return this.getStrId(context);
	}
}
