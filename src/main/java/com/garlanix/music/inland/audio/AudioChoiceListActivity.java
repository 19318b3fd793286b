/*
 * Base for pick-one list screens. onCreate builds a status line above a ListView and then calls
 * load() so the subclass can ask its presenter for data. Presenter results come back through
 * showLoading, showItems and showLoadFail, and a tap passes the matching item to onItemChosen.
 */
package com.garlanix.music.inland.audio;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.common.mvp.MvpPresenter;
import com.garlanix.music.common.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音素材的选择页(分类、背景音乐、歌词): 一行状态, 下面是 presenter 载入的列表, 点一项交给子类。
 */
public abstract class AudioChoiceListActivity<V extends MvpView, P extends MvpPresenter<V>, T> extends AbsMvpActivity<V, P> {

    private TextView mStateView;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept in the same order as the adapter's labels, so a list position indexes straight into it.
     */
    private final List<T> mItems = new ArrayList<>();

    /** 让 presenter 载入列表。 */
    protected abstract void load();

    /**
     * Gives the label shown in the row for each item.
     */
    protected abstract String nameOf(T item);

    protected abstract void onItemChosen(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mStateView = new TextView(this);
        layout.addView(mStateView);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemChosen(mItems.get(position)));
        layout.addView(listView);
        setContentView(layout);
        // load() runs last so the views exist before any presenter callback touches them; subclass
        // code placed after super.onCreate therefore runs after loading has already been
        // requested.
        load();
    }

    protected void showLoading() {
        mStateView.setText(R.string.online_loading);
    }

    /**
     * Replaces the items and their labels together so they stay aligned; items must not be null.
     */
    protected void showItems(List<T> items) {
        mStateView.setText("");
        mItems.clear();
        mItems.addAll(items);
        mAdapter.clear();
        for (T item : items) {
            mAdapter.add(nameOf(item));
        }
    }

    protected void showLoadFail() {
        mStateView.setText(R.string.load_fail);
    }
}
