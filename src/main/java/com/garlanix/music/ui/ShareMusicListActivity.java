/*
 * Lets the user share one playlist, passed in the starting Intent under "musicList", to QQ, WeChat
 * friends, WeChat Moments or Sina Weibo. onCreate builds the header and platform list, sets up
 * ShareSDK and ShareHelper, then creates the QQ and WeChat API objects that the share methods use
 * later. A list tap reads the tapped row's tag to pick a platform. QQ and WeChat are sent at once
 * on background threads, while Weibo first switches the screen into a comment mode whose share
 * button does the posting. Worker threads report back through the handler, which shows toasts on
 * the main thread, and both the back button and the back key leave comment mode before they close
 * the screen.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.adapter.ShareMusicAdapter;
import com.garlanix.music.api.BitmapUtils;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.ShareHelper;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件名：ShareMusicListActivity.java
 * 描述：歌单分享
 */
public class ShareMusicListActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

	/** 
	 * QQ开放平台APP ID
	 */
	public static final String APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Created in onCreate; shareQQ and onActivityResult both call into it, so neither can work
	 * before onCreate has run.
	 */
	public Tencent mTencent;
	public static final String APP_ID_WX = "YOUR_WX_APP_ID";
	/**
	 * Assigned in regToWx, which onCreate runs last; shareweixin reads it on a worker thread to
	 * check the installed client and to send the request.
	 */
	public IWXAPI mIwxapi;// woxin share
	private Context mContext;

	private LinearLayout mLayout_share_mini;// 分享播放列表小图标
	private RelativeLayout mHeaderLayout;

	private RelativeLayout mLayout_edit_comment;// 评论
	private TextView mText_title;
	private TextView mText_subTitle;
	private TextView mText_toptitle;

	private ImageButton mImageBt_back;// return
	private TextView mTv_share;// share2share

	private ListView mListView;// listview
	private ShareMusicAdapter mShareMusicAdapter;

	private EditText mEdit_comment;// 评论

	private MusicListInfo mPlayListBean;
	private ShareHelper mShareHelper;

	private ImageView mShareMusicPic;// 歌单图片
	OnlineHelper mOnlineHelper = new OnlineHelper();
	/**
	 * Set on each list tap to a short platform label; in this class only onItemClick writes it.
	 */
	private String platform;

	/**
	 * Must run before any WeChat share, because shareweixin calls into mIwxapi without a null
	 * check.
	 */
	private void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mIwxapi = WXAPIFactory.createWXAPI(this, APP_ID_WX, true);
		// 将该app注册到微信
		mIwxapi.registerApp(APP_ID_WX);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_music_list);
		mContext = this;
		AppConfig.setOtherLoginType(mContext, 0);// 确定是分享登录
		// 创建Tencent实例
		mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
		// initView must come first, because initData attaches the adapter to mListView, which
		// initView looks up.
		initView();
		initData();
		// 注册到微信
		regToWx();
	}

	/**
	 * init view
	 */
	public void initView() {
		mContext = this;
		// Precondition: the Intent must carry a MusicListInfo under "musicList". Its logo, name
		// and explanation are read from it just below, so without the extra this screen fails
		// here.
		mPlayListBean = ((MusicListInfo) getIntent().getSerializableExtra("musicList"));
		mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_head);

		// The header height, the picture size and the two header button widths all come from
		// UIHelper, scaled from fixed base values.
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext,
				74);
		mShareMusicPic = (ImageView) findViewById(R.id.share_music_pic);
		mShareMusicPic.getLayoutParams().height = UIHelper.computerScale(
				mContext, 80);
		mShareMusicPic.getLayoutParams().width = UIHelper.computerScale(mContext,
				80);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Every placeholder case (loading, empty URI, failure) shows the default album image, and
		// RGB_565 uses half the memory per pixel of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_album_image)
		.showImageForEmptyUri(R.drawable.default_album_image)
		.showImageOnFail(R.drawable.default_album_image)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();		
		imageLoader.displayImage(mContext, mPlayListBean.logo,mShareMusicPic,
				options,12,2,5.0F);// 设置歌单的图片

		mText_title = (TextView) findViewById(R.id.text_title);
		mText_subTitle = (TextView) findViewById(R.id.text_subtitle);
		mText_toptitle = (TextView) findViewById(R.id.text_head_title);
		mText_title.setText(mPlayListBean.mMusicListName);// 播放列表名
		mText_subTitle.setText(mPlayListBean.mMusicListExplain);

		mImageBt_back = (ImageButton) findViewById(R.id.image_head_return_home);
		mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);

		mTv_share = (TextView) findViewById(R.id.tv_scann_song);
		mTv_share.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		// Hidden until Weibo is chosen. Its visibility also serves as the flag that the screen is
		// in comment mode, which onClick and onKeyUp test.
		mTv_share.setVisibility(View.INVISIBLE);
		mText_toptitle.setText(getString(R.string.share));

		mImageBt_back.setOnClickListener(this);
		mTv_share.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.listview_sharemusic);
		mLayout_edit_comment = (RelativeLayout) findViewById(R.id.layout_edit_comment);
		mLayout_share_mini = (LinearLayout) findViewById(R.id.layout_mini);
		mEdit_comment = (EditText) findViewById(R.id.et_share_comment);

		// Caps the Weibo comment at 60 characters as it is typed.
		InputFilter[] filters = { new InputFilter.LengthFilter(60) };
		mEdit_comment.setFilters(filters);
	}

	/**
	 * initData
	 */
	public void initData() {
		mShareMusicAdapter = new ShareMusicAdapter(mContext);
		mListView.setAdapter(mShareMusicAdapter);
		mShareMusicAdapter.notifyDataSetChanged();
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(mContext);
		mListView.setOnItemClickListener(onItemClick);
		mShareHelper = new ShareHelper(mContext);// 创建分享
	}

	/**
	 * mListView item click event
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			// 分享给朋友
			TextView tv_local_singer = (TextView) view
					.findViewById(R.id.tv_local_singer);
			// Each row's platform label is stored as the tag on its tv_local_singer view, so the
			// checks below compare that tag with the share2_* strings.
			platform = tv_local_singer.getTag().toString();

			if (platform.equals(getResources().getString(R.string.share2_qq))) {// QQ
				platform = "QQ";

				try {
					// shareQQ runs off the main thread and logs its own failures, so the
					// surrounding catch only sees errors in starting the thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							shareQQ(mPlayListBean);

						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (platform.equals(getResources().getString(
					R.string.share2_WechatMoments))) {// 朋友圈
				platform = "WechatMoments";
				try {
					// Scene 1 goes to Moments and 0 to a friend chat, as shareweixin turns it into
					// req.scene. The call returns at once because the work runs on its own thread.
					shareweixin(mPlayListBean, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (platform.equals(getResources().getString(
					R.string.share2_WeChat))) {// 微信好友
				platform = "Wechat";
				try {
					shareweixin(mPlayListBean, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (platform.equals(getResources().getString(
					R.string.share2_SinaWeibo))) {// 新浪微博
				// 展示评论框
				platform = "SinaWeibo";
				// Weibo needs a comment, so the screen switches to comment mode instead of sharing
				// now: the share button appears, and the comment box replaces the mini icons and
				// the platform list.
				mTv_share.setVisibility(View.VISIBLE);
				mTv_share.setText(R.string.share);
				mLayout_edit_comment.setVisibility(View.VISIBLE);
				mLayout_share_mini.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
			}

		}
	};
	/**
	 * Built on the main thread together with the activity, so toasts raised here from worker
	 * threads run on the UI thread. what 1 shows the text in obj, and what 2 tells the user the
	 * WeChat client is unavailable.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if ((msg.what == 1)) {
				Toast.makeText(getApplicationContext(), (String) msg.obj,
						1 * 1000).show();
			} else if ((msg.what == 2)) {
				Toast.makeText(getApplicationContext(),mContext.getString(R.string.wechat_client_inavailable), 1000).show();
			}
		}
	};

	// click event
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head_return_home:
			// In comment mode a back press returns to the platform list instead of closing the
			// screen; onKeyUp does the same for the hardware key.
			if (mTv_share.isShown()) {
				mTv_share.setVisibility(View.INVISIBLE);
				mLayout_edit_comment.setVisibility(View.GONE);
				mLayout_share_mini.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			break;
		case R.id.tv_scann_song:// 分享
			// ShareHelper is called on a worker thread with the typed comment and the playlist.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mShareHelper.share2SinaWeiboForPlayList(mContext, mEdit_comment.getText().toString(), mPlayListBean);
				}
			}).start();// 开启线程用于分享;
			break;
		}
	}

	/**
	 * @param keyCode
	 * @param event
	 *            事件
	 * */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {// 返回键盘back
			// Consumes the back key only in comment mode and restores the list; otherwise the
			// default handling runs.
			if (mTv_share.isShown()) {
				mTv_share.setVisibility(View.INVISIBLE);
				mLayout_edit_comment.setVisibility(View.GONE);
				mLayout_share_mini.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 销毁
	 * **/

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(mContext);
	}

	/**
	 * 微信分享
	 * */
	private void shareweixin(final MusicListInfo music, final int scene)
			throws Exception {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 微信客户端支持分享的最低API版本
					int tmp = 0x21020001;
					// The API level the installed client supports. A value of 0 or any value below
					// the threshold leads to message 2, the "client unavailable" toast, and no
					// request is sent.
					int wxSdkVersion = mIwxapi.getWXAppSupportAPI();
					// 判断是否安装微信
					if ((wxSdkVersion == 0) || (wxSdkVersion < tmp)) {
						// 提示再下载微信
						handler.sendEmptyMessage(2);

						return;
					}
					WXWebpageObject webpage = new WXWebpageObject();
					// The shared link carries the playlist id as a query parameter; shareQQ builds
					// the same link.
					webpage.webpageUrl = "http://music.example/app/share.php?id="
							+ music.mMusicListId + "&shop=96";
					WXMediaMessage msMediaMessage = new WXMediaMessage();
					msMediaMessage.mediaObject = webpage;

					msMediaMessage.title = music.mMusicListName;
					// A null or empty explanation falls back to the playlist name.
					if (music.mMusicListExplain != null
							&& (!music.mMusicListExplain.equals(""))) {
						msMediaMessage.description = music.mMusicListExplain;
					} else {
						msMediaMessage.description = music.mMusicListName;
					}

					if (music.logo == null
							|| (music.logo != null && (music.logo.equals("") || music.logo
									.equals("pic")))
							|| (music.logo != null && !music.logo
									.startsWith("http://"))) {
						msMediaMessage
								.setThumbImage(BitmapFactory.decodeResource(
										getResources(),
										AppResMgr.drawable_ic_launcher));
					} else {
						HttpURLConnection con = null;
						try {
							URL path = new URL(music.logo);
							con = (HttpURLConnection) path.openConnection();
							con.setReadTimeout(20000);
							// The downloaded picture is scaled to size by size, starting at 300,
							// and shrunk by 20 each pass until the encoded thumbnail is at most
							// 32768 bytes. For example, if 300 and 280 are too large but 260 fits,
							// setThumbImage is called three times.
							int size = 300;
							Bitmap thumb = BitmapFactory.decodeStream(con
									.getInputStream());
							Bitmap scaledThumb = BitmapUtils.zoomBimtap(thumb, size, size);
							msMediaMessage.setThumbImage(scaledThumb);// 缩略图最大32k
							while (msMediaMessage.thumbData.length > 32768) {
								size = size - 20;
								scaledThumb = BitmapUtils.zoomBimtap(thumb, size,
										size);
								msMediaMessage.setThumbImage(scaledThumb);// 缩略图最大32k
							}
							con.disconnect();
						} catch (Exception e) {
							msMediaMessage
									.setThumbImage(BitmapFactory.decodeResource(
											getResources(),
											AppResMgr.drawable_ic_launcher));
						}
					}

					// 构造一个Req
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("music");// url分享
					req.message = msMediaMessage;
					// Maps 0 to 0 and any other value to 1.
					req.scene = scene == 0 ? 0 : 1;
					mIwxapi.sendReq(req);
				} catch (Exception e) {
					// Errors are only logged; the user sees nothing.
					AppContext.writeLog("music_share", e.toString());
				}
			}
		}).start();

	}

	/**
	 * Returns the type followed by the current time in milliseconds, for example "music" plus the
	 * clock value, or only the time when type is null. This gives each request its own transaction
	 * string.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * onActivityResult 获得回调信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the Tencent SDK so that a QQ share started by shareQQ can deliver
		// its outcome to its listener.
		mTencent.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void getShortUrl() {

	}

	/**
	 * QQ share playlist
	 * **/

	public void shareQQ(MusicListInfo music) {
		// Runs on a worker thread started from onItemClick; the bundle keys below are the ones
		// passed to the Tencent share call.
		try {
			final Bundle bundle = new Bundle();
			String targetUrl = "http://music.example/app/share.php?id="
					+ music.mMusicListId + "&shop=96";
			bundle.putString("targetUrl", targetUrl);
			bundle.putString("title", music.mMusicListName);
			if (music.logo != null
					&& (!music.logo.equals("pic") && music.logo
							.startsWith("http://"))) {
				bundle.putString("imageUrl", music.logo);
			} else {
				bundle.putString("imageUrl",
						"http://music.example/app/image/default.jpg");// 注意，这里不支持本地的路径；图片地址可通过后台接口获取，在前面加上服务器地址
			}
			String summary = music.mMusicListExplain;
			// A null or empty explanation falls back to the name. Any summary over 50 characters
			// is cut to its first 20 plus "...", so a 60-character summary becomes 23 characters.
			if (summary == null || (summary != null && summary.equals(""))) {
				summary = music.mMusicListName;
			}
			if (summary.length() > 50) {
				summary = summary.substring(0, 20) + "...";
			}
			bundle.putString("summary", summary);// 描述
			bundle.putString("appName",
					mContext.getString(AppResMgr.string_app_name));// 应用名
			bundle.putInt("req_type", 1);
			// The listener ignores all three outcomes, so QQ results give no feedback on this
			// screen.
			mTencent.shareToQQ(this, bundle, new IUiListener() {

				@Override
				public void onError(UiError arg0) {
				}

				@Override
				public void onComplete(Object arg0) {

				}

				@Override
				public void onCancel() {

				}
			});

		} catch (Exception e) {
			AppContext.writeLog("music_share",
					"weixin share exception:" + e.toString());
		}

	}

	@Override
	public void onReq(BaseReq req) {

	}

	/**
	 * Called by the WeChat SDK with the result of a request. Three error codes are turned into
	 * text and sent as message 1; any other code leaves obj null.
	 */
	@Override
	public void onResp(BaseResp resp) {

		Message msg = new Message();
		msg.what = 1;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			msg.obj = "BaseResp.ErrCode.ERR_AUTH_DENIED";
			break;
		case BaseResp.ErrCode.ERR_OK:
			msg.obj = "BaseResp.ErrCode.ERR_OK";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			msg.obj = "BaseResp.ErrCode.ERR_USER_CANCEL";
			break;
		default:
			break;
		}
		handler.sendMessage(msg);
	}

}
