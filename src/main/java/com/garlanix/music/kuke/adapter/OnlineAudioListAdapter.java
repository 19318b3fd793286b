/*
 * Fills a list with one row per SongListInfo, using the audio_list_item layout with a 90-unit
 * image and a subtitle. As in the category adapter, rows are inflated and laid out only when no
 * recycled view is given, and the child views are kept in an ItemView stored as the tag. For each
 * row, getView first clears the image. It then loads the remote image if there is a URL, or else
 * sets one built-in background chosen by comparing the item id with fixed ids. The title is picked
 * by locale, and the description is shown or hidden.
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
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineAudioListAdapter extends BaseAdapter
{

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The constructor replaces this list with the caller's list; getCount treats null as empty.
	 */
	private ArrayList<SongListInfo> mData = new ArrayList<SongListInfo>();
	private LayoutInflater flater;
	private Context mContext;

	public OnlineAudioListAdapter(Context context,
			ArrayList<SongListInfo> data)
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemView holder = new ItemView();
		if (convertView == null)
		{
			convertView = flater.inflate(R.layout.audio_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.audio_root_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.audio_root_title);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.audio_root_subtitle);

			// The title and subtitle get the same scaled left margin, and the subtitle also gets a
			// top gap; all of this is set only when the row is inflated.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.title.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			
			 lp = (RelativeLayout.LayoutParams)holder.subTitle.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
			
			 lp = (RelativeLayout.LayoutParams)holder.headerImage.getLayoutParams();
			lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
			lp.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
			
			lp = (RelativeLayout.LayoutParams)holder.subTitle.getLayoutParams();

			// This image is larger than the 60-unit image used by the other adapters for the same
			// layout.
			holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 90);
			holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 90);
			
			
			convertView.setTag(holder);
		} else
		{
			holder = (ItemView) convertView.getTag();
		}
		SongListInfo radio = mData.get(position);
		// Load the remote image if there is one, otherwise use a built-in image for known categories
		holder.headerImage.setImageDrawable(null);
		holder.headerImage.setBackgroundResource(0);
		// A non-empty URL takes priority; otherwise the id chooses at most one background, and an
		// id that matches none leaves the image blank.
		if(radio.getImageUrl() != null && !radio.getImageUrl().equals(""))
		{
			// The same rank_default drawable shows while loading, for an empty URI and on failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.rank_default).showImageForEmptyUri(R.drawable.rank_default)
			.showImageOnFail(R.drawable.rank_default).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
			imageLoader.displayImage(mContext, radio.getImageUrl(), holder.headerImage, options,12,2,5.0f);
		}
		else if(radio.getId().equals("F3617D5074EC11DEBD50D142C5D5891D"))//古典
		{
			holder.headerImage.setBackgroundResource(R.drawable.classical_selector);
		}
		else if(radio.getId().equals("8565B400759711DEB596FB3EC0357A49"))//轻音乐
		{
			holder.headerImage.setBackgroundResource(R.drawable.light_music_selector);
		}
		else if(radio.getId().equals("85660220759711DEB596E065DA8B640C"))//爵士
		{
			holder.headerImage.setBackgroundResource(R.drawable.jazz_selector);
		}
		else if(radio.getId().equals("856517C0759711DEB5969892031A6567"))//民乐
		{
			holder.headerImage.setBackgroundResource(R.drawable.chinese_music_selector);
		}
		else if(radio.getId().equals("F36770C074EC11DEB0C0FEC8CDAE9EC0"))//世界音乐
		{
			holder.headerImage.setBackgroundResource(R.drawable.world_music_selector);
		}
		else if(radio.getId().equals("856565E0759711DEB596D843711871F6"))//经典老歌
		{
			holder.headerImage.setBackgroundResource(R.drawable.history_selector);
		}
		else if(radio.getId().equals("-1"))//音乐鉴赏
		{
			holder.headerImage.setBackgroundResource(R.drawable.musical_appreciation);
		}
		

		// Unlike KuKeSongListAdapter, there is no fallback here: the locale alone decides between
		// the title and the English title.
		if(mContext.getResources().getConfiguration().locale.getCountry().equals("CN")
				||mContext.getResources().getConfiguration().locale.getCountry().equals("TW"))
		{
			holder.title.setText(radio.getTitle());
		}else
		{
			holder.title.setText(radio.getEtitle());
		}
		// The subtitle shows only when the description is neither null nor the text "null"; an
		// empty string still shows as a visible blank line. Hiding the subtitle in the else branch
		// stops a recycled row from keeping old text.
		if(radio.getDescription() != null && !radio.getDescription().equals("null"))
		{
			holder.subTitle.setText(""+radio.getDescription());
			holder.subTitle.setVisibility(View.VISIBLE);
		}else
		{
			holder.subTitle.setVisibility(View.GONE);
		}
		holder.title.setTag(radio);
		return convertView;
	}

	private static class ItemView
	{
		private ImageView headerImage;
		private TextView title;
		private TextView subTitle;
	}

}
