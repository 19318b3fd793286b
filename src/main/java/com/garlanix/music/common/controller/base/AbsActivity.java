/*
 * Each screen gets one MusicDeviceManagerDelegate and one loading dialog. The delegate's
 * connection events become the overridable hooks onMusicServiceConnected and
 * onMusicServiceDisconnected, and all show and dismiss calls share the dialog. Both are created in
 * onCreate, so subclasses must call super.onCreate before using either. Playback requests go to
 * the delegate's current player, and playlist screens go through showFragment.
 */
package com.garlanix.music.common.controller.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.garlanix.music.R;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.widget.dialog.LoadingDialogDelegate;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerDelegate;
import com.garlanix.music.sdk.playback.model.MusicInfo;

/**
 * Base of the device activities: holds the music-service delegate (connected by the subclass with
 * doConnect/doDisconnect), the loading dialog, and the toolbar set-up.
 */
public abstract class AbsActivity extends AppCompatActivity implements DeviceActivityInterface {
    private MusicDeviceManagerDelegate mMusicDeviceManagerDelegate;
    private LoadingDialogDelegate mLoadingDialogDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialogDelegate = new LoadingDialogDelegate(this);
        // The anonymous subclass forwards each event to this activity's hooks, so subclasses
        // override the hooks rather than the delegate.
        mMusicDeviceManagerDelegate = new MusicDeviceManagerDelegate(this) {
            @Override
            protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
                AbsActivity.this.onMusicServiceConnected(musicDeviceManager);
            }

            @Override
            protected void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {
                AbsActivity.this.onMusicServiceDisconnected(musicDeviceManager);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down so the dialog's window does not outlive it.
        mLoadingDialogDelegate.dismiss();
        super.onDestroy();
    }

    @Override
    public MusicDeviceManagerDelegate getMusicDeviceManagerDelegate() {
        return mMusicDeviceManagerDelegate;
    }

    /**
     * Empty by default; override it to react once the music service is bound.
     */
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
    }

    protected void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {
    }

    /**
     * Makes toolbar the action bar; its navigation button acts as the back key.
     */
    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation click goes through onBackPressed, so any back handling overridden there
        // applies too.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void showLoadingDialog() {
        mLoadingDialogDelegate.show(R.string.online_loading);
    }

    public void showLoadingDialog(String text) {
        mLoadingDialogDelegate.show(text);
    }

    public void dismissLoadingDialog() {
        mLoadingDialogDelegate.dismiss();
    }

    /**
     * The Progress methods are aliases of the Dialog ones; both drive the same dialog.
     */
    public void showLoadingProgress() {
        showLoadingDialog();
    }

    public void dismissLoadingProgress() {
        dismissLoadingDialog();
    }

    /**
     * Shows fragment over the current content and puts it on the back stack.
     */
    public void showFragment(Fragment fragment) {
        // Uses add, not replace, so the earlier content stays beneath and returns on back. The
        // hash code serves as both tag and back-stack name. commitAllowingStateLoss lets this run
        // after state is saved, but such a transaction may be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, String.valueOf(fragment.hashCode()))
                .addToBackStack(String.valueOf(fragment.hashCode()))
                .commitAllowingStateLoss();
    }

    @Override
    public void showPlaylistFragment(HameAlbumInfo albumInfo) {
        showFragment(MusicListFragment.newInstance(albumInfo));
    }

    @Override
    public void playMusicInfo(MusicInfo musicInfo, String playlistId) {
        // Starts playback on whatever player the delegate currently has.
        mMusicDeviceManagerDelegate.callOnCurrentPlayer(player -> player.startPlay(musicInfo, playlistId));
    }
}
