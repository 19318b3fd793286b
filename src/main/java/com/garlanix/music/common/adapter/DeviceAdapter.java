/*
 * Binds a list of music devices, each row pairing a device with its grouped child devices, into
 * RecyclerView rows that show device type, name, now-playing info, volume and a nested child list.
 * setDataList moves the phone's own device to the front, and onBindViewHolder fills a row and
 * forwards clicks, swipe removals and volume changes to one OnDeviceAdapterListener.
 * onPlaybackInfoChanged and onVolumeChanged locate a device with findItemIndex and post an integer
 * payload, so the payload bind refreshes only the playback or volume widgets instead of the whole
 * row. The selected device is kept here and read back by ItemHolder through itemView's selected
 * state.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.common.utils.Objects;
import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.common.R;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.common.widget.view.CustomItemAnimator;
import com.garlanix.music.common.widget.view.PopupSeekBar;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.GroupType;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.P2PDevice;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.SoundChannel;
import com.garlanix.music.sdk.playback.model.VolumeInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DeviceAdapter extends BaseRecyclerAdapter<Map.Entry<MusicDevice, List<MusicDevice>>, DeviceAdapter.ItemHolder> {

    /**
     * Payload codes posted with notifyItemChanged and matched in the payload bind: playback and
     * volume refresh only those widgets on a top-level row, child volume refreshes the row's
     * nested child list.
     */
    private static int FLASH_TYPE_VOLUME = 1;
    private static int FLASH_TYPE_PLAYBACK = 2;
    private static int FLASH_TYPE_CHILD_VOLUME = 3;
    /**
     * Set by setHighlight; -1 means no row.
     */
    private int mHighlightPosition = -1;
    /**
     * Device whose row is drawn selected; compared with equals in onBindViewHolder.
     */
    private MusicDevice mSelectedMusicDevice;
    private OnDeviceAdapterListener mListener;
    /**
     * True when the package name contains "inter"; passed to each ItemHolder, which then skips its
     * selection-dependent seek bar and status image styling.
     */
    private boolean isGlobDevice = false;
    public DeviceAdapter(Context context) {
        super(context);
        isGlobDevice = getContext().getPackageName() != null && getContext().getPackageName().contains("inter");
    }

    /**
     * Receives the result of findItemIndex: parentIndex is the top-level row or -1 if nothing
     * matched, and childIndex is -1 unless the device was found inside a row's child list.
     */
    public interface FindCallback {

        void onFound(int parentIndex, int childIndex);
    }

    /**
     * Scans rows in order, first comparing the row's key device with equals, then searching its
     * child list with indexOf; the first match ends the scan. The callback runs synchronously even
     * when nothing matched, with both indexes -1. For a device found among the children of row 2,
     * both indexes come back as 2, and the callers here only test childIndex against -1.
     */
    private void findItemIndex(MusicDevice target, FindCallback callback) {
        // 设备index
        int parentIndex = -1;
        // subdevice index
        int childIndex = -1;

        List<Map.Entry<MusicDevice, List<MusicDevice>>> list = getDataList();
        for (int index = 0; index < list.size(); index++) {
            Map.Entry<MusicDevice, List<MusicDevice>> entry = list.get(index);
            MusicDevice device = entry.getKey();
            if (device.equals(target)) {
                parentIndex = index;
                break;
            }

            List<MusicDevice> subMusicDeviceList = entry.getValue();
            int subIndex = subMusicDeviceList.indexOf(target);
            if (subIndex > -1) {
                parentIndex = index;
                childIndex = index;
                break;
            }
        }

        if (callback != null) {
            callback.onFound(parentIndex, childIndex);
        }
    }


    /**
     * Stores the position and redraws every row, but only when it differs from the current value.
     */
    public void setHighlight(int position) {
        if (position != mHighlightPosition) {
            mHighlightPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws all rows only when the selection actually changes; repeated calls with the same
     * device cause no redraw.
     */
    public void setSelected(MusicDevice musicDevice) {
        MusicDevice lastSelectMusicDevice = mSelectedMusicDevice;
        if (!Objects.equal(musicDevice, lastSelectMusicDevice)) {
            mSelectedMusicDevice = musicDevice;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setDataList(@Nullable Collection<? extends Map.Entry<MusicDevice, List<MusicDevice>>> list) {
        // The superclass stores the new data first; the sort below then reorders the list returned
        // by getDataList().
        super.setDataList(list);
        // 手机排第一个，其它排序采用默认
        List<Map.Entry<MusicDevice, List<MusicDevice>>> tmpList = getDataList();
        // Collections.sort is stable, so this comparator only lifts LocalDevice keys ahead of the
        // rest: [remote A, phone, remote B] becomes [phone, remote A, remote B].
        Collections.sort(tmpList, new Comparator<Map.Entry<MusicDevice, List<MusicDevice>>>() {
            @Override
            public int compare(Map.Entry<MusicDevice, List<MusicDevice>> o1, Map.Entry<MusicDevice, List<MusicDevice>> o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                }

                if (o1.getKey() instanceof LocalDevice && !(o2.getKey() instanceof LocalDevice)) {
                    return -1;
                } else if (o2.getKey() instanceof LocalDevice && !(o1.getKey() instanceof LocalDevice)) {
                    return 1;
                }

                return 0;
            }
        });
    }

    public void setOnDeviceAdapterListener(OnDeviceAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row gets its own child adapter, kept by the holder and reused whenever that holder
        // is rebound to another device.
        ChildDeviceAdapter childDeviceAdapter = new ChildDeviceAdapter(getContext());
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_device_info, parent, false), childDeviceAdapter, isGlobDevice);
    }

    /**
     * Integer payloads select a partial refresh: playback and volume update just those widgets and
     * skip the superclass bind, while child volume refreshes the nested list but leaves
     * isPartFlash false, so the superclass bind still runs. With an empty payload list the loop
     * does nothing and the superclass bind handles the row.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int position, List<Object> payloads) {
        boolean isPartFlash = false;
        for (Object object : payloads) {
            if (object instanceof Integer) {
                int type = (int) object;
                // Read from the current data for each payload, so the widgets show the device's
                // latest state rather than the state from the last full bind.
                MusicDevice musicDevice = getData(position).getKey();
                if (type == FLASH_TYPE_PLAYBACK) {
                    PlaybackInfo playbackInfo = musicDevice.getPlaybackInfo();
                    holder.setPlaybackInfo(playbackInfo, getContext());
                    isPartFlash = true;
                } else if (type == FLASH_TYPE_VOLUME) {
                    VolumeInfo volumeInfo = musicDevice.getVolumeInfo();
                    holder.setVolumeInfo(volumeInfo);
                    isPartFlash = true;
                } else if (type == FLASH_TYPE_CHILD_VOLUME) {
                    holder.childDeviceAdapter.notifyDataSetChanged();
                }
            }
        }

        if (!isPartFlash) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Full bind: sets every widget from the row's device and replaces the listeners, because the
     * holder may last have shown another device. The listeners capture musicDevice, so they act on
     * the device bound last.
     */
    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        Map.Entry<MusicDevice, List<MusicDevice>> data = getData(position);
        final MusicDevice musicDevice = data.getKey();
        boolean isSelect = musicDevice.equals(mSelectedMusicDevice);

        holder.itemView.setTag(musicDevice);
        boolean isLocalDevice = musicDevice instanceof LocalDevice;
        // Settings and channel buttons are hidden for the phone but made INVISIBLE rather than
        // GONE, so they keep their space in the row.
        if (isLocalDevice) {
            holder.deviceSettingView.setVisibility(View.INVISIBLE);
            holder.showChanelView.setVisibility(View.INVISIBLE);
        } else {
            holder.deviceSettingView.setVisibility(View.VISIBLE);
            holder.showChanelView.setVisibility(View.VISIBLE);
        }

        int deviceTypeResId;
        // Checks run in order: phone, then group parent, then P2P, then any other device; a P2P
        // device that is a group parent therefore gets the combination icon.
        if (isLocalDevice) {
            deviceTypeResId = R.attr.device_phone;
        } else if (musicDevice.getGroupInfo().getGroupType() == GroupType.Parent) {
            deviceTypeResId = R.attr.device_combination;
        } else if (musicDevice instanceof P2PDevice) {
            deviceTypeResId = R.attr.device_yuancheng;
        } else {
            deviceTypeResId = R.attr.device_sound;
        }
        holder.iconDeviceType.setBackgroundResource(ThemeHelper.getResourcedId(getContext(), deviceTypeResId));
        holder.deviceNameTextView.setText(musicDevice.getName());
        // Must come before setPlaybackInfo below, which reads itemView.isSelected() to pick its
        // styling.
        holder.itemView.setSelected(isSelect);

        // For the inland app type, remote devices get a group-setting button; for other app types
        // the button is hidden and a long press starts a drag instead.
        if (AppType.isInland(getContext())) {
            if (musicDevice instanceof RemoteDevice) {
                holder.mGroupSet.setVisibility(View.VISIBLE);
                holder.mGroupSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onDeciveGroupSet(musicDevice);
                        }
                    }
                });
            } else {
                holder.mGroupSet.setVisibility(View.GONE);
            }

        } else {
            holder.mGroupSet.setVisibility(View.GONE);

            // A drag starts only for devices that are not the phone, not P2P and not a group
            // parent; no ClipData is sent, the device itself travels as the drag's local state.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // TODO:手机固定唯一，不需要移动，手机切换可以排在第一个
                    if (musicDevice instanceof LocalDevice || musicDevice instanceof P2PDevice) {
                        return false;
                    }

                    if (musicDevice.isParent()) {
                        return false;
                    }

                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(holder.mainDeviceLayout);
                    // startDragAndDrop exists from API 24 (N); older versions use startDrag with
                    // the same data and no flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        view.startDragAndDrop(null, shadowBuilder, musicDevice, View.DRAG_FLAG_OPAQUE);
                    } else {
                        view.startDrag(null, shadowBuilder, musicDevice, 0);
                    }
                    return true;
                }
            });
        }

        // Only group parents show a channel icon; Left, Right and Full each map to a themed icon,
        // and any other channel value keeps the view's current background.
        if (musicDevice.isParent()) {
            holder.soundChannelView.setVisibility(View.VISIBLE);
            GroupInfo groupInfo = musicDevice.getGroupInfo();
            SoundChannel soundChannel = groupInfo.getSoundChannel();
            switch (soundChannel) {
                case Left:
                    holder.soundChannelView.setBackgroundResource(ThemeHelper.getResourcedId(getContext(), R.attr.device_dlist_l));
                    break;
                case Right:
                    holder.soundChannelView.setBackgroundResource(ThemeHelper.getResourcedId(getContext(), R.attr.device_dlist_r));
                    break;
                case Full:
                    holder.soundChannelView.setBackgroundResource(ThemeHelper.getResourcedId(getContext(), R.attr.device_dlist_lr));
                    break;
                default:
                    break;
            }
        } else {
            holder.soundChannelView.setVisibility(View.GONE);
        }

        holder.soundChannelView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDeviceSoundChannelSet(musicDevice);
            }
        });

        holder.deviceSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDeviceSettingClick(musicDevice);
                }
            }
        });

        holder.showChanelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDeviceChannelClick(musicDevice);
                }
            }
        });

        // Binds this row's children into the holder's child adapter, then replaces the removal
        // hook: a swiped child is removed from the nested list and reported, but only while a
        // listener is set, otherwise the swipe changes nothing.
        holder.childDeviceAdapter.setDataList(getData(position).getValue());
        holder.onChildRemovedListener = childDevice -> {
            if (mListener != null) {
                holder.childDeviceAdapter.removeItem(childDevice);
                mListener.onDeviceRemoveFromGroup(musicDevice, childDevice);
            }
        };

        PlaybackInfo playbackInfo = musicDevice.getPlaybackInfo();
        holder.setPlaybackInfo(playbackInfo, getContext());

        VolumeInfo volumeInfo = musicDevice.getVolumeInfo();
        holder.setVolumeInfo(volumeInfo);

        // The child list is shown only for group parents, though its data is bound for every row.
        holder.childRecyclerView.setVisibility(musicDevice.isParent() ? View.VISIBLE : View.GONE);
        // Child settings, volume and channel events go unchanged to this adapter's listener, so
        // the receiver gets them through the same methods as top-level events.
        holder.childDeviceAdapter.setOnChildDeviceAdapterListener(new ChildDeviceAdapter.OnChildDeviceAdapterListener() {
            @Override
            public void onChildDeviceSettingClick(MusicDevice musicDevice) {
                if (DeviceAdapter.this.mListener != null) {
                    mListener.onDeviceSettingClick(musicDevice);
                }
            }

            @Override
            public void onChildDeviceVolumeSet(MusicDevice musicDevice, int volume) {
                if (DeviceAdapter.this.mListener != null) {
                    mListener.onDeviceVolumeSet(musicDevice, volume);
                }
            }

            @Override
            public void onChildDeviceSoundChannelSet(MusicDevice childDevice) {
                if (DeviceAdapter.this.mListener != null) {
                    mListener.onDeviceSoundChannelSet(childDevice);
                }
            }

        });
        // Volume is reported once, when the touch ends, with the final progress; changes during
        // the drag send nothing.
        holder.volumeSeekBar.setOnSeekBarChangeListener(new PopupSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PopupSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(PopupSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(PopupSeekBar seekBar) {
                if (DeviceAdapter.this.mListener != null) {
                    mListener.onDeviceVolumeSet(musicDevice, seekBar.getProgress());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceAdapter.this.mListener != null) {
                    mListener.onDeviceSelected(musicDevice);
                }
            }
        });

        // Reads the playback status at click time rather than bind time: Loading or Playing asks
        // to pause, Pause asks to resume, and any other status does nothing.
        holder.playView.setOnClickListener(v -> {
            if (DeviceAdapter.this.mListener != null) {
                PlaybackInfo localInfo = musicDevice.getPlaybackInfo();
                PlayStatus playStatus = localInfo.getPlayStatus();
                if (playStatus == PlayStatus.Loading || playStatus == PlayStatus.Playing) {
                    mListener.onPausePlay(musicDevice);
                } else if (playStatus == PlayStatus.Pause) {
                    mListener.onResumePlay(musicDevice);
                }
            }
        });
    }

    /**
     * Only a top-level device gets a playback refresh; a change reported for a child device posts
     * no update.
     */
    public void onPlaybackInfoChanged(MusicDevice musicDevice) {
        findItemIndex(musicDevice, (parentIndex, childIndex) -> {
            if (childIndex == -1) {
                notifyItemChanged(parentIndex, FLASH_TYPE_PLAYBACK);
            }
        });
    }

    /**
     * A top-level device refreshes its own seek bar; a child device refreshes its parent row's
     * nested list through the child-volume payload.
     */
    public void onVolumeChanged(MusicDevice musicDevice) {
        findItemIndex(musicDevice, (parentIndex, childIndex) -> {
            if (childIndex == -1) {
                notifyItemChanged(parentIndex, FLASH_TYPE_VOLUME);
            } else {
                notifyItemChanged(parentIndex, FLASH_TYPE_CHILD_VOLUME);
            }
        });
    }

    /**
     * Holds one row's views, its child adapter and the swipe-removal hook that onBindViewHolder
     * sets for the current device.
     */
    protected static class ItemHolder extends RecyclerView.ViewHolder {
        ChildDeviceAdapter childDeviceAdapter;
        RecyclerView childRecyclerView;
        ImageView iconDeviceType;
        TextView deviceNameTextView;
        PopupSeekBar volumeSeekBar;
        SimpleDraweeView musicAlbumImageView;
        TextView mMusicNameTextView;
        ImageView playbackStatus;
        ImageView playView;
        ImageView deviceSettingView;
        ImageView soundChannelView;
        View showChanelView;
        View mainDeviceLayout;
        OnChildRemovedListener onChildRemovedListener;
        TextView mGroupSet;

        /**
         * Becomes false when the adapter's package flag is set; setPlaybackInfo then leaves the
         * seek bar style and status image untouched.
         */
        boolean isHame = true;

        public ItemHolder(View itemView, final ChildDeviceAdapter childDeviceAdapter, boolean flag) {
            super(itemView);
            iconDeviceType = (ImageView) itemView.findViewById(R.id.icon_device_type);
            deviceNameTextView = (TextView) itemView.findViewById(R.id.device_name_text_view);
            showChanelView = itemView.findViewById(R.id.show_channel_view);
            musicAlbumImageView = (SimpleDraweeView) itemView.findViewById(R.id.music_album_image_view);
            mMusicNameTextView = (TextView) itemView.findViewById(R.id.music_name_text_view);
            playbackStatus = (ImageView) itemView.findViewById(R.id.playback_status);
            deviceSettingView = (ImageView) itemView.findViewById(R.id.device_setting_view);
            volumeSeekBar = (PopupSeekBar) itemView.findViewById(R.id.volume_seek_bar);
            childRecyclerView = (RecyclerView) itemView.findViewById(R.id.child_recycler_view);
            mainDeviceLayout = itemView.findViewById(R.id.main_device_layout);
            soundChannelView = (ImageView) itemView.findViewById(R.id.sound_track_view);
            playView = (ImageView) itemView.findViewById(R.id.play_view);
            mGroupSet = (TextView) itemView.findViewById(R.id.set_group_view);
            isHame = !flag;
            this.childDeviceAdapter = childDeviceAdapter;
            childRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            childRecyclerView.setHasFixedSize(true);
            childRecyclerView.setItemAnimator(new CustomItemAnimator());
            childRecyclerView.setAdapter(childDeviceAdapter);

            // Swipe-left handler for child rows. Automatic swiping and long-press dragging are
            // both off, so a swipe happens only when started explicitly through this helper, which
            // is also handed to the child adapter below.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    int swipeFlags = ItemTouchHelper.LEFT;
                    return makeMovementFlags(0, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                    // Maps the swiped view back to its child device by adapter position and hands
                    // it to the removal hook; the hook, not this callback, changes the list.
                    int positon = viewHolder.getAdapterPosition();
                    MusicDevice childDevice = childDeviceAdapter.getData(positon);
                    if (onChildRemovedListener != null) {
                        onChildRemovedListener.onChildRemoved(childDevice);
                    }
                }

                // Only the holder's overlayLayout is moved by the swipe, not the whole item view;
                // the cast needs every child holder to be a ChildDeviceAdapter.ItemHolder.
                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    ChildDeviceAdapter.ItemHolder mHolder = (ChildDeviceAdapter.ItemHolder) viewHolder;
                    getDefaultUIUtil().onDraw(c, recyclerView, mHolder.overlayLayout, dX, dY, actionState, isCurrentlyActive);
                }

                // Resets the overlay's translation when the swipe ends or is cancelled.
                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    ChildDeviceAdapter.ItemHolder mHolder = (ChildDeviceAdapter.ItemHolder) viewHolder;
                    getDefaultUIUtil().clearView(mHolder.overlayLayout);
                }
            });
            childDeviceAdapter.setItemTouchHelper(itemTouchHelper);
            itemTouchHelper.attachToRecyclerView(childRecyclerView);
        }

        /**
         * Updates the play button, status animation, track name and album art from one
         * PlaybackInfo; called from both the full and the payload bind.
         */
        public void setPlaybackInfo(PlaybackInfo playbackInfo, Context context) {
            PlayStatus playStatus = playbackInfo.getPlayStatus();
            // Playing shows ico_dlist_break_selector, Pause shows ico_dlist_play_selector, and
            // Loading or any other status hides the button.
            if (playStatus == PlayStatus.Playing) {
                playView.setVisibility(View.VISIBLE);
                playView.setImageResource(R.drawable.ico_dlist_break_selector);
            } else if (playStatus == PlayStatus.Pause) {
                playView.setVisibility(View.VISIBLE);
                playView.setImageResource(R.drawable.ico_dlist_play_selector);
            } else if (playStatus == PlayStatus.Loading) {
                playView.setVisibility(View.GONE);
            } else {
                playView.setVisibility(View.GONE);
            }

            boolean isSelect = itemView.isSelected();
            playbackStatus.clearAnimation();
            // The tag records which style was last applied: null for none yet, false for selected,
            // true for unselected. It is reapplied only when selection flips: bound selected with
            // a null tag, the white style is set and the tag becomes false; rebinding while still
            // selected skips it; once unselected, the false tag triggers the red style and the tag
            // becomes true.
            Object tag = playbackStatus.getTag();
            if (isSelect) {
                if (tag == null || (boolean) tag) {
                    if (isHame) {
                        volumeSeekBar.setSeekStyle(R.color.device_progress1, R.color.device_progress_bg1, R.drawable.ico_sond_voice_ring_white);
                        playbackStatus.setImageResource(R.drawable.play_device_status_anim_white);
                    }
                    playbackStatus.setTag(false);
                }
            } else {
                if (tag == null || !(boolean) tag) {
                    if (isHame) {
                        volumeSeekBar.setSeekStyle(R.color.device_progress, R.color.device_progress_bg, R.drawable.ico_sond_voice_ring_red);
                        playbackStatus.setImageResource(ThemeHelper.getResourcedId(context, R.attr.device_play_status));
                    }
                    playbackStatus.setTag(true);
                }
            }

            MusicInfo musicInfo;
            // The cast needs playbackStatus to hold an AnimationDrawable, either from the layout
            // or from the image set above. Playing and Loading animate it, Pause shows it frozen,
            // and any other status stops and hides it.
            AnimationDrawable animationDrawable = (AnimationDrawable) playbackStatus.getDrawable();
            if (playStatus == PlayStatus.Playing || playStatus == PlayStatus.Loading) {
                playbackStatus.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else if (playStatus == PlayStatus.Pause) {
                playbackStatus.setVisibility(View.VISIBLE);
                animationDrawable.stop();
            } else {
                animationDrawable.stop();
                playbackStatus.setVisibility(View.GONE);
            }

            musicInfo = playbackInfo.getMusicInfo();
            // With no track, the album art is cleared and a stop-state name shown, replaced by a
            // different string for one app type; a track with an empty logo URL gets the default
            // album image.
            if (musicInfo != null) {
                mMusicNameTextView.setText(musicInfo.getName());
                if (TextUtils.isEmpty(musicInfo.getLogoUrl())) {
                    ImageViewUtils.showImage(musicAlbumImageView, R.drawable.music_album_img);
                } else {
                    ImageViewUtils.showImage(musicAlbumImageView, musicInfo.getLogoUrl());
                }
            } else {
                ImageViewUtils.showImage(musicAlbumImageView, (Uri) null);
                mMusicNameTextView.setText(R.string.stop_playback_music_name);
                if (AppType.isKongMengZhiDao(context)) {
                    mMusicNameTextView.setText(R.string.stop_playback_music_name_kmzd);
                }
            }

        }

        /**
         * Range and position come straight from VolumeInfo without scaling, with the maximum set
         * before the progress.
         */
        public void setVolumeInfo(VolumeInfo volumeInfo) {
            int volume = volumeInfo.getVolume();
            int volumeMax = volumeInfo.getMaxVolume();
            volumeSeekBar.setMaxProgress(volumeMax);
            volumeSeekBar.setProgress(volume);
        }

        public interface OnChildRemovedListener {
            void onChildRemoved(MusicDevice childDevice);
        }
    }

    /**
     * Callbacks for user actions on rows and their child rows; child events reuse the same methods
     * as top-level ones.
     */
    public interface OnDeviceAdapterListener {
        void onDeviceSelected(MusicDevice musicDevice);

        void onDeviceRemoveFromGroup(MusicDevice parentDevice, MusicDevice childDevice);

        void onDeviceVolumeSet(MusicDevice musicDevice, int progress);

        void onDeviceSettingClick(MusicDevice musicDevice);

        void onDeviceSoundChannelSet(MusicDevice musicDevice);

        void onDeviceChannelClick(MusicDevice musicDevice);

        void onPausePlay(MusicDevice musicDevice);

        void onResumePlay(MusicDevice musicDevice);

        void onDeciveGroupSet(MusicDevice musicDevice);
    }
}
