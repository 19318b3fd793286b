/*
 * Hosts the Bluetooth network-setup wizard for adding a box. On API 18 and above, onCreate adds
 * BleListNoBleMacFragment2 into the guide container, and restart adds it again; on older systems
 * only a toast is shown. Music service connect and disconnect events go to the fragment in
 * main_fragment when it implements InterfaceMusicService. getTopStackFragment finds the top
 * back-stack fragment by tag.
 */
package com.garlanix.music.common.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.util.ActivityUtils;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;

/**
 * 添加盒子的引导容器，蓝牙配网
 */
public class AddDeviceActivity2 extends GuideActivity {

    /**
     * Plain startActivity with no result code and no guard against repeated launches.
     */
    public static void  launch(Context context) {
        Intent intent = new Intent(context, AddDeviceActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutView() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // API 18 is where the Bluetooth LE APIs start; below it no wizard fragment is added.
        if (Build.VERSION.SDK_INT >= 18) {
            gotoBleListNoBleMacFragment2();
        } else {
            ToastUtils.show(this, R.string.system_version_is_too_low);
        }
    }

    @Override
    public void restart() {
        // Runs the base restart first, then puts the Bluetooth list fragment back on top.
        super.restart();
        gotoBleListNoBleMacFragment2();
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
        // Only a fragment in main_fragment that implements InterfaceMusicService hears the event;
        // otherwise it stops here.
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

    private void gotoBleListNoBleMacFragment2() {
        // Created by class name through Fragment.instantiate, so it gets no arguments.
        Fragment bleFragment = Fragment.instantiate(this, BleListNoBleMacFragment2.class.getName());
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), bleFragment,
                R.id.guide_container_layout, true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int containerLayoutId() {
        return R.id.guide_container_layout;
    }

    @Nullable
    @Override
    protected Fragment getTopStackFragment() {
        // Reads the newest back-stack entry and uses its breadcrumb title as the fragment tag. It
        // returns null when the stack is empty, when the title is null, or when no fragment has
        // that tag.
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            FragmentManager.BackStackEntry entry =
                    fragmentManager.getBackStackEntryAt(count - 1);
            CharSequence tag = entry.getBreadCrumbTitle();
            if (tag != null) {
                return fragmentManager.findFragmentByTag(tag.toString());
            }
        }
        return null;
    }

    /**
     * Toast for a refused Bluetooth permission.
     */
    void showRecordDenied() {
        ToastUtils.show(this, "需要开启蓝牙权限");
    }
}
