/*
 * Serializable holder of one collection's public fields: names, description, logo, author,
 * counters and times. Here list_id is a String, while XiaMiCollectionInfo stores it as an int.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class XiaMiCollect  implements Serializable {

		public String collect_name;
		public String description;
		public String logo;
		public String user_name;
		public String author_avatar;
		public int user_id;
		public int comments;
		public int downloads;
		public int gmt_create;
		public int gmt_modify;
		public String list_id;
		public int play_count;
		public int recommends;
		public int views;
		public int songs_count;
		public int favorites;
		public boolean logo_default;
}
