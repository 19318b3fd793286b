/*
 * Binds a list of category albums to rows of the audio_list_item layout. Each row shows a cover
 * image loaded through Universal Image Loader and a title picked by the device region, with the
 * subtitle view hidden. Child views are found and sized once, when a row is first inflated, and
 * kept in a holder stored as the row's tag, so recycled rows skip that work.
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
import com.garlanix.music.radio.bean.KKAudioCategoryAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AudioCategoryAlbumListAdapter extends BaseAdapter {

	private LayoutInflater flater;
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<KKAudioCategoryAlbumInfo> mData = new ArrayList<KKAudioCategoryAlbumInfo>();

	public AudioCategoryAlbumListAdapter(Context context,
			ArrayList<KKAudioCategoryAlbumInfo> data) {
		flater = LayoutInflater.from(context);
		// Keeps the caller's list itself rather than a copy, so later changes to it show once the
		// adapter is told the data changed; a null list gives a count of zero.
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
		if (convertView == null) {
			convertView = flater.inflate(R.layout.audio_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.audio_root_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.audio_root_title);
			holder.more = (TextView) convertView
					.findViewById(R.id.audio_root_subtitle);

			// The cover is made square from computerScale(60), with vertical margins from
			// computerScale(5); the title's left margin uses computerBigScaleForHeight(10)
			// instead.
			holder.headerImage.getLayoutParams().height = UIHelper
					.computerScale(mContext, 60);
			holder.headerImage.getLayoutParams().width = UIHelper
					.computerScale(mContext, 60);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.headerImage
					.getLayoutParams();
			lp1.topMargin = UIHelper.computerScale(mContext, 5);
			lp1.bottomMargin = UIHelper.computerScale(mContext, 5);

			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final KKAudioCategoryAlbumInfo album = mData.get(position);

		// The same placeholder drawable covers loading, an empty URL and a failed load; RGB_565
		// drops alpha and uses two bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_audio_selector)
				.showImageForEmptyUri(R.drawable.default_audio_selector)
				.showImageOnFail(R.drawable.default_audio_selector)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// img5 wins whenever it is not empty; with img5 equal to "" the row shows img.
		String img_url = album.img;
		if (!album.img5.equals("")) {
			img_url = album.img5;
		}
		if(img_url==null)
			img_url="http://xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
		imageLoader.displayImage(mContext, img_url, holder.headerImage,
				options, 12, 2,5.0f);
		
		// For the CN and TW regions ctitle comes first and title is the fallback, and elsewhere
		// the order is reversed. The fallback fires only when the first field holds the literal
		// text "null".
		if(mContext.getResources().getConfiguration().locale.getCountry().equals("CN")||mContext.getResources().getConfiguration().locale.getCountry().equals("TW"))
        {
			String title = album.ctitle;
			if (title.equals("null"))
				title = album.title;
			
			holder.title.setText(title);
        	
        }else{
        	
        	String title = album.title;
			if (title.equals("null"))
				title = album.ctitle;
			
			holder.title.setText(title);
        }

	
		// The bound item is attached to the title view so code holding the row can get it back.
		holder.title.setTag(album);
		holder.more.setVisibility(View.GONE);
		return convertView;
	}

	private static class ItemView {
		private ImageView headerImage;
		private TextView title, more;
	}
}
