/*
 * Splash screen that starts the music service, the device monitor and the advert-refresh service,
 * fades in its layout, and then routes to the first-run guide or the main screen. initView picks
 * the background and, unless the app type is 0, shows a scaled logo and name. When the 4-second
 * fade ends, redirectTo starts the next activity and schedules message 4097, which finishes this
 * screen 2 seconds later. Keys other than back are rebroadcast as volume-change notifications.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.service.CheckAdvIsRefreshService;
import com.garlanix.music.set.ui.EasyGuideActivity;

public class StartAnimationActivity extends BaseActivity {

    private ImageView startAnimationImg;

    private Context mContext;

    private AlphaAnimation aa;
    
    private ImageView mLogoView;
    
    private ImageView mNameView;

    /**
     * Acts only on 4097, and the delay gives the next activity time to appear before the splash
     * closes.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 4097: // 跳转后关闭启动页
                finish();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, so the layout is drawn without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = View.inflate(this, R.layout.start_layout, null);
        setContentView(view);

        mContext = this;
        // The services start before initView, so they are already running during the fade.
        AppContext.startMusicService(mContext, -1);

        AppContext.startDeviceMonitor();
        startService(new Intent(mContext, CheckAdvIsRefreshService.class));
        initView(view);
    }

    public void initView(View view) {
        //  如果是专版，启动界面和logo，名称使用专版的
        
        mLogoView = (ImageView)view.findViewById(R.id.app_start_logo);
        mNameView = (ImageView)view.findViewById(R.id.app_start_name);
        int type = AppContext.getAppType();
        // Type 0 uses the default background with no logo or name, and every other type shows
        // both, scaled from design units such as a 230×160 logo with a 246 top margin.
        if ( type == 0 ){
            view.setBackgroundResource(AppResMgr.drawable_start_background_default);
            mLogoView.setVisibility(View.GONE);
            mNameView.setVisibility(View.GONE);
        }else{
            view.setBackgroundResource(R.drawable.start_background);
            
            mLogoView.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 230);
            mLogoView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 160);
            // Setting the margins requires both images to sit in a RelativeLayout, or the cast
            // fails.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLogoView.getLayoutParams();
            lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 246);
            
            mNameView.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 272);
            mNameView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 96);
            lp = (RelativeLayout.LayoutParams)mNameView.getLayoutParams();
            lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 76);
            
            mLogoView.setVisibility(View.VISIBLE);
            mNameView.setVisibility(View.VISIBLE);
        }
        


        // Fades the whole layout from 30% to full opacity over 4000 ms, and the end of the fade
        // triggers the redirect.
        aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(4000);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                redirectTo();
            }
        });

    }

    private void redirectTo() {
        // On first run the flags are set so later launches skip the guide, and the guide receives
        // "start"=true.
        if (AppConfig.isFirstRun(mContext)) {
            AppConfig.setBooleanKey("is_first_run", true);
            AppConfig.setAlreadyRun(mContext);
            Intent intent = new Intent(this, EasyGuideActivity.class);
            intent.putExtra("start", true);
            startActivity(intent);
            // Finishes the splash after 2000 ms instead of at once, so it stays behind the newly
            // started screen briefly.
            mHandler.sendEmptyMessageDelayed(4097, 2000);
        } else {
            AppConfig.setBooleanKey("is_first_run", false);
            Intent intent = new Intent(this, MainContainerActivity.class);
            startActivity(intent);
            mHandler.sendEmptyMessageDelayed(4097, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back keeps its default behaviour, while every other key is consumed and rebroadcast with
        // its keycode as a volume-change notification.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = super.onKeyDown(keyCode, event);
        } else {
            Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
            intent.putExtra("keycode", keyCode);
            mContext.sendBroadcast(intent);
            flag = true;
        }
        return flag;
    }
}
