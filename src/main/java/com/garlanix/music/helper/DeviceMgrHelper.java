/*
 * Keeps the list of found devices and the index of the selected one, which getCurrentDevice reads.
 * Lookups by udn compare against each device's router info URL.
 */
package com.garlanix.music.helper;

import com.garlanix.music.bean.DeviceInfo;

import java.util.ArrayList;

public class DeviceMgrHelper {
	private ArrayList<DeviceInfo> mDeviceList = null;
	private int mIndex = 0;

	public DeviceMgrHelper() {
		mDeviceList = new  ArrayList<DeviceInfo>();
	}
	
	public ArrayList<DeviceInfo> getDeviceList() {
		return mDeviceList;
	}
	
	public void setCurrentDevice(int pos) {
		mIndex = pos;
	}
	
	/**
	 * Returns null only for an empty list; removing or clearing devices keeps mIndex within the list.
	 */
	public DeviceInfo getCurrentDevice() {
		DeviceInfo ret = null;
		if(mDeviceList.size() > 0) {
			ret = mDeviceList.get(mIndex);
		}
		return ret;
	}
	
	/**
	 * Leaves the selection unchanged when no device matches; if the URL appears twice, the first
	 * match wins.
	 */
	public void setCurrentDevice(String udn) {
		for(int i=0;i<mDeviceList.size();i++) {
			if(udn.equals(mDeviceList.get(i).getRouterInfo().getUrl())) {
				mIndex = i;
				break;
			}
		}
	}
	
	public boolean checkDeviceExists(String udn) {
		boolean ret = false;
		for(int i=0;i<mDeviceList.size();i++) {
			if(udn.equals(mDeviceList.get(i).getRouterInfo().getUrl())) {
				ret = true;
				break;
			}
		}
	
		return ret;
	}
	
	public void insertDevice(DeviceInfo devInfo) {
		mDeviceList.add(devInfo);
	}
	
	public void removeDevice(int pos) {
	      // Out-of-range positions are ignored. Example: with three devices and index 2 selected,
	      // removing any one leaves two, so the index is clamped to 1.
	      if(pos >=0 && mDeviceList.size() > 0 && pos <= (mDeviceList.size() - 1)) {
	    	    mDeviceList.remove(pos);
	    	    if(mIndex >= mDeviceList.size()) {
	    	    	mIndex = Math.max(0, mDeviceList.size() - 1);
	    	    }
	      }
	}
	
	public int getBoxDevices() {
		int count = 0;
		for(int i=0;i<mDeviceList.size();i++) {
			// type 1: music box
			if(mDeviceList.get(i).getType() == 1) {
				count++;
			}
		}
		
		return count;
	}
	
	public void clearDevice() {
		mDeviceList.clear();
		mIndex = 0;
	}
}
