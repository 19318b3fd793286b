/*
 * Shows a header for an album or artist (cover, title, author) above a paged list of its comments,
 * and lets a logged-in user post a new comment from a bottom input bar. The launch overloads pack
 * the album or artist fields into a PlayListInfo sent as the "bean" extra. onCreate reads that
 * extra back, builds the views, and posts message 4096 after 500 ms to start the first fetch.
 * getCommentList fetches pages of 20 on a worker thread and hands each result to mMsgHandler as
 * message 628993, so refreshCommentsView runs on the UI thread. Paging state is shared between
 * mCurCommentsPager, mCommentAllLoaded and the list view's tag, which the scroll listener reads to
 * decide whether reaching the footer loads another page.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.PlayListCommentsListAdapter;
import com.garlanix.music.bean.CommentInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 歌单评论页面
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; used wherever a Context is needed, including inside the
	 * handler.
	 */
	private Context mContext;
    
	private RelativeLayout mHeaderLayout;
	private PullToRefreshListView mCommentsListView;
	private View mCommentListFooter;
	private TextView mCommentLoadMoreText;
	private ProgressBar mCommentLoadMoreProgress;
	private LoadView mCommentsLoadView;
	
	private EditText mCommentEdit;
	private Button mCommentSubmit; 
	private RelativeLayout mBottomCommentLayout;

	private PlayListCommentsListAdapter mCommentAdapter;
	/**
	 * The same list instance backs mCommentAdapter, so it is mutated in place and followed by
	 * notifyDataSetChanged. Fetched pages are appended, and the user's own posted comment is
	 * inserted at index 0.
	 */
	private ArrayList<CommentInfo> mCommentList = new ArrayList<CommentInfo>();
	/**
	 * Zero-based page index sent to getPlayListComments. It advances only after a non-empty page
	 * arrives, so an empty or failed response makes the next fetch ask for the same page.
	 */
	private int mCurCommentsPager = 0;
	/**
	 * Becomes true when a page has fewer than 20 items, or when the server answers code 1 while
	 * comments are already shown. It is never reset.
	 */
	private boolean mCommentAllLoaded = false;
	private PlayListInfo mPlayListBean = null;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	
    /**
     * Created while the activity is constructed on the main thread, so every case below runs on
     * the UI thread even when the message is sent from the fetch thread.
     */
    public Handler mMsgHandler = new Handler(){
        public void handleMessage(Message msg) {
        	switch (msg.what) {
				// Result of a post. On code 0 the comment is rebuilt locally from the input text,
				// with comment_time in epoch seconds, instead of being refetched. The text must be
				// read before setText("") clears it.
				case 1796:
					UIHelper.hideProgDialog();
					ResultInfo result = (ResultInfo) msg.obj;
					if(result.code == 0) {
						CommentInfo comment = new CommentInfo();
						comment.comment = mCommentEdit.getText().toString();
						comment.userName = AppContext.mUserHelper.getUserName();
						comment.nickName = AppContext.mUserHelper.getNickName();
						comment.comment_time = "" + System.currentTimeMillis() / 1000;
						// When the list was empty, the load view is still showing its empty state;
						// swap it for the list so the new comment is visible.
						if(mCommentsLoadView.getVisibility() == View.VISIBLE) {
							mCommentsLoadView.setVisibility(View.GONE);
							mCommentsListView.setVisibility(View.VISIBLE);
						}
						mCommentList.add(0, comment);
						mCommentAdapter.notifyDataSetChanged();
						Toast.makeText(mContext, getResources().getString(R.string.published_comment), Toast.LENGTH_SHORT).show();
						mCommentEdit.setText("");
						// The footer is hidden while the list is empty, so after the first local
						// post it is shown as "load complete" with no spinner.
						if(mCommentListFooter.getVisibility() == View.GONE) {
							mCommentLoadMoreProgress.setVisibility(View.GONE);
							mCommentLoadMoreText.setText(R.string.load_complete);
							mCommentListFooter.setVisibility(View.VISIBLE);
						}
					} else if (result.code == -1){
						Toast.makeText(mContext, getResources().getString(R.string.publish_comment_faild), Toast.LENGTH_SHORT).show();
					}
					break;
				// Delayed first load posted from onCreate.
				case 4096:
					getCommentList();
					break;
				// Sent by publishComment when the input is empty.
				case 628995:	
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.comment_null));
					break;
				// Shown before the post request starts and dismissed by case 1796.
				case 628997:
					UIHelper.showProgDialog(mContext, mContext.getString(R.string.comments_submitted));
					break;
				case 628993:
					refreshCommentsView(msg);
					break;
				default:
					break;
			}
        };
    };
	
	
	/**
	 * Opens comments for an album, using its artist name as the author line.
	 */
	public static void launch(Context context, HameAlbumInfo albumInfo) {
		launch(context, albumInfo.getId(), albumInfo.getTitle(), albumInfo.getCoverUrl(), albumInfo.getArtistName());
	}

	/**
	 * For an artist, the name fills both the title and the author line.
	 */
	public static void launch(Context context, HameArtistInfo artistInfo) {
		launch(context, artistInfo.getId(), artistInfo.getName(), artistInfo.getItemIcon(), artistInfo.getName());
	}

	/**
	 * The "bean" key must match the getSerializableExtra call in onCreate.
	 */
	private static void launch(Context context, String id, String name, String pic, String author) {
		PlayListInfo bean = new PlayListInfo();
		bean.id = id;
		bean.playListName = name;
		bean.pic = pic;
		bean.author = author;
		context.startActivity(new Intent(context, CommentActivity.class).putExtra("bean", bean));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_playlist_comments_layout);
		mContext = this;
		mPlayListBean = (PlayListInfo) getIntent().getSerializableExtra("bean");
		initView();
		// The first fetch goes through the handler after 500 ms instead of being called directly.
		mMsgHandler.sendEmptyMessageDelayed(4096, 500);
	}
	
	/**
	 * 发布
	 */
	private void publishComment() {
		// A user who is not logged in gets no message and no feedback.
		if (AppContext.mUserHelper.isLogin()) {
			String comment = mCommentEdit.getText().toString();
			// Only a zero-length string is rejected; whitespace-only text is posted.
			if(comment.length() == 0) {
				mMsgHandler.sendEmptyMessage(628995);
			} else {
				mMsgHandler.sendEmptyMessage(628997);   
				// The handler is passed along so the post result can come back through
				// mMsgHandler.
				AppContext.mUserHelper.commentToPlayList(mPlayListBean.id, comment, mMsgHandler);
			}
		}
	}
	
	private void initView() {
		((RelativeLayout)findViewById(R.id.playlist_layout)).setVisibility(View.VISIBLE);
		
		ImageView playListImg = (ImageView) findViewById(R.id.playlist_img);
		// Width and height both use the same scaled value of 150, keeping the cover square.
		playListImg.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 150);
		playListImg.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 150);
		// The default album image stands in while loading, for an empty URI and on failure.
		// RGB_565 halves memory per pixel compared with ARGB_8888.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_album_image)
                .showImageForEmptyUri(R.drawable.default_album_image) 
                .showImageOnFail(R.drawable.default_album_image) 
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mImageLoader.displayImage(mContext, mPlayListBean.pic, playListImg, mOptions, 12, 1);
		
		TextView playListTitle = (TextView) findViewById(R.id.playlist_title);
		playListTitle.setText(mPlayListBean.getPlayListName());
		TextView playListAuthor = (TextView) findViewById(R.id.playlist_sub_title);
		playListAuthor.setText(mPlayListBean.author);
		
		mCommentEdit = (EditText) findViewById(R.id.online_playlist_comment_input);
		mCommentSubmit = (Button) findViewById(R.id.online_playlist_comment_submit);
		mCommentEdit.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
		mCommentSubmit.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
		// The cast assumes the input's parent in the layout is a LinearLayout; any other parent
		// would throw ClassCastException.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mCommentEdit.getLayoutParams();
		llp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		llp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) mCommentSubmit.getLayoutParams();
		llp1.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		mCommentSubmit.setTextColor(mContext.getResources().getColor(R.color.color3));
		mCommentSubmit.setBackgroundResource(R.drawable.default_control_preset_background);
		mCommentSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishComment();
			}
		});
		
		mBottomCommentLayout = (RelativeLayout) findViewById(R.id.online_playlist_comment_input_layout);
		findViewById(R.id.online_playlist_bottom_layout).getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mBottomCommentLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mBottomCommentLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.online_playlist_comment_layout).setBackgroundResource(R.drawable.listview_line);
		((RelativeLayout.LayoutParams)mBottomCommentLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		mHeaderLayout = (RelativeLayout) findViewById(R.id.commend_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color4));
		mHeaderLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.header_layout_root).setBackgroundColor(getResources().getColor(R.color.color4));
		ImageButton back = (ImageButton) findViewById(R.id.header_return_home);
		back.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText(R.string.assess);
		
		mCommentsLoadView = (LoadView) findViewById(R.id.online_playlist_comments_load_view);
		mCommentsListView = (PullToRefreshListView) findViewById(R.id.online_playlist_comments_listview);
		
		// Footer that shows the "loading" or "load complete" state at the end of the list.
		mCommentListFooter = View.inflate(mContext, R.layout.foot_view, null);
		mCommentListFooter.invalidate();
		mCommentLoadMoreText = (TextView) mCommentListFooter.findViewById(R.id.listview_foot_more);
		mCommentLoadMoreProgress = (ProgressBar) mCommentListFooter.findViewById(R.id.listview_foot_progress);
		mCommentAdapter = new PlayListCommentsListAdapter(mContext, mCommentList);
		// The footer is added before setAdapter, which older ListView versions require.
		mCommentsListView.addFooterView(mCommentListFooter);
		mCommentAdapter.notifyDataSetChanged();
		mCommentsListView.setAdapter(mCommentAdapter);
		
		// The list stays hidden behind the loading view until the first page is handled in
		// refreshCommentsView.
		mCommentsLoadView.setVisibility(View.VISIBLE);
		mCommentsLoadView.setLoadingStatus(R.string.online_loading);
		mCommentsListView.setVisibility(View.GONE);
		mCommentsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards each event to the list view's own handlers, because this listener
				// replaces whatever was set on it.
				mCommentsListView.onScrollStateChanged(view, scrollState);
				
				if(!mCommentList.isEmpty()) {
					boolean scrollEnd = false;
					try {
						// True only when the footer is the last visible row. Any exception leaves
						// scrollEnd false, so no load starts.
						if(view.getPositionForView(mCommentListFooter) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {

					}
					
					// Tag values are 1 (more to load), 2 (loading) and 3 (all loaded). An unset
					// tag becomes 0, which triggers nothing.
					String state = mCommentsListView.getTag() == null ? "0" : mCommentsListView.getTag().toString();
					int lvDataState = Integer.parseInt(state);
					
					// tag: 1 = more can be loaded, 2 = loading, 3 = everything loaded
					if(scrollEnd && lvDataState == 1) {
						// The tag is set to 2 before fetching, so another scroll stop while the
						// request is in flight does not start a second fetch.
						mCommentsListView.setTag(2);
						mCommentLoadMoreText.setText(R.string.load_ing);
						mCommentLoadMoreProgress.setVisibility(View.VISIBLE);
						if(!mCommentAllLoaded) {
							getCommentList();
						} else if (mCommentAllLoaded){
							mCommentLoadMoreText.setText(R.string.load_complete);
							mCommentLoadMoreProgress.setVisibility(View.GONE);
							mCommentsListView.setTag(3);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mCommentsListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

		});

	}

    /**
     * Called for the first page and for each further page. The loading view is shown only while
     * the list is empty, so later pages load beneath the visible list.
     */
    public void getCommentList() {
    	if(mCommentList.size() <= 0) {
    		mCommentsLoadView.setVisibility(View.VISIBLE);
    		mCommentsLoadView.setLoadingStatus(R.string.online_loading);
    	}
    	new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread. The page size of 20 must match the < 20 end-of-data
				// check in refreshCommentsView.
				ResultInfo result = OnlineHelper.getPlayListComments(mPlayListBean.id, (mCurCommentsPager), 20);
				Message msg = new Message();
				msg.what = 628993;
				msg.obj = result;
				mMsgHandler.sendMessage(msg);
			}
		}).start();
    }
    
    /**
     * Applies one page result. A negative code shows load-failed status -1 and hides the list,
     * even when earlier pages are loaded. Code 0 appends the page: for example, a first page of 20
     * sets the pager to 1 and the tag to 1, and a following page of 7 sets mCommentAllLoaded and
     * the tag to 3. Code 1 marks the end only when comments already exist.
     */
    public void refreshCommentsView(Message msg) {
    	ResultInfo result = (ResultInfo) msg.obj;
    	int code = result.code;
    	if(code >= 0) {
    		if(code == 0){
	    		@SuppressWarnings("unchecked")
				ArrayList<CommentInfo> commentList = (ArrayList<CommentInfo>) result.object;
	    		if(commentList != null && commentList.size() > 0) {
	    			mCommentList.addAll(commentList);
	    			mCommentAdapter.notifyDataSetChanged();
	    			mCommentsListView.setVisibility(View.VISIBLE);
	    			mCurCommentsPager++;
	    			if(commentList.size() < 20) {
	    				mCommentAllLoaded = true;
	    			}
	    			if(mCommentAllLoaded){
						mCommentLoadMoreText.setText(R.string.load_complete);
						mCommentLoadMoreProgress.setVisibility(View.GONE);
						mCommentsListView.setTag(3);
					} else {
						mCommentLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mCommentsListView.setTag(1);
					}
	    		}
    		} else  if(code == 1) {
    			if(mCommentList.size() > 0){
	    			mCommentAllLoaded = true;
					mCommentLoadMoreText.setText(R.string.load_complete);
					mCommentLoadMoreProgress.setVisibility(View.GONE);
					mCommentsListView.setTag(3);
    			}
    		}
    		
    		// With no comments at all, the footer is hidden and the load view shows status -3 in
    		// place of the list.
    		if(mCommentList.size() == 0) {
    			mCommentListFooter.setVisibility(View.GONE);
    			mCommentsLoadView.setLoadFailedStatus(-3);
    		} else {
				mCommentListFooter.setVisibility(View.VISIBLE);
				mCommentsLoadView.setVisibility(View.GONE);
				mCommentsListView.setVisibility(View.VISIBLE);
    		}
    	} else {
    		mCommentsLoadView.setLoadFailedStatus(-1);
    		mCommentsListView.setVisibility(View.GONE);
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_return_home:
				// The soft keyboard is hidden before finishing so it does not stay open over the
				// previous screen.
				UIHelper.hideSoftInputFromWindow(mContext, mCommentEdit);
				CommentActivity.this.finish();
				break;
	
			default:
				break;
		}
	}

}
