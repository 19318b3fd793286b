/*
 * Shows Ximalaya radio catalogues in a list and opens the radio list for the tapped catalogue. The
 * layout is inflated from the common module, ButterKnife binds the list, and onViewCreated
 * attaches a SimpleListAdapter before starting one asynchronous load through XimalayaDataProvider.
 * Success fills the adapter and failure toasts the error text. The fragment is itself the item
 * listener, and the load task is kept so onDestroyView can cancel it.
 */
package com.garlanix.music.inland.ximalaya;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

/**
 * 喜马拉雅电台页: 电台的分类, 点一类打开它的电台列表。
 */
public class XimalayaRadioFragment extends ContainerChildFragment implements SimpleItemListener<HameCatalogueInfo> {

    @BindView(R.id.catalogue_recycler_view)
    RecyclerView mCatalogueRecyclerView;

    private SimpleListAdapter<HameCatalogueInfo> mAdapter;
    private CancelableTask mTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from the common module's R class and must contain
        // catalogue_recycler_view, or the binding below throws.
        return inflater.inflate(com.garlanix.music.common.R.layout.fragment_ximalaya_radio, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before mCatalogueRecyclerView is used on the next line, because that
        // field is only filled here.
        ButterKnife.bind(this, view);
        mCatalogueRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SimpleListAdapter<>(getContext(), this);
        mCatalogueRecyclerView.setAdapter(mAdapter);
        // The task is kept so the request can be cancelled when the view is destroyed.
        mTask = new XimalayaDataProvider(getContext()).getMainRadioCatalogue(new CommonCallback<List<HameCatalogueInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<HameCatalogueInfo> data) {
                // Replaces the list with the loaded radio catalogues.
                mAdapter.setDataList(data);
            }

            @Override
            public void onFailed(int errorCode, String err) {
                // Only the message text is shown; errorCode is ignored.
                ToastUtils.show(getContext(), err);
            }
        });
    }

    @Override
    public void onSimpleItemClick(HameCatalogueInfo bean) {
        // Opens the radio list page for the tapped catalogue inside the same container.
        showFragment(XimalayaRadioCatalogueListFragment.newInstance(bean));
    }

    @Override
    public void onSimpleItemOperateClick(HameCatalogueInfo bean) {
    }

    @Override
    public void onDestroyView() {
        // mTask is null only if onViewCreated never ran.
        if (mTask != null) {
            mTask.cancel();
        }
        super.onDestroyView();
    }
}
