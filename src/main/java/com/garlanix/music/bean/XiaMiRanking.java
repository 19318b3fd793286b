/*
 * Groups ranking entries under one category name; items starts empty.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaMiRanking  implements Serializable {
	
	public String category;
	public ArrayList<XiaMiRankingInfo> items = new ArrayList<XiaMiRankingInfo>();

}
