/*
 * Shows radio groups from XiamiDataManager.getRadioInfo in a grouped list with no load-more, and
 * lets the user play a track or open its operation menu. A separate guess entry requests a group
 * of 10 tracks and starts its first track on the current player. A loading dialog shows while the
 * request runs, and a toast appears on failure. The base SimpleRecyclerStateFragment drives
 * loading through the delegate methods this class implements.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.adapter.SimpleGroupListAdapter;
import com.garlanix.music.inland.adapter.SimpleGroupListener;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

import rx.Observable;

public class XiamiRadioFragment extends SimpleRecyclerStateFragment<HameGroupInfo<HameMusicInfo>>
        implements SimpleRecyclerFragmentDelegate<HameGroupInfo<HameMusicInfo>>, SimpleGroupListener<HameMusicInfo> {

    @BindView(R.id.guess_subtitle)
    TextView mGuessSubtitle;
    /**
     * Set in onAttach, before the base class can ask for data.
     */
    private XiamiDataManager mXiamiDataManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManager = XiamiDataManager.getInstance(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this fragment the source of the adapter and the data stream the base class uses.
        setDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xiami_radio, container, false);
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
        // With load-more off, only full refreshes happen.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameGroupInfo<HameMusicInfo>, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleGroupListAdapter<>(this.getContext(), this);
    }

    @Override
    public Observable<List<HameGroupInfo<HameMusicInfo>>> getRefreshObserver(RefreshDirection refreshDirection,
                                                                             BaseRecyclerAdapter<HameGroupInfo<HameMusicInfo>, ? extends RecyclerView.ViewHolder> adapter) {
        // Direction and adapter are ignored, so every refresh reloads all radio groups.
        return mXiamiDataManager.getRadioInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before mGuessSubtitle is used below.
        ButterKnife.bind(this, view);

        mGuessSubtitle.setText(getString(R.string.xiami_guess_subtitle, 40));
    }

    @Override
    public void onGroupMoreClick(HameGroupInfo<HameMusicInfo> tHameGroupInfo) {

    }

    @Override
    public void onGroupItemClick(HameGroupInfo<HameMusicInfo> tHameGroupInfo, HameMusicInfo item) {
        // Plays the tapped track on whichever player is current, using the track's own playback
        // id.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
                musicPlayerController.startPlay(item, item.getPlaybackId()));
    }

    @Override
    public void onGroupItemOperateClick(HameGroupInfo<HameMusicInfo> tHameGroupInfo, HameMusicInfo item) {
        OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), item);
    }

    @OnClick(R.id.radio_category_guess_layout)
    public void onRadioGuessClick(View view) {
        // Returns the same singleton held in mXiamiDataManager.
        XiamiDataManager.getInstance(getContext())
                .getGuessRadio(10, new CommonCallback<HameGroupInfo<HameMusicInfo>>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        ToastUtils.show(getContext(), R.string.request_faild);
                    }

                    @Override
                    public void onSuccess(HameGroupInfo<HameMusicInfo> info) {
                        dismissLoadingDialog();
                        // Plays the first track of the returned group, passing the group's id as
                        // the playback id rather than the track's own.
                        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
                                musicPlayerController.startPlay(info.getDataList().get(0), info.getId()));
                    }
                });
    }
}
