/*
 * Binds a list of instrument entries to rows of the audio_list_item layout. Each row has a cover
 * image from the item's img URL and a title chosen by region, with the subtitle hidden. Sizes and
 * margins are applied once when a row is inflated, and its child views are kept in a holder stored
 * as the row's tag for reuse.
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
import com.garlanix.music.bean.InstrumentListInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AudioInstrumentListAdapter extends BaseAdapter {

	private LayoutInflater flater;
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<InstrumentListInfo> mData = new ArrayList<InstrumentListInfo>();

	public AudioInstrumentListAdapter(Context context,ArrayList<InstrumentListInfo> data) {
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
		if (convertView == null) {
			convertView = flater.inflate(R.layout.audio_list_item, null);
			holder.headerImage = (ImageView) convertView.findViewById(R.id.audio_root_image);
			holder.title = (TextView) convertView.findViewById(R.id.audio_root_title);
			holder.more = (TextView) convertView.findViewById(R.id.audio_root_subtitle);
			// The cover is square from computerScale(60) with vertical margins from
			// computerScale(5), while the title's left margin comes from
			// computerBigScaleForHeight(10).
			holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
			holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 60);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.headerImage.getLayoutParams();
			lp1.topMargin = UIHelper.computerScale(mContext, 5);
			lp1.bottomMargin = UIHelper.computerScale(mContext, 5);

			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final InstrumentListInfo album = mData.get(position);

		// One placeholder drawable serves for loading, an empty URL and a failed load; images are
		// cached in memory and on disk and decoded as RGB_565.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_audio_selector)
		.showImageForEmptyUri(R.drawable.default_audio_selector)
		.showImageOnFail(R.drawable.default_audio_selector)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		String img_url=album.img;
		imageLoader.displayImage(mContext, img_url, holder.headerImage,options,2);

		// In the CN and TW regions ctitle is preferred with etitle as the fallback, and elsewhere
		// the reverse; the fallback applies only when the preferred field is the literal text
		// "null".
		if(mContext.getResources().getConfiguration().locale.getCountry().equals("CN")||mContext.getResources().getConfiguration().locale.getCountry().equals("TW"))
		{
			String title = album.ctitle;
			if (title.equals("null"))
				title = album.etitle;

			holder.title.setText(title);

		}else{

			String title = album.etitle;
			if (title.equals("null"))
				title = album.ctitle;

			holder.title.setText(title);
		}

		// The item rides on the title view's tag for code that later holds the row.
		holder.title.setTag(album);
		holder.more.setVisibility(View.GONE);
		return convertView;
	}

	private static class ItemView {
		private ImageView headerImage;
		private TextView title, more;
	}
}
