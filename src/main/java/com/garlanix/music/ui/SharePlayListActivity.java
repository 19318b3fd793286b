/*
 * Shows a playlist's cover, name and author above a list of share targets, and sends the playlist
 * to QQ, WeChat chat or Moments, or Sina Weibo. Tapping a row reads the platform from the row's
 * tag. QQ and WeChat shares start at once on background threads, while Weibo swaps the list for a
 * comment editor whose share button posts through ShareHelper. WeChat availability errors and
 * WeChat responses reach the UI thread as handler messages that show toasts. onCreate must run
 * initView before initData, because initData attaches the adapter and click listener to the list
 * view that initView looks up.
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
import com.garlanix.music.bean.PlayListInfo;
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

public class SharePlayListActivity extends BaseActivity implements
        View.OnClickListener, IWXAPIEventHandler {

    /**
     * Read from the "playlist" intent extra in initView; every share path reads its id, name,
     * author, pic or note.
     */
    private PlayListInfo mPlayListBean;

    private Context mContext;

    private ShareMusicAdapter mShareMusicAdapter;

    private ImageButton mImageBt_back;

    private TextView mText_title;

    private TextView mText_subTitle;

    private RelativeLayout mHeaderLayout;

    private ImageView mShareMusicPic;

    private ListView mListView;

    private TextView mTv_share;

    private TextView mText_toptitle;

    /**
     * Comment text sent with a Weibo share; initView caps it at 60 characters.
     */
    private EditText mEdit_comment;

    private LinearLayout mLayout_share_mini;

    private RelativeLayout mLayout_edit_comment;

    public static final String APP_ID_WX = "YOUR_WECHAT_APP_ID"; // 微信公众平台应用的appId

    public static final String APP_ID = "YOUR_QQ_APP_ID";

    public Tencent mTencent;

    public IWXAPI mIwxapi; // 微信接口

    private ShareHelper mShareHelper;

    /**
     * Set by onItemClick to the tapped row's tag, then replaced by a fixed key such as "QQ",
     * "Wechat", "WechatMoments" or "SinaWeibo".
     */
    private String platform;

    OnlineHelper mOnlineHelper = new OnlineHelper();

    /**
     * shareweixin dereferences mIwxapi, so the API must be created and registered here before any
     * WeChat row can be used; onCreate calls this before the screen can receive taps.
     */
    private void regToWx() {
        mIwxapi = WXAPIFactory.createWXAPI(this, APP_ID_WX, true);
        mIwxapi.registerApp(APP_ID_WX);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Resets the stored other-login type to 0 each time this screen is created.
        AppConfig.setOtherLoginType(mContext, 0 );
        setContentView(R.layout.share_music_list);// 绑定布局文件
        // The Tencent instance must exist before shareQQ or onActivityResult use it.
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
        initView();
        initData();

        regToWx(); // 微信接口
    }

    /**
     * 初始化控件
     */
    public void initView() {
        mContext = this;
        // The "playlist" extra is required, because the lines below dereference it directly.
        mPlayListBean = (PlayListInfo) getIntent().getSerializableExtra(
                "playlist");
        mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_head);
        // Header height and cover size are given in design units and scaled to the screen by
        // UIHelper, here 74 and 80.
        mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(
                mContext, 74);
        mShareMusicPic = (ImageView) findViewById(R.id.share_music_pic);
        mShareMusicPic.getLayoutParams().height = UIHelper.computerScale(
                mContext, 80);
        mShareMusicPic.getLayoutParams().width = UIHelper.computerScale(
                mContext, 80);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A missing, empty or failed cover URL all fall back to the default album image, and
        // RGB_565 stores two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_album_image)
                .showImageForEmptyUri(R.drawable.default_album_image)
                .showImageOnFail(R.drawable.default_album_image)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.displayImage(mContext, mPlayListBean.pic, mShareMusicPic,
                options, 12, 2, 5.0F);

        mText_title = (TextView) findViewById(R.id.text_title);
        mText_subTitle = (TextView) findViewById(R.id.text_subtitle);
        mText_toptitle = (TextView) findViewById(R.id.text_head_title);
        mText_title.setText(mPlayListBean.getPlayListName());
        mText_subTitle.setText(mPlayListBean.author);
        mImageBt_back = (ImageButton) findViewById(R.id.image_head_return_home);
        mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(
                mContext, 74);
        mTv_share = (TextView) findViewById(R.id.tv_scann_song);
        mTv_share.getLayoutParams().width = UIHelper.computerScaleForHeight(
                mContext, 74);
        // The share button starts hidden and appears only in Weibo mode, and onClick and onKeyUp
        // test its visibility to tell which mode is active.
        mTv_share.setVisibility(View.INVISIBLE);
        mText_toptitle.setText(getString(R.string.share));

        mImageBt_back.setOnClickListener(this);
        mTv_share.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview_sharemusic);
        mLayout_edit_comment = (RelativeLayout) findViewById(R.id.layout_edit_comment);
        mLayout_share_mini = (LinearLayout) findViewById(R.id.layout_mini);
        mEdit_comment = (EditText) findViewById(R.id.et_share_comment);
        InputFilter[] filters = { new InputFilter.LengthFilter(60) };
        mEdit_comment.setFilters(filters);// 限制编辑框输入长度为60
    }

    /**
     * 初始化控件数据
     */
    public void initData() {
        mShareMusicAdapter = new ShareMusicAdapter(mContext);
        mListView.setAdapter(mShareMusicAdapter);
        mShareMusicAdapter.notifyDataSetChanged();
        // Initialised here and stopped in onDestroy, so ShareSDK lives as long as this activity.
        ShareSDK.initSDK(mContext);

        mListView.setOnItemClickListener(onItemClick);
        mShareHelper = new ShareHelper(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_head_return_home:
            // In Weibo mode, back restores the target list the same way onKeyUp does; otherwise it
            // closes the screen.
            if (mTv_share.isShown()) {

                mTv_share.setVisibility(View.INVISIBLE);
                mLayout_edit_comment.setVisibility(RelativeLayout.GONE); // 隐藏编辑框

                mLayout_share_mini.setVisibility(LinearLayout.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            break;
        case R.id.tv_scann_song: // 分享到新浪微博
            // The Weibo post runs off the UI thread and takes the comment text as it is at the
            // moment of the tap.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    mShareHelper.share2SinaWeiboForPlayList(mContext,
                            mEdit_comment.getText().toString(), mPlayListBean);
                }
            }).start();
            break;
        default:
            break;
        }

    }

    /**
     * listview每项的点击事件
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            TextView sharePlatform = (TextView) view
                    .findViewById(R.id.tv_local_singer);

            // Matching works only if the row's tag equals one of the localized share strings
            // exactly; a row with no match does nothing.
            platform = sharePlatform.getTag().toString();
            if (platform.equals(getResources().getString(R.string.share2_qq))) { // 分享到qq
                platform = "QQ";

                try {

                    // This try only covers starting the thread, and errors inside the share are
                    // caught and logged by shareQQ itself.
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
                    R.string.share2_WechatMoments))) { // 分享到微信朋友圈

                platform = "WechatMoments";
                try {
                    // Scene 1 selects Moments and 0 selects a chat; shareweixin starts its own
                    // thread and returns at once.
                    shareweixin(mPlayListBean, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (platform.equals(getResources().getString(
                    R.string.share2_WeChat))) { // 分享到微信
                platform = "Wechat";
                try {
                    shareweixin(mPlayListBean, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (platform.equals(getResources().getString(
                    R.string.share2_SinaWeibo))) { // 分享到新浪微博
                platform = "SinaWeibo";
                // Weibo needs a comment first, so this shows the share button and editor and hides
                // the mini layout and the list until back is pressed.
                mTv_share.setVisibility(View.VISIBLE);
                mTv_share.setText(R.string.share);
                mLayout_edit_comment.setVisibility(RelativeLayout.VISIBLE);
                mLayout_share_mini.setVisibility(LinearLayout.GONE);
                mListView.setVisibility(View.GONE);

            }
        }
    };

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // What 1 shows the text carried in msg.obj (set by onResp), and what 2 shows the
            // "WeChat client unavailable" string (sent by shareweixin).
            if (msg.what == 1) {
                Toast.makeText(getApplicationContext(), (String) msg.obj, 1000)
                        .show();
            } else if (msg.what == 2) {
                Toast.makeText(getApplicationContext(),
                        mContext.getString(R.string.wechat_client_inavailable),
                        1000).show();
            }
        }

    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // With the Weibo editor open, back returns to the list and consumes the event by
            // returning true, so the activity stays open; otherwise default handling applies.
            if (mTv_share.isShown()) {
                mTv_share.setVisibility(View.INVISIBLE);
                mLayout_edit_comment.setVisibility(RelativeLayout.GONE); // 隐藏编辑框

                mLayout_share_mini.setVisibility(LinearLayout.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                flag = true;
            } else {
                flag = super.onKeyUp(keyCode, event);
            }
            break;
        default:
            flag = super.onKeyUp(keyCode, event);
            break;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止ShareSDK
        ShareSDK.stopSDK(mContext);
    }

    /**
     * 分享歌单到微信
     */
    private void shareweixin(final PlayListInfo music, final int scene)
            throws Exception {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    int tmp = 0x21020001; // 所需的最低微信API版本
                    int api = mIwxapi.getWXAppSupportAPI();
                    // A zero or below-minimum value ends the share and posts message 2, so the
                    // handler toasts that the client is unavailable.
                    if (api == 0 || api < tmp) {
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    // The share link carries the playlist id and is built the same way in shareQQ.
                    String url = "http://www.music-share.example/app/playshare.php?id="
                            + music.id + "&shop=96";
                    webpageObject.webpageUrl = url;
                    WXMediaMessage msMediaMessage = new WXMediaMessage();
                    msMediaMessage.mediaObject = webpageObject;
                    msMediaMessage.title = music.getPlayListName();
                    // An empty author leaves the description as the playlist name.
                    if (music.author.equals("")) {
                        msMediaMessage.description = music.getPlayListName();
                    } else {
                        msMediaMessage.description = music.author;
                    }
                    if (music.pic == null || music.pic.equals("")
                            || music.pic.equals("pic")
                            || !music.pic.startsWith("http://")) {
                        msMediaMessage.setThumbImage(BitmapFactory
                                .decodeResource(getResources(),
                                        AppResMgr.drawable_ic_launcher));
                    } else {
                        try {
                            URL path = new URL(music.pic);
                            HttpURLConnection httpUrlCon = (HttpURLConnection) path
                                    .openConnection(); // 打开连接
                            httpUrlCon.setReadTimeout(20000);
                            // Example: if the 300-pixel thumbnail encodes to 40000 bytes, the loop
                            // below retries at 280, then 260, and so on, until thumbData is at
                            // most 32768 bytes.
                            int scal = 300; // 缩略图初始边长，超出大小时逐步缩小
                            Bitmap thumb = BitmapFactory
                                    .decodeStream(httpUrlCon.getInputStream());
                            Bitmap scaledBitmap = BitmapUtils.zoomBimtap(thumb,
                                    scal, scal);
                            msMediaMessage.setThumbImage(scaledBitmap);
                            // Each pass rescales from the original download, not the previous
                            // result, and setThumbImage refreshes thumbData for the next check.
                            while (msMediaMessage.thumbData.length > 32768) {
                                scal = scal - 20;
                                scaledBitmap = BitmapUtils.zoomBimtap(thumb,
                                        scal, scal);
                                msMediaMessage.setThumbImage(scaledBitmap);
                            }

                            httpUrlCon.disconnect();
                        } catch (Exception e) {
                            // Any download or decode failure falls back to the launcher icon, so
                            // the share is still sent.
                            msMediaMessage.setThumbImage(BitmapFactory
                                    .decodeResource(getResources(),
                                            AppResMgr.drawable_ic_launcher));

                        }
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("music");
                    req.message = msMediaMessage;
                    // Scene 0 goes to a chat session, and any other value goes to the timeline.
                    req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession
                            : SendMessageToWX.Req.WXSceneTimeline;

                    mIwxapi.sendReq(req); // 分享到微信
                } catch (Exception e) {
                    // Failures here are only logged, so the user gets no toast.
                    AppContext.writeLog("music_share", e.toString());
                }
            }

        }).start();

    }

    /**
     * Produces the type followed by the current millisecond count, such as "music" plus the time,
     * or only the time when the type is null, so each request gets a distinct tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the Tencent SDK before super, so the QQ SDK can handle results from the
        // activities it launched.
        mTencent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getShortUrl() {

    }

    /**
     * 分享到QQ
     */

    public void shareQQ(final PlayListInfo music) {
        try {

            Bundle params = new Bundle();

            String url = "http://www.music-share.example/app/playshare.php?id="
                    + music.id + "&shop=96";
            params.putString("targetUrl", url);

            params.putString("title", music.getPlayListName());

            if (music.pic.equals("pic") || !music.pic.startsWith("http://")) {
                params.putString("imageUrl",
                        "http://www.music-share.example/app/image/default.jpg");
            } else {
                params.putString("imageUrl", music.pic);
            }
            // Example: an empty note becomes the playlist name, and a summary longer than 50
            // characters (a long note, or a name over 50 characters) is replaced by the author.
            String summary = music.note;
            if (summary.equals("")) {
                summary = music.getPlayListName();
            }
            if (summary.length() > 50) {
                summary = music.author;
            }
            params.putString("summary", summary);
            params.putString("appName", mContext.getString(AppResMgr.string_app_name));
            params.putInt("req_type", 1);

            mTencent.shareToQQ(this, params, new IUiListener() {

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

    @Override
    public void onResp(BaseResp resp) {

        // Only OK, user-cancel and auth-denied get a name in msg.obj; any other code sends what 1
        // with obj left unset.
        Message msg = new Message();
        msg.what = 1;
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            msg.obj = "BaseResp.ErrCode.ERR_OK";
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            msg.obj = "BaseResp.ErrCode.ERR_USER_CANCEL";
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            msg.obj = "BaseResp.ErrCode.ERR_AUTH_DENIED";
            break;
        default:
            break;
        }

        handler.sendMessage(msg);

    }

}
