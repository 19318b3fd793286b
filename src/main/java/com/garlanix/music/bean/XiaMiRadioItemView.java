/*
 * Keeps references to the Android views of one radio section (title bar, header image, more link,
 * title and list) together with that list's XiaMiRadioListAdapter.
 */
package com.garlanix.music.bean;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.xiami.adapter.XiaMiRadioListAdapter;

import java.io.Serializable;

public class XiaMiRadioItemView implements Serializable{
	public RelativeLayout titleLayout;
	public ImageView headerImage;
	public TextView more;
	public ListView radioList;
	public XiaMiRadioListAdapter adapter;
	public TextView title;
}
