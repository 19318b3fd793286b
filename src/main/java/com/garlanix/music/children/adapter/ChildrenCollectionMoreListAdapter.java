/*
 * Binds a list of albums to rows showing a cover image, the album title and the uploader's
 * nickname. It reuses a general album-row layout. The play-count icon and text are hidden, and the
 * update-time text view shows the nickname. New rows are sized once from scaled values that differ
 * on tablets and phones. Covers load asynchronously through the shared image loader, using the
 * options built in the constructor.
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
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChildrenCollectionMoreListAdapter extends BaseAdapter {
	private ArrayList<XimalayaAlbumInfo> mData = new ArrayList<XimalayaAlbumInfo>();
	private LayoutInflater flater;
	private Context mContext;
	private DisplayImageOptions mOptions;
	protected ImageLoader mImageLoader = ImageLoader
			.getInstance();

	public ChildrenCollectionMoreListAdapter(Context context,
			ArrayList<XimalayaAlbumInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
		// The ranking placeholder covers loading, empty URL and failure. Images are cached in
		// memory and on disk and decoded as RGB_565.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default)
				.showImageOnFail(R.drawable.rank_default).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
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

	/**
	 * Caches the row's child views in the row tag so recycled rows avoid lookups.
	 */
	private static class ItemView {
		private ImageView headerImage;
		private TextView title;
		private TextView updateTime;
		private TextView playCounts;
		private ImageView playsImage;
		private RelativeLayout itemLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();

		// Layout sizing is applied once per inflated row and survives recycling.
		if (convertView == null) {
			convertView = flater.inflate(
					R.layout.ximalaya_category_album_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.ximalaya_category_album_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.ximalaya_category_album_item_title);
			holder.updateTime = (TextView) convertView
					.findViewById(R.id.ximalaya_category_album_item_updatetime);
			holder.playCounts = (TextView) convertView
					.findViewById(R.id.ximalaya_category_album_item_playcounts_title);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.ximalaya_category_album_item_layout);
			holder.playsImage = (ImageView) convertView
					.findViewById(R.id.ximalaya_category_album_item_playcounts_image);
			// Tablets use a base height of 110 and phones 140, both scaled by the helper.
			if (UIHelper.isPad(mContext)) {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 110);
			} else {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 140);
			}
			// The cast assumes the item layout sits inside a LinearLayout. Its margins are set a
			// few steps below, once the image is sized.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout
					.getLayoutParams();
			// The cover is made square with sides equal to the row height, then center-cropped to
			// fill it.
			holder.headerImage.getLayoutParams().height = holder.itemLayout
					.getLayoutParams().height;
			holder.headerImage.getLayoutParams().width = holder.itemLayout
					.getLayoutParams().height;
			holder.headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// The same scaled 20 is used for top and bottom, giving even spacing between rows.
			int bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
			lp.topMargin = bottomMargin;
			lp.bottomMargin = bottomMargin;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		XimalayaAlbumInfo bean = mData.get(position);
		// Picks the first non-empty logo in the order small, middle, large. If all three are
		// empty, the loader gets an empty URL and shows the placeholder. Each checked field must
		// be non-null.
		String Logo = bean.logo_small;
		if (Logo.equals("")) {
			Logo = bean.logo_middle;
		}
		if (Logo.equals("")) {
			Logo = bean.logo_large;
		}
		mImageLoader.displayImage(mContext, Logo,
				holder.headerImage, mOptions, 2);
		holder.title.setText(bean.title);
		// The layout's play-count views are hidden for every row and the update-time view is
		// shown. Setting both states on every bind keeps recycled rows consistent.
		holder.playCounts.setVisibility(View.GONE);
		holder.playsImage.setVisibility(View.GONE);
		holder.updateTime.setVisibility(View.VISIBLE);
		// The nickname is shown in the view the layout names for update time.
		holder.updateTime.setText(bean.nickname);
		// The bound album is stored on the title view so other code can recover it from the row.
		holder.title.setTag(bean);
		return convertView;
	}
}
