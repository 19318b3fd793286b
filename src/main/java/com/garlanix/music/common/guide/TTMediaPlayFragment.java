/*
 * Base for guide pages that play a spoken prompt from a raw resource. A TTMediaPlay is created
 * once the view is ready. Playback stops when the page moves to another fragment, when it pauses,
 * or when stopTTs is called. The player reference is cleared on destroy.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.view.View;

import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.utils.TTMediaPlay;

/**
 * 需要播放TTs的Fragment
 */

public abstract class TTMediaPlayFragment extends GuideToolbarFragment {

    private TTMediaPlay mTTMediaPlay;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTTMediaPlay = TTMediaPlay.initMediaPlay(getContext());
    }

    //播放TTS
    protected void playTTs(@RawRes int rawId, TTMediaPlay.TTSObserver ttsObserver) {
        // Calls before onViewCreated or after onDestroy are ignored, because the player is null
        // then.
        if (mTTMediaPlay != null) {
            mTTMediaPlay.playRawFile(getContext(), rawId, ttsObserver);
        }
    }

    @Override
    public void showFragment(ContainerChildFragment fragment) {
        // Stopping on navigation keeps this page's prompt from playing over the next page.
        super.showFragment(fragment);
        if (mTTMediaPlay != null) {
            mTTMediaPlay.onStop();
        }
    }

    @Override
    public void showFragment(ContainerChildFragment fragment, boolean animation) {
        super.showFragment(fragment, animation);
        if (mTTMediaPlay != null) {
            mTTMediaPlay.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTTs();
    }

    //停止TTs
    public void stopTTs() {
        if (mTTMediaPlay != null) {
            mTTMediaPlay.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTTMediaPlay = null;
    }
}
