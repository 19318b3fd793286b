/*
 * Describes one radio station as serializable string fields plus an owned list of
 * TuneinRadioProgramInfo entries. The strings are plain stored values with matching setters and
 * getters, one of which is named GenreId rather than getGenreId. The program list is the only
 * field with behavior: it can be appended to one entry at a time or replaced wholesale, and its
 * getter hands out the list itself.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 云听电台
 */
public class TuneinRadioInfo implements Serializable{
	/**
	 * All string fields start as "", so getters return "" rather than null unless a setter stores
	 * null.
	 */
	private String name = "";
	private String id = "";
	private String url = "";
	private String key = "";
	private String logo_key = "";
	private String logo_url = "";
	private String type = "";
	private String cate_type = "";
	
	
	private String bitrate = "";
	private String reliability = "";
	private String description = "";
	private String genre_id = "";
	private String formats = "";
	private String item = "";
	private String now_playing_id = "";
	private String preset_id = "";
	/**
	 * Read and written by setIcon and getIcon. Unlike the icon in TuneinCategoryInfo, this one is
	 * a string.
	 */
	private String logo="";
	private ArrayList<TuneinRadioProgramInfo>  programs = new ArrayList<TuneinRadioProgramInfo>();
	
	/**
	 * Appends without checking for duplicates or null, so the same program can appear more than
	 * once.
	 */
	public void addProgram(TuneinRadioProgramInfo programe){
		programs.add(programe);
	}
	
	public void setPrograms( ArrayList<TuneinRadioProgramInfo> list ){
		// Clears first, then copies the caller's references, so later changes to the caller's list
		// don't reach this one. Passing getPrograms() itself ends with an empty list.
		programs.clear();
		programs.addAll(list);
	}
	/**
	 * Returns the internal list, so edits made through it change this station's programs.
	 */
	public ArrayList<TuneinRadioProgramInfo> getPrograms(){
		return programs;
		
	}
	
	public void setCateType(String value){
		cate_type = value;
	}
	
	public String getCateType(){
		return cate_type;
		
	}
	
	
	public void setPresetId(String value){
		preset_id = value;
	}
	
	public String getPresetId(){
		return preset_id;
		
	}
	
	
	public void setNowPlayingId( String value ){
		now_playing_id = value ;
	}
	
	public String getNowPlayingId(  ){
		return now_playing_id;
	}
	
	
	public void setItem( String value ){
		item= value;		
	} 
	
	public String getItem( ){
		return item;
	}
	
	
	public void setFormats( String value ){
		formats= value;		
	} 
	
	public String getFormats( ){
		return formats;
	}
	
	public void setGenreId( String value ){
		genre_id= value;		
	} 
	
	public String GenreId( ){
		return genre_id;
	}
	
	public void setDescription( String value ){
		description= value;		
	} 
	
	public String getDescription( ){
		return description;
	}
	
	
	public void setReliability( String value ){
		reliability= value;		
	} 
	
	public String getReliability( ){
		return reliability;
	}
	
	
	public void setBitrate( String value ){
		bitrate= value;		
	} 
	
	public String getBitrate( ){
		return bitrate;
	}
	
	public void setLogoUrl(String value){
		logo_url = value;
	}
	
	public String getLogoUrl(){
		return logo_url;
		
	}
	
	
	
	public void setType(String value){
		type = value;
	}
	
	public String getType(){
		return type;
		
	}
	public void setLogoKey(String value){
		logo_key = value;
	}
	
	public String getLogoKey(){
		return logo_key;
		
	}
	
	public void setKey(String value){
		key = value;
	}
	
	public String getKey(){
		return key;
		
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setUrl(String value) {
		url = value;
	}

	public String getUrl() {
		return url;
	}

	public void setIcon(String value) {
		logo = value;
	}

	public String getIcon() {
		return logo;
	}

}
