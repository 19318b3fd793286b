/*
 * Binds the user's cloud-created playlists (PlayListInfo) to rows that show a cover image, the
 * playlist name, its song count and an operations button. getView inflates a row once and keeps
 * its views in a viewHolder stored as the tag, but it redoes image options, sizes and layout
 * params on every bind. The flag passed to the constructor decides whether the operations button
 * is hidden. Clicking the button opens a PushPopupMenu for that row's playlist, anchored through
 * the last inflated row.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 *	云端自建歌单adapter
 *
 */
public class OnlineSelfCreatMusicAdapter extends BaseAdapter {

	private PushPopupMenu mOperatingPopMeun;
	private View mParentView;
	private Context mContext;
	private LayoutInflater mFlater;
	/**
	 * Set once in the constructor; getView compares it with 1537 to hide the operations button.
	 */
	private int loadFlag;
	/**
	 * Replaced in the constructor by the caller's list, not a copy of it.
	 */
	private ArrayList<PlayListInfo> mPlayListData = new ArrayList<PlayListInfo>();
	private ArrayList<String> mExitPlayListData  = new ArrayList<String>();
	private boolean isExitInMyLike = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public OnlineSelfCreatMusicAdapter(
			ArrayList<PlayListInfo> data, Context context,
			int flag) {

		mPlayListData = data;
		mContext = context;
		mFlater = LayoutInflater.from(mContext);
		loadFlag = flag;
	}

	@Override
	public int getCount() {

		return mPlayListData == null ? 0 : mPlayListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setExitPlaylistData(ArrayList<String> strs){
		mExitPlayListData = strs;
	}
	
	public void setIsExitInMyLike(boolean isExit){
		isExitInMyLike = isExit;
	}

	/**
	 * Views of one row, looked up once at inflate time and reused through the view's tag.
	 */
	public class viewHolder {

		ImageView mOperatingMusic;
		ImageView mPlaylistIcon;
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		LinearLayout mLayout_MusicMiddle;
		RelativeLayout itemLayout;
		ProgressBar mUploadProgress;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = new viewHolder();

		if (convertView == null) {

			convertView = mFlater
					.inflate(R.layout.self_creat_musiclist_list_item, null);
			holder.mMusicTitle = (TextView) convertView
					.findViewById(R.id.tv_self_playlist_title);
			holder.mMusicSubTitle = (TextView) convertView
					.findViewById(R.id.tv_self_playlist_subtitle);
			holder.mOperatingMusic = (ImageView) convertView
					.findViewById(R.id.igv_Operating_music);
			holder.mPlaylistIcon = (ImageView) convertView
					.findViewById(R.id.igv_self_folder_icon);
			holder.mLayout_MusicMiddle = (LinearLayout) convertView
					.findViewById(R.id.layout_self_playlist_info);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.local_self_playlist_top);
			holder.mUploadProgress = (ProgressBar) convertView.findViewById(R.id.local_self_playlist_upload_progress);
			// Keeps the last inflated row, which the click handler uses to build and anchor the
			// popup.
			mParentView = convertView;
			convertView.setTag(holder);
		
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Hidden on every bind, so a recycled row never shows a progress bar.
		holder.mUploadProgress.setVisibility(View.GONE);
		final PlayListInfo musicListBean = (mPlayListData.get(position));
		holder.mMusicSubTitle.setText(musicListBean.getPlayListSongsCount());

		holder.mMusicTitle.setText(musicListBean.getPlayListName());
		// The title's tag holds the bound playlist so it can be read back from the view.
		holder.mMusicTitle.setTag(musicListBean);

			// Rebuilt on each bind; default_album_image is shown while loading, for an empty URI
			// and on failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder() 
			.showStubImage(R.drawable.default_album_image)  //加载开始默认的图片
			.showImageForEmptyUri(R.drawable.default_album_image)  //URI为空的时候显示的图片
			.showImageOnFail(R.drawable.default_album_image)  //不是图片文件 显示图片
			.cacheInMemory()  //加载图片缓存在内存当中
			.cacheOnDisc()  //加载图片缓存在DISC当中
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();  //构建完成
			// The cover is a 70-unit square from computerScale. Its left margin uses
			// computerBigScaleForHeight, while its top and bottom margins use computerScale.
			holder.mPlaylistIcon.getLayoutParams().height = UIHelper
					.computerScale(mContext, 70);
			holder.mPlaylistIcon.getLayoutParams().width = UIHelper
					.computerScale(mContext, 70);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mPlaylistIcon
					.getLayoutParams();
			lp.setMargins(
					UIHelper.computerBigScaleForHeight(mContext, 5),
					UIHelper.computerScale(mContext, 5),
					0,
					UIHelper.computerScale(mContext, 5));
			imageLoader.displayImage(mContext, mPlayListData.get(position).pic, holder.mPlaylistIcon, options, 12, 1);
			// Reset to visible on each bind, so the loadFlag check below alone decides the final
			// state of a recycled row.
			holder.mOperatingMusic.setBackgroundResource(R.drawable.operating);
			holder.mOperatingMusic.setVisibility(View.VISIBLE);
			holder.mOperatingMusic.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 76);
			holder.mOperatingMusic.getLayoutParams().width  = UIHelper.computerBigScaleForHeight(mContext, 152);
			if (UIHelper.isPad(mContext)) {
			}
			holder.mLayout_MusicMiddle.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
			// The row was inflated with no parent, so its root has no list layout params from XML;
			// this gives it full width and a height of 110 scaled units.
			AbsListView.LayoutParams lpp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIHelper.computerBigScaleForHeight(mContext, 110));
			convertView.setLayoutParams(lpp);
		// the operating button is hidden for this load type
		if(loadFlag == 1537){
			holder.mOperatingMusic.setVisibility(View.INVISIBLE);
		}
		// The listener is reassigned per bind so it captures this row's playlist; the popup is
		// opened with mode 1042.
		holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mOperatingPopMeun = new PushPopupMenu(mContext, 1042,
						musicListBean, mParentView);
				mOperatingPopMeun.showAtLocation((View) mParentView
						.findViewById(R.id.igv_Operating_music), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
			}
		});

		return convertView;

	}

}
