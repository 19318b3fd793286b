/*
 * Groups radios under a type id and name and keeps the XiaMiRadioListAdapter that shows them; the
 * radio list starts empty.
 */
package com.garlanix.music.bean;

import com.garlanix.music.xiami.adapter.XiaMiRadioListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaMiRadioTypeInfo implements Serializable{
	public int type_id;
	public String type_name;
	public XiaMiRadioListAdapter adapter ;
	public  ArrayList<XiaMiRadioInfo> radios = new ArrayList<XiaMiRadioInfo>();
}
