/*
 * Host activity for the new-user setup guide, started for a result. On creation it asks the music
 * device manager delegate to connect. Service connect and disconnect events go to the fragment in
 * main_fragment if it implements InterfaceMusicService. A restart pushes RestartFragment after the
 * base restart, and back closes the activity once the guide's fragment stack is empty.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;

/**
 * 开始新用户向导
 */

public class StartWizardActivity extends GuideActivity {
    @Override
    public int layoutView() {
        return R.layout.start_wizard_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the service connection right away so onMusicServiceConnected can pass the manager
        // to the visible fragment once the service is up.
        getMusicDeviceManagerDelegate().doConnect();
    }

    @Override
    public void restart() {
        super.restart();
        pushFragment(RestartFragment.newInstance(), false);
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
        // Only the fragment currently in main_fragment is told about the event, and only if it
        // implements InterfaceMusicService.
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.garlanix.music.common.R.id.main_fragment);
        if (fragment != null && fragment instanceof InterfaceMusicService) {
            ((InterfaceMusicService) fragment).onMusicServiceConnected(musicDeviceManager);
        }
    }

    @Override
    protected void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceDisconnected(musicDeviceManager);
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.garlanix.music.common.R.id.main_fragment);
        if (fragment != null && fragment instanceof InterfaceMusicService) {
            ((InterfaceMusicService) fragment).onMusicServiceDisconnected(musicDeviceManager);
        }
    }

    @Override
    protected int containerLayoutId() {
        return R.id.guide_container_layout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base back handling runs first. If it removed the last guide fragment, the activity
        // finishes instead of leaving an empty container.
        if (getTopStackFragment() == null) {
            finish();
        }
    }

    /**
     * Started for a result, so the caller's onActivityResult receives requestCode when the guide
     * ends.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, StartWizardActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
