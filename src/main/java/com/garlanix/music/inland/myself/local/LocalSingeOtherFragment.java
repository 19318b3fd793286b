/*
 * Lists grouped local music entries of the kind chosen by the "type" argument, and opens a track
 * list for the group the user taps. newInstance stores that type in the fragment arguments, and
 * both the click handler and refreshDataList read it back with a default of 0. The fragment is its
 * own MVP view, so the provider's load callbacks come straight back here and go to the
 * ListFragment loading hooks. A local broadcast receiver, registered in onCreate and removed in
 * onDestroy, reloads the list whenever the local list is reported as changed.
 */
package com.garlanix.music.inland.myself.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.model.LocalPlaylistInfo;
import com.garlanix.music.common.model.LocalTypeMenu;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.myself.local.adapter.LocalSingeOtherAdapter;
import com.garlanix.music.inland.myself.local.provider.LocalSingeOtherProvider;
import com.garlanix.music.inland.myself.local.view.LocalSingleOtherView;
import com.garlanix.music.inland.myself.view.ListFragment;

import java.util.List;

public class LocalSingeOtherFragment extends ListFragment<LocalPlaylistInfo, LocalSingleOtherView, LocalSingeOtherProvider> implements LocalSingleOtherView, ItemClick<LocalPlaylistInfo> {
    @Override
    public void onRecyclerItemClick(View view, LocalPlaylistInfo bean) {
        // Null names and names equal to the localized unknown-singer or unknown-album label all
        // become an empty key, so the label text is never passed on as a filter value. Example: a
        // group whose name is the R.string.unknow_album text opens the track list with key "".
        String unKnown = getResources().getString(R.string.unknow_singer);
        String  unKnownAlbum = getResources().getString(R.string.unknow_album);
        String key =  bean.getName();
        if (key == null)
            key = "";
        if (unKnown.equals(key))
            key = "";
        if (unKnownAlbum.equals(key))
            key = "";
        // The track list is opened with the same type that built this group list, so it filters by
        // the same kind of grouping.
        showFragment(LocalMusicListFragment.newInstance(getArguments().getInt("type", 0), key));

    }

    /**
     * The secondary operate action on a group row has no effect in this fragment.
     */
    @Override
    public void onRecyclerOperateClick(View view, LocalPlaylistInfo bean) {

    }

    @Override
    protected BaseRecyclerAdapter<LocalPlaylistInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new LocalSingeOtherAdapter(getContext(),this);
    }

    @Override
    protected LocalSingeOtherProvider onCreatePresenter(Context context) {
        return new LocalSingeOtherProvider(context);
    }

    @Override
    protected LocalSingleOtherView onCreateMvpView() {
        return this;
    }

    @Override
    public void getDataStart(RefreshDirection direction) {
        onLoadingStart(direction);
    }

    @Override
    public void getDataSuccess(RefreshDirection direction, List<LocalPlaylistInfo> data) {
        // Success is always reported as RefreshDirection.New, whatever direction the provider
        // passed, so every result is handled as a fresh load.
        onLoadingSuccess(RefreshDirection.New,data);
    }


    @Override
    public void onNoDataLoad() {
        onNoDataLoading();

    }

    @Override
    public void getDataFailed(RefreshDirection direction, int code) {
        // Failures are also reported as New, which matches the success path.
        onLoadingFailed(RefreshDirection.New, code);

    }

    @Override
    protected void refreshDataList(RefreshDirection direction) {
        // Old-direction (load more) requests are ignored, so only a full reload ever reaches the
        // provider. The menu passed to it is rebuilt from the stored type int by
        // LocalTypeMenu.getMenu.
        if(direction!=RefreshDirection.Old){
            int type = getArguments().getInt("type", 0);
            getPresenter().getLocalList(LocalTypeMenu.getMenu(type),direction);
        }
    }

    /**
     * Only the menu's int type goes into the arguments bundle, under the "type" key that
     * refreshDataList and onRecyclerItemClick read.
     */
    public static LocalSingeOtherFragment newInstance(LocalTypeMenu type) {
        LocalSingeOtherFragment fragment = new LocalSingeOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getType());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it is only registered
     * for that span of the fragment's life.
     */
    private LocalReceiver localReceiver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.localReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hame.local.list.changed.data");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, through the
        // same manager.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.localReceiver, intentFilter);
    }
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localReceiver);
        super.onDestroy();
    }
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A change broadcast triggers a New reload of the whole group list.
            if ("hame.local.list.changed.data".equals(action)) {
                refreshDataList(RefreshDirection.New);
            }
        }
    }

}
