/*
 * Bottom sheet with extra actions for the track playing on one MusicDevice, plus a volume slider
 * for that device. newInstance puts the device into the arguments, and onCreate reads it back and
 * takes out the current MusicInfo. onViewCreated then picks which action rows to show, based on
 * that info, the app package and the source type reported by HMIJni. Each action dismisses the
 * sheet and hands the MusicInfo to the hosting activity, which gets callbacks only if it
 * implements PlaybackMoreDialogListener. The volume is sent only when the user releases the
 * slider.
 */
package com.garlanix.music.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.R;
import com.garlanix.music.common.widget.view.PopupSeekBar;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.VolumeInfo;

public class PlaybackMoreDialog extends BottomSheetDialogFragment {
    View   mAddTimeClockLayout;
    View   mAddChannelLayout;
    View   mDownloadLayout;
    View   mAddAlbumLayout;
    View   shareMusicLayout;
    TextView mTitleTextView;
    PopupSeekBar seekBar;

    /**
     * Track used for the title and passed to each action callback; when it is null, all five
     * action rows are hidden.
     */
    private MusicInfo mMusicInfo;
    /**
     * Set only when the hosting activity implements the listener. A parent fragment is not
     * checked, so with any other host the buttons only dismiss the sheet.
     */
    private PlaybackMoreDialogListener mListener;
    private MusicDevice musicDevice;
    /**
     * Bundle key under which newInstance stores the MusicDevice parcelable.
     */
    private static String ARGS_DEVICE_INFO = "musicInfo";

    public static PlaybackMoreDialog newInstance(MusicDevice musicDevice) {
        PlaybackMoreDialog dialog = new PlaybackMoreDialog();
        Bundle args = new Bundle();

        args.putParcelable(ARGS_DEVICE_INFO, musicDevice);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlaybackMoreDialogListener) {
            mListener = (PlaybackMoreDialogListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the fragment builds its
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.MoreDialog);

        // mMusicInfo stays null when the device or its PlaybackInfo is missing, and onViewCreated
        // then hides the per-track actions.
        musicDevice = getArguments().getParcelable(ARGS_DEVICE_INFO);
        if (musicDevice != null) {
            PlaybackInfo playbackInfo = musicDevice.getPlaybackInfo();
            if (playbackInfo != null) {
                mMusicInfo = playbackInfo.getMusicInfo();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.dialog_playback_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleTextView = view.findViewById(R.id.dialog_title_text_view);
        mAddChannelLayout = view.findViewById(R.id.add_channel_layout);
        mAddTimeClockLayout = view.findViewById(R.id.add_time_clock_layout);
        shareMusicLayout = view.findViewById(R.id.share_music_layout);
        mAddAlbumLayout = view.findViewById(R.id.add_music_to_album_layout);
        mDownloadLayout = view.findViewById(R.id.download_layout);
        seekBar = view.findViewById(R.id.child_volume_seek_bar);

        view.findViewById(R.id.add_time_clock_button).setOnClickListener(this::onAddTimeClockButtonClick);
        view.findViewById(R.id.add_channel_button).setOnClickListener(this::onAddChannelButtonClick);
        view.findViewById(R.id.share_music_button).setOnClickListener(this::shareMusicButtonClick);
        view.findViewById(R.id.add_music_to_album_button).setOnClickListener(this::addMusicAlbumButton);
        view.findViewById(R.id.download_button).setOnClickListener(this::downlaodButton);

        // Source type is looked up once and is null when there is no track; it drives the Local,
        // Udisk and Kuke checks below.
        MusicSourceType type = mMusicInfo == null ? null : HMIJni.getMusicSourceType(mMusicInfo.getPlaybackId());
        // Three cases. With no track, all five action rows are hidden. Under the package
        // com.garlanix.music.inter, only the alarm and channel rows remain, and they are hidden
        // for Pandora, Local and Udisk sources. Any other package follows the radio and source
        // rules below.
        if (mMusicInfo == null) {
            mAddTimeClockLayout.setVisibility(View.GONE);
            mAddChannelLayout.setVisibility(View.GONE);
            shareMusicLayout.setVisibility(View.GONE);
            mAddAlbumLayout.setVisibility(View.GONE);
            mDownloadLayout.setVisibility(View.GONE);
        } else if ("com.garlanix.music.inter".equals(getContext().getPackageName())) {
            mAddAlbumLayout.setVisibility(View.GONE);
            shareMusicLayout.setVisibility(View.GONE);
            mDownloadLayout.setVisibility(View.GONE);
            // This repeats the lookup behind type, so isPandora is true exactly when type is
            // Pandora.
            boolean isPandora  = HMIJni.getMusicSourceType(mMusicInfo.getPlaybackId()) == MusicSourceType.Pandora;
            int     visible    = isPandora || type == MusicSourceType.Local || type == MusicSourceType.Udisk ?
                    View
                            .GONE : View.VISIBLE;
            mAddTimeClockLayout.setVisibility(visible);
            mAddChannelLayout.setVisibility(visible);

        } else {
            // The channel row appears only for radio tracks, whatever the source type.
            mAddChannelLayout.setVisibility(HMIJni.isRadio(mMusicInfo.getPlaybackId()) ? View.VISIBLE : View.GONE);
            int visility = View.VISIBLE;
            // Local and Udisk tracks hide the alarm, share, album and download rows.
            if (type == MusicSourceType.Local || type == MusicSourceType.Udisk) {
                visility = View.GONE;
            }

            mAddTimeClockLayout.setVisibility(visility);
            shareMusicLayout.setVisibility(visility);

            // Album and download also drop out for radio or Kuke tracks. For example, a visible
            // radio track shows alarm, share and channel, but not album or download.
            if (visility == View.VISIBLE) {
                visility = HMIJni.isRadio(mMusicInfo.getPlaybackId()) || type == MusicSourceType.Kuke ? View.GONE :
                        View.VISIBLE;

            }
            mAddAlbumLayout.setVisibility(visility);

            mDownloadLayout.setVisibility(visility);
        }

        VolumeInfo volumeInfo = musicDevice.getVolumeInfo();
        // With no VolumeInfo, the slider keeps its layout defaults and gets no listener.
        if (volumeInfo != null) {
            int now = volumeInfo.getVolume();
            int max = volumeInfo.getMaxVolume();
            seekBar.setMaxProgress(max);
            seekBar.setProgress(now);

            seekBar.setOnSeekBarChangeListener(new PopupSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(PopupSeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(PopupSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(PopupSeekBar seekBar) {
                    // Only the final position of each drag is sent, not the values passing through
                    // onProgressChanged.
                    if (mListener != null) {
                        mListener.onDeviceVolumeSet(musicDevice, seekBar.getProgress());
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no track, the title keeps whatever text the layout gives it.
        if (mMusicInfo != null) {
            mTitleTextView.setText(mMusicInfo.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener keeps the sheet from calling into an activity it is no longer
        // attached to.
        mListener = null;
    }

    public void onAddTimeClockButtonClick(View view) {
        // Each action dismisses first and then passes the MusicInfo captured in onCreate to the
        // listener.
        dismiss();
        if (mListener != null) {
            mListener.onAddTimeClockClick(mMusicInfo);
        }
    }

    public void onAddChannelButtonClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.onAddChannelClick(mMusicInfo);
        }
    }

    public void shareMusicButtonClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.shareMusicButtonClick(mMusicInfo);
        }
    }

    public void addMusicAlbumButton(View view) {
        dismiss();
        if (mListener != null) {
            mListener.addMusicAlbumButton(mMusicInfo);
        }
    }

    public void downlaodButton(View view) {
        dismiss();
        if (mListener != null) {
            mListener.onDownloadButtonClick(mMusicInfo);
        }
    }

    /**
     * Implemented by the hosting activity. The five click callbacks receive the current track, and
     * onDeviceVolumeSet receives the device together with the slider's final value.
     */
    public interface PlaybackMoreDialogListener {
        public void onAddTimeClockClick(MusicInfo musicInfo);

        public void onAddChannelClick(MusicInfo musicInfo);

        public void shareMusicButtonClick(MusicInfo musicInfo);

        public void addMusicAlbumButton(MusicInfo musicInfo);

        public void onDownloadButtonClick(MusicInfo musicInfo);

        void onDeviceVolumeSet(MusicDevice musicDevice, int volume);
    }
}
