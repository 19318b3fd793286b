/*
 * Lists the songs under one local category entry, chosen by the "type" and "key" arguments. The
 * songs are loaded through LocalMusicListProvider and shown by LocalSingeAdapter. The list reloads
 * whenever the local "hame.local.list.changed.data" broadcast arrives. The playing row is marked
 * from both the current device state and sticky playback events. To play, the shown list is first
 * stored as a local playlist and its id is passed to the current player. The EventBus and
 * broadcast registrations made in onCreate are undone in onDestroy.
 */
package com.garlanix.music.inland.myself.local;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.HttpLocalMusicManager;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.dbhelper.SubscriptionCallback;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.LocalTypeMenu;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.event.CurrentPlaybackStatusEvent;
import com.garlanix.music.inland.myself.local.adapter.LocalSingeAdapter;
import com.garlanix.music.inland.myself.local.provider.LocalMusicListProvider;
import com.garlanix.music.inland.myself.local.view.LocalSingleView;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;
import com.garlanix.music.inland.myself.view.ListFragment;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class LocalMusicListFragment extends
        ListFragment<LocalMusicInfo, LocalSingleView, LocalMusicListProvider> implements
        LocalSingleView, ItemClick<LocalMusicInfo> {

    private LocalResever localResever;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Subscription subscription;
    private LocalSingeAdapter adapter;

    /**
     * type is a LocalTypeMenu code and key the selected entry within it; refreshDataList reads
     * both back from the arguments.
     */
    public static LocalMusicListFragment newInstance(int type, String key) {
        LocalMusicListFragment listFragment = new LocalMusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("key", key);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The playback subscription is sticky, so the latest playback status is delivered as soon
        // as this fragment registers.
        EventBus.getDefault().register(this);

        // Registered with LocalBroadcastManager, so it hears only broadcasts sent inside this app,
        // such as the one LocalMusicManagerActivity sends after deleting songs.
        localResever = new LocalResever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hame.local.list.changed.data");
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(localResever, intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar(mToolbar);
        showBackButton(true);

        setTitle(R.string.singles);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_local_list, container, false);
    }

    @Override
    protected void refreshDataList(RefreshDirection direction) {
        // Old (next page) requests are ignored, so the whole list always comes from a single New
        // load.
        if (direction != RefreshDirection.Old) {
            int type = getArguments().getInt("type", 0);
            String key = getArguments().getString("key");
            // getInt defaults to 0, so a fragment built without newInstance arguments loads
            // nothing.
            if (type != 0 && key != null) {
                getPresenter().getLocalList(direction, LocalTypeMenu.getMenu(type), key);
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter<LocalMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        adapter = new LocalSingeAdapter(getContext(), this);
        return adapter;
    }

    @Override
    protected LocalMusicListProvider onCreatePresenter(Context context) {
        return new LocalMusicListProvider(context);
    }

    @Override
    protected LocalSingleView onCreateMvpView() {
        return this;
    }

    @Override
    public void getDataStart(RefreshDirection direction) {
        onLoadingStart(direction);
    }

    @Override
    public void getDataSuccess(RefreshDirection direction, List<LocalMusicInfo> data) {
        // The direction is always reported as New because refreshDataList only ever loads whole
        // lists, never further pages.
        onLoadingSuccess(RefreshDirection.New, data);
    }

    @Override
    public void onNoDataLoad() {
        onNoDataLoading();
    }

    @Override
    public void getDataFailed(RefreshDirection direction, int code) {
        onLoadingFailed(RefreshDirection.New, code);
    }

    @Override
    public void onRecyclerItemClick(View view, LocalMusicInfo bean) {
        // The full current list is passed so the presenter can play the tapped song within it.
        getPresenter().onLocalItemClick(bean, getDataList());
    }

    @Override
    public void onRecyclerOperateClick(View view, LocalMusicInfo bean) {
        // Offers two actions for one row: add the song to a playlist, or delete it through the
        // presenter.
        BaseMenu menu = new BottomIconMenu(getContext(), R.menu.my_local_item_menu);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.add_list_menu:
                    AddMusicToLocalMenuActivity.launch(getContext(), bean);
                    break;
                case R.id.remove_music_menu:
                    getPresenter().delete(bean);
                    break;
            }
            return true;
        });
        menu.show();
    }

    @Override
    public void play(LocalMusicInfo info, List<LocalMusicInfo> data) {
        // The shown list is saved as a local playlist, and the returned id tells the player which
        // list to continue through.
        final String listId =
                HttpLocalMusicManager.getInstance(getContext()).insertLocalPlaylist(data);
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(playController -> {
            playController.startPlay(info, listId);
        });
    }

    /**
     * Asks whether to delete the entry; OK deletes it through the presenter, and an outside touch
     * does not close the dialog.
     */
    @Override
    public void playDeleteDialog(LocalMusicInfo info) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.recentpaly_music_not_exist);
        dialog.setMessage(R.string.recentpaly_music_not_exist_text);
        dialog.setCancelable(true);

        dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            //删除逻辑
            getPresenter().delete(info);
        });

        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @OnClick(R.id.local_playthe_list)
    void localPlaytheList(View v) {
        List<LocalMusicInfo> listBean = getDataList();
        // An empty list does nothing; otherwise playback starts at the first row, using the same
        // playlist-id path as play().
        if (listBean.size() > 0) {
            String listId =
                    HttpLocalMusicManager.getInstance(getContext()).insertLocalPlaylist(
                            listBean);

            getMusicDeviceManagerDelegate().callOnCurrentPlayer(playController -> {
                        playController.startPlay(listBean.get(0), listId);
                    }
            );
        }
    }

    @OnClick(R.id.local_manager_music)
    void localManagerMusic(View v) {
        // Copied into an ArrayList because putParcelableArrayListExtra needs one; with no rows the
        // manager screen is not opened.
        ArrayList<LocalMusicInfo> listInfo = new ArrayList<>(getDataList());
        if (listInfo.size() > 0) {
            Intent mIntent = new Intent(getContext(), LocalMusicManagerActivity.class);
            mIntent.putParcelableArrayListExtra("playlist", listInfo);
            startActivity(mIntent);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localResever);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the row that is already playing on the current device when the screen opens,
        // matched by playback URL.
        getMusicDeviceManagerDelegate().callOnCurrentDevice(device -> {
            PlaybackInfo currentPlaybackInfo = device.getPlaybackInfo();

            MusicInfo musicInfo = currentPlaybackInfo.getMusicInfo();
            if (musicInfo != null) {
                currentPlaybackInfo.getPlayStatus();
                adapter.setPlayStatus(musicInfo.getPlaybackUrl(), currentPlaybackInfo.getPlayStatus());
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackChanged(final CurrentPlaybackStatusEvent event) {
        // With a non-empty URL the row is marked at once. Otherwise the song is looked up by
        // playback id, and any earlier lookup still pending is cancelled first, so only the latest
        // event updates the adapter.
        if (event.getPlaybackUrl() != null && !("".equals(event.getPlaybackUrl()))) {
            adapter.setPlayStatus(event.getPlaybackUrl(), event.getPlayStatus());
        } else {
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = AudioMedia.getInstance().getLocalMusicInfo(getContext(), event.getPlaybackId(),
                    new SubscriptionCallback<LocalMusicInfo>() {
                        @Override
                        public void onSuccess(LocalMusicInfo localMusicInfo) {
                            // A song with no data path is passed as an empty URL along with the
                            // event's status.
                            adapter.setPlayStatus(localMusicInfo.getData() == null ? "" : localMusicInfo.getData(), event.getPlayStatus());
                            subscription.unsubscribe();
                            subscription = null;
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // A failed lookup still passes the event's status, with an empty URL.
                            adapter.setPlayStatus("", event.getPlayStatus());
                            subscription.unsubscribe();
                            subscription = null;
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Reloads the whole list (New) when the list-changed action arrives.
     */
    private class LocalResever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("hame.local.list.changed.data".equals(action)) {
                refreshDataList(RefreshDirection.New);
            }
        }
    }
}
