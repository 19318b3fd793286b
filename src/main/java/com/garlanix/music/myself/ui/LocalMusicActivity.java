/*
 * Shows a three-page ViewPager of local music lists (singles, singers, albums) under a tab row
 * with a sliding underline, a scan button and a MiniBarView at the bottom. onCreate registers the
 * scan-finished receiver, computes the underline offsets from the screen width, then builds the
 * views; onConfigurationChanged repeats the last two steps. Tab clicks only move the pager, and
 * onPageSelected recolors the tabs, animates the underline and sends refresh broadcasts, using the
 * static AppContext.mLocalMusicCurPage as the previous page. A scan tap sets
 * AppContext.mIsScannerSong, shows a dialog and broadcasts a request, and the receiver passes the
 * returned count to UIHelper.scannFinish.
 */
package com.garlanix.music.myself.ui;

import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyFragmentInterface;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.SendBroadCast;

import java.util.ArrayList;

/**
 * @Title: LocalMusicActivity.java
 * @Package com.garlanix.music.myself.ui
 * @Description: 本地音乐页面
 */
public class LocalMusicActivity extends FragmentActivity implements MyFragmentInterface, View.OnClickListener {
    private Context mContext; //上下文对象
    /**
     * Rebuilt on every initView call; the insertion order fixes page indices 0 singles, 1 singer,
     * 2 album, which PageOnClickListener and the onPageSelected cases both rely on.
     */
    private ArrayList<Fragment> mFragmentsList; // Tab选项卡的Fragment集合

    private ImageButton mImageBt_back; //返回按钮
    private Resources mResources; // 获取应用程序资源
    private ViewPager mPager; //页卡内容
    private RadioButton mTab_singles; // 单曲选项
    private RadioButton mTab_singer; // 歌手选项
    private RadioButton mTab_album; // 专辑选项
    private TextView mTopBarTitle; //顶部栏标题
    private RelativeLayout mTopBarLayout; //顶部栏布局
    private ImageView mImgView_bottom_line; // 底部线条图片
    private RelativeLayout mHeaderLayout; //头布局
    private TextView mBt_scann_song; // 扫描歌曲按钮
    private SendBroadCast mSendBroadCast; // 数据更新广播发送
    private Animation mAnimation; // 动画
    /**
     * Underline x offsets in pixels for pages 1 and 2, set by InitWidth; page 0 sits at 0.
     */
    private int mPosition_one; // 动画偏移值
    private int mPosition_two; // 动画偏移值
    /**
     * Created on each accepted scan tap; the receiver reports a result only while this dialog is
     * showing.
     */
    private Dialog mScanningDialog; // 扫描歌曲对话框
    private MiniBarView mMiniBarView; // 底栏
    /**
     * @Description 歌曲扫描完成后广播接收器
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AppContext.BROADCAST_SCANNING_FINISH)) {
                int scannNumber = intent.getExtras().getInt("scannNumber");
                if ((mScanningDialog != null) && (mScanningDialog.isShowing())) {
                    // 扫描完成，处理结果
                    UIHelper.scannFinish(scannNumber, mContext, mScanningDialog);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activityStack.add(this);// 将Activity添加至堆栈
        // Android requires window features to be requested before content is set, so this call has
        // to stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//no title
        setContentView(R.layout.local_music_layout);
        // mContext must be assigned before registerMessage, which registers the receiver through
        // it.
        mContext = this;
        mResources = this.getResources();
        registerMessage();
        // 适配比例
        InitWidth();
        // 控件初始化
        initView();
        // The pager starts on page 0, so the previous-page marker starts at 0 too; onPageSelected
        // compares against it to pick the animation start.
        AppContext.mLocalMusicCurPage = 0;

    }

    /**
     * @return void 返回类型
     * @Title: registerMessage
     * @Description: 注册扫描完成广播
     */
    public void registerMessage() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppContext.BROADCAST_SCANNING_FINISH);
        // Paired with the unregisterReceiver call in onDestroy.
        mContext.registerReceiver(mListenerReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        // mMiniBarView is found in initView during onCreate, so it is set by the time onResume
        // runs.
        mMiniBarView.onResume();
        super.onResume();
    }

    /**
     * 屏幕方向改变时重新适配控件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新适配控件大小
        InitWidth();
        // Re-running initView finds the views again and installs a new adapter with new fragments;
        // InitWidth runs first so the new underline offsets match the rotated width.
        initView();
        // The new adapter shows the first page again, so reset the tab state to match it
        AppContext.mLocalMusicCurPage = 0;
        mTab_singer.setTextColor(mResources.getColor(R.color.color12));
        mTab_album.setTextColor(mResources.getColor(R.color.color12));
        // Clearing the animation drops the kept end offset, so the underline returns to the page 0
        // position.
        mImgView_bottom_line.clearAnimation();
        // 发送屏幕旋转广播，监听顶部栏
        Intent intent = new Intent();
        intent.setAction(AppContext.BROADCAST_SCREEN_SWITCH);
        // Receivers read the new orientation from the int extra orientation, which carries
        // Configuration's orientation value.
        intent.putExtra("orientation", newConfig.orientation);
        sendBroadcast(intent);
    }

    /**
     * @return void 返回类型
     * @Title: InitWidth
     * @Description: 控件大小适配
     */
    private void InitWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab takes a third of the width; for widthPixels 1080 this gives 360 and 720, and
        // for 1000 the cast truncates to 333 and 666.
        int one = (int) (dm.widthPixels / 3.0);// 设置滚动条偏移值1
        mPosition_one = one;
        mPosition_two = one * 2; // 设置滚动条偏移值2
    }

    /**
     * @return void 返回类型
     * @Title: initView
     * @Description: 初始化视图控件
     */
    private void initView() {
        // 返回按钮
        mImageBt_back = (ImageButton) this.findViewById(R.id.image_head_return_home);
        // Uses the same scaled 112 as the header height below, so the back button is as wide as
        // the header is tall.
        mImageBt_back.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);
        mImageBt_back.setOnClickListener(this);
        mImageBt_back.setBackgroundResource(R.drawable.back_selector);
        // 滑动条图片
        mImgView_bottom_line = (ImageView) findViewById(R.id.local_music_top_line);
        mImgView_bottom_line.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
        // 头布局
        mHeaderLayout = (RelativeLayout) findViewById(R.id.local_music_header);
        mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
        mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
        // 顶部标题
        mTopBarTitle = (TextView) findViewById(R.id.text_head_title);
        mTopBarTitle.setText(mResources.getString(R.string.local_music));
        mTopBarTitle.setTextColor(getResources().getColor(R.color.white));
        // 顶部栏
        mTopBarLayout = (RelativeLayout) findViewById(R.id.local_top_bar_layout);
        mTopBarLayout.getLayoutParams().width = UIHelper.getScreenWidth(mContext);
        mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
        // 单曲选项
        mTab_singles = (RadioButton) findViewById(R.id.rb_local_singles);
        // 歌手选项
        mTab_singer = (RadioButton) findViewById(R.id.rb_local_singer);
        // 专辑选项
        mTab_album = (RadioButton) findViewById(R.id.rb_local_album);
        mTab_singles.setText(mResources.getString(R.string.singles));
        mTab_singer.setText(mResources.getString(R.string.singer));
        mTab_album.setText(mResources.getString(R.string.album));
        // The index given to each listener is the pager page it opens and must match the order of
        // mFragmentsList.
        mTab_singles.setOnClickListener(new PageOnClickListener(0));
        mTab_singer.setOnClickListener(new PageOnClickListener(1));
        mTab_album.setOnClickListener(new PageOnClickListener(2));
        mPager = (ViewPager) findViewById(R.id.local_music_pager);
        mFragmentsList = new ArrayList<Fragment>();
        // 单曲Fragment
        Fragment singleFragment = LocalSinglesFragment.newInstance();
        // 歌手Fragment
        Fragment singerFragment = LocalSingerFragment.newInstance();
        // 专辑Fragment
        Fragment albumFragment = LocalAlbumFragment.newInstance();
        mFragmentsList.add(singleFragment);
        mFragmentsList.add(singerFragment);
        mFragmentsList.add(albumFragment);

        // A third of the screen width so the underline spans exactly one tab.
        mImgView_bottom_line.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 3;
        mPager.setAdapter(new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList));
        // 初始设定页卡Fragment为单曲页卡
        mPager.setCurrentItem(0);
        // Only singles is painted selected here; the other tabs keep their layout color until
        // onPageSelected or onConfigurationChanged sets color12.
        mTab_singles.setTextColor(mResources.getColor(R.color.color4));
        // 设置页卡选项滚动监听器
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With only three pages, a limit of 3 keeps both off-screen fragments alive while swiping
        // between the outer tabs.
        mPager.setOffscreenPageLimit(3);
        // 扫描按钮
        mBt_scann_song = (TextView) findViewById(R.id.tv_scann_song);
        mBt_scann_song.setOnClickListener(this);
        mBt_scann_song.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mBt_scann_song.setText(mResources.getString(R.string.scanning_songs));
        mBt_scann_song.setTextColor(getResources().getColor(R.color.white));
        // 底栏
        mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);

        // 广播
        mSendBroadCast = new SendBroadCast();

        // For languages other than CN the scan label is resized twice; the second setTextSize uses
        // the default scaled-pixel unit and replaces the pixel size set just before it.
        if (!AppContext.getCurLaunguage(mContext).equals("CN")) {
            int textSize25 = UIHelper.getFontSizeByPic(mContext, 25, 1280);
            mBt_scann_song.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize25);
            mBt_scann_song.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
        }

    }

    /**
     * @Description 点击返回及扫描按钮响应
     */
    @Override
    public void onClick(View v) {
        // 判断点击按钮类型
        switch (v.getId()) {
            // 返回按钮
            case R.id.image_head_return_home:
                finish();
                break;
            // 开始扫描
            case R.id.tv_scann_song:
                // AppContext.mIsScannerSong is shared app-wide; while it is true further taps do
                // nothing, so repeated taps start only one scan.
                if (!AppContext.mIsScannerSong) {
                    AppContext.mIsScannerSong = true;
                    mScanningDialog = UIHelper.createScanningDialog(mContext, R.string.scanning_songs);
                    mScanningDialog.show();
                    // Sends update code 769; the scan-finished broadcast later comes back to
                    // mListenerReceiver.
                    mSendBroadCast.sendBroad2UpdataData(mContext, 769);
                }
                break;
        }
    }

    /**
     * 返回键交由系统处理，其它按键交给底栏处理音量
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling; every other key goes to MiniBarView.setPushVolume,
        // whose return value decides whether the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return mMiniBarView.setPushVolume(keyCode);
        }
    }

    /**
     * @Description: 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // Each case animates the underline from the previous page's offset to the new one,
            // sets the previous tab to color12 and the new one to color4; going from page 0 to
            // page 2, for example, translates from 0 to mPosition_two.
            switch (arg0) {
                // 单曲页卡
                case 0:
                    // 判断页面切换状态
                    if (AppContext.mLocalMusicCurPage == 1) {
                        mAnimation = new TranslateAnimation(mPosition_one, 0, 0, 0);
                        mTab_singer.setTextColor(mResources.getColor(R.color.color12));
                    } else if (AppContext.mLocalMusicCurPage == 2) {
                        mAnimation = new TranslateAnimation(mPosition_two, 0, 0, 0);
                        mTab_album.setTextColor(mResources.getColor(R.color.color12));
                    }
                    // 改变顶部字体颜色
                    mTab_singles.setTextColor(mResources.getColor(R.color.color4));
                    break;
                // 歌手页卡
                case 1:
                    if (AppContext.mLocalMusicCurPage == 0) {
                        mAnimation = new TranslateAnimation(0, mPosition_one, 0, 0);
                        mTab_singles.setTextColor(mResources.getColor(R.color.color12));
                    } else if (AppContext.mLocalMusicCurPage == 2) {
                        mAnimation = new TranslateAnimation(mPosition_two, mPosition_one, 0, 0);
                        mTab_album.setTextColor(mResources.getColor(R.color.color12));
                    }
                    mTab_singer.setTextColor(mResources.getColor(R.color.color4));
                    // 发送刷新列表广播
                    mSendBroadCast.sendBroad2UpdataData(mContext, 770);
                    break;
                // 专辑页卡
                case 2:
                    if (AppContext.mLocalMusicCurPage == 0) {
                        mAnimation = new TranslateAnimation(0, mPosition_two, 0, 0);
                        mTab_singles.setTextColor(mResources.getColor(R.color.color12));
                    } else if (AppContext.mLocalMusicCurPage == 1) {
                        mAnimation = new TranslateAnimation(mPosition_one, mPosition_two, 0, 0);
                        mTab_singer.setTextColor(mResources.getColor(R.color.color12));
                    }
                    mTab_album.setTextColor(mResources.getColor(R.color.color4));
                    // 发送刷新列表广播
                    mSendBroadCast.sendBroad2UpdataData(mContext, 771);
                    break;
            }
            // 设定动画
            if (mAnimation != null) {
                AppContext.mLocalMusicCurPage = arg0;
                // An animation does not move the view's layout position, so fillAfter is what
                // keeps the underline at the end offset after the 300 ms run.
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(300);
                mImgView_bottom_line.startAnimation(mAnimation);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * 选项卡点击监听
     */
    public class PageOnClickListener implements View.OnClickListener {

        /**
         * Pager page this tab opens; set once by the constructor.
         */
        private int index = 0;

        public PageOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 销毁时移出堆栈并取消注册
     */
    @Override
    protected void onDestroy() {
        // Undoes the three registrations made in onCreate, onCreate's stack entry, the receiver
        // and the mini bar, before the framework teardown.
        AppManager.activityStack.remove(this);// 将Activity从堆栈中移除
        // 取消注册
        unregisterReceiver(mListenerReceiver);
        mMiniBarView.onDestory();
        super.onDestroy();
    }

    // generation B's fragments ask their host for this; this older host keeps its own back handling
    @Override
    public void setSelectedFragment(MyFragment selectedFragment) {
    }
}
