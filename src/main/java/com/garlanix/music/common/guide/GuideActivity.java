/*
 * Hosts the setup guide's fragments in guide_container_layout and ties the music-device connection
 * to the activity's lifetime. It connects in onCreate and disconnects in onDestroy, and keeps the
 * search-device launch flag in AppConfig off in between, turning it back on at the end. When the
 * music service connects, it passes the event to a GetBoxWifiFragment if one is attached.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garlanix.common.log.Logger;
import com.garlanix.music.common.AppConfig;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.ContainerActivity;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;

import java.util.List;

public class GuideActivity extends ContainerActivity {

    public int layoutView() {
        return R.layout.guide_home_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setLaunchSearchDeviceActvity(this, false);
        setContentView(layoutView());
        getMusicDeviceManagerDelegate().doConnect();
        Logger.getLogger("guide").d("guide","启动向导："+ (savedInstanceState!=null ? "savedInstanceState":"null"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
        AppConfig.setLaunchSearchDeviceActvity(this, true);
    }

    public void restart() {
    }

    @Override
    protected int containerLayoutId() {
        return R.id.guide_container_layout;
    }

    /**
     * Started for a result so the caller learns the outcome; GuideCompletedFragment sets RESULT_OK
     * before it finishes.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent=new Intent(activity,GuideActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected boolean interceptVolume() {
        return false;
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
        // Only the first GetBoxWifiFragment found is notified; a null list or no match does
        // nothing.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null){
            int n = fragmentList.size();
            for (int i = 0; i < n; i++){
                Fragment tmp = fragmentList.get(i);
                if (tmp != null && tmp instanceof  GetBoxWifiFragment ){
                    ((GetBoxWifiFragment)tmp).musicServiceConnected();
                    break;
                }
            }
        }
    }
}
