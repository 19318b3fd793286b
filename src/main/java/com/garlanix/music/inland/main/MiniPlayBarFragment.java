/*
 * Drives the compact playback bar: a data-bound layout whose view model is updated from playback
 * events. This fragment is the layout's presenter and turns button taps into commands on the
 * current player. EventBus registration spans onCreate to onDestroy, so events can arrive before
 * the view exists; the playback handler guards that with a null check. The device icon is marked
 * selected whenever the current device is not a LocalDevice, and this is rechecked on every start
 * and device activation event. Taps on the root view go to the host activity's listener, which
 * attach requires.
 */
package com.garlanix.music.inland.main;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsFragment;
import com.garlanix.music.common.event.OnCurrentPlaybackChangedEvent;
import com.garlanix.music.databinding.FragmentMiniPlayBarBinding;
import com.garlanix.music.inland.InlandDeviceListActivity;
import com.garlanix.music.inland.MusicPlayerPresenter;
import com.garlanix.music.inland.event.OnDeviceActivateChangedEvent;
import com.garlanix.music.model.PlaybackViewModel;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.PlayStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniPlayBarFragment extends AbsFragment implements MusicPlayerPresenter {

    FragmentMiniPlayBarBinding mFragmentMiniPlayBarBinding;
    private PlaybackViewModel mPlaybackViewModel;
    private OnMiniPlayBarFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMiniPlayBarFragmentListener) {
            mListener = (OnMiniPlayBarFragmentListener) context;
        } else {
            // Attach fails unless the host implements the bar's listener, so root-view taps always
            // have a receiver while attached.
            throw new RuntimeException();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than only while visible, so playback
        // state keeps updating while stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mini_play_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The layout is inflated plainly in onCreateView and bound here, so the binding wraps the
        // existing view.
        mFragmentMiniPlayBarBinding = DataBindingUtil.bind(view);
        // A new view model is created for each view; any event that arrives before this point is
        // dropped by the null check in onCurrentPlaybackChanged.
        mPlaybackViewModel = new PlaybackViewModel(getContext());
        mFragmentMiniPlayBarBinding.setPlaybackViewModel(mPlaybackViewModel);
        // The layout's button callbacks reach the MusicPlayerPresenter methods below.
        mFragmentMiniPlayBarBinding.setPresenter(this);
        view.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onMiniBarItemClick();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        checkDeviceSelected();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPlayBackClick(View view, PlayStatus playStatus) {
        // Only two states send a command: Playing pauses and Pause resumes; any other status does
        // nothing.
        if (PlayStatus.Playing == playStatus) {
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(MusicPlayerController::pausePlay);
        } else if (PlayStatus.Pause == playStatus) {
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(MusicPlayerController::resumePlay);
        }
    }

    @Override
    public void onPlayNextClick(View view) {

    }

    @Override
    public void onPlayPreviousClick(View view) {

    }

    @Override
    public void onMoreClick(View view) {
        InlandDeviceListActivity.launch(getContext(), 16);
    }

    @Override
    public void onPlayModelClick(View view) {

    }

    @Override
    public void onAlarmClockClick(View view) {

    }

    @Override
    public void onChangeProgress(SeekBar seekBar) {

    }

    @Override
    public void onFavoriteClick(View view) {

    }

    @Override
    public void onDeviceClick(View view) {

    }

    public void checkDeviceSelected() {
        // Selected means a non-local device is active, while a LocalDevice clears the selection.
        // This reads the binding, so it relies on onViewCreated having already run.
        getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice ->
                mFragmentMiniPlayBarBinding.deviceIconView.setSelected(!(musicDevice instanceof LocalDevice)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Main-thread delivery lets the handler update fields that the layout is bound to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackChanged(OnCurrentPlaybackChangedEvent event) {
        if (mPlaybackViewModel != null) {
            mPlaybackViewModel.setPlaybackInfo(event.getPlaybackInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDeviceActivateChanged(OnDeviceActivateChangedEvent event) {
        // A device change only refreshes the icon; playback info arrives separately through
        // onCurrentPlaybackChanged.
        checkDeviceSelected();
    }

    public interface OnMiniPlayBarFragmentListener {

        void onMiniBarItemClick();

    }
}
