/*
 * Binds a ranking list that mixes category header rows with ranking entries, marking a header by
 * the id "-1". Entries show a cover image, a title and a subtitle listing up to three tracks as
 * "n. name - singer". Every row layout contains both the header views and the entry views. Binding
 * toggles which set is visible, so a recycled row can switch between the two kinds.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XiaMiRankingInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiRankingListAdapter extends BaseAdapter {

	/**
	 * Views are found once at inflation and kept in the row's tag; headerTitle and categoryTitle
	 * are both looked up from the same view id.
	 */
	private static class ItemView {
		private TextView title;
		private TextView subTitle;
		private TextView headerTitle;
		private ImageView headerImage;
		private RelativeLayout itemLayout;
		private ImageView categoryImage;
		private TextView categoryTitle;
	}

	private LayoutInflater flater;
	private Context mContext;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private ArrayList<XiaMiRankingInfo> mData = new ArrayList<XiaMiRankingInfo>();
	DisplayImageOptions options;

	public XiaMiRankingListAdapter(Context context,
			ArrayList<XiaMiRankingInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
		// Placeholder, empty-URI and failure images all use the default ranking drawable; bitmaps
		// are cached in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default)
				.showImageOnFail(R.drawable.rank_default).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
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
		ItemView holder = new ItemView();

		if (convertView == null) {
			convertView = flater
					.inflate(R.layout.xiami_ranking_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.xiami_ranking_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.xiami_ranking_title);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.xiami_ranking_subtitle);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.xiami_ranking_layout);
			holder.categoryImage = (ImageView) convertView
					.findViewById(R.id.xiami_ranking_header_img);
			holder.categoryTitle = (TextView) convertView
					.findViewById(R.id.xiami_ranking_header_title);

			holder.headerTitle = (TextView) convertView
					.findViewById(R.id.xiami_ranking_header_title);

			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.categoryImage
					.getLayoutParams();
			// The header image gets equal top and bottom margins of 10 scaled units.
			llp.topMargin = llp.bottomMargin = UIHelper
					.computerBigScaleForHeight(mContext, 10);

			// Entry height is 178 scaled units on a pad and 200 on a phone.
			if (UIHelper.isPad(mContext)) {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 178);
			} else {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 200);
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.headerImage
					.getLayoutParams();
			// The cover is a square whose side equals the entry height.
			lp.height = holder.itemLayout.getLayoutParams().height;
			lp.width = holder.itemLayout.getLayoutParams().height;

			int margin = UIHelper.computerBigScaleForHeight(mContext, 10);

			LinearLayout.LayoutParams ss = (LinearLayout.LayoutParams) holder.itemLayout
					.getLayoutParams();
			ss.topMargin = margin;
			ss.bottomMargin = margin;

			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		XiaMiRankingInfo pl = mData.get(position);
		// An id of "-1" marks a category header row
		if (pl.id.equals("-1")) {

			holder.headerTitle.setText(pl.title);
			holder.itemLayout.setVisibility(View.GONE);
			holder.categoryImage.setVisibility(View.VISIBLE);
			holder.categoryTitle.setVisibility(View.VISIBLE);
			// The title tag is cleared on header rows, so it holds a ranking object only for real
			// entries.
			holder.title.setTag(null);

		} else {
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.categoryImage.setVisibility(View.GONE);
			holder.categoryTitle.setVisibility(View.GONE);
			String logo = pl.logo;

			// An empty logo falls back to logo_middle; pl.logo must be non-null because equals is
			// called on it.
			if (logo.equals("")) {
				logo = pl.logo_middle;
			}

			if (options != null) {
				mImageLoader.displayImage(mContext, logo, holder.headerImage,
						options, 12, 1);
			}
			holder.title.setText(pl.title);

			String subTitle = "";

			if (pl.musicList.size() >= 3) {
				for (int i = 0; i < 3; i++) {
					subTitle += (i + 1) + ". " + pl.musicList.get(i).getName()
							+ " - " + pl.musicList.get(i).getSinger() + "\n";
				}
			} else {
				for (int i = 0; i < pl.musicList.size(); i++) {
					subTitle += (i + 1) + ". " + pl.musicList.get(i).getName()
							+ " - " + pl.musicList.get(i).getSinger() + "\n";
				}
			}

			holder.subTitle.setText(subTitle);
			// The ranking object is tagged on the title view so it can be recovered from an entry
			// row.
			holder.title.setTag(pl);
		}
		return convertView;
	}
}
