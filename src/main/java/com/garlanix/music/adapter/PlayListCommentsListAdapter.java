/*
 * Binds playlist comments (CommentInfo) to rows that show the commenter's image, a display name, a
 * friendly time and the comment text. A row is inflated and sized once, then reused through an
 * ItemView tag. Each bind loads the image through the shared ImageLoader with options built in the
 * constructor. It prefers a non-empty nickname over the user name, and it turns comment_time from
 * seconds into a Date formatted by StringUtil.formatFriendly.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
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
import com.garlanix.music.bean.CommentInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Date;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class PlayListCommentsListAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater flater;
	private Context mContext;
	/**
	 * Built once in the constructor, with playlist_album as the placeholder for loading, an empty
	 * URI and failure.
	 */
	private DisplayImageOptions mOptions;
	private ArrayList<CommentInfo> mData = new ArrayList<CommentInfo>();

	public PlayListCommentsListAdapter(Context context,
			ArrayList<CommentInfo> data) {
		flater = LayoutInflater.from(context);
		// Keeps the caller's list itself, not a copy.
		mData = data;
		mContext = context;
		mOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.playlist_album)  //加载开始默认的图片
		.showImageForEmptyUri(R.drawable.playlist_album)  //URI为空的时候显示的图片
		.showImageOnFail(R.drawable.playlist_album)  //不是图片文件 显示图片
		.cacheInMemory()  //加载图片缓存在内存当中
		.cacheOnDisc()  //加载图片缓存在DISC当中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();  //构建完成
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter; getItem and getView still index the list directly.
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
			convertView = flater.inflate(R.layout.playlist_comments_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.playlist_comment_user_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.playlist_comment_title);
			holder.time  = (TextView) convertView
					.findViewById(R.id.playlist_comment_time);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.playlist_comment_subtitle);
			
			// Sizing happens only on inflate: rows get a minimum height of 150 scaled units and
			// the user image becomes a 55-unit square.
			convertView.setMinimumHeight(UIHelper.computerBigScaleForHeight(mContext, 150));
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.headerImage.getLayoutParams();
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 55);
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 55);
		    holder.headerImage.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		CommentInfo comment = mData.get(position);
		imageLoader.displayImage(mContext, comment.userPic, holder.headerImage, mOptions, 12);
		// prefer the nickname over the user name
		String title = comment.userName;
		if(!comment.nickName.equals("")){
			// An empty nickname keeps userName as the title.
			title = comment.nickName;
		}
		holder.title.setText(title);
		holder.subTitle.setText(comment.comment);
		// comment_time is in seconds
		long time=Long.parseLong(comment.comment_time) * 1000;
		// java.sql.Date extends java.util.Date, so it can be passed where a java.util.Date is
		// expected.
		Date date=new Date(time);
		String commentTime = StringUtil.formatFriendly(date);
		holder.time.setText(commentTime);
		// The title's tag carries the bound comment so it can be read back from the view.
		holder.title.setTag(comment);
		return convertView;
	}

	private static class ItemView {
		private ImageView headerImage;
		private TextView title ;
		private TextView time;
		private TextView subTitle ;
	}
}
