/*
 * Backs a settings list whose rows are fixed once in the constructor. The device settings screen
 * gets a rename row and a password row. Any other screen gets a wireless row, plus a cable row
 * when cable is supported. Labels and icons sit in two parallel lists, and getView reads both at
 * the same position to fill a recycled row that shows a title and a head icon.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

/***
 * 设置列表Adapter
 * 
 * 
 */
public class SettingAdapter extends BaseAdapter
{

	/**
	 * Holds the row's child views; a recycled row carries this object as its tag, so it skips the
	 * findViewById lookups.
	 */
	private class viewHolder
	{
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mSetHeadIcon;
		ImageView mOperatingMusic;
		RelativeLayout mListItem;
		RelativeLayout infoLayout;
	}

	private LayoutInflater mFlater;

	/**
	 * Row labels; index i pairs with index i of mIconData, so the two lists must always be changed
	 * together.
	 */
	private ArrayList<String> mData;

	private ArrayList<Integer> mIconData;

	private Context mContext;

	private Resources res;

	/**
	 * mIsSupportCable only matters when isDeviceSetActivity is false. For example, false/true
	 * gives wireless then cable, while true gives rename then password whatever the cable flag is.
	 */
	public SettingAdapter(Context context, boolean mIsSupportCable, boolean isDeviceSetActivity)
	{
		mContext = context;
		mFlater = LayoutInflater.from(mContext);
		res = mContext.getResources();
		// 名称列表
		mData = new ArrayList<String>();

		if (!isDeviceSetActivity)
		{
			mData.add(res.getString(R.string.wireless_connect));
		}

		if (isDeviceSetActivity)
		{
			mData.add(res.getString(R.string.modify_device_name));
			mData.add(res.getString(R.string.modify_device_pass));
		}

		// 图片列表
		mIconData = new ArrayList<Integer>();

		if (!isDeviceSetActivity)
		{
			mIconData.add(R.drawable.wireless_connect_icon);
		}

		if (isDeviceSetActivity)
		{
			mIconData.add(R.drawable.modify_name_icon);
			mIconData.add(R.drawable.modify_pass_icon);
		}

		// 若当前首界面并且不支持线连接 则不显示Cable设置界面
		if (!isDeviceSetActivity && mIsSupportCable)
		{
			// Inserting at index 1 in both lists puts cable right after wireless and keeps labels
			// and icons aligned.
			mData.add(1, res.getString(R.string.cable_connection));
			mIconData.add(1, R.drawable.cable_connect_icon);
		}
	}

	public int getCount()
	{
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		viewHolder holder = new viewHolder();

		if (convertView == null)
		{
			// --获取单个的View
			convertView = mFlater.inflate(R.layout.local_singles_list_item, null);

			// 获取存放设置项名称的控件
			holder.mMusicTitle = (TextView) convertView.findViewById(R.id.tv_local_singles_title);

			holder.mMusicSubTitle = (TextView) convertView.findViewById(R.id.tv_local_singles_subtitle);

			// 获取用于显示设置图标的控件
			holder.mSetHeadIcon = (ImageView) convertView.findViewById(R.id.igv_music_playing);

			// 发起操作界面的触发点
			holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.igv_Operating_music);
			// 列表项布局
			holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.layout_singles_list_item);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.info_layout);

			// 给convertView设置一个主键
			convertView.setTag(holder);

		}
		else
		{
			// 拿到之前设置的主键
			holder = (viewHolder) convertView.getTag();
		}
		// 获取当前设置项名称
		String itemStr = mData.get(position);

		// The subtitle is always hidden, so each row shows only the setting name.
		holder.mMusicSubTitle.setVisibility(View.GONE);
		holder.mMusicTitle.setText(itemStr);
		holder.mMusicTitle.setTag(itemStr);

		// Row height is rescaled on every bind, with a base value of 50 on tablets and 110 on
		// phones.
		if (UIHelper.isPad(mContext))
		{
			holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
		}
		else
		{
			holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
		}

		// Trailing arrow icon, sized and given its right margin in scaled units on every bind.
		holder.mOperatingMusic.setBackgroundResource(R.drawable.defalut_more_icon);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 12);
		lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 50), 0);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
		lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20), 0, 0, 0);

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mSetHeadIcon.getLayoutParams();
		lp2.height = UIHelper.computerBigScaleForHeight(mContext, 48);
		lp2.width = UIHelper.computerBigScaleForHeight(mContext, 48);
		lp2.setMargins(UIHelper.computerBigScaleForHeight(mContext, 25), 0, 0, 0);

		holder.mSetHeadIcon.setVisibility(View.VISIBLE);
		// The icon comes from the list built alongside mData, so position must be valid in both
		// lists.
		holder.mSetHeadIcon.setBackgroundResource(mIconData.get(position));

		return convertView;
	}

}
