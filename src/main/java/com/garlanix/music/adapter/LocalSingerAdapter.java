package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Description:歌手下相应的视图
 */
public class LocalSingerAdapter extends BaseAdapter {
	private ArrayList<MusicInfo> mLocalMusicData = new ArrayList<MusicInfo>();
	private Context mContext;
	private LayoutInflater mFlater;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	DisplayImageOptions mOptions;
	private int type;

	public LocalSingerAdapter(ArrayList<MusicInfo> data, Context context,int type) {
		mLocalMusicData = data;
		mContext = context;
		this.type = type;
		mFlater = LayoutInflater.from(mContext);
		// These options apply to every row: memory and disk caching, images stretched to the exact
		// view size, and RGB_565 decoding, which uses 2 bytes per pixel instead of the 4 of
		// ARGB_8888.
		mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_album_image)
			.showImageForEmptyUri(R.drawable.default_album_image)
			.showImageOnFail(R.drawable.default_album_image)
			.cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

	@Override
	public int getCount() {
		return mLocalMusicData == null ? 0:mLocalMusicData.size();
	}

	@Override
	public Object getItem(int pos) {
		return mLocalMusicData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		viewHolder holder = new viewHolder();
		
		if(convertView == null){
			convertView = mFlater.inflate(R.layout.music_item, null);
			holder.musicSinger = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.imageSingerLogo = (ImageView) convertView.findViewById(R.id.music_item_logo);
			holder.operImage = (ImageView)convertView.findViewById(R.id.music_item_opt_flag);
			holder.subTitle = (TextView) convertView.findViewById(R.id.music_item_subtitle);
			holder.playingImage = (ImageView) convertView.findViewById(R.id.music_item_play_flag);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.music_item_info);
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imageSingerLogo.getLayoutParams();
			// The logo is square, flush with the left edge and has equal top and bottom margins.
			lp.width = lp.height = UIHelper.computerBigScaleForHeight(mContext, 88);
			lp.leftMargin = 0;
			
			lp.bottomMargin = lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			
			// Hidden once on inflation; nothing in getView shows them again, so recycled rows stay
			// that way.
			holder.subTitle.setVisibility(View.GONE);
			holder.operImage.setVisibility(View.GONE);
			holder.playingImage.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			
			// The height is set on the row itself as AbsListView params, which the list uses for
			// the child's size; pads get the scaled 90 and other devices the scaled 120.
			if(UIHelper.isPad(mContext)){
				AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						UIHelper.computerBigScaleForHeight(mContext, 90));
				convertView.setLayoutParams(item);
			}else{
				AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						UIHelper.computerBigScaleForHeight(mContext, 120));
				convertView.setLayoutParams(item);
			}
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (viewHolder)convertView.getTag();
		}
		
		MusicInfo musicInfo = mLocalMusicData.get(pos);
        // The else branch clears the text so a recycled row never keeps a name from the entry it
        // showed earlier.
        if(type == 770){
		    holder.musicSinger.setText(musicInfo.getSinger());
		}else if(type == 771){
			holder.musicSinger.setText(musicInfo.getAlbum());
		}else{
			holder.musicSinger.setText("");
		}
		// The entry is stored on the text view so it can be read back from the row's view.
		holder.musicSinger.setTag(musicInfo);
		mImageLoader.displayImage(mContext, 
				"file://" + musicInfo.getAlbumPath(), 
				holder.imageSingerLogo,mOptions,
				12,1);
		return convertView;
	}
	
	/**
	 * Views found once on inflation and stored as the row's tag for reuse.
	 */
	public class viewHolder{
		TextView musicSinger;
		TextView subTitle;
		ImageView imageSingerLogo;
		ImageView operImage;
		ImageView playingImage;
		RelativeLayout infoLayout;
	}
}
