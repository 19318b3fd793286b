/*
 * Shows a paged "more" screen for one LayoutInfo, using a list or grid subclass picked by its
 * layout style and carrying the info through fragment arguments. onCreate reads the info back,
 * onViewCreated binds the views and lets the subclass supply the adapter, layout manager and extra
 * setup, and onActivityCreated hands the info to the presenter and asks for the first page. The
 * presenter reports back through the loading callbacks: page 1 drives the full-screen loading
 * view, while later pages append to the adapter or show a toast. Item taps either start radio
 * playback on the current player or open a playlist screen.
 */
package com.garlanix.music.inland.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.LayoutStyle;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RadioData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;
import com.garlanix.music.inland.adapter.DynamicItemListener;
import com.garlanix.music.inland.dynamic.presenters.DynamicLayoutMorePresenter;
import com.garlanix.music.inland.dynamic.presenters.DynamicLayoutMoreView;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.widget.LoadingView;

import java.util.List;

public abstract class DynamicLayoutMoreFragment extends AbsMvpFragment<DynamicLayoutMoreView
        , DynamicLayoutMorePresenter> implements DynamicLayoutMoreView, LoadingView.LoadingViewListener, DynamicItemListener {
    private static final String ARG_LAYOUT_INFO = "layoutInfo";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private LayoutInfo mLayoutInfo;
    private BaseDynamicLayoutAdapter<?> mAdapter;

    /**
     * Any style other than List gets the grid fragment; the info goes into the arguments Bundle so
     * the framework restores it when it recreates the fragment.
     */
    public static DynamicLayoutMoreFragment newInstance(LayoutInfo layoutInfo) {
        LayoutStyle layoutStyle = layoutInfo.getLayoutStyle();
        DynamicLayoutMoreFragment fragment;
        if (layoutStyle == LayoutStyle.List) {
            fragment = new ListDynamicLayoutMoreFragment();
        } else {
            fragment = new GridDynamicLayoutMoreFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable(ARG_LAYOUT_INFO, layoutInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mLayoutInfo stays null, and onViewCreated reads its title, so the
        // fragment has to be created through newInstance.
        if(getArguments() != null) {
            mLayoutInfo = getArguments().getParcelable(ARG_LAYOUT_INFO);
        }
    }

    @Override
    protected DynamicLayoutMorePresenter onCreatePresenter(Context context) {
        return new DynamicLayoutMorePresenter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_layout_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first, because every view field used below is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        mLoadingView.setLoadingViewListener(this);
        // The subclass hooks run in a fixed order: adapter, then layout manager, then
        // onRecyclerViewInitFinished, where subclasses add decorations and paging scroll listeners
        // to the configured view.
        mAdapter = onCreateAdapter();
        mAdapter.setDynamicItemListener(this);
        mRecyclerView.setLayoutManager(onCreateLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        onRecyclerViewInitFinished(mRecyclerView, mLayoutInfo);

        setToolbar(mToolbar);
        setTitle(mLayoutInfo.getTitle());
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets the layout info before the first load. This runs after onViewCreated,
        // so the adapter and loading view already exist when the loading callbacks arrive.
        getPresenter().init(mLayoutInfo);
        getPresenter().startLoadLayout(RefreshDirection.New);
    }

    /**
     * No-op by default; subclasses call super and then add their own decorations and listeners.
     */
    protected void onRecyclerViewInitFinished(RecyclerView recyclerView, LayoutInfo layoutInfo) {
    }

    protected abstract BaseDynamicLayoutAdapter<?> onCreateAdapter();

    protected abstract RecyclerView.LayoutManager onCreateLayoutManager();

    @Override
    protected DynamicLayoutMoreView onCreateMvpView() {
        return this;
    }


    @Override
    public void onLoadingStart(int page) {
        // Only the first page covers the screen with the loading state; later pages load beneath
        // the list that is already shown.
        if (page == 1) {
            mLoadingView.setStatus(LoadingView.Status.Loading);
        }
    }

    @Override
    public void onLoadingSuccess(int page, List<DynamicData> list) {
        if (list == null || list.size() < 0) {
            return;
        }

        // Page 1 replaces the adapter contents and shows Empty when the list has zero items; for
        // example, page 2 with five items just appends them and leaves the status alone.
        if (page == 1) {
            mLoadingView.setStatus(list.size() > 0 ? LoadingView.Status.Dismiss : LoadingView.Status.Empty);
            mAdapter.setDynamicMore(mLayoutInfo, list);
        } else {
            mAdapter.addDataList(list);
        }
    }

    @Override
    public void onLoadingFailed(int page, int errorCode, String errorMessage) {
        // A first-page failure shows the error screen with fixed text and ignores errorMessage;
        // later failures keep the list and toast the message.
        if (page == 1) {
            mLoadingView.setErrorText(R.string.online_not_network_more);
            mLoadingView.setStatus(LoadingView.Status.Error);
        } else {
            ToastUtils.show(getContext(), errorMessage);
        }
    }

    @Override
    public void onLoadingViewClick(LoadingView.Status status) {
        // Taps during Loading are ignored so the first page is not requested twice; in any other
        // state a tap reloads from the newest data.
        if (status != LoadingView.Status.Loading) {
            getPresenter().startLoadLayout(RefreshDirection.New);
        }
    }

    @Override
    public void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // A radio item plays at once on the current player, using its converted music info and its
        // own id.
        if (dynamicData instanceof RadioData) {
            RadioData radioData = (RadioData) dynamicData;
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
                    musicPlayerController.startPlay(radioData.transformToCloudMusicInfo(), radioData.getId())
            );

        } else if (dynamicData instanceof MusicMenuData) {
            MusicMenuData menuData = (MusicMenuData) dynamicData;
            HameAlbumInfo playlist = menuData.transformToHameAlbumInfo();
            // Playlists that cannot be converted or have no id are ignored.
            if (playlist == null || TextUtils.isEmpty(playlist.getId())) {
                return;
            }
            LayoutKey layoutKey = layoutInfo.getLayoutKey();
            // The flag passed to the list screen is true only when the layout key is MyMusicMenu.
            showFragment(MusicListFragment.newInstance(playlist, LayoutKey.MyMusicMenu == layoutKey));
        }
    }

    @Override
    public void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Only radio items have an operation menu; other item types are ignored.
        if (dynamicData instanceof RadioData) {
            OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), ((RadioData) dynamicData).transformToCloudMusicInfo());
        }
    }

    /**
     * Null until onViewCreated has run.
     */
    public BaseDynamicLayoutAdapter<?> getAdapter() {
        return mAdapter;
    }
}
