/*
 * Base list screen whose layout, paging, adapter and data all come from a
 * SimpleRecyclerFragmentDelegate, so the delegate must be set before onCreateView. Loads run as an
 * Rx Observable on the io scheduler and report on the main thread. Only one Subscription is kept,
 * so a new load, or destroying the view, cancels the previous one. mLoading stops page loads from
 * overlapping, and mFailedDirection lets onLoadFailed tell a failed first page from a failed next
 * page.
 */
package com.garlanix.music.common.controller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.utils.ToastUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A pull-to-refresh list (3-column grid or rows) whose items, adapter and toolbar come from the
 * delegate. doRefreshData(New) reloads the first page; with enableRefreshMore, scrolling to the
 * end loads the next one (Old).
 */
public abstract class SimpleRecyclerFragment<T> extends ContainerChildFragment {
    /**
     * Columns used when the delegate asks for a grid.
     */
    private static final int GRID_COLUMNS = 3;

    private SimpleRecyclerFragmentDelegate<T> mDelegate;
    private BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mErrorView;
    private ContentLoadingProgressBar mProgressBar;
    private Subscription mSubscription;
    /**
     * True from the start of a load until its success or error callback; it holds back only Old
     * loads.
     */
    private boolean mLoading;
    /**
     * Direction of the last failed load, read by onLoadFailed.
     */
    private RefreshDirection mFailedDirection = RefreshDirection.New;

    public void setDelegate(SimpleRecyclerFragmentDelegate<T> delegate) {
        mDelegate = delegate;
    }

    public BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> getAdapter() {
        // Created from the delegate on first use and kept for the fragment's life; onDestroyView
        // does not clear it, so items outlive the view.
        if (mAdapter == null) {
            mAdapter = mDelegate.onCreateAdapter();
        }
        return mAdapter;
    }

    /**
     * Whether rows are separated by dividers.
     */
    public boolean showRecyclerDivider() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mDelegate must already be set here, or this line throws NullPointerException.
        return inflater.inflate(mDelegate.hasToolbar() ? R.layout.fragment_simple_recycle_with_toolbar
                : R.layout.fragment_simple_recycle, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setToolbar(toolbar);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mErrorView = (TextView) view.findViewById(R.id.error_view);
        mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar);

        // Resolves the theme's accent attribute to a colour resource, then to a colour for the
        // swipe spinner.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), ThemeHelper.getResourcedId(getContext(), R.attr.colorAccent)));
        mRefreshLayout.setOnRefreshListener(() -> doRefreshData(RefreshDirection.New));

        // GridLayoutManager extends LinearLayoutManager, so one variable serves both, and the
        // scroll listener can call findLastVisibleItemPosition on either.
        LinearLayoutManager layoutManager = mDelegate.isGridRecycle()
                ? new GridLayoutManager(getContext(), GRID_COLUMNS)
                : new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        if (showRecyclerDivider()) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        if (mDelegate.enableRefreshMore()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Loads the next page when scrolling down near the end of the list
                    if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3) {
                        // With 20 items, a load starts once position 17 or later is visible.
                        // onScrolled fires many times per fling, and doRefreshData drops those
                        // repeats while mLoading is set.
                        doRefreshData(RefreshDirection.Old);
                    }
                }
            });
        }
        // getAdapter() builds the adapter on first use, which is another reason the delegate must
        // already be set.
        mRecyclerView.setAdapter(getAdapter());
    }

    /**
     * Loads items: New replaces the list (ending any load under way), Old appends the next page
     * unless a load is under way.
     */
    public void doRefreshData(RefreshDirection direction) {
        // Old requests are dropped while any load runs. New always goes ahead and cancels the
        // running load, so a pull-to-refresh wins over a page load.
        if (direction != RefreshDirection.New && mLoading) {
            return;
        }
        if (mSubscription != null) {
            // Unsubscribing means a superseded load never reaches onLoadSuccess or onLoadFailed,
            // where its replace or append would mix with the new result.
            mSubscription.unsubscribe();
        }
        mLoading = true;
        onLoadStart(direction);
        // The work runs on the io scheduler and the callbacks run on the main thread, so the
        // handlers below may touch views.
        mSubscription = mDelegate.getRefreshObserver(direction, getAdapter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mLoading = false;
                    onLoadSuccess(direction, list);
                }, throwable -> {
                    mLoading = false;
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    // Recorded before onLoadFailed, which reads it to choose between the error
                    // text and a toast.
                    mFailedDirection = direction;
                    // A detached fragment has no Context, so the message is null and onLoadFailed
                    // shows no toast.
                    onLoadFailed(result.getResultCodeInt(), getContext() == null ? null
                            : getContext().getString(result.getResultMessageRes()));
                });
    }

    public void cleanAllDataList() {
        // Empties the list through the adapter; the error text is left as it is.
        getAdapter().setDataList(null);
    }

    protected void onLoadStart(RefreshDirection direction) {
        // A New load started by pull-to-refresh already shows the swipe spinner, so the progress
        // bar stays hidden; other New loads and every Old load show it.
        if (mProgressBar != null && (direction != RefreshDirection.New || !mRefreshLayout.isRefreshing())) {
            mProgressBar.show();
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * New replaces the list and shows the empty text for no items; Old appends.
     */
    protected void onLoadSuccess(RefreshDirection direction, List<T> list) {
        // With 20 items held, a New page of 10 leaves 10 items and an Old page of 10 leaves 30.
        if (direction == RefreshDirection.New) {
            getAdapter().setDataList(list);
        } else {
            getAdapter().addDataList(list);
        }
        if (mErrorView != null) {
            // The count is taken after the change, so an empty Old page on a non-empty list keeps
            // the text hidden.
            if (getAdapter().getItemCount() == 0) {
                mErrorView.setText(R.string.loading_data_empty);
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                mErrorView.setVisibility(View.GONE);
            }
        }
        hideLoading();
    }

    /**
     * A failed first page on an empty list shows the error text; otherwise a toast.
     */
    protected void onLoadFailed(int errorType, String errorMessage) {
        // A failed Old load, or a failed New load while items are still shown, keeps the list and
        // only toasts; a failed New load on an empty list shows the error text.
        if (mErrorView != null && mFailedDirection == RefreshDirection.New && getAdapter().getItemCount() == 0) {
            mErrorView.setText(R.string.loading_data_error);
            mErrorView.setVisibility(View.VISIBLE);
        } else if (getContext() != null && errorMessage != null) {
            ToastUtils.show(getContext(), errorMessage);
        }
        hideLoading();
    }

    /**
     * Stops both indicators, whichever one onLoadStart or the swipe gesture turned on.
     */
    private void hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.hide();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the running load so no callback touches views that are gone, and resets mLoading
        // so the next view can load pages again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mLoading = false;
        super.onDestroyView();
    }
}
