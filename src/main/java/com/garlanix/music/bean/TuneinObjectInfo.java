/*
 * Groups three lists for one result: categories, radios and programs. Each setter replaces its
 * list's contents in place, and each getter returns the live list, so callers see and can change
 * the stored entries.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class TuneinObjectInfo {
	private  ArrayList<TuneinCategoryInfo> categoryList = new ArrayList<TuneinCategoryInfo>();
	private  ArrayList<TuneinRadioInfo> radioList = new ArrayList<TuneinRadioInfo>();
	private  ArrayList<TuneinProgramInfo> programList = new ArrayList<TuneinProgramInfo>();

	public void setCategoryList(ArrayList<TuneinCategoryInfo> list){
		// Because the list is cleared before copying, passing this object's own list (as from
		// getCategoryList()) leaves it empty. A null argument throws NullPointerException after
		// the clear.
		categoryList.clear();
		categoryList.addAll(list);
	}
	
	public ArrayList<TuneinCategoryInfo> getCategoryList(){
		return categoryList;
		
	}
	
	public void setRadioList(ArrayList<TuneinRadioInfo> list){
		radioList.clear();
		radioList.addAll(list);
	}
	
	public ArrayList<TuneinRadioInfo> getRadioList(){
		return radioList;
		
	}
	
	
	public void setProgramList(ArrayList<TuneinProgramInfo> list){
		programList.clear();
		programList.addAll(list);
	}
	
	public ArrayList<TuneinProgramInfo> getProgramList(){
		return programList;
		
	}
	
	
	
}
