/*
 * Shows the list of finished downloads and reacts to taps, menu actions and playback changes on
 * it. The adapter and the loading callbacks are wired into ListFragment. Refreshes go to
 * DownloadedProvider, whose results come back through getDataStart, getDataSuccess and
 * getDataFailed. A local broadcast for a finished download triggers a new refresh. A sticky
 * EventBus subscription keeps the adapter's play-status marker in step with the current track.
 * Both the broadcast receiver and the EventBus subscription are registered in onCreate and
 * released in onDestroy.
 */
package com.garlanix.music.inland.myself.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.dbhelper.SubscriptionCallback;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.event.CurrentPlaybackStatusEvent;
import com.garlanix.music.inland.myself.download.adapter.DownloadedAdapter;
import com.garlanix.music.inland.myself.download.provider.DownloadedProvider;
import com.garlanix.music.inland.myself.download.view.DownloadedView;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;
import com.garlanix.music.inland.myself.view.ListFragment;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.sdk.playback.model.MusicTime;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class DownloadedFragment
        extends ListFragment<DownloadModel, DownloadedView, DownloadedProvider>
        implements ItemClick<DownloadModel>, DownloadedView {
    /**
     * Kept as a field so the playback-event handler can mark the playing row on the same adapter
     * the list uses.
     */
    private DownloadedAdapter downloadAdapter;
    private DownloadBroadcastReceiver downloadBroadcastReceiver;
    /**
     * Pending lookup started by onCurrentPlaybackChanged, or null when none is in flight.
     */
    private Subscription subscription;

    @Override
    protected DownloadedAdapter onCreateAdapter() {
        downloadAdapter = new DownloadedAdapter(getContext(), this);
        return downloadAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so download-success broadcasts reach the
        // list for the fragment's whole lifetime.
        registerLocalReceiver();
        // The subscriber method is sticky, so registering immediately delivers the most recent
        // CurrentPlaybackStatusEvent, if one was posted, on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected DownloadedProvider onCreatePresenter(Context context) {
        return new DownloadedProvider(context);
    }

    @Override
    public void onNoDataLoad() {
        onNoDataLoading();
    }

    @Override
    protected DownloadedView onCreateMvpView() {
        return this;
    }

    @Override
    public void getDataStart(RefreshDirection direction) {
        onLoadingStart(direction);
    }

    @Override
    public void getDataSuccess(RefreshDirection direction, List<DownloadModel> data) {
        onLoadingSuccess(direction, data);
        // Clearing the flag after either success or failure lets the next refreshDataList call
        // issue a new request.
        isFirstLoad = false;
    }

    @Override
    public void getDataFailed(RefreshDirection direction, int code) {
        onLoadingFailed(direction, code);
        isFirstLoad = false;
    }

    /**
     * Set by refreshDataList when a request is issued and cleared by getDataSuccess or
     * getDataFailed.
     */
    private boolean isFirstLoad = false;

    // Older pages are not loaded; a new request is skipped while one is still pending.
    @Override
    protected synchronized void refreshDataList(RefreshDirection direction) {
        if (direction != RefreshDirection.Old) {
            if (!isFirstLoad) {
                isFirstLoad = true;
                getPresenter().getDownloadList(direction);
            }
        }
    }

    @Override
    public void showDialog(final DownloadModel info) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.recentpaly_music_not_exist);
        dialog.setMessage(R.string.song_delete_tips);
        dialog.setCancelable(true);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // The positive button removes the entry through the presenter.
        dialog.setPositiveButton(R.string.delete, (dialogInterface, which) -> {
            getPresenter().delete(info);
            dialogInterface.dismiss();
        });
        // The negative button queues this single model with DownloadService so it is downloaded
        // again.
        dialog.setNegativeButton(R.string.ok, (dialogInterface, which) -> {
            ArrayList<DownloadModel> list = new ArrayList<>();
            list.add(info);
            DownloadService.downloadDownloadModel(getContext(), list);
            dialogInterface.dismiss();
        });
        alertDialog = dialog.create();
        alertDialog.show();
    }


    @Override
    public void onRecyclerItemClick(View view, DownloadModel bean) {
        // Taps on an empty row or before any data has loaded are ignored.
        if (bean == null || getDataList() == null) {
            return;
        }
        // The presenter receives the whole current list along with the tapped entry.
        getPresenter().onDownloadedItemClick(bean, getDataList());
    }

    @Override
    public void onRecyclerOperateClick(View view, final DownloadModel bean) {
        BaseMenu baseMenu = new BottomIconMenu(getContext(), R.menu.my_local_item_menu);
        // Only the add-to-list and remove items act. Any other id falls through, but the click is
        // still reported as handled by returning true.
        baseMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.add_list_menu:
                    addLocalList(bean);
                    break;
                case R.id.remove_music_menu:
                    getPresenter().delete(bean);
                    break;
                default:
                    break;
            }
            return true;
        });
        baseMenu.show();
    }

    /**
     * Looks the downloaded file up in the app's media content provider by display name. The first
     * row whose file_name matches exactly becomes a LocalMusicInfo, which is handed to
     * AddMusicToLocalMenuActivity.
     */
    private void addLocalList(final DownloadModel bean) {
        // Loader id 1 is reused; restartLoader replaces any existing loader so the query and
        // callbacks are built for this bean.
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // The authority is the app's package name plus ".media", so the query targets the
                // app's own provider table "info".
                Uri mUri = Uri.parse("content://" + getContext().getPackageName() + ".media/info");
                return new CursorLoader(getContext(), mUri, null, "file_name = ?", new String[]{bean.getDisplayName()}, "title ASC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor mCursor) {
                // When nothing matches, or the cursor is null, no screen is launched.
                if (mCursor == null || mCursor.getCount() <= 0) {
                    return;
                }
                mCursor.moveToFirst();
                // Looked up once, because every row reads file_name from the same column.
                int index = mCursor.getColumnIndex("file_name");
                do {
                    String displayName = mCursor.getString(index);
                    if (displayName != null) {
                        // Rows are compared again in memory, and the loop stops at the first exact
                        // match.
                        if (displayName.equals(bean.getDisplayName())) {
                            LocalMusicInfo infoBean = new LocalMusicInfo();
                            infoBean.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
                            infoBean.setName(mCursor.getString(mCursor.getColumnIndex("title")));
                            String singer = mCursor.getString(mCursor.getColumnIndex("artist"));
                            // A missing artist or album is shown as the localized "unknown" string
                            // instead of empty text.
                            if (TextUtils.isEmpty(singer)) {
                                singer = getString(R.string.unknown);
                            }
                            infoBean.setSingerName(singer);

                            String album = mCursor.getString(mCursor.getColumnIndex("album"));
                            if (TextUtils.isEmpty(album)) {
                                album = getString(R.string.unknown);
                            }
                            infoBean.setAlbumName(album);
                            infoBean.setLogoUrl(mCursor.getString(mCursor.getColumnIndex("image_uri")));
                            infoBean.setData(mCursor.getString(mCursor.getColumnIndex("file_uri")));
                            // The stored length is converted by MusicTime into its display string
                            // before being kept as the duration.
                            infoBean.setDuration(MusicTime.create(mCursor.getInt(mCursor.getColumnIndex("length"))).toString());
                            String name = mCursor.getString(mCursor.getColumnIndex("file_name"));
                            // The format is the text after the last dot: "a.b.flac" gives "flac".
                            // A name without a dot leaves the format unset.
                            if (!TextUtils.isEmpty(name) && name.contains(".")) {
                                name = name.substring(name.lastIndexOf(".") + 1);
                                infoBean.setFormat(name);
                            }
                            AddMusicToLocalMenuActivity.launch(getContext(), infoBean);
                            break;
                        }
                    }
                } while (mCursor.moveToNext());
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void play(LocalMusicInfo infoBean, List<LocalMusicInfo> mCursorData) {
        HameMusicInfo hameMusicInfo = HttpLocalMusicManagerV2.getInstance(getContext())
                .setupLocalPlaylist(infoBean, mCursorData);
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
                musicPlayerController.startPlay(hameMusicInfo, hameMusicInfo.getPlaylistId()));
    }

    private void registerLocalReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlanix.music.download.success");
        downloadBroadcastReceiver = new DownloadBroadcastReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadBroadcastReceiver, intentFilter);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackChanged(CurrentPlaybackStatusEvent event) {
        if (event.getPlaybackUrl() == null || "".equals(event.getPlaybackUrl())) {
            // Any earlier lookup is cancelled, so a late result for an older event cannot
            // overwrite the status for this one.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = AudioMedia.getInstance().getLocalMusicInfo(getContext(),
                    event.getPlaybackId(), new SubscriptionCallback<LocalMusicInfo>() {
                        @Override
                        public void onSuccess(LocalMusicInfo localMusicInfo) {
                            // A record with no data path is passed as "", so the status is updated
                            // without matching a specific file.
                            downloadAdapter.setPlayStatus(localMusicInfo.getData() == null ? "" :
                                    localMusicInfo.getData(), event.getPlayStatus());
                            // The finished subscription is released and cleared, so the next event
                            // does not try to cancel it again.
                            subscription.unsubscribe();
                            subscription = null;
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // On a failed lookup the status is still applied, with an empty path.
                            downloadAdapter.setPlayStatus("", event.getPlayStatus());
                            subscription.unsubscribe();
                            subscription = null;
                            e.printStackTrace();
                        }
                    });
        } else {
            downloadAdapter.setPlayStatus(event.getPlaybackUrl(), event.getPlayStatus());
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate before the base class tears down.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadBroadcastReceiver);
        super.onDestroy();
    }

    private class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.garlanix.music.download.success":
                    // A finished download moves an item into this list, so newer data is requested
                    // again.
                    refreshDataList(RefreshDirection.New);
                    break;
                default:
                    break;
            }
        }
    }
}
