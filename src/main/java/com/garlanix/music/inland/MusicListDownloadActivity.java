/*
 * Shows the songs of one playlist with selection marks and hands the selected ones to
 * DownloadService. onCreate reads the ItemDataInfo from the intent and builds the list with a
 * start button below it. It then requests up to 100 songs of that playlist on the io thread and
 * wraps each one in a SelectItemInfo for the adapter. Tapping a row toggles its selection, and the
 * button collects the selected songs. onDestroy cancels the request so a late reply cannot reach a
 * finished page.
 */
package com.garlanix.music.inland;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garlanix.music.R;
import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.adapter.MusicListDownloadAdapter;
import com.garlanix.music.inland.adapter.SelectItemInfo;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 批量下载: 列出一个歌单的歌曲, 勾选后一起交给下载服务。
 */
public class MusicListDownloadActivity extends Activity implements MusicListDownloadAdapter.DownloadAdapterListener {

    private static final String EXTRA_ITEM = "item";

    private MusicListDownloadAdapter mAdapter;
    private Subscription mSubscription;

    public static void launch(Context context, ItemDataInfo itemDataInfo) {
        Intent intent = new Intent(context, MusicListDownloadActivity.class);
        intent.putExtra(EXTRA_ITEM, itemDataInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects launch to have set the extra; without it, getItemTitle throws on null.
        ItemDataInfo item = getIntent().getParcelableExtra(EXTRA_ITEM);
        setTitle(item.getItemTitle());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MusicListDownloadAdapter(this);
        mAdapter.setmListener(this);
        recyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 lets the list take all the space left above the button.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button downloadButton = new Button(this);
        downloadButton.setText(R.string.start_download);
        downloadButton.setOnClickListener(v -> download());
        layout.addView(downloadButton);
        setContentView(layout);

        // Only this one request with 0 and 100 is made, so no further songs of a longer playlist
        // are loaded.
        mSubscription = HMIApi.getPlaylistById(item.getId(), 0, 100)
                .map(HameNativeResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    List<SelectItemInfo<MusicInfo>> items = new ArrayList<>();
                    for (MusicInfo musicInfo : list) {
                        // Each song is wrapped so it can carry a selection flag for the adapter.
                        items.add(new SelectItemInfo<>(musicInfo));
                    }
                    mAdapter.setDataList(items);
                }, throwable -> ToastUtils.show(this, R.string.request_faild));
    }

    @Override
    public void onItemClick(MusicListDownloadAdapter adapter, SelectItemInfo<MusicInfo> selectItemInfo, int position) {
        // Flips the row's flag and redraws only that row.
        selectItemInfo.setSelect(!selectItemInfo.isSelect());
        adapter.notifyItemChanged(position);
    }

    private void download() {
        ArrayList<MusicInfo> selected = new ArrayList<>();
        // The selected songs keep their list order.
        for (SelectItemInfo<MusicInfo> item : mAdapter.getDataList()) {
            if (item.isSelect()) {
                selected.add(item.getData());
            }
        }
        // With nothing selected, the page stays open and shows a hint instead of starting a
        // download.
        if (selected.isEmpty()) {
            ToastUtils.show(this, R.string.no_select_add_playlist_item);
            return;
        }
        DownloadService.downloadMusicInfo(this, selected);
        // The page closes straight after handing the songs to the service.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Cancels the playlist request so its reply never touches the adapter after the page
            // is gone.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
