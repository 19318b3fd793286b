/*
 * Renders SongListInfo rows in the audio_list_item layout on top of HBaseAdapter, which holds the
 * items in mItemList and is given the layout by itemLayoutRes. The image display options are built
 * once in the constructor and reused for every row. getView looks up and sizes the child views,
 * then loads the large image when one is set and the regular one otherwise. It picks a title by
 * locale, falling back to the other language when the first one is the text "null".
 */
package com.garlanix.music.kuke.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.adapter.HBaseAdapter;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KuKeSongListAdapter extends HBaseAdapter<SongListInfo>{

	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions;
	private Context mContext;
	
	public KuKeSongListAdapter(Context context) {
		super(context);
		
		mContext = context;
	
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_audio)
				.showImageForEmptyUri(R.drawable.default_audio)
				.showImageOnFail(R.drawable.default_audio).cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	
	/**
	 * Only delegates to the base class, so setting items behaves exactly as in HBaseAdapter.
	 */
	@Override
	public void setItems(List<SongListInfo> itemList) {
		super.setItems(itemList);
	}
	
	@Override
	public int itemLayoutRes() {
		return R.layout.audio_list_item;
	}
	
	/**
	 * The holder parameter is unused, so the child views are looked up, sized and given margins on
	 * every call, including for recycled rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup,
			HBaseAdapter<SongListInfo>.ViewHolder holder) {
		SongListInfo songListInfo = mItemList.get(position);
		
		ImageView headerImage = (ImageView) convertView
				.findViewById(R.id.audio_root_image);
		TextView title = (TextView) convertView
				.findViewById(R.id.audio_root_title);
		TextView more = (TextView)convertView.findViewById(R.id.audio_root_subtitle);

		headerImage.getLayoutParams().height = UIHelper.computerScale(mContext,
				60);
		headerImage.getLayoutParams().width = UIHelper.computerScale(mContext,
				60);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title
				.getLayoutParams();
		lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);

		lp = (RelativeLayout.LayoutParams) headerImage
				.getLayoutParams();
		// The vertical margins use computerScale, while the left margin above uses
		// computerBigScaleForHeight.
		lp.topMargin = UIHelper.computerScale(mContext, 5);
		lp.bottomMargin = UIHelper.computerScale(mContext, 5);

		// Prefer the large image when one is available
		String img_url = songListInfo.getImageUrl();
		// Example: if the large URL is null or "", the regular URL is used; if it is set, it wins
		// even when a regular URL also exists.
		if (songListInfo.getlImageUrl() != null
				&& !songListInfo.getlImageUrl().equals(""))
			img_url = songListInfo.getlImageUrl();
		mImageLoader.displayImage(mContext, img_url,
				headerImage, mOptions, 2);

		// Chinese title for CN/TW locales, English otherwise; each falls back to the other when "null"
		if (mContext.getResources().getConfiguration().locale.getCountry()
				.equals("CN")
				|| mContext.getResources().getConfiguration().locale
						.getCountry().equals("TW")) {
			String titleStr = songListInfo.getTitle();
			// The literal text "null" marks a missing title, so with a CN locale and the title
			// "null" the row shows the English title instead.
			if(titleStr.equals("null"))
				titleStr = songListInfo.getEtitle();
			title.setText(titleStr);
		} else {
			String titleStr = songListInfo.getEtitle();
			if(titleStr.equals("null"))
				titleStr = songListInfo.getTitle();
			title.setText(titleStr);
		}
		// The item is attached to the title view, so code that holds the view can find its
		// SongListInfo.
		title.setTag(songListInfo);
		more.setVisibility(View.GONE);
		return convertView;
	}

}
