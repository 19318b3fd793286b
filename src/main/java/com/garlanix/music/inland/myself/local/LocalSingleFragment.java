/*
 * Shows the local track list and handles playing, per-track menus, a play-all button, a manage
 * button and the highlight of the track that is playing. The provider loads the data, and its
 * callbacks are passed unchanged to the ListFragment loading hooks. To start playback, the list is
 * handed to HttpLocalMusicManager.insertLocalPlaylist, and the returned id goes to the current
 * player together with the starting track. Playback status comes from a sticky EventBus event.
 * When that event carries no URL, the track's file path is looked up asynchronously through
 * AudioMedia before the adapter is updated. A local broadcast receiver reloads the list when it is
 * reported as changed.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.garlanix.music.inland.myself.local.provider.LocalSingleProvider;
import com.garlanix.music.inland.myself.local.view.LocalSingleView;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;
import com.garlanix.music.inland.myself.view.ListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class LocalSingleFragment extends ListFragment<LocalMusicInfo, LocalSingleView, LocalSingleProvider> implements LocalSingleView, ItemClick<LocalMusicInfo> {


    public static LocalSingleFragment newInstance(LocalTypeMenu type) {
        LocalSingleFragment fragment = new LocalSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getType());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<LocalMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        // The adapter is kept in a field because the click handlers, the manage button and the
        // playback status updates all use it directly.
        this.adapter = new LocalSingeAdapter(getContext(), this);
        return this.adapter;
    }

    @Override
    public void onRecyclerItemClick(View view, LocalMusicInfo bean) {
        // The provider gets both the tapped track and the adapter's full list. play below receives
        // the same pair of arguments.
        getPresenter().onLocalItemClick(bean,adapter.getDataList());
    }

    @Override
    public void onRecyclerOperateClick(View view, LocalMusicInfo bean) {
        BaseMenu menu = new BottomIconMenu(getContext(),R.menu.my_local_item_menu);
        // The listener returns true for every item id, including ids that match neither case.
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()){
                case R.id.add_list_menu:
                    AddMusicToLocalMenuActivity.launch(getContext(),bean);
                    break;
                case R.id.remove_music_menu:
                    // Removal goes through the provider rather than the adapter, so the list shown
                    // changes only through the provider's own callbacks.
                    getPresenter().delete(bean);
                    break;
            }
            return true;
        });
        menu.show();
    }

    @Override
    public void playDeleteDialog(LocalMusicInfo info) {
        AlertDialog.Builder dialog  = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.recentpaly_music_not_exist);
        dialog.setMessage(R.string.recentpaly_music_not_exist_text);
        dialog.setCancelable(true);
        dialog.create().setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(R.string.ok, (clicked, which) -> {
            getPresenter().delete(info);
            clicked.dismiss();
        });
        dialog.setNegativeButton(R.string.cancel, (clicked, which) ->  clicked.dismiss());
        dialog.create();
        dialog.show();
    }

    @Override
    protected LocalSingleProvider onCreatePresenter(Context context) {
        return new LocalSingleProvider(getContext());
    }

    @Override
    protected LocalSingleView onCreateMvpView() {
        return this;
    }

    @Override
    public void play(LocalMusicInfo info,List<LocalMusicInfo> data) {
        // The returned list id ties the started track to the whole list passed in, not to that
        // single track.
        final String listId = HttpLocalMusicManager.getInstance(getContext()).insertLocalPlaylist(data);
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(playController -> {
            playController.startPlay(info,listId);
        });
    }

    @Override
    public void getDataStart(RefreshDirection direction) {
        onLoadingStart(direction);
    }

    @Override
    public void onNoDataLoad() {
        onNoDataLoading();
    }

    @Override
    public void getDataSuccess(RefreshDirection direction, List<LocalMusicInfo> data) {
        // Unlike the group fragment, the direction is passed through unchanged.
        onLoadingSuccess(direction, data);
    }

    @Override
    public void getDataFailed(RefreshDirection direction, int code) {
        onLoadingFailed(direction, code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout holds the play-all and manage buttons that the @OnClick methods below are
        // bound to.
        return inflater.inflate(R.layout.fragment_local_single, container, false);
    }

    @Override
    protected void refreshDataList(RefreshDirection direction) {
        // As in the group fragment, Old requests are ignored, and only non-Old directions ask the
        // provider for the full list.
        if (direction != RefreshDirection.Old) {
            getPresenter().getLocalList(direction);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means the sticky playback event is delivered as soon as registration
        // happens. Unregistering in onDestroy mirrors this registration.
        EventBus.getDefault().register(this);
        this.localReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hame.local.list.changed.data");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.localReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.local_playthe_list)
    void localPlayTheList(View view) {
        // An empty list does nothing. Otherwise playback always starts at index 0. For example,
        // with three tracks the first one plays and the id covers all three.
        List<LocalMusicInfo> listBean = getDataList();
        if (listBean.size() > 0) {
            final String listId = HttpLocalMusicManager.getInstance(getContext()).insertLocalPlaylist(listBean);
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(playController -> {
                playController.startPlay(listBean.get(0),listId);
            });
        }
    }

    @OnClick(R.id.local_manager_music)
    void localManagerMusic(View view) {
        // The adapter's list is copied into an ArrayList because putParcelableArrayListExtra
        // accepts only that type. An empty list opens no activity.
        final ArrayList<LocalMusicInfo> listInfo = new ArrayList<>(adapter.getDataList());
        if (listInfo.size() > 0) {
            Intent mIntent = new Intent(getContext(), LocalMusicManagerActivity.class);
            mIntent.putParcelableArrayListExtra("playlist", listInfo);
            getContext().startActivity(mIntent);
        }
    }


    /**
     * Because the subscription is sticky, the last posted status is applied right after
     * registration. ThreadMode.MAIN keeps the adapter updates on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackChanged(CurrentPlaybackStatusEvent eventBus) {
        // A non-empty URL is matched against the adapter rows directly, with no lookup.
        if (eventBus.getPlaybackUrl() != null && !"".equals(eventBus.getPlaybackUrl())) {
            adapter.setPlayStatus(eventBus.getPlaybackUrl(), eventBus.getPlayStatus());
        }else {
            // No URL in the event: look the local track up by id to get its file path
            if(subscription != null){
                // Any lookup still pending is cancelled first, so a result from an older event
                // cannot overwrite the status of a newer one.
                subscription.unsubscribe();
            }
            subscription =  AudioMedia.getInstance().getLocalMusicInfo(getContext(), eventBus.getPlaybackId(), new SubscriptionCallback<LocalMusicInfo>() {
                @Override
                public void onSuccess(LocalMusicInfo localMusicInfo) {
                    // A null file path is turned into "". Clearing the field afterwards tells the
                    // next event that no lookup is pending.
                    adapter.setPlayStatus(localMusicInfo.getData() ==null? "":localMusicInfo.getData(), eventBus.getPlayStatus());
                    subscription.unsubscribe();
                    subscription = null;
                }

                @Override
                public void onFailed(Throwable e) {
                    // On failure the status is still applied, with an empty path.
                    adapter.setPlayStatus( "", eventBus.getPlayStatus());
                    subscription.unsubscribe();
                    subscription = null;
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Holds only the lookup that is in flight, and is null when none is pending.
     */
    private Subscription subscription;
    private LocalSingeAdapter adapter;
    private LocalReceiver localReceiver;

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A change broadcast reloads the whole track list as New.
            if ("hame.local.list.changed.data".equals(action)) {
                refreshDataList(RefreshDirection.New);
            }
        }
    }
}
