/*
 * Shows a list of MusicDevice rows, each with a name, a volume bar, a settings button and, for
 * child devices, a sound-channel icon. Binding reads each device and forwards user actions to a
 * single OnChildDeviceAdapterListener, so nothing is reported while no listener is set. Row and
 * remove backgrounds come from theme attributes and differ for the last row. Outside inland
 * builds, pressing a row starts a swipe through the ItemTouchHelper, so setItemTouchHelper must be
 * called before rows can be touched.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.common.R;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.widget.view.PopupSeekBar;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.SoundChannel;
import com.garlanix.music.sdk.playback.model.VolumeInfo;

public class ChildDeviceAdapter extends SelectedRecyclerAdapter<MusicDevice, ChildDeviceAdapter.ItemHolder> {

    private OnChildDeviceAdapterListener mListener;

    /**
     * Used only when AppType.isInland is false; if it is still null when a row is pressed,
     * startSwipe throws a NullPointerException.
     */
    private ItemTouchHelper mItemTouchHelper;

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.mItemTouchHelper = itemTouchHelper;
    }

    public ChildDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_child_device_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final MusicDevice musicDevice = getData(position);
        holder.childDeviceNameTextView.setSelected(false);
        holder.childDeviceNameTextView.setText(musicDevice.getName());
        VolumeInfo volumeInfo = musicDevice.getVolumeInfo();
        holder.childDeviceVolumeSeekBar.setMaxProgress(volumeInfo.getMaxVolume());
        holder.childDeviceVolumeSeekBar.setProgress(volumeInfo.getVolume());
        holder.childDeviceSettingView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChildDeviceSettingClick(musicDevice);
            }
        });

        holder.childDeviceVolumeSeekBar.setOnSeekBarChangeListener(new PopupSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PopupSeekBar popupSeekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(PopupSeekBar seekBar) {

            }

            // Volume is sent only when the finger lifts, so one drag yields a single
            // onChildDeviceVolumeSet call carrying the bar's final progress.
            @Override
            public void onStopTrackingTouch(PopupSeekBar seekBar) {
                if (mListener != null) {
                    mListener.onChildDeviceVolumeSet(musicDevice, seekBar.getProgress());
                }
            }
        });
        // True only for the final row; with 3 items only position 2 gets the bg and remove_bg
        // attributes, while the others get the bg1 variants.
        final boolean isEnd = position == getItemCount() - 1;
        holder.overlayLayout.setBackgroundResource(isEnd ? ThemeHelper.getResourcedId(getContext(), R.attr.device_item_child_bg)
                : ThemeHelper.getResourcedId(getContext(), R.attr.device_item_child_bg1));
        holder.remove.setBackgroundResource(isEnd ? ThemeHelper.getResourcedId(getContext(), R.attr.device_item_remove_bg)
                : ThemeHelper.getResourcedId(getContext(), R.attr.device_item_remove_bg1));

        if (!AppType.isInland(getContext())) {
            holder.itemView.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mItemTouchHelper.startSwipe(holder);
                }
                // Returning false leaves the event unconsumed, so the row's own touch handling
                // still runs after the swipe starts.
                return false;
            });
        }

        // Only child devices show the channel icon, whose image is chosen from the group's sound
        // channel; other devices hide it with GONE.
        if (musicDevice.isChild()) {
            holder.childSoundChannelView.setVisibility(View.VISIBLE);
            GroupInfo groupInfo = musicDevice.getGroupInfo();
            SoundChannel soundChannel = groupInfo.getSoundChannel();
            switch (soundChannel) {
                case Right:
                    holder.childSoundChannelView.setImageResource(ThemeHelper.getResourcedId(getContext(), R.attr.device_dlist_child_r));
                    break;
                case Left:
                    holder.childSoundChannelView.setImageResource(ThemeHelper.getResourcedId(getContext(), R.attr.device_dlist_child_l));
                    break;
                case Full:
                    holder.childSoundChannelView.setImageResource(ThemeHelper.getResourcedId(getContext(), R.attr.device_dlist_child_lr));
                    break;
            }
        } else {
            holder.childSoundChannelView.setVisibility(View.GONE);
        }

        // Set even when the icon is GONE; a GONE view receives no clicks, so only child rows can
        // trigger this.
        holder.childSoundChannelView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChildDeviceSoundChannelSet(musicDevice);
            }
        });
    }

    public void setOnChildDeviceAdapterListener(OnChildDeviceAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * tree again.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        TextView childDeviceNameTextView;

        PopupSeekBar childDeviceVolumeSeekBar;

        View childDeviceSettingView;

        View overlayLayout;

        View remove;

        ImageView childSoundChannelView;

        public ItemHolder(View itemView) {
            super(itemView);

            childDeviceNameTextView = (TextView) itemView.findViewById(R.id.child_device_name_text_view);
            childDeviceVolumeSeekBar = (PopupSeekBar) itemView.findViewById(R.id.child_volume_seek_bar);
            childDeviceSettingView = itemView.findViewById(R.id.child_device_setting_view);
            overlayLayout = itemView.findViewById(R.id.overlay_layout);
            remove = itemView.findViewById(R.id.remove_layout);
            childSoundChannelView = (ImageView) itemView.findViewById(R.id.child_sound_track_view);
        }
    }

    /**
     * Implemented by the screen hosting the list; each callback receives the device of the row the
     * user acted on.
     */
    public interface OnChildDeviceAdapterListener {

        void onChildDeviceSettingClick(MusicDevice device);

        void onChildDeviceVolumeSet(MusicDevice device, int volume);

        void onChildDeviceSoundChannelSet(MusicDevice device);
    }
}
