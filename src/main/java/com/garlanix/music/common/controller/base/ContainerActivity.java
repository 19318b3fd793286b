/*
 * Every screen shown through showFragment or pushFragment is added to the container view chosen by
 * containerLayoutId and to the back stack. onBackPressed first offers the key to the topmost
 * fragment if it implements InterceptBackPressed. onKeyDown hands volume keys to the current
 * device's volume panel when a player manager exists.
 */
package com.garlanix.music.common.controller.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.garlanix.music.common.widget.view.VolumeToast;
import com.garlanix.music.inland.util.ActivityUtils;

/**
 * An activity whose screens are fragments stacked in one container view. The top fragment sees
 * the back key first; the volume keys open the volume panel of the current device.
 */
public abstract class ContainerActivity extends AbsActivity {

    /**
     * Id of the view the fragments are stacked in (0: the activity's content view).
     */
    protected abstract int containerLayoutId();

    /**
     * Whether the volume keys control the current device instead of the phone.
     */
    protected boolean interceptVolume() {
        // Subclasses return false to leave the volume keys to the phone.
        return true;
    }

    @Nullable
    protected Fragment getTopStackFragment() {
        // the top entry's name is its fragment's tag (ActivityUtils), whichever frame it went into: a
        // guide's steps go into the frame of the step that opened them
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // With an empty back stack, the fragment sitting in the container is taken instead.
        return count > 0 ? manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName())
                : manager.findFragmentById(getContainerId());
    }

    private int getContainerId() {
        int id = containerLayoutId();
        // 0 falls back to android.R.id.content, so subclasses without their own frame still work.
        return id == 0 ? android.R.id.content : id;
    }

    @Override
    public void showFragment(Fragment fragment) {
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, getContainerId(), true);
    }

    /**
     * Pushes fragment onto the container's back stack; animation: whether it slides in.
     */
    public void pushFragment(Fragment fragment, boolean animation) {
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, getContainerId(), true, animation);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getTopStackFragment();
        // Only a fragment that both implements InterceptBackPressed and returns true stops the
        // default pop.
        if (fragment instanceof InterceptBackPressed && ((InterceptBackPressed) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled only when interception is on and a player manager exists; otherwise the key goes
        // to the default handling.
        if (interceptVolume() && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && getMusicDeviceManagerDelegate().getMusicPlayerManager() != null) {
            getMusicDeviceManagerDelegate().callOnCurrentDevice(device -> VolumeToast.show(this, device));
            // Returning true consumes the key, so the phone's volume does not change as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
