/*
 * Shows the songs of one singer, identified by the singer id in the arguments, as a single
 * non-paged list of up to 20 songs from XiamiDataManager. After each load it reports the song
 * count to a parent XiamiSingerDetailFragment, when it is nested in one. Tapping a song starts
 * playback on the current player, passing the singer id along. The row's operate button opens a
 * bottom menu to add the song to a cloud list, download it, set a timer on a remote device, or
 * share it. The delegate is set in onCreate and the data manager in onAttach, and loading starts
 * in onActivityCreated.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.setting.AddTimerActivity;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.adapter.PlayableAdapter;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 虾米音乐  歌手的歌曲列表
 */

public class XiaMiSingerMusicListFragment extends SimpleRecyclerFragment<CloudMusicInfo>
        implements SimpleRecyclerFragmentDelegate<CloudMusicInfo>,
        PlayableAdapter.PlayableAdapterListener<CloudMusicInfo> {

    /**
     * Arguments key holding the singer id. It is read both for loading and as the second argument
     * to startPlay.
     */
    public static String KEY = "singer_id";
    private XiamiDataManager mXiamiDataManger;

    public static XiaMiSingerMusicListFragment newInstance(String singerId){
        Bundle bundle = new Bundle();
        XiaMiSingerMusicListFragment singerInfoFragment = new XiaMiSingerMusicListFragment();
        bundle.putString(KEY,singerId);
        singerInfoFragment.setArguments(bundle);
        return singerInfoFragment;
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
        // Load-more is off, which fits getRefreshObserver asking for the same page whatever the
        // direction.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManger = XiamiDataManager.getInstance(context);
    }

    @Override
    public BaseRecyclerAdapter<CloudMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        PlayableAdapter<CloudMusicInfo> playableAdapter = new PlayableAdapter<>(getContext());
        // Hides each row's icon view. Row clicks and operate-button clicks come back to this
        // fragment through the listener.
        playableAdapter.setShowIconView(false);
        playableAdapter.setPlayableAdapterListener(this);
        return playableAdapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);

    }

    @Override
    public Observable<List<CloudMusicInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<CloudMusicInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // Every refresh requests page 0 with size 20 for the stored singer id.
        return mXiamiDataManger.getMusicListBySingerId(getArguments().getString(KEY),0,20)
                .doOnNext(cloudMusicInfos -> {
                    // Runs on each loaded list before it reaches the adapter. The count sent is
                    // the number of songs in this load, and nothing is sent when the parent is not
                    // a XiamiSingerDetailFragment.
                    Fragment fragment = getParentFragment();
                    if(fragment!=null && fragment instanceof XiamiSingerDetailFragment){
                        ((XiamiSingerDetailFragment)fragment).sendMusicCount(1,cloudMusicInfos.size());
                    }
                });
    }

    @Override
    public void onPlayableInfoItemClick(PlayableAdapter adapter, CloudMusicInfo musicInfo, int position) {
        // Plays on whichever player is current, passing the singer id alongside the tapped song.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
                musicPlayerController.startPlay(musicInfo,getArguments().getString(KEY)));
    }

    @Override
    public void onPlayableInfoOperateClick(PlayableAdapter adapter, CloudMusicInfo musicInfo, int position) {
        // Built fresh on every click, so the listener below captures the song of the row that was
        // tapped.
        BaseMenu menu = new BottomIconMenu(getContext(),R.menu.album_music_menu);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()){
                case R.id.add_to_list:
                    AddMusicToCloudMenuActivity.launch(getContext(),musicInfo);
                    break;
                case R.id.download:
                    // DownloadService takes a list, so the single song is wrapped in a one-element
                    // list.
                    ArrayList<MusicInfo> musicInfos = new ArrayList<>();
                    musicInfos.add(musicInfo);
                    DownloadService.downloadMusicInfo(getContext(), musicInfos);
                    break;
                case R.id.alarm:
                    // Timers can only be added on a RemoteDevice; with any other current device
                    // this choice does nothing.
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof RemoteDevice){
                            AddTimerActivity.launch(getContext(),(RemoteDevice)musicDevice,
                                    musicInfo.getPlaybackId(),musicInfo.getName());
                        }
                    });
                    break;
                case R.id.share:
                    ShareActivity.launch(getContext(), ShareDateUtils.transformToShareDataInfo(musicInfo));
                    break;
            }
            // Reports every click as handled, including item ids not matched above.
            return true;
        });
        menu.show();
    }
}
