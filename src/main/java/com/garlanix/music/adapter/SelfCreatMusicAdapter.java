/*
 * Binds a list of playlists to rows, each showing an icon, a name, a song count, an operation
 * button and cloud-upload progress. Row 0 is always drawn with the favourite icon, a smaller
 * layout and a hidden operation button. Other rows take their icon either from a drawable named in
 * the playlist's pic or from the image loader. Upload state is read from
 * AppContext.mFileUploadForListMgr by playlist name while binding. showUploadProgress repaints a
 * visible row in place from an Intent, and it needs setListView to have been called first.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.UploadListBean;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SelfCreatMusicAdapter extends BaseAdapter {
	/**
	 * Holds the list reference passed to the constructor, not a copy; getCount reports 0 when it
	 * is null.
	 */
	private ArrayList<PlayListInfo> mPlayListData = new ArrayList<PlayListInfo>();
	/**
	 * Playlist names drawn in grey when loadFlag is 1537, matched with contains against
	 * getPlayListName.
	 */
	private ArrayList<String> mExitPlayListData = new ArrayList<String>();
	private Context mContext;
	private LayoutInflater mFlater;
	private PushPopupMenu mOperatingPopMeun;
	/**
	 * The row inflated most recently; every click handler anchors its popup on this row's
	 * operation button.
	 */
	private View mParentView;
	/**
	 * When true, the row whose name equals PlayFrom.getMylikeStr is also greyed under loadFlag
	 * 1537.
	 */
	private boolean isExitInMyLike = false;
	/**
	 * Only the value 1537 is checked; it turns on the grey-out of playlists listed in
	 * mExitPlayListData.
	 */
	private int loadFlag;
	private ListView mListView;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public SelfCreatMusicAdapter(ArrayList<PlayListInfo> playListInfo,
			Context context, int loadFlag) {
		super();
		this.mPlayListData = playListInfo;
		this.mContext = context;
		mFlater = LayoutInflater.from(mContext);
		this.loadFlag = loadFlag;
	}

	@Override
	public int getCount() {
		return mPlayListData == null ? 0 : mPlayListData.size();
	}
 
	/**
	 * Must be set before showUploadProgress, which maps adapter positions to children of this
	 * ListView.
	 */
	public void setListView(ListView localListView) {
		mListView = localListView;
	}

	@Override
	public Object getItem(int position) {
		return mPlayListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setExitPlaylistData(ArrayList<String> exitPlaylistData) {
		mExitPlayListData = exitPlaylistData;
	}

	public void setIsExitInMyLike(boolean exit) {
		isExitInMyLike = exit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates its layout, looks up its views once and stores them as its tag; a
		// recycled row reads the holder back from that tag.
		viewHolder holder = new viewHolder();
		if (convertView == null) {
			convertView = mFlater.inflate(
					R.layout.self_creat_musiclist_list_item, null);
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
			// 播放列表的云上传进度信息
			holder.mUploadProg = (TextView) convertView
					.findViewById(R.id.tv_self_playlist_upload_progress);
			holder.mUploadInfo = (TextView) convertView
					.findViewById(R.id.tv_self_playlist_upload_info);
			holder.mUploadProgress = (ProgressBar) convertView
					.findViewById(R.id.local_self_playlist_upload_progress);
			mParentView = convertView;
			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// The folder drawable is shown while loading, for an empty URI and on failure, and images
		// are cached in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.music_self_folder)
				.showImageForEmptyUri(R.drawable.music_self_folder)
				.showImageOnFail(R.drawable.music_self_folder).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		// Row 0 gets a 40-unit icon with 24 left and 15 right margins; other rows get 70 units
		// with margins of 10, 5, 5, 5, all scaled by UIHelper.computerScale.
		if (position != 0) {
			holder.mPlaylistIcon.getLayoutParams().height = UIHelper
					.computerScale(mContext, 70);
			holder.mPlaylistIcon.getLayoutParams().width = UIHelper
					.computerScale(mContext, 70);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mPlaylistIcon
					.getLayoutParams();
			lp.setMargins(UIHelper.computerScale(mContext, 10),
					UIHelper.computerScale(mContext, 5),
					UIHelper.computerScale(mContext, 5),
					UIHelper.computerScale(mContext, 5));
		} else {
			holder.mPlaylistIcon.getLayoutParams().height = UIHelper
					.computerScale(mContext, 40);
			holder.mPlaylistIcon.getLayoutParams().width = UIHelper
					.computerScale(mContext, 40);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mPlaylistIcon
					.getLayoutParams();
			lp.setMargins(UIHelper.computerScale(mContext, 24), 0,
					UIHelper.computerScale(mContext, 15), 0);
		}
		// Reset on every bind, because a recycled row may still carry the hidden state of row 0 or
		// of an upload.
		holder.mOperatingMusic.setVisibility(View.VISIBLE);
		if (position != 0) {
			// A pic such as "R.drawable.music_self_folder" splits into three parts, and its last
			// part is looked up as a drawable name in this package. Any other value goes to the
			// image loader as a URI.
			if (mPlayListData.get(position).pic.startsWith("R.drawable")
					&& mPlayListData.get(position).pic.split("\\.").length == 3) {
				String[] tmp = mPlayListData.get(position).pic.split("\\.");
				holder.mPlaylistIcon.setImageResource(mContext.getResources()
						.getIdentifier(tmp[tmp.length - 1], "drawable",
								mContext.getPackageName()));
			} else {
				imageLoader.displayImage(mContext,
						mPlayListData.get(position).pic, holder.mPlaylistIcon,options,12,2,5.0f);
				
			}
		} else {
			holder.mOperatingMusic.setVisibility(View.INVISIBLE);
			holder.mPlaylistIcon.setImageResource(R.drawable.music_favourite);
		}

		final PlayListInfo musicListBean = mPlayListData.get(position);
		holder.mMusicSubTitle.setText(musicListBean.getPlayListSongsCount());
		holder.mMusicTitle.setText(musicListBean.getPlayListName());
		holder.mMusicTitle.setTag(musicListBean);
		holder.mOperatingMusic.setBackgroundResource(R.drawable.operating);
		holder.mOperatingMusic.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 76);
		holder.mOperatingMusic.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 152);
		if (UIHelper.isPad(mContext)) {

		}
		holder.mLayout_MusicMiddle.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		// The row height is set on every bind, so recycled rows keep one size.
		android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.computerBigScaleForHeight(
						mContext, 110));
		convertView.setLayoutParams(lp);

		// 显示播放列表的上传进度
		UploadListBean bean = AppContext.mFileUploadForListMgr
				.isLoad(musicListBean.getPlayListName());
		// With no upload entry for this name, all progress views are hidden and the operation
		// button returns, except on row 0.
		if (bean != null) {
			if (bean.mUploadStatus == 16387
					|| bean.mUploadStatus == 16389) {
				holder.mUploadProg.setVisibility(View.GONE);
				holder.mUploadInfo.setVisibility(View.GONE);
				holder.mUploadProgress.setVisibility(View.GONE);
				if (position != 0) {
					holder.mOperatingMusic.setVisibility(View.VISIBLE);
				}
			} else if (bean.mUploadStatus == 16385) {
				holder.mUploadProgress.setVisibility(View.VISIBLE);
				holder.mUploadProg.setVisibility(View.VISIBLE);
				holder.mUploadInfo.setVisibility(View.VISIBLE);
				holder.mOperatingMusic.setVisibility(View.GONE);
				int value = bean.getProgressInt(100);
				long count = bean.getLoadedCount();
				holder.mUploadProgress.setProgress(value);
				String txt = bean.getProgressTxt();
				holder.mUploadProg.setText(txt);
				String info = mContext.getString(R.string.upload_ing);
				holder.mUploadInfo.setText(String.format(info, count + 1));

			} else if (bean.mUploadStatus == 16386) {
				holder.mUploadProgress.setVisibility(View.VISIBLE);
				holder.mOperatingMusic.setVisibility(View.GONE);
				holder.mUploadInfo.setText(mContext
						.getString(R.string.uploaded_soon));
			}
		} else {
			holder.mUploadProg.setVisibility(View.GONE);
			holder.mUploadInfo.setVisibility(View.GONE);
			holder.mUploadProgress.setVisibility(View.GONE);
			if (position != 0) {
				holder.mOperatingMusic.setVisibility(View.VISIBLE);
			}
		}

		// 已包含的播放列表以灰色显示
		if (loadFlag == 1537) {
			PlayFrom playFrom = new PlayFrom();
			String mylike = playFrom.getMylikeStr(mContext);
			boolean ismylike = false;
			if (isExitInMyLike
					&& musicListBean.getPlayListName().equals(mylike)) {
				ismylike = true;
			}
			int color = mContext.getResources().getColor(R.color.black);
			if (mExitPlayListData.contains(musicListBean.getPlayListName())
					|| ismylike) {
				color = mContext.getResources().getColor(R.color.grey);
			}
			holder.mMusicTitle.setTextColor(color);
			holder.mMusicSubTitle.setTextColor(color);
		}

		// The listener is set again on each bind, so it opens the 1028 popup for the playlist now
		// shown in this row.
		holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOperatingPopMeun = new PushPopupMenu(mContext,
						1028,
						musicListBean, mParentView);
				mOperatingPopMeun.showAtLocation((View) 
						mParentView.findViewById(R.id.igv_Operating_music),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		return convertView;
	}

	public class viewHolder {

		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mOperatingMusic;
		ImageView mPlaylistIcon;
		LinearLayout mLayout_MusicMiddle;
		// 播放列表的云上传进度信息
		TextView mUploadProg;
		TextView mUploadInfo;
		ProgressBar mUploadProgress;

	}

	/**
	 * 显示上传的进度信息
	 */
	public void showUploadProgress(int position, Intent intent) {

		// A missing status defaults to 16386. A missing index stays -1, and the method then
		// returns without touching any row.
		int status = intent.getIntExtra("status", 16386);
		int progress = intent.getIntExtra("progress", 0);
		int index = intent.getIntExtra("index", -1);// 说明：index
		// ，默认值为-1，正常时为0,1,2....

		if (index == -1 || position < 0) {
			return;
		}
		// Converts the adapter position to a child index. For example, position 7 with first
		// visible 5 gives child 2. Rows that are off screen return early and get their state on
		// the next getView.
		int first = mListView.getFirstVisiblePosition();
		int count = position - first;
		if (count < 0)
			return;

		View cell = mListView.getChildAt(count);
		if (cell == null)
			return;
		viewHolder holder = (viewHolder) cell.getTag();
		if (holder == null)
			return;

		// These four statuses all hide the progress views; getView hides them only for 16387 and
		// 16389.
		if (status == 16387
				|| status == 16389
				|| status == 16388
				|| status == 16390) {
			holder.mUploadProg.setVisibility(View.GONE);
			holder.mUploadInfo.setVisibility(View.GONE);
			holder.mUploadProgress.setVisibility(View.GONE);
			if (position != 0) {
				holder.mOperatingMusic.setVisibility(View.VISIBLE);
			}
		} else if (status == 16385) {
			holder.mUploadProgress.setVisibility(View.VISIBLE);
			holder.mUploadProg.setVisibility(View.VISIBLE);
			holder.mUploadInfo.setVisibility(View.VISIBLE);
			holder.mOperatingMusic.setVisibility(View.GONE);
			holder.mUploadProgress.setProgress(progress);
			// The percentage comes straight from the extra, for example 45 gives "45%"; the info
			// text uses index plus one.
			holder.mUploadProg.setText(progress + "%");
			String info = mContext.getString(R.string.upload_ing);
			holder.mUploadInfo.setText(String.format(info, index + 1));
		} else if (status == 16386) {
			holder.mUploadInfo.setVisibility(View.VISIBLE);
			holder.mUploadProgress.setVisibility(View.VISIBLE);
			holder.mOperatingMusic.setVisibility(View.GONE);
			holder.mUploadInfo.setText(mContext
					.getString(R.string.uploaded_soon));
		}
	}

}
