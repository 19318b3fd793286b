/*
 * Plain holder of one program's public string fields, each starting as "" so none is null unless
 * reassigned.
 */
package com.garlanix.music.bean;

public class TuneinRadioProgramInfo {
		public String name = "";
		public String url = "";
		public String guide_id = "";
		public String start= "";
		public String start_utc = "";
		public String duration = "";
		public String tz = "";
		public String image = "";
		public String preset_id= "";
}
