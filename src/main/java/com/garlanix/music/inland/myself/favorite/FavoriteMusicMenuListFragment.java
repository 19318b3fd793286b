/*
 * Shows the user's favorite music menus (playlists) as a paged list; a tap opens the menu's track
 * list and the operate button opens a fixed action menu. The fragment is its own list delegate and
 * adapter listener, with pages of 20 and removals supplied by FavoritesManager, which is obtained
 * in onAttach. EventBus add and remove events keep the rows in step: new menus go to the top and
 * removed ones are dropped. removeFavorite never edits the adapter, so a removal appears only
 * through the remove event. Subscription runs from onCreate to onDestroy.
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
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.event.AddFavoriteMusicMenuEvent;
import com.garlanix.music.event.RemoveFavoriteMusicMenuEvent;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.MusicMenuListAdapter;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class FavoriteMusicMenuListFragment extends SimpleRecyclerFragment<MusicMenuData> implements SimpleRecyclerFragmentDelegate<MusicMenuData>, MusicMenuListAdapter.MusicMenuListAdapterListener<MusicMenuData> {
    /**
     * One-based and holds the last page that actually delivered, not the next page to ask for; 1
     * matches the first New load.
     */
    private int mNextPage = 1;
    /**
     * Assigned in onAttach; every fetch and removal goes through it.
     */
    private FavoritesManager mFavoritesManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFavoritesManager = FavoritesManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, which keeps events from reaching a destroyed
        // fragment.
        EventBus.getDefault().register(this);
        setDelegate(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load of page 1.
        doRefreshData(RefreshDirection.New);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteMusicEvent(AddFavoriteMusicMenuEvent event) {
        // A newly favorited menu goes in at the top without refetching pages.
        getAdapter().addItem(0, event.getMusicMenuData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFavoriteMusicEvent(RemoveFavoriteMusicMenuEvent event) {
        // Drops the row named by the event; removeFavorite relies on this to update the list.
        getAdapter().removeItem(event.getMusicMenuData());
    }

    /**
     * Removal is keyed by getMenuId(). On failure the dialog just closes with no message, and on
     * success nothing else happens here.
     */
    public void removeFavorite(MusicMenuData musicMenuInfo) {
        mFavoritesManager.removeMusicMenuFromFavorite(musicMenuInfo.getMenuId(), new CommonCallback<RestfulResult<DefaultCode>>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(RestfulResult<DefaultCode> data) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        return true;
    }

    @Override
    public BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        MusicMenuListAdapter<MusicMenuData> adapter = new MusicMenuListAdapter<>(getContext());
        // Without this listener, taps never reach onMusicMenuInfoItemClick or
        // onMusicMenuInfoOperateClick.
        adapter.setMusicMenuListAdapter(this);
        return adapter;
    }

    @Override
    public Observable<List<MusicMenuData>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> adapter) {
        // Load-more moves to the next page; any other direction restarts at page 1, so two
        // load-more calls request page 3.
        // The page counter only moves once the request delivers, so a failed load-more asks for
        // the same page again.
        final int page = direction == RefreshDirection.Old ? mNextPage + 1 : 1;
        return mFavoritesManager.getFavoriteMusicMenuListObservable(page, 20).doOnNext(list -> mNextPage = page);
    }


    @Override
    public void onMusicMenuInfoItemClick(MusicMenuListAdapter adapter, MusicMenuData item, int position) {
        // Opens that menu's tracks by converting it with transformToHameAlbumInfo and pushing a
        // MusicListFragment.
        showFragment(MusicListFragment.newInstance(item.transformToHameAlbumInfo()));
    }

    @Override
    public void onMusicMenuInfoOperateClick(MusicMenuListAdapter adapter, MusicMenuData item, int position) {
        // Every menu item gets the same menu here; nothing depends on its source or type.
        BaseMenu menu = new BottomIconMenu(getContext(), R.menu.favorite_music_list_menu);
        menu.setOnMenuItemClickListener(item1 -> {
            switch (item1.getItemId()) {
                case R.id.add_to_channel:
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if(musicDevice instanceof RemoteDevice){
                            // The channel is set from getId() and getTitle(), and only on a
                            // RemoteDevice; otherwise a toast asks the user to select a device.
                            SetChannelActivity.launch(getContext(), musicDevice, item.getId(), item.getTitle());
                        }else{
                            ToastUtils.show(getContext(),R.string.select_device);
                        }
                    });
                    break;
                case R.id.remove_favorite:
                    removeFavorite(item);
                    break;
                case R.id.share_music:
                    ShareActivity.launch(getContext(), ShareDateUtils.transformToShareDataInfo(item));
                    break;
                default:
                    break;
            }
            // Every id counts as handled, including the default branch.
            return true;
        });
        menu.show();
    }
}
