/*
 * Shows the user's favorite tracks as a paged list, plays a tapped track on the current player and
 * opens a per-item action menu. The fragment is its own list delegate and adapter listener, and
 * FavoritesManager, obtained in onAttach, supplies pages of 20 and performs removals. The list
 * follows EventBus events: an add event inserts at the top and a remove event drops the row.
 * removeFavoriteMusic never touches the adapter itself, so a removal shows in the list only when
 * the remove event arrives. Subscription starts in onCreate and ends in onDestroy.
 */
package com.garlanix.music.inland.myself.favorite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.FavoriteMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.setting.AddTimerActivity;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.event.AddFavoriteMusicEvent;
import com.garlanix.music.event.RemoveFavoriteMusicEvent;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.adapter.PlayableAdapter;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.v7.bean.MusicFrom;
import com.garlanix.music.v7.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class FavoriteMusicListFragment extends SimpleRecyclerFragment<FavoriteMusicInfo> implements SimpleRecyclerFragmentDelegate<FavoriteMusicInfo>,
        PlayableAdapter.PlayableAdapterListener<FavoriteMusicInfo> {
    /**
     * Zero-based page index: a New refresh resets it to 0 and each load-more adds one before the
     * request is built.
     */
    private int mNextPage = 0;
    /**
     * Set in onAttach, so the fragment must be attached before getRefreshObserver or
     * removeFavoriteMusic run.
     */
    FavoritesManager mFavoritesManager;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFavoritesManager = FavoritesManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
        // Pairs with the unregister in onDestroy; without it the @Subscribe handlers below receive
        // nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load once the activity exists; New resets the page index, so page 0 is requested.
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        // Opting into load-more is what lets getRefreshObserver be asked for RefreshDirection.Old,
        // which it treats as the next page.
        return true;
    }

    @Override
    public BaseRecyclerAdapter<FavoriteMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        PlayableAdapter<FavoriteMusicInfo> result = new PlayableAdapter<>(getContext());
        // Routing taps back to this fragment is what reaches onPlayableInfoItemClick and
        // onPlayableInfoOperateClick.
        result.setPlayableAdapterListener(this);
        return result;
    }
    @Override
    public Observable<List<FavoriteMusicInfo>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<FavoriteMusicInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // Any direction other than Old restarts at 0. After a New load, two load-mores request
        // pages 1 and then 2. The counter moves here whether or not that page later arrives.
        if (refreshDirection == RefreshDirection.Old) {
            mNextPage += 1;
        }else{
            mNextPage = 0;
        }
        // Page size is fixed at 20, and the index passed is zero-based.
        return mFavoritesManager.getFavoriteMusicList(mNextPage, 20);
    }

    @Override
    public void onPlayableInfoItemClick(PlayableAdapter<FavoriteMusicInfo> adapter, FavoriteMusicInfo item, int position) {
        // Only the tapped item is handed to the player, converted with transtoCloudMusic; the rest
        // of the list is not queued.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> musicPlayerController.startPlay(item.transtoCloudMusic(), ""));
    }

    @Override
    public void onPlayableInfoOperateClick(PlayableAdapter<FavoriteMusicInfo> adapter, FavoriteMusicInfo item, int position) {
        BaseMenu menu = null;
        // Items whose id does not map to the XMLA_RADIO source get the track menu, in the
        // KongMengZhiDao variant for that app type. Radio items get the radio menu only when
        // getMusicType() is 0. Any other radio item leaves menu null, so the tap does nothing.
        if(StringUtil.getMusicFromById(item.getId()) != MusicFrom.XMLA_RADIO.getFrom()){
            if (AppType.isKongMengZhiDao(getContext())){
                menu = new BottomIconMenu(getContext(),R.menu.favorite_music_menu_kmzd);
            }else{
                menu = new BottomIconMenu(getContext(), R.menu.favorite_music_menu);
            }
        }else if(item.getMusicType() == 0){
            menu = new BottomIconMenu(getContext(),R.menu.favorite_radio);
        }
        if (menu != null){
            menu.setOnMenuItemClickListener(item1 -> {
                // The assignment compiles, so a FavoriteMusicInfo is a MusicInfo; the download and
                // add-to-list actions use it in that form.
                MusicInfo info = item;
                switch (item1.getItemId()) {
                    case R.id.download:
                        // DownloadService takes a list, so the single track is wrapped in a
                        // one-element list.
                        ArrayList<MusicInfo> files = new ArrayList<>();
                        files.add(info);
                        DownloadService.downloadMusicInfo(getContext(), files);
                        break;
                    case R.id.add_to_list:
                        AddMusicToCloudMenuActivity.launch(getContext(),info);
                        break;
                    case R.id.remove:
                        // The row stays until a RemoveFavoriteMusicEvent reaches
                        // onRemoveFavoriteMusicEvent.
                        removeFavoriteMusic(item);
                        break;

                    case R.id.add_to_channel:
                        // A channel can only be set on a RemoteDevice; for any other current
                        // device a toast asks the user to select one.
                        getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                            if(musicDevice instanceof RemoteDevice){
                                SetChannelActivity.launch(getContext(), musicDevice, item.getPlaybackId(), item.getName());
                            }else{
                                ToastUtils.show(getContext(),R.string.select_device);
                            }
                        });
                        break;

                    case R.id.timer:
                        // Unlike add_to_channel, a non-remote device here gets no toast and the
                        // action is silently skipped.
                        getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                            if(musicDevice instanceof RemoteDevice) {
                                AddTimerActivity.launch(getContext(), (RemoteDevice) musicDevice, item.getPlaybackId(), item.getName());
                            }
                        });
                        break;
                    case R.id.share_music:
                        ShareActivity.launch(getContext(), ShareDateUtils.transformToShareDataInfo(item));
                        break;
                }
                // Every id counts as handled, including ones no case matches.
                return true;
            });
            menu.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteMusicEvent(AddFavoriteMusicEvent event){
        // Main-thread delivery keeps adapter changes on the UI thread. The new favorite goes in at
        // position 0 without refetching a page.
        getAdapter().addItem(0,event.getFavoriteMusicInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFavoriteMusicEvent(RemoveFavoriteMusicEvent event){
        // Drops the row named by the event; this is how a removal from the menu reaches the list.
        getAdapter().removeItem(event.getFavoriteMusicInfo());
    }

    /**
     * The loading dialog opens on start and closes on both outcomes. A failure also toasts the
     * message from the callback, and a success does nothing more here.
     */
    private void removeFavoriteMusic(FavoriteMusicInfo item){
        mFavoritesManager.removeMusicFromFavorite(item.getId(), new CommonCallback< Void>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.show(getContext(),errorMessage);
            }

            @Override
            public void onSuccess(Void data) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
