/*
 * Shows a ViewPager under a top bar with two radio buttons and a sliding underline. The second
 * page, XimalayaRadioFragment, and its button exist only when AppConfig.getIsSupportRadio returns
 * 0. On the first onCreateView the cached layout is inflated, the views are set up, the underline
 * positions are computed, the pager is built and a broadcast receiver is registered. That receiver
 * is unregistered in onDestroy. Swipes and button taps both reach updatePagerSelected, which
 * checks the matching button, slides the underline and records mCurrIndex. The receiver reacts to
 * a Wi-Fi disconnect or to Wi-Fi being disabled by clearing the box player, broadcasting a
 * disconnect and dismissing the input dialog, and it forwards two app broadcasts to mMsgHandle as
 * message codes.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint({
        "ResourceAsColor", "NewApi"
})
public class XimalayaMusicFragment extends MyFragment implements
        View.OnClickListener {
    private Context mContext;
    private ImageView mTopBarLine;
    private RadioButton mPersonalButton;
    private RadioButton mDirectButton;
    private RelativeLayout mTopBarLayout;

    // The last selected page. updatePagerSelected compares it with the new index to choose where
    // the underline animation starts and how long it lasts.
    private int mCurrIndex = 0;
    private int mBottomLineWidth;
    // The underline's x offsets. mOffset is where it starts for page 1 when moving from page 0,
    // and mPosition_one is where it rests on page 1.
    private int mOffset = 0;
    private int mPosition_one;
    private ViewPager mPager;
    private ArrayList<Fragment> mFragmentsList;

    private Fragment mPersonalRadioFragment = null;
    private Fragment mDirectRadioFragment = null;
    private View mLayoutView;
    
    private AlertDialog mInputDialog = null;
    // 0 means the second page and its button are shown; any other value hides them and leaves a
    // single page.
    private int mIsSupportRadio = 0;

    // The argument is stored in the fragment's arguments Bundle under "type", so it survives the
    // framework recreating the fragment.
    public static XimalayaMusicFragment newInstance(String arg) {
        XimalayaMusicFragment newFragment = new XimalayaMusicFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", arg);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity context is taken here, and the view setup, the receiver registration and
        // onDestroy all use it.
        mContext = getActivity();
        
        mIsSupportRadio = AppConfig.getIsSupportRadio(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Views, pager and receiver are set up only while the cached view is absent. This keeps
        // the single registerMessage call paired with the single unregisterReceiver in onDestroy.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.discover_radio_main_layout,
                    container, false);
            
            InitViews();
            InitWidth();
            InitViewPager();
           
            registerMessage();
        }
        
        // When a cached view is reused, it is detached and updatePagerSelected is called with the
        // current index. For page 1 this runs a 10 ms animation that puts the underline back at
        // mPosition_one. For page 0 no animation is created.
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if(parent != null) {
            parent.removeView(mLayoutView);
            
            updatePagerSelected(this.mCurrIndex);
        }

        return mLayoutView;
    }

    private void InitViews() {
        super.initView(mLayoutView, AppRes.getString(R.string.ximalaya_music), 0);
        mTopBarLayout = (RelativeLayout) mLayoutView.findViewById(
                R.id.discover_radio_main_top_bar_layout);
        mTopBarLayout.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 90);

        mPersonalButton = (RadioButton) mLayoutView.findViewById(R.id.discover_radio_main_top_bar_personal_menu);
        mDirectButton = (RadioButton) mLayoutView.findViewById(R.id.discover_radio_main_top_bar_direct_menu);
        mTopBarLine = (ImageView) mLayoutView.findViewById(
                R.id.discover_radio_main_top_line);
        mPersonalButton.setChecked(true);

        mPersonalButton.setOnClickListener(new MyOnClickListener(0));
        // Without the second page, the direct button and the underline are hidden, and the
        // personal button takes the full screen width (divided by 1 instead of 2).
        if(mIsSupportRadio == 0)
            mDirectButton.setOnClickListener(new MyOnClickListener(1));
        else {
            mDirectButton.setVisibility(View.GONE);
            mTopBarLine.setVisibility(View.GONE);
        }
        // The underline is half the screen wide, and its height is scaled from a base of 4.
        mTopBarLine.getLayoutParams().width = UIHelper
                .getScreenWidth(mContext) / 2;
        mTopBarLine.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 4);

        mTopBarLayout.getLayoutParams().width = UIHelper
                .getScreenWidth(mContext);
        mPersonalButton.getLayoutParams().width = UIHelper
                .getScreenWidth(mContext) / (mIsSupportRadio == 0 ? 2 : 1);
        mDirectButton.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
    }

    private void InitWidth() {
        mBottomLineWidth = mTopBarLine.getLayoutParams().width;
        // Example: on a 1080-pixel-wide screen the line is 540 wide, so mOffset is 540 - 540 = 0
        // and mPosition_one is 540. The underline then slides from x 0 to x 540 for page 1.
        mOffset = (int) (((double) UIHelper.getScreenWidth(mContext) / 2.0) - mBottomLineWidth);
        mPosition_one = (int) ((double) UIHelper.getScreenWidth(mContext) / 2.0);
    }

    // Registers for three app broadcasts and four Wi-Fi and connectivity actions. The registration
    // stays active until onDestroy, so onReceive can run even while the view is detached.
    public void registerMessage() {
        IntentFilter filter_home = new IntentFilter();

        filter_home.addAction(BroadcastUtil.BROADCAST_CONNECT_2_INTERNET);
        filter_home.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
        filter_home.addAction(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO);
        filter_home.addAction("android.net.wifi.RSSI_CHANGED");
        filter_home.addAction("android.net.wifi.STATE_CHANGE");
        filter_home.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter_home.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mContext.registerReceiver(mListenerReceiver, filter_home);
    }
    
    // The new orientation is passed on to other components as an app broadcast, with the
    // "orientation" extra.
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        
        Intent intent = new Intent();
        intent.setAction(BroadcastUtil.BROADCAST_SCREEN_SWITCH);
        intent.putExtra("orientation", newConfig.orientation);
        mContext.sendBroadcast(intent);
    }

    private void InitViewPager() {
        mPager = (ViewPager) mLayoutView.findViewById(R.id.discover_radio_main_pager);
        mFragmentsList = new ArrayList<Fragment>();

        mPersonalRadioFragment = XimalayaVoiceFragment.newInstance("personal");
        mFragmentsList.add(mPersonalRadioFragment);

        // The pager holds one or two pages, and the offscreen limit is set to match, so every page
        // stays alive.
        if(mIsSupportRadio == 0) {
            mDirectRadioFragment = XimalayaRadioFragment.newInstance("direct");
            mFragmentsList.add(mDirectRadioFragment);

            mPager.setOffscreenPageLimit(2);
        }
        else {
            mPager.setOffscreenPageLimit(1);
        }
        
        // getItem returns the pre-built fragments, so each position always maps to the same
        // instance.
        mPager.setAdapter(new FragmentStatePagerAdapter(
                getChildFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return mFragmentsList.get(index);
            }

            @Override
            public int getCount() {
                return mFragmentsList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Page " + position;
            }
        });
        mPager.setOnPageChangeListener(new MainOnPageChangeListener());
        mPager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This relies on registerMessage having run in onCreateView for this instance.
        mContext.unregisterReceiver(mListenerReceiver);
    }

    @Override
    public void onClick(View v) {
        
    }
    
    // Examples: moving from 0 to 1 slides the underline from mOffset to mPosition_one over 300 ms.
    // Moving from 1 to 0 slides it from mPosition_one to 0 over 300 ms. Reapplying 1 while already
    // on 1 takes 10 ms. Selecting 0 while already on 0 creates no animation.
    private void updatePagerSelected(int index) {
        Animation animation = null;
        switch (index) {
            case 0:
                if (mCurrIndex == 1)
                {
                    animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
                }
                mPersonalButton.setChecked(true);
                break;
            case 1:
                if ((mCurrIndex == 0) || (index == mCurrIndex))
                {
                    animation = new TranslateAnimation(mOffset, mPosition_one, 0, 0);
                }
                mDirectButton.setChecked(true);
                break;
        }
        if (animation != null) {
            // A TranslateAnimation does not move the view's layout position, so fill-after is what
            // keeps the underline at its end point once the animation finishes.
            animation.setFillAfter(true);
            if(mCurrIndex == index) {
                animation.setDuration(10);
            }
            else {
                animation.setDuration(300);
            }
            mTopBarLine.startAnimation(animation);
        }

        // The index is recorded only after the animation is chosen, because that choice compares
        // the new index with the previous one.
        this.mCurrIndex = index;
    }

    public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePagerSelected(position);
        }

    }

    // A tap only moves the pager. The button state and the underline are updated through
    // onPageSelected.
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    };

    // 4099 hides the progress dialog and 4104 dismisses the input dialog. 4097 does nothing, and
    // other codes, such as the 4105 sent by the receiver, match no case and are ignored.
    @SuppressLint("HandlerLeak")
    public Handler mMsgHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:

                    break;
                case 4099:
                    UIHelper.hideProgDialog();
                    break;
                case 4104:
                    if(mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                    break;
            }
        }
    };
    
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.RSSI_CHANGED")) {

            }
            else if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                // The STATE_CHANGE broadcast carries a NetworkInfo extra, and only its
                // DISCONNECTED state is acted on.
                NetworkInfo info = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    PlayerHelper.get().cleanBoxPlayer();

                    Intent i = new Intent();
                    i
                            .setAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
                    mContext.sendBroadcast(i);
                    if(mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                }
            }
            else if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                // If the extra is missing, the default WIFI_STATE_DISABLED applies, so the intent
                // is handled as if Wi-Fi had been turned off.
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLED);
                if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                    PlayerHelper.get().cleanBoxPlayer();

                    Intent i = new Intent();
                    i
                            .setAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
                    mContext.sendBroadcast(i);
                    if(mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                }
            }
            else if (intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECT_2_INTERNET)) {
                // These two broadcasts are turned into message codes for mMsgHandle, which does
                // the UI work in handleMessage.
                mMsgHandle.sendEmptyMessage(4105);
            }
            else if (intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO)) {
                mMsgHandle.sendEmptyMessage(4104);
            }
            else if (intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECTED_2_BOX)) {
            }
        }
    };


	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {
		// Search opens a new XimalayaSearchMainFragment through MainContainerActivity's static
		// changeFragment.
		MainContainerActivity.changeFragment(new XimalayaSearchMainFragment());
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {

	}
}
