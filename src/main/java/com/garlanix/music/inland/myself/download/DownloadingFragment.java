/*
 * Shows downloads still in progress and lets the user resume or delete them. Loading follows the
 * same provider and callback path as the finished list. A local broadcast receiver handles two
 * actions. Progress broadcasts carry a DownloadModel that is passed straight to the adapter, and
 * download-success broadcasts trigger a refresh so completed items leave this list. The receiver
 * is registered in onCreate and unregistered in onDestroy through the same LocalBroadcastManager
 * instance.
 */
package com.garlanix.music.inland.myself.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.myself.download.adapter.DownloadingAdapter;
import com.garlanix.music.inland.myself.download.provider.DownloadingProvider;
import com.garlanix.music.inland.myself.download.view.DownloadingView;
import com.garlanix.music.inland.myself.view.ListFragment;
import com.garlanix.music.inland.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends
        ListFragment<DownloadModel, DownloadingView, DownloadingProvider>
        implements ItemClick<DownloadModel>, DownloadingView {
    /**
     * Held so progress broadcasts and the resume button can update rows directly without reloading
     * the list.
     */
    private DownloadingAdapter downloadAdapter;
    private DownloadBroadcastReceiver downloadBroadcastReceiver;
    /**
     * Stored at registration so onDestroy unregisters through the same manager instance.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected DownloadingAdapter onCreateAdapter() {
        downloadAdapter = new DownloadingAdapter(getContext(), this);
        return downloadAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLocalReceiver();
    }

    @Override
    public void showDialog(final DownloadModel info, String title, String content, String positiveText, String negativeText) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setCancelable(true);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(positiveText, (dialogInterface, which) -> {
            ArrayList<DownloadModel> list = new ArrayList<>();
            list.add(info);
            // The single model is handed to DownloadService to start downloading again.
            DownloadService.downloadDownloadModel(getContext(), list);
            List<DownloadModel> dataList = getDataList();
            // indexOf relies on DownloadModel's equals. If the entry is no longer in the list,
            // only the service request is made and no row is redrawn.
            int index = dataList.indexOf(info);
            if(index >= 0){
                // The model's state is changed in place and only its row is redrawn, so the list
                // shows the new state without a full reload.
                info.setState(12290);
                downloadAdapter.notifyItemChanged(index);
            }
            dialogInterface.dismiss();
        });
        dialog.setNegativeButton(negativeText, (dialogInterface, which) -> {
            getPresenter().delete(info);
            dialogInterface.dismiss();
        });
        alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Set when refreshDataList issues a request and cleared by getDataSuccess or getDataFailed, so
     * only one load runs at a time.
     */
    private boolean isFirstLoad = false;

    // Older pages are not loaded; a new request is skipped while one is still pending.
    @Override
    protected synchronized void refreshDataList(RefreshDirection direction) {
        if (direction != RefreshDirection.Old) {
            if(!isFirstLoad){
                isFirstLoad = true;
                getPresenter().getDownloadList(direction);
            }
        }
    }

    @Override
    protected DownloadingProvider onCreatePresenter(Context context) {
        return new DownloadingProvider(context);
    }

    @Override
    protected DownloadingView onCreateMvpView() {
        return this;
    }

    @Override
    public void onNoDataLoad() {
        onNoDataLoading();
    }

    @Override
    public void getDataStart(RefreshDirection direction) {
        onLoadingStart(direction);
    }

    @Override
    public void getDataSuccess(RefreshDirection direction, List<DownloadModel> data) {
        onLoadingSuccess(direction, data);
        isFirstLoad = false;
    }

    @Override
    public void getDataFailed(RefreshDirection direction, int code) {
        onLoadingFailed(direction, code);
        isFirstLoad = false;
    }

    @Override
    public void onRecyclerItemClick(View view, DownloadModel bean) {
        // The tap is forwarded to the presenter, which decides what to do, for example asking for
        // showDialog.
        getPresenter().onRecyclerItemClick(bean);
    }

    @Override
    public void onRecyclerOperateClick(View view, DownloadModel bean) {

    }

    private void registerLocalReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlanix.music.download.progress");
        intentFilter.addAction("com.garlanix.music.download.success");
        downloadBroadcastReceiver = new DownloadBroadcastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(downloadBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        localBroadcastManager.unregisterReceiver(downloadBroadcastReceiver);
        super.onDestroy();
    }

    private class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.garlanix.music.download.success":
                    // A completed download should leave this list, so the newest data is requested
                    // again.
                    refreshDataList(RefreshDirection.New);
                break;
                case "com.garlanix.music.download.progress":
                    // Progress broadcasts carry the updated model as a serializable extra under
                    // the key "DownloadModel". The adapter applies it to the matching row.
                    DownloadModel bean = (DownloadModel) intent.getSerializableExtra("DownloadModel");
                    downloadAdapter.setProgress(bean);
                break;
                default:
                break;
            }
        }
    }
}
