/*
 * Has the same type id, name and radio list as XiaMiRadioTypeInfo, without the adapter field.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaMiRadioTypeInfoEx implements Serializable{
	public int type_id;
	public String type_name;
	public  ArrayList<XiaMiRadioInfo> radios = new ArrayList<XiaMiRadioInfo>();
}
