/*
 * Shows the names of CloudMusicInfo items from MyProductionPresenter in a plain list, below a
 * title and a status line. The AbsMvpFragment base pairs this view with the presenter, and each
 * load reports back through onLoadStart, onLoadSuccess or onLoadFail. The list reloads every time
 * the fragment resumes and, while the fragment is started, whenever an UploadAudioEvent reports
 * success.
 */
package com.garlanix.music.inland.audio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.inland.audio.presenters.MyProductionPresenter;
import com.garlanix.music.inland.audio.views.MyProductionView;
import com.garlanix.music.inland.event.UploadAudioEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 我的作品: 上传到云端的录音(上传歌单里的歌); 一次上传成功后重新载入。
 */
public class MyProductionFragment extends AbsMvpFragment<MyProductionView, MyProductionPresenter>
        implements MyProductionView<CloudMusicInfo> {

    private TextView mStateView;
    private ArrayAdapter<String> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(com.garlanix.music.common.R.string.audio_my_production);
        layout.addView(titleView);
        mStateView = new TextView(getContext());
        layout.addView(mStateView);
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        layout.addView(listView);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events arrive only while the fragment is
        // started, and the unregister in onStop balances it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after the user returns from other
        // screens.
        getPresenter().getMyProductionList();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN delivers the event on the UI thread, so the presenter call and the view updates that
     * follow run there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAudioEvent(UploadAudioEvent event) {
        // Other upload states are ignored; only a successful upload triggers a reload.
        if (event.state == UploadAudioEvent.SUCCESS) {
            getPresenter().getMyProductionList();
        }
    }

    @Override
    protected MyProductionPresenter onCreatePresenter(Context context) {
        return new MyProductionPresenter(context);
    }

    @Override
    protected MyProductionView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadStart() {
        mStateView.setText(R.string.online_loading);
    }

    /**
     * The old names are cleared first so that a reload does not append duplicates.
     */
    @Override
    public void onLoadSuccess(List<CloudMusicInfo> datas) {
        mStateView.setText("");
        mAdapter.clear();
        for (CloudMusicInfo info : datas) {
            mAdapter.add(info.getName());
        }
    }

    @Override
    public void onLoadFail(int code, String message) {
        // The code and message are not shown; every failure gets the same fixed text.
        mStateView.setText(R.string.load_fail);
    }
}
