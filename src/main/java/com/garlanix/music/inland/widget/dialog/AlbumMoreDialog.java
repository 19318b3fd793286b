/*
 * Shows a bottom sheet of actions for one album, which newInstance stores as a parcelable argument
 * and onCreate reads back into mAlbumInfo. Once the layout is inflated and bound, the sheet asks
 * HMIJni for the album's source type and hides the add-time-clock row for Local and Udisk sources.
 * Each button dismisses the sheet and then passes the album to the listener set through
 * setmListener, if one is still attached.
 */
package com.garlanix.music.inland.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.model.ItemDataInfo;

/**
 * Bottom sheet with more actions for an album
 */

public class AlbumMoreDialog extends BottomSheetDialogFragment {
    private static String ARGS_DEVICE_INFO = "musicDevice";
    private static String ALBUM_KEY = "album_info";
    @BindView(R.id.add_time_clock_layout)
    View mAddTimeClockLayout;
    private PlaybackMoreDialogListener mListener;
    private ItemDataInfo mAlbumInfo;

    /**
     * Returns this so the call can be chained after newInstance. The listener is kept only in a
     * field, not in the arguments, so a fragment recreated by the framework starts with no
     * listener.
     */
    public AlbumMoreDialog setmListener(PlaybackMoreDialogListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public static AlbumMoreDialog newInstance(ItemDataInfo albumInfo) {

        AlbumMoreDialog playbackMoreDialog = new AlbumMoreDialog();
        Bundle args = new Bundle();
        args.putParcelable(ALBUM_KEY, albumInfo);
        playbackMoreDialog.setArguments(args);
        return playbackMoreDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.MoreDialog);
        // A fragment built without newInstance has no arguments, so getArguments() returns null
        // and this line throws.
        mAlbumInfo = getArguments().getParcelable(ALBUM_KEY);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_album_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // For example, an album whose id maps to Udisk hides the row, while any other type,
        // including a null result, leaves it visible.
        MusicSourceType type = HMIJni.getMusicSourceType(mAlbumInfo.getId());
        mAddTimeClockLayout.setVisibility((type == MusicSourceType.Local || type == MusicSourceType.Udisk) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the listener is cleared on detach, the null checks in the click handlers drop any
        // later clicks.
        mListener = null;
    }


    @OnClick(R.id.add_time_clock_button)
    public void onAddTimeClockButtonClick(View v) {
        // The sheet is dismissed before the callback runs, and the album is still held in
        // mAlbumInfo for the call that follows.
        dismiss();
        if (null != mListener) {
            mListener.onAddTimeClockClick(mAlbumInfo);
        }
    }

    /**
     * Bound to the download button, and it forwards the album to onDownloadClick.
     */
    @OnClick(R.id.download_button)
    public void onAddChannelButtonClick(View v) {
        dismiss();
        if (null != mListener) {
            mListener.onDownloadClick(mAlbumInfo);
        }
    }

    /**
     * Both callbacks receive the album that onCreate read from the arguments.
     */
    public interface PlaybackMoreDialogListener {
        void onAddTimeClockClick(ItemDataInfo albumInfo);

        void onDownloadClick(ItemDataInfo albumInfo);
    }
}
