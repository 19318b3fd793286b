package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.BgMusicType;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.inland.audio.presenters.SelectMusicTypePresenter;
import com.garlanix.music.inland.audio.views.SelectMusicTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐分类: 点一个分类打开它的背景音乐(SelectBgMusicActivity), 选中的音乐直接交回给录音页。
 */
public class SelectMusicTypeActivity extends AbsMvpActivity<SelectMusicTypeView, SelectMusicTypePresenter>
        implements SelectMusicTypeView {

    private TextView mStateView;
    private ArrayAdapter<String> mAdapter;
    private final List<BgMusicType> mTypes = new ArrayList<>();

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectMusicTypeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.garlanix.music.common.R.string.audio_bg_music);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mStateView = new TextView(this);
        layout.addView(mStateView);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SelectBgMusicActivity.launch(this, mTypes.get(position));
            finish();
        });
        layout.addView(listView);
        setContentView(layout);
        getPresenter().getMusicTypeList();
    }

    @Override
    protected SelectMusicTypePresenter onCreatePresenter(Context context) {
        return new SelectMusicTypePresenter(context);
    }

    @Override
    protected SelectMusicTypeView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadStart() {
        mStateView.setText(R.string.online_loading);
    }

    @Override
    public void onLoadTypeListSuccss(List<BgMusicType> types) {
        mStateView.setText("");
        mTypes.clear();
        mTypes.addAll(types);
        mAdapter.clear();
        for (BgMusicType type : types) {
            mAdapter.add(type.getName());
        }
    }

    @Override
    public void onLoadTypeListFail(int code, String message) {
        mStateView.setText(R.string.load_fail);
    }
}
