/*
 * Feeds a fixed four-row share menu. The constructor loads four localized target names, and
 * getView pairs each name with the icon at the same index in mMenuIcons. Rows are recycled through
 * a holder kept in the view's tag. Each bind resizes the row, its icon and its margins from scaled
 * units.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

/***
 * 分享音乐列表Adapter
 * 
 * 
 */
public class ShareMusicAdapter extends BaseAdapter
{

	/**
	 * Caches the label and icon views of one row; it is stored as the row's tag.
	 */
	public class viewHolder
	{
		TextView mMusicSinger;
		ImageView image_singer_thumb;
	}

	private LayoutInflater mFlater;

	private ArrayList<String> mData;

	/**
	 * Icons must stay in the same order as the names added in the constructor. getView indexes
	 * this array by position while getCount uses mData, so a name added without an icon would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private int[] mMenuIcons = new int[]
	{ R.drawable.share_qq, R.drawable.share_wechat, R.drawable.share_friends, R.drawable.share_blog };

	private Context mContext;

	public ShareMusicAdapter(Context context)
	{
		mData = new ArrayList<String>();
		mContext = context;

		// --分享到
		mData.add(mContext.getString(R.string.share2_qq));
		mData.add(mContext.getString(R.string.share2_WeChat));
		mData.add(mContext.getString(R.string.share2_WechatMoments));
		mData.add(mContext.getString(R.string.share2_SinaWeibo));
		mFlater = LayoutInflater.from(mContext);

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
			convertView = mFlater.inflate(R.layout.local_singer_list_item, null);

			// 获取存放分享名称的控件
			holder.mMusicSinger = (TextView) convertView.findViewById(R.id.tv_local_singer);
			holder.image_singer_thumb = (ImageView) convertView.findViewById(R.id.ig_local_singer_thumb);

			// 给convertView设置一个主键
			convertView.setTag(holder);

		}
		else
		{
			// 拿到之前设置的主键
			holder = (viewHolder) convertView.getTag();
		}

		if (UIHelper.isPad(mContext))
		{
			// The row's own height is set through AbsListView params because the list is its
			// parent; tablets use a base of 80, phones 120.
			AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					UIHelper.computerBigScaleForHeight(mContext, 80));

			convertView.setLayoutParams(item);
		}
		else
		{
			AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					UIHelper.computerBigScaleForHeight(mContext, 120));

			convertView.setLayoutParams(item);
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image_singer_thumb.getLayoutParams();
		// Icon size uses computerScale, unlike the height-based scaling used for the margins
		// below.
		lp.height = UIHelper.computerScale(mContext, 54);
		lp.width = UIHelper.computerScale(mContext, 48);

		lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20), 0,
				UIHelper.computerBigScaleForHeight(mContext, 32), 0);

		String shareInfo = mData.get(position);

		// The name is also stored as the label's tag, so code holding the view can read the chosen
		// target.
		holder.mMusicSinger.setText(shareInfo);
		holder.mMusicSinger.setTag(shareInfo);
		holder.image_singer_thumb.setImageResource(mMenuIcons[position]);
		return convertView;

	}
}
