/*
 * Shows a list of RankInfo charts, each row with a header image, title and detail subtitle.
 * getView inflates a row once and caches its views in an ItemView tag. On every call it then
 * resizes the row and title for a pad or a phone, loads the chart picture and stores the RankInfo
 * on the title view.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.RankInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineRankListAdapter extends BaseAdapter {
	private ArrayList<RankInfo> mData = new ArrayList<RankInfo>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater flater;
	private Context mContext;
	
	public OnlineRankListAdapter(Context context, ArrayList<RankInfo> data){
		flater = LayoutInflater.from(context);
		mData = data;	
		mContext = context;
	}
	
	private static class ItemView{
		private ImageView headerImage;
		private TextView title;
		private TextView subTitle;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();
		// The views are looked up only on first inflation; recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.rank_list_item, null);
			
			holder.headerImage = (ImageView) convertView.findViewById(R.id.online_rank_image);
			holder.title = (TextView) convertView.findViewById(R.id.online_rank_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.online_rank_subtitle);
			convertView.setTag(holder);
		}else{
			holder = (ItemView) convertView.getTag();
		}
		
		RankInfo rank = mData.get(position);
		// Any stub, empty URI or failed load shows the rank_default image. Images are cached in
		// memory and on disc and decoded as RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
			showStubImage(R.drawable.rank_default).
			showImageForEmptyUri(R.drawable.rank_default).
			showImageOnFail(R.drawable.rank_default).cacheInMemory().
			cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// New AbsListView params are set on the row each bind, giving a height of 80 scaled units
		// on a pad and 110 on a phone, at full parent width.
		if(UIHelper.isPad(mContext)){
			holder.title.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
			AbsListView.LayoutParams item = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.computerBigScaleForHeight(mContext, 80));
			convertView.setLayoutParams(item);
		}else{
			// On a phone, the title size comes from 30 at a 1280 reference through
			// getFontSizeByPic and is applied in raw pixels.
			int textSize = UIHelper.getFontSizeByPic(mContext, 30, 1280);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			AbsListView.LayoutParams item = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.computerBigScaleForHeight(mContext, 110));
			convertView.setLayoutParams(item);	
		}
		// The header image is an 80-unit square, scaled with computerScale rather than the
		// height-based helpers.
		holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 80);
		holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 80);
		
		imageLoader.displayImage(mContext, rank.getPicUrl(), holder.headerImage, options, 12);
		holder.title.setText(rank.getTitle());
		holder.subTitle.setText(rank.getDetails());
		// The whole RankInfo is kept on the title so click handlers can recover the chart.
		holder.title.setTag(rank);
		return convertView;
	}

}
