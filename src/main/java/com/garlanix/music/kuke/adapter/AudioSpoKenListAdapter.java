/*
 * Binds a list of audio categories to rows of the audio_list_item layout, each showing the
 * category image and a region-dependent name with the subtitle hidden. Unlike the album and
 * instrument adapters, it reapplies image size and margins on every bind instead of only when a
 * row is inflated.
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

public class AudioSpoKenListAdapter extends BaseAdapter {

	private LayoutInflater flater;
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<KKAudioCategoryInfo> mData = new ArrayList<KKAudioCategoryInfo>();

	public AudioSpoKenListAdapter(Context context,ArrayList<KKAudioCategoryInfo> data) {
		flater = LayoutInflater.from(context);
		this.mData = data;
		mContext = context;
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
		// Only the child-view lookup happens at inflation, and the holder is kept as the row's
		// tag.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.audio_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.audio_root_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.audio_root_title);
			holder.more = (TextView) convertView
					.findViewById(R.id.audio_root_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final KKAudioCategoryInfo category = mData.get(position);

		// A single placeholder drawable covers loading, an empty URL and a failed load, with
		// memory and disk caching and RGB_565 decoding.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_audio_selector)
		.showImageForEmptyUri(R.drawable.default_audio_selector)
		.showImageOnFail(R.drawable.default_audio_selector)
		.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// The image is square from computerScale(60), but its vertical margins and the title's
		// left margin use computerBigScaleForHeight at 5 and 10.
		holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
		holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 60);
		imageLoader.displayImage(mContext, category.image,holder.headerImage, options,12);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
		lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.headerImage.getLayoutParams();
		lp1.topMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
		lp1.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 5);

		// The CN and TW regions show class_name and every other region shows eclass_name, with no
		// fallback when the chosen field is empty or holds the text "null".
		if(mContext.getResources().getConfiguration().locale.getCountry().equals("CN")||mContext.getResources().getConfiguration().locale.getCountry().equals("TW")){
			holder.title.setText(category.class_name);
		}else{
			holder.title.setText(category.eclass_name);
		}
		// The category is stored on the title view's tag, and the subtitle is always hidden.
		holder.title.setTag(category);
		holder.more.setVisibility(View.GONE);
		return convertView;
	}

	private static class ItemView {
		private ImageView headerImage;
		private TextView title, more;
	}
}
