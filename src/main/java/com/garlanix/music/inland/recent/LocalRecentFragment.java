/*
 * Lists locally recorded recently played tracks through the list-fragment MVP base, acting as its
 * own view with a LocalRecentProvider as presenter. The presenter reports loading through the
 * getData callbacks and is handed row clicks, while play and playDeleteDialog are the view calls
 * it can make back. EventBus events keep the list in step: removal events drop rows, and sticky
 * playback events move the playing indicator. When a playback event has no url, the playing track
 * is first looked up in the local media database. The fragment registers on the bus in onCreate
 * and unregisters in onDestroy.
 */
package com.garlanix.music.inland.recent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.dbhelper.SubscriptionCallback;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.event.RecentMusicEvent;
import com.garlanix.music.inland.event.CurrentPlaybackStatusEvent;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;
import com.garlanix.music.inland.myself.view.ListFragment;
import com.garlanix.music.model.MusicMenuType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class LocalRecentFragment extends ListFragment<RecentPlayModel, LocalRecentView, LocalRecentProvider>
        implements LocalRecentView, ItemClick<RecentPlayModel> {

    /**
     * Stops loads from overlapping. It is set in refreshDataList and cleared by both the success
     * and failure callbacks, so a load that never reports back blocks all later refreshes.
     */
    private boolean isFirstLoad = false; //加载中标志, 初始化为false, 开始加载时置为true, 加载成功或失败后置为false

    private LocalRecentAdapter adapter;
    /**
     * Holds the pending media lookup started in onCurrentPlaybackChanged, so that a newer event
     * can cancel it.
     */
    private Subscription subscription;

    public static LocalRecentFragment newInstance() {
        Bundle args = new Bundle();
        LocalRecentFragment fragment = new LocalRecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getDataStart(RefreshDirection refreshDirection) {
        onLoadingStart(refreshDirection);
    }


    @Override
    public void getDataSuccess(RefreshDirection refreshDirection, List<RecentPlayModel> diskListInfo) {
        onLoadingSuccess(refreshDirection, diskListInfo);
        // Cleared only after the base class has shown the results.
        isFirstLoad = false;
    }

    @Override
    public void getDataFailed(RefreshDirection refreshDirection, int code) {
        onLoadingFailed(refreshDirection, code);
        isFirstLoad = false;
    }

    @Override
    public void onNoDataLoad() {
        onNoDataLoading();
    }

    @Override
    protected LocalRecentProvider onCreatePresenter(Context context) {
        return new LocalRecentProvider(context);
    }

    @Override
    protected LocalRecentView onCreateMvpView() {
        return this;
    }

    @Override
    protected void refreshDataList(RefreshDirection refreshDirection) {
        //加载最近播放列表, 不分页, 加载中时不重复加载
        if (refreshDirection != RefreshDirection.Old && !isFirstLoad) {
            isFirstLoad = true;
            getPresenter().getLocalRecentList(refreshDirection);
        }
    }

    @Override
    public BaseRecyclerAdapter<RecentPlayModel, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        adapter = new LocalRecentAdapter(getContext(), this);
        return adapter;
    }

    @Override
    public void onRecyclerItemClick(View v, RecentPlayModel bean) {
        //点击列表项播放歌曲
        getPresenter().onRecentItemClick(bean, getDataList());
    }

    @Override
    public void play(LocalMusicInfo currentMusic, List<LocalMusicInfo> localMusicInfos) {
        // Turns the local tracks into one playlist with currentMusic selected. Its playlist id is
        // then passed to the current player together with it.
        HameMusicInfo hameMusicInfo = HttpLocalMusicManagerV2.getInstance(getContext()).setupLocalPlaylist(currentMusic, localMusicInfos);

        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> musicPlayerController.startPlay(hameMusicInfo, hameMusicInfo.getPlaylistId()));
    }

    @Override
    public void playDeleteDialog(RecentPlayModel diskMusicInfo) {
        //创建删除dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //设置标题
        builder.setTitle(R.string.recentpaly_music_not_exist);
        //设置内容
        builder.setMessage(R.string.recentpaly_music_not_exist_text);
        //设置点击返回可否点击
        builder.setCancelable(true);
        // Confirming asks the presenter to delete the entry. Cancelling, or pressing back since
        // the dialog is cancelable, keeps the entry. Touches outside the dialog do not dismiss it.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            //确定按钮的响应事件
            getPresenter().delete(diskMusicInfo);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            //取消按钮的响应事件
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    @Override
    public void onRecyclerOperateClick(View v, RecentPlayModel bean) {
        //点击Item右边Menu菜单
        BaseMenu menu = new BottomIconMenu(getContext(), R.menu.local_recent_menu);
        menu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.add_to_playlist:
                    if(bean != null){
                        // The recent entry is copied into a LocalMusicInfo because the playlist
                        // screen takes that type.
                        AddMusicToLocalMenuActivity.launch(getContext(), getLocalMusicInfo(bean));
                    }
                    break;
                case R.id.remove:
                    getPresenter().deleteRecentMusic(bean);
                    break;

            }
            // Unlike the cloud list's menu, this listener returns false for every item, after the
            // chosen action has already run.
            return false;
        });
        menu.show();
    }

    /**
     * Copies only the name, display name, singer, playback url (as the data path) and playback id.
     * Other LocalMusicInfo fields keep their defaults.
     */
    private LocalMusicInfo getLocalMusicInfo(RecentPlayModel recentPlayModel) {
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setName(recentPlayModel.getName());
        localMusicInfo.setDisplayName(recentPlayModel.getSongName());
        localMusicInfo.setSingerName(recentPlayModel.getSingerName());
        localMusicInfo.setData(recentPlayModel.getPlaybackUrl());
        localMusicInfo.setPlaybackId(recentPlayModel.getPlaybackId());

        return localMusicInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddMusicMenuEvent(RecentMusicEvent event) {
        // Only removal events for local menus apply here, and the event's data is passed to
        // removeItem unchanged.
        if(event.getType() == MusicMenuType.Local){
            getAdapter().removeItem(event.getMusicMenuData());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once registered, any sticky playback event posted earlier is delivered to
        // onCurrentPlaybackChanged.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackChanged(CurrentPlaybackStatusEvent event) {
        // When the event carries a url, the indicator updates at once. Otherwise the track is
        // looked up by its playback id, and its stored data path is used as the url.
        if (event.getPlaybackUrl() != null && !"".equals(event.getPlaybackUrl())) {
            adapter.setPlayStatus(event.getPlaybackUrl(), event.getPlayStatus());
        } else {
            // Only the latest lookup may report back, so any earlier one still running is
            // cancelled before the new one starts.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = AudioMedia.getInstance().getLocalMusicInfo(getContext(), event.getPlaybackId(), new SubscriptionCallback<LocalMusicInfo>() {
                @Override
                public void onSuccess(LocalMusicInfo localMusicInfo) {
                    // A missing data path becomes an empty string rather than null, because
                    // setPlayStatus would keep the previous url for null.
                    adapter.setPlayStatus(localMusicInfo.getData() == null ? "" : localMusicInfo.getData(), event.getPlayStatus());
                    subscription.unsubscribe();
                    subscription = null;
                }

                @Override
                public void onFailed(Throwable e) {
                    // A failed lookup also passes an empty string, so the previously stored url is
                    // replaced rather than kept.
                    adapter.setPlayStatus("", event.getPlayStatus());
                    subscription.unsubscribe();
                    subscription = null;
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no bus events arrive once destruction has
        // begun.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
