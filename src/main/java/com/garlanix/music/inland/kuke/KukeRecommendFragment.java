/*
 * Shows a single, unpaged list of the daily recommended tracks. In onCreate the fragment registers
 * itself as the delegate, so the base SimpleRecyclerStateFragment gets its adapter, its settings
 * and its refresh observable from here. The provider is built in onAttach, which runs before
 * onCreate, so it exists before any refresh is asked for. Each refresh fetches the recommendation
 * group, keeps the group's id and hands the group's track list to the adapter. Tapping a track
 * plays it under that id, and the operate button opens the shared music operator menu.
 */
package com.garlanix.music.inland.kuke;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;
import com.garlanix.music.inland.util.OperatorMenuHelper;

import java.util.List;

import rx.Observable;

public class KukeRecommendFragment extends SimpleRecyclerStateFragment<HameMusicInfo> implements SimpleItemListener<HameMusicInfo>, SimpleRecyclerFragmentDelegate<HameMusicInfo> {
    private KukeDataProvider mKukeDataProvider;
    /**
     * Playlist id of the most recently loaded group, written inside the refresh chain; it stays
     * null until the first refresh delivers a group.
     */
    private String mPlaylistId;

    public static KukeRecommendFragment newInstance(){
        return new KukeRecommendFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The provider needs a Context, which is first available here in the fragment lifecycle.
        mKukeDataProvider = new KukeDataProvider(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_recycle, container, false);
    }

    @Override
    public void onSimpleItemClick(HameMusicInfo itemDataInfo) {
        // Passes the stored group id, so playback is tied to the recommendation list the track
        // came from.
        getDeviceActivity().playMusicInfo(itemDataInfo, mPlaylistId);
    }

    @Override
    public void onSimpleItemOperateClick(HameMusicInfo itemDataInfo) {
        OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), itemDataInfo);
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
        // Load-more stays off because getRefreshObserver ignores the direction and always asks for
        // the whole group.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameMusicInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameMusicInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // The direction and adapter arguments are not used, so every refresh reloads the same full
        // group.
        return mKukeDataProvider.getRecommendEveryday()
                .map(groupInfo -> {
                    // This side effect in map keeps the playlist id in step with the list being
                    // delivered, for onSimpleItemClick to use.
                    mPlaylistId = groupInfo.getId();
                    return groupInfo.getDataList();
                });
    }
}
