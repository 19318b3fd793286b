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
import com.garlanix.music.common.model.LrcInfo;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.inland.audio.presenters.SelectLrcPresenter;
import com.garlanix.music.inland.audio.views.SelectLrcView;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词选择: 点一篇, 它的名字和歌词(EXTRA_NAME, EXTRA_LRC)作为结果交回给录音页。
 */
public class SelectLrcActivity extends AbsMvpActivity<SelectLrcView, SelectLrcPresenter> implements SelectLrcView {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_LRC = "lrc";

    private TextView mStateView;
    private ArrayAdapter<String> mAdapter;
    private final List<LrcInfo> mLrcList = new ArrayList<>();

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectLrcActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.garlanix.music.common.R.string.audio_lrc);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mStateView = new TextView(this);
        layout.addView(mStateView);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LrcInfo lrc = mLrcList.get(position);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, lrc.getName()).putExtra(EXTRA_LRC, lrc.getLrc()));
            finish();
        });
        layout.addView(listView);
        setContentView(layout);
        getPresenter().getLrcList();
    }

    @Override
    protected SelectLrcPresenter onCreatePresenter(Context context) {
        return new SelectLrcPresenter(context);
    }

    @Override
    protected SelectLrcView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadStart() {
        mStateView.setText(R.string.online_loading);
    }

    @Override
    public void onLoadSuccess(List<LrcInfo> result) {
        mStateView.setText("");
        mLrcList.clear();
        mLrcList.addAll(result);
        mAdapter.clear();
        for (LrcInfo lrc : result) {
            mAdapter.add(lrc.getName());
        }
    }

    @Override
    public void onLoadFail(int code, String message) {
        mStateView.setText(R.string.load_fail);
    }
}
