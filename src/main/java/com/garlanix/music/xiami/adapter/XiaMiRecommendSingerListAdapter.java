/*
 * Binds a list of singers to rows of the shared music item layout, showing each singer's picture
 * and name. Row size, a more icon and picture margins are set once when a row is inflated. Each
 * bind loads the picture through the shared image loader and tags the title with its SingerInfo;
 * the play bar and subtitle stay hidden.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiRecommendSingerListAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor. getCount returns zero for null, while
	 * getView indexes it directly.
	 */
	private ArrayList<SingerInfo> mData = new ArrayList<SingerInfo>();

	private LayoutInflater mFlater;

	private Context mContext;

	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built once and reused for every picture, with one placeholder drawable for loading, empty
	 * URI and failure.
	 */
	private DisplayImageOptions mOptions; 

	public XiaMiRecommendSingerListAdapter(ArrayList<SingerInfo> data,
			Context context) {
		this.mData = data;
		this.mContext = context;
		mFlater = LayoutInflater.from(mContext);
		mOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.rank_default) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.rank_default) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.rank_default) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory() // 设置下载的图片是否缓存在内存中
		.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); 
	}

	@Override
	public int getCount() {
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
		// The layout work below happens only on first inflation. A recycled row reuses the holder
		// from its tag and keeps its sizes.
		viewHolder holder = new viewHolder();
		if (convertView == null) {
			convertView = mFlater.inflate(R.layout.music_item, null);
			holder.singerLogo = (ImageView) convertView
					.findViewById(R.id.music_item_logo);
			holder.title = (TextView) convertView
					.findViewById(R.id.music_item_title);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.music_item_subtitle);
			holder.playImage = (ImageView) convertView
					.findViewById(R.id.music_item_play_flag);
			holder.mListItem = (RelativeLayout) convertView
					.findViewById(R.id.music_item_layout);
			holder.flagImage = (ImageView) convertView
					.findViewById(R.id.music_item_opt_flag);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.music_item_info);
			// Row height depends on the device: 70 units through one scaler on tablets, and 110
			// through the big scaler on phones.
			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 70);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 110);
			}
			// 设置更多图标
			holder.flagImage.setBackgroundResource(R.drawable.recommend_more_icon);
			// The option slot shows the more icon as a 30 by 30 square in big-scale units.
			holder.flagImage.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 30);
			holder.flagImage.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 30);
			holder.playImage.setVisibility(View.GONE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.singerLogo.getLayoutParams();
			lp.setMargins(0, UIHelper.computerScale(mContext, 5), 0, UIHelper.computerScale(mContext, 5));
			lp.height = UIHelper.computerScale(mContext, 70);
			// The picture width is the 70-unit height minus the two 5-unit vertical margins. With
			// scale values 140 and 10, the picture is 120 wide and 140 tall.
			lp.width = UIHelper.computerScale(mContext, 70) - UIHelper.computerScale(mContext, 5) * 2;
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			// The info block is pushed right by a 15-unit left margin.
			lp1.setMargins(UIHelper.computerScale(mContext, 15), 0, 0, 0);
			 
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// 设置标题
		SingerInfo singer = mData.get(position);

		// The picture is reloaded on every bind because a recycled row still shows the previous
		// singer's picture; the options show the placeholder while the new one loads.
		imageLoader.displayImage(mContext, singer.getPicUrl(), holder.singerLogo, mOptions, 12, 1);
		holder.title.setText(singer.getSingerName());
		// The title carries the SingerInfo as its tag, so code holding the row can recover the
		// bound singer.
		holder.title.setTag(singer);
		holder.subTitle.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Child-view cache for one row, stored as the row's tag.
	 */
	public static class viewHolder {
		private RelativeLayout mListItem;
		private TextView title;
		private TextView subTitle;
		private ImageView flagImage;
		private ImageView playImage;
		private ImageView singerLogo;
		private RelativeLayout infoLayout;
	}

}
