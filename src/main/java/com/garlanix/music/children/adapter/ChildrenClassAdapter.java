/*
 * Binds a list of sub-categories to rows that each show a cover image, a name and a description.
 * Each new row is sized once from scaled dimensions, which differ on tablets and phones, and its
 * view references are kept as the row's tag. Recycled rows only have their content refreshed. The
 * cover is loaded asynchronously through the shared image loader, using the display options built
 * in the constructor.
 */
package com.garlanix.music.children.adapter;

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
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ChildrenClassAdapter extends BaseAdapter {
	/**
	 * Process-wide loader instance, so memory and disk caches are shared with every other adapter
	 * that uses it.
	 */
	protected ImageLoader mImageLoader = ImageLoader
			.getInstance();
	private LayoutInflater flater;
	private Context mContext;
	private ArrayList<XimalayaSubCategory> mData = new ArrayList<XimalayaSubCategory>();
	DisplayImageOptions mOptions;

	public ChildrenClassAdapter(Context context,
			ArrayList<XimalayaSubCategory> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
		// The same category placeholder appears while loading, for an empty URL and on failure.
		// RGB_565 halves bitmap memory compared with ARGB_8888 at the cost of alpha.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_category_all)
				.showImageForEmptyUri(R.drawable.default_category_all)
				.showImageOnFail(R.drawable.default_category_all)
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty so the list view shows no rows instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across data changes.
		return position;
	}

	/**
	 * Holds the child views found once per inflated row, so recycled rows skip findViewById.
	 */
	private static class ItemView {
		private ImageView headerImage;
		private TextView title, subTitle;
		private RelativeLayout itemLayout;
		private ImageView moreImage,playImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();

		// Sizing happens only when a row is inflated; a recycled row keeps the sizes set here.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.children_class_list_item,
					null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.children_category_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.children_category_item_title);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.children_category_item_subtitle);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.children_category_item_layout);
			holder.moreImage = (ImageView) convertView
					.findViewById(R.id.children_category_more_image);
			holder.playImage = (ImageView)convertView.findViewById(R.id.children_category_item_image_play);
			// Tablets get the shorter base height (120 versus 150 before scaling).
			if (UIHelper.isPad(mContext)) {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			} else {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 150);
			}

			holder.moreImage.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 20);
			holder.moreImage.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 12);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			holder.headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The header image takes the row height for both sides, so it is a square filling the
			// row's height and CENTER_CROP trims the cover to fit.
			holder.headerImage.getLayoutParams().height = holder.itemLayout
					.getLayoutParams().height;
			holder.headerImage.getLayoutParams().width = holder.itemLayout
					.getLayoutParams().height;
			
			// The play icon is a square of scaled 66 on each side.
			holder.playImage.getLayoutParams().height =
			holder.playImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 66);
			
			RelativeLayout.LayoutParams rl= (RelativeLayout.LayoutParams)holder.subTitle.getLayoutParams();
			rl.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			// Allows the description to wrap over several lines rather than being cut to one.
			holder.subTitle.setSingleLine(false);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		XimalayaSubCategory bean = mData.get(position);
		String Logo = bean.cover_url_large;
		// An empty large cover URL falls back to the small one. The large field must be non-null
		// for equals to be called.
		if (Logo.equals("")) {
			Logo = bean.cover_url_small;
		}
		mImageLoader.displayImage(mContext, Logo,
				holder.headerImage, mOptions,12,1);
		holder.title.setText(bean.name);
		holder.subTitle.setText(bean.desc);
		// The bound sub-category is stored on the title view so click handling elsewhere can read
		// it from the row.
		holder.title.setTag(bean);
		return convertView;
	}
}
