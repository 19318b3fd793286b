/*
 * Fills a list with one row per KKAudioCategoryInfo, using the audio_list_item layout. getView
 * inflates a row only when it is not given a recycled view, and sizes the image and margins at
 * that moment. It keeps the found child views in an ItemView stored as the row's tag, so recycled
 * rows skip the lookups. Every call then loads the category image through the shared ImageLoader,
 * picks the title by locale country, and hides the subtitle.
 */
package com.garlanix.music.kuke.adapter;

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
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AudioSubCategoryListAdapter extends BaseAdapter
{
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The constructor replaces this empty list with the caller's list, which may be null; getCount
	 * reports 0 in that case.
	 */
	private ArrayList<KKAudioCategoryInfo> mData = new ArrayList<KKAudioCategoryInfo>();
	private LayoutInflater flater;
	private Context mContext;
	
	public AudioSubCategoryListAdapter(Context context,
			ArrayList<KKAudioCategoryInfo> data)
	{
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
	}

	public int getCount()
	{
		return mData == null ? 0 : mData.size();
	}

	public Object getItem(int position)
	{
		return mData.get(position);
	}

	public long getItemId(int position)
	{
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new holder is built on each call, but for recycled rows it is replaced by the one
		// stored in the view's tag.
		ItemView holder = new ItemView();
		if (convertView == null)
		{
			convertView = flater.inflate(R.layout.audio_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.audio_root_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.audio_root_title);
			holder.more = (TextView) convertView
					.findViewById(R.id.audio_root_subtitle);
			
			// Sizes and margins are set only at inflation; recycled rows keep the values set then.
			holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
			holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 60);
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.title.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			
			 lp = (RelativeLayout.LayoutParams)holder.headerImage.getLayoutParams();
			lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
			lp.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
			// Storing the holder here is what lets the else branch get the child views back
			// without calling findViewById again.
			convertView.setTag(holder);
		} else
		{
			holder = (ItemView) convertView.getTag();
		}
		KKAudioCategoryInfo category = mData.get(position);
		// Options are rebuilt for every row: the same selector drawable shows while loading, for
		// an empty URI and on failure, and the result is cached in memory and on disk as RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_audio_selector).showImageForEmptyUri(R.drawable.default_audio_selector)
		.showImageOnFail(R.drawable.default_audio_selector).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(mContext, category.image, holder.headerImage, options,12,2,5.0f);

		// Chinese name for CN/TW locales, English name otherwise
		if(mContext.getResources().getConfiguration().locale.getCountry().equals("CN")
				||mContext.getResources().getConfiguration().locale.getCountry().equals("TW"))
		{
			holder.title.setText(category.class_name);
		}else
		{
			holder.title.setText(category.eclass_name);
		}
		// The category is attached to the title view, so code that holds that view can get back
		// the row's item.
		holder.title.setTag(category);
		holder.more.setVisibility(View.GONE);
		return convertView;
	}

	private static class ItemView
	{
		private ImageView headerImage;
		private TextView title;
		private TextView more;
	}

}
