/*
 * Shows one song passed in the launching Intent and lets the user share it to QQ, WeChat chat,
 * WeChat Moments or Sina Weibo. onCreate sets up the QQ and WeChat API objects, binds the views
 * and the platform list, then getMusicInfo picks a share image URL on a background thread and
 * posts message 4352. The handler answers that message by swapping the loading view for the song
 * panel and loading the cover. Tapping a list row picks a platform: QQ and WeChat sends start at
 * once on worker threads, while Weibo swaps the list for a comment editor whose send button posts
 * through ShareHelper. Back first closes that editor before finishing; mShareMusicInfo and its
 * shareImgUrl are the state every path shares.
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
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.ShareHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.LoadView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ShareMusicActivity extends BaseActivity implements View.OnClickListener {
  private RelativeLayout mShareMusicRl;
  private TextView mTv_share;
  private ListView mListView;
  private ShareMusicAdapter mShareMusicAdapter;
  private LoadView mLoadView; // 加载页面
  private ImageView mShareMusicPic; // 专辑图片
  private RelativeLayout mLayout_edit_comment;
  private EditText mEdit_comment;
  private LinearLayout mLayout_share_mini;
  private Context mContext;
  private RelativeLayout mHeaderLayout;
  private TextView mText_title;// 标题栏
  private TextView mText_subTitle;
  private TextView mText_toptitle;// 页面名字
  private ImageButton mImageBt_back;// 返回
  /**
   * Tag text of the tapped row, replaced by a fixed key such as "QQ" or "SinaWeibo" once it
   * matches a platform string resource.
   */
  private String platform;// 选中的分享平台
  private ShareHelper mShareHelper;
  private PlayListInfo mPlayListBean;
  OnlineHelper mOnlineHelper = new OnlineHelper();

  /**
   * Passed to WXAPIFactory and registerApp in regToWx; APP_ID below is handed to
   * Tencent.createInstance.
   */
  public static final String APP_ID_WX = "YOUR_WX_APP_ID";
  public IWXAPI mIwxapi;
  private MusicInfo mShareMusicInfo;
  public static final String APP_ID = "YOUR_QQ_APP_ID";
  public Tencent mTencent;

  /**
   * 注册到微信
   */
  private void regToWx() {
    // 通过WXAPIFactory工厂，获得IWXAPI的实例
    mIwxapi = WXAPIFactory.createWXAPI(this, APP_ID_WX, true);
    // 将应用的appId注册到微信
    mIwxapi.registerApp(APP_ID_WX);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.share_music_list);
    // Created before any share can start; onActivityResult forwards results to this instance so
    // the QQ SDK can finish its flow.
    mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
    mContext = this;
    AppConfig.setOtherLoginType(mContext, 0);
    // initView must run before initData and getMusicInfo: it reads mShareMusicInfo from the Intent
    // and binds mListView and mLoadView, which both later steps use.
    initView();
    initData();
    regToWx(); // 注册到微信
    getMusicInfo();
  }

  /**
   * Shows the loading view and hides the song panel, then resolves shareImgUrl off the UI thread
   * and signals completion with message 4352, whose handler reverses the visibility.
   */
  private void getMusicInfo() {
    mLoadView.setLoadingStatus(R.string.online_loading);
    mLoadView.setVisibility(View.VISIBLE);
    mShareMusicRl.setVisibility(View.GONE);
    new Thread(new Runnable() {

      @Override
      public void run() {

        if (mShareMusicInfo.shareImgUrl == null || mShareMusicInfo.shareImgUrl.equals("")) {

          // An existing non-empty shareImgUrl is kept; otherwise the singer logo is tried first.
          if (!mShareMusicInfo.singer_logo.equals("")) { // 歌手封面
            mShareMusicInfo.shareImgUrl = mShareMusicInfo.singer_logo;
          }

          if (mShareMusicInfo.shareImgUrl == null || mShareMusicInfo.shareImgUrl.equals("")) {
            // logo_middle is tried next; the other fields are checked only when it is empty, in
            // the order small, large, singer logo, album path. Example: logo_middle "" and
            // logo_small "a.jpg" gives shareImgUrl "a.jpg".
            String url = mShareMusicInfo.logo_middle; // 先一个url，怕别人路径为空

            // 依次排序：
            if (url.equals("")) {
              url = mShareMusicInfo.logo_small;
              if (url.equals(""))
                url = mShareMusicInfo.logo_large;
              if (url.equals(""))
                url = mShareMusicInfo.singer_logo;
              if (url.equals(""))
                url = mShareMusicInfo.getAlbumPath();
            }

            if (url.equals("")) {
              // Reached only when every image field is empty; the MusicInfo object is handed to
              // OnlineHelper and shareImgUrl is not set here.
              OnlineHelper.getUrlFromHameID(mShareMusicInfo);
            } else {
              mShareMusicInfo.shareImgUrl = url;
            }
          }
        }
        // Sent whether or not a URL was found; the display options show the default album image
        // for an empty URI.
        handler.sendEmptyMessage(4352);
      }
    }).start();
  }

  public void initView() {
    mContext = this;
    Intent intent = getIntent();
    // The launching Intent has to carry a MusicInfo extra under the key "musicInfo"; the title and
    // singer lines below read it right away.
    mShareMusicInfo = (MusicInfo) intent.getExtras().get("musicInfo");
    mShareMusicRl = (RelativeLayout) findViewById(R.id.share_music);
    mLoadView = (LoadView) findViewById(R.id.share_music_loadview);
    mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_head); // header布局
    // Header height and the back button width are scaled from a base of 74 through UIHelper, the
    // cover from 80.
    mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);

    mShareMusicPic = (ImageView) findViewById(R.id.share_music_pic);
    mShareMusicPic.getLayoutParams().height = UIHelper.computerScale(mContext, 80);
    mShareMusicPic.getLayoutParams().width = UIHelper.computerScale(mContext, 80);

    mText_title = (TextView) findViewById(R.id.text_title);

    mText_subTitle = (TextView) findViewById(R.id.text_subtitle);

    mText_toptitle = (TextView) findViewById(R.id.text_head_title);

    mText_title.setText(mShareMusicInfo.getTitle()); // 歌名
    mText_subTitle.setText(mShareMusicInfo.getSinger()); // 歌手名

    mImageBt_back = (ImageButton) findViewById(R.id.image_head_return_home);
    mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
    mTv_share = (TextView) findViewById(R.id.tv_scann_song);
    mTv_share.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
    // Kept invisible until Weibo is chosen; onClick and onKeyUp use its isShown state to tell
    // whether the comment editor is open.
    mTv_share.setVisibility(View.INVISIBLE);
    // 来源为3或虾米电台时显示分享电台
    if(mShareMusicInfo != null && (mShareMusicInfo.getFrom() == 3 || mShareMusicInfo.isXiaMiRadio)) {
      mText_toptitle.setText(getString(R.string.share_radio));
    } else {
      mText_toptitle.setText(getString(R.string.share_song));
    }
    mImageBt_back.setOnClickListener(this);
    mTv_share.setOnClickListener(this);
    mListView = (ListView) findViewById(R.id.listview_sharemusic);

    mLayout_edit_comment = (RelativeLayout) findViewById(R.id.layout_edit_comment);
    mLayout_share_mini = (LinearLayout) findViewById(R.id.layout_mini);

    mEdit_comment = (EditText) findViewById(R.id.et_share_comment);
    // Caps the Weibo comment at 60 characters.
    InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(60) };
    mEdit_comment.setFilters(filters);

  }

  public void initData() {
    mShareMusicAdapter = new ShareMusicAdapter(mContext);
    mListView.setAdapter(mShareMusicAdapter);
    mShareMusicAdapter.notifyDataSetChanged();
    // ShareSDK is started here and stopped in onDestroy.
    ShareSDK.initSDK(mContext);

    mListView.setOnItemClickListener(onItemClick);
    mShareHelper = new ShareHelper(mContext);
  }

  // listview的点击事件实现
  public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      // The platform is taken from the tag on the row's tv_local_singer view and compared with the
      // platform string resources.
      TextView sharePlatform = (TextView) view.findViewById(R.id.tv_local_singer);
      platform = sharePlatform.getTag().toString();

      if (platform.equals(getResources().getString(R.string.share2_qq))) {
        platform = "QQ";
        try {
          // shareQQ builds its bundle and calls the QQ SDK on this new thread, not on the UI
          // thread.
          new Thread(new Runnable() {

            @Override
            public void run() {
              ShareMusicActivity.this.shareQQ(mShareMusicInfo);
            }
          }).start();

        } catch (Exception e) {
          e.printStackTrace();
        }

      } else if (platform.equals(getResources().getString(R.string.share2_WechatMoments))) {
        platform = "WechatMoments";
        try {
          // Scene 1 maps to WXSceneTimeline and 0 to WXSceneSession in shareweixin.
          shareweixin(mShareMusicInfo, 1);
        } catch (Exception e) {
          e.printStackTrace();
        }

      } else if (platform.equals(getResources().getString(R.string.share2_WeChat))) {
        platform = "Wechat";
        try {
          shareweixin(mShareMusicInfo, 0);
        } catch (Exception e) {
          e.printStackTrace();
        }

      } else if (platform.equals(getResources().getString(R.string.share2_SinaWeibo))) {
        platform = "SinaWeibo";
        // Weibo does not send yet: it shows the send button and comment editor and hides the
        // platform list until the user taps send.
        mTv_share.setVisibility(View.VISIBLE);
        mTv_share.setText(R.string.share);
        mLayout_edit_comment.setVisibility(View.VISIBLE);
        mLayout_share_mini.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

      }
    }
  };
  /**
   * Created on the UI thread so that worker threads can post here: what 1 toasts the String in
   * msg.obj, 2 toasts that WeChat is unavailable, 4352 ends getMusicInfo.
   */
  Handler handler = new Handler() {

    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        Toast.makeText(getApplicationContext(), (String) msg.obj, 1000).show();
      } else if (msg.what == 2) {
        Toast.makeText(getApplicationContext(), mContext.getString(R.string.wechat_client_inavailable), 1000).show();
      } else if (msg.what == 4352) {
        mLoadView.setVisibility(View.GONE);
        mShareMusicRl.setVisibility(View.VISIBLE);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The default album image stands in while loading, for an empty URI and on failure; images
        // are cached in memory and on disc as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_album_image)
            .showImageForEmptyUri(R.drawable.default_album_image)
            .showImageOnFail(R.drawable.default_album_image)
            .cacheInMemory()
            .cacheOnDisc()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
     
        imageLoader.displayImage(mContext,mShareMusicInfo.shareImgUrl, mShareMusicPic, options, 12, 2, 5.0f);
      }
    }
  };

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.image_head_return_home:
        // The send button is shown only while the Weibo editor is open, so back first restores the
        // list and only finishes the activity when the editor is closed.
        if (mTv_share.isShown()) {
          mTv_share.setVisibility(View.INVISIBLE);
          mLayout_edit_comment.setVisibility(View.GONE);
          mLayout_share_mini.setVisibility(View.VISIBLE);
          mListView.setVisibility(View.VISIBLE);
        } else {
          finish();
        }
        break;
      case R.id.tv_scann_song:
        // The comment text is read on this worker thread when it runs, and ShareHelper does the
        // Weibo post there.
        new Thread(new Runnable() { // 都会耗时间

              @Override
              public void run() {
                // 分享到新浪微博
                mShareHelper.share2SinaWeiboTest(mContext, mEdit_comment.getText().toString(), mShareMusicInfo);
              }
            }).start();
        break;
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Same rule as the header back button; returning true consumes the key so the activity stays
      // open.
      if (mTv_share.isShown()) {
        mTv_share.setVisibility(View.INVISIBLE);
        mLayout_edit_comment.setVisibility(View.GONE);
        mLayout_share_mini.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        return true;
      } else
        return super.onKeyUp(keyCode, event);
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back goes to the default handling; every other key is broadcast with its keycode under
    // BROADCAST_VOL_CHANGE_NOTIFY and consumed, so this page handles the volume keys.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    } else {
      // 表示当前在分享页面，需要响应并处理音量键
      Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
      intent.putExtra("keycode", keyCode);
      mContext.sendBroadcast(intent);
      return true;
    }

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with ShareSDK.initSDK in initData.
    ShareSDK.stopSDK(mContext); // release resource of shareSDK

  }

  /**
   * 分享网页到微信好友（sceneType为0）或朋友圈
   */
  private void shareweixin(final MusicInfo music, final int sceneType) throws Exception {
    new Thread(new Runnable() {

      @Override
      public void run() {
        try {
          // The installed WeChat must report a non-zero supported API at least this value;
          // otherwise message 2 is posted and nothing is sent.
          int tmp = 0x21020001;
          int api = mIwxapi.getWXAppSupportAPI();

          if (api != 0 && api >= tmp) {
            // 1、初始化一个WXWebpageObject对象：
            // 分享WebPage
            WXWebpageObject webObject = new WXWebpageObject();
            webObject.webpageUrl = "http://www.music-share.example/app/share.php?id=" + music.get_id() + "&shop="+ "96";
            
            // For source 4 a current box player is required: the link appends "!" and the box MAC
            // to the id, and with no box a toast is shown and the method returns without sending.
            if(music.getFrom() == 4) { // 网络的需要做特殊处理
                // 如果沒有连接音箱，则不能分享
                if(PlayerHelper.get().getCurBoxPlayer() == null) {
                  UIHelper.ToastMessage(mContext, R.string.kuke_share_txt);
                  return;
                }
              webObject.webpageUrl = "http://www.music-share.example/app/share.php?id=" + music.get_id()+"!"+ PlayerHelper.get().getCurBoxPlayer().getMac() + "&shop="+ "96";
            }
            
            // 2、初始化一个WXMediaMessage对象，填充标题、描述：
            WXMediaMessage msMediaMessage = new WXMediaMessage();
            msMediaMessage.mediaObject = webObject;
            // Falls back to getName when the title is empty.
            msMediaMessage.title = music.getTitle().equals("") ? music.getName() : music.getTitle();
            
            AppContext.writeLog("music_log", music.toString() + "title="+music.getTitle() + "singer =" + music.getSinger()  + " msMediaMessage.title = "+msMediaMessage.title);
          
            // 描述：歌手.曲名
            String tmpStr = music.getSinger() + "." + music.getTitle();
            // The description is "singer.title", or just the title when it equals the singer.
            if (music.getTitle().equals(music.getSinger())) {
              tmpStr = music.getTitle();
            }

            // "." means singer and title were both empty, so the name is used instead.
            if(tmpStr.equals(".")) {
              tmpStr = music.getName();
            }
            
            try {
              // Strips a dangling dot left by an empty title, e.g. singer "Ann" with title ""
              // gives "Ann." and then "Ann".
              if(tmpStr.endsWith(".")) {
                tmpStr = tmpStr.substring(0, tmpStr.length()-1);
              }
            } catch(Exception e) {}
            
            msMediaMessage.description = tmpStr;
            // 3、设置图片
            if (music.shareImgUrl == null || (music.shareImgUrl.equals(""))) {
              msMediaMessage.setThumbImage(BitmapFactory.decodeResource(getResources(),
                  AppResMgr.drawable_ic_launcher));
            } else {
              try {
                // 直接拉去网络图片
                URL path = new URL(music.shareImgUrl);

                HttpURLConnection httpUrlCon = (HttpURLConnection) path.openConnection();
                httpUrlCon.setReadTimeout(20000);
                // 通过反馈信息得到改封面的InputStream，最后通过InputStream转化为Bitmap
                Bitmap thumb = BitmapFactory.decodeStream(httpUrlCon.getInputStream());
                // Scales to 300x300 first, then shrinks by 20 px per pass (280, 260, ...) until
                // thumbData is at most 32 KB; each pass rescales the original download, not the
                // previous result.
                int width = 300;
                Bitmap thumbBmp = BitmapUtils.zoomBimtap(thumb, width, width);
                msMediaMessage.setThumbImage(thumbBmp);
                
                // 缩小缩略图直到不超过32KB
                while(msMediaMessage.thumbData.length > 32*1024) {
                  width -= 20;
                  thumbBmp = BitmapUtils.zoomBimtap(thumb, width, width);
                  msMediaMessage.setThumbImage(thumbBmp);
                }
              
                // 释放资源
                httpUrlCon.disconnect();
              } catch (Exception e) {
                msMediaMessage.setThumbImage(BitmapFactory.decodeResource(getResources(),
                    AppResMgr.drawable_ic_launcher));
              }
            }
          
            
            
            // 4、构造一个Req：
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "music" followed by the current time in milliseconds; see
            // buildTransaction.
            req.transaction = buildTransaction("music");
            req.message = msMediaMessage;
            req.scene = sceneType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            mIwxapi.sendReq(req);
          } else {
            handler.sendEmptyMessage(2);
          }
        } catch (Exception e) {
          // Any other failure in the WeChat path is only written to the music_log, and no toast is
          // shown.
          AppContext.writeLog("music_log", e.toString());
        }
      }
    }).start();

  }

  private String buildTransaction(final String type) {
    // A null type gives the bare millisecond timestamp; any other type is prefixed to it.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwarded first so the Tencent SDK can deliver the result to the IUiListener passed in
    // shareQQ.
    mTencent.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void getShortUrl() {
  }

  /**
   * Called from the worker thread started in onItemClick; it builds the share Bundle with the same
   * link rule as shareweixin, including the box MAC for source 4.
   */
  public void shareQQ(MusicInfo music) {
    try {
      Bundle bundle = new Bundle();
      music.getUrl();
      URLEncoder.encode(music.getSinger(), "UTF-8");
      String targetUrl = "http://www.music-share.example/app/share.php?id=" + music.get_id() + "&shop="+"96";
      
      if(music.getFrom() == 4) { // 网络的需要做特殊处理
          // 如果沒有连接音箱，则不能分享
          if(PlayerHelper.get().getCurBoxPlayer() == null) {
            UIHelper.ToastMessage(mContext, R.string.kuke_share_txt);
            return;
          }
        targetUrl = "http://www.music-share.example/app/share.php?id=" + music.get_id()+"!"+PlayerHelper.get().getCurBoxPlayer().getMac() + "&shop="+ "96";
      }
      
      bundle.putString("targetUrl", targetUrl);
      bundle.putString("title", music.getTitle().equals("") ? music.getName() : music.getTitle());
      // Only a URL beginning with "http:" is sent as imageUrl; an https URL or a local path leaves
      // the share without an image.
      if (music.shareImgUrl.startsWith("http:")) {
        bundle.putString("imageUrl", music.shareImgUrl);
      }
      String tmpStr = music.getSinger() + "." + music.getTitle();
      // A "singer.title" summary longer than 50 characters is cut back to the singer alone.
      if (tmpStr.length() > 50) {
        tmpStr = music.getSinger();
      }

      // "." means singer and title were both empty, so the name is used, as in shareweixin.
      if(tmpStr.equals(".")) {
        tmpStr = music.getName();
      }

      bundle.putString("summary", tmpStr);
      bundle.putString("appName", mContext.getString(AppResMgr.string_app_name));
      // The bundle is sent with req_type 1, and the listener's callbacks do nothing with the
      // result.
      bundle.putInt("req_type", 1);
      
      mTencent.shareToQQ(this, bundle, new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object arg0) {
        }

        @Override
        public void onError(UiError arg0) {
        }
      });
    } catch (Exception e) {
      // Every exception from building or sending the QQ share ends here and is only logged.
      AppContext.writeLog("music_log", "weixin share exception:"+e.toString());
    }

  }
}
