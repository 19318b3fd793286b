/*
 * Provides a base fragment that shows a vertical, divided list with pull-to-refresh, an inline
 * progress bar and an error/empty text view, and leaves the fetching to subclasses. The adapter is
 * made in onCreate and attached in onViewCreated. The first refreshDataList(New) fires from
 * onActivityCreated, after the views are bound. Swiping down asks for New data and scrolling near
 * the end asks for Old data. The subclass then reports back through onLoadingStart,
 * onLoadingSuccess or onLoadingFailed, which together switch the progress bar, the refresh
 * spinner, the error view and the adapter contents.
 */
package com.garlanix.music.inland.myself.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.mvp.MvpPresenter;
import com.garlanix.music.common.mvp.MvpView;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * T is the item type held by the adapter; V and P are the view and presenter types passed straight
 * through to AbsMvpFragment.
 */
public abstract class ListFragment<T,V extends MvpView,P extends MvpPresenter<V>> extends AbsMvpFragment<V,P>{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.error_view)
    TextView mErrorView;

    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;

    /**
     * Created in onCreate, before any view exists. onLoadingSuccess replaces or appends its data,
     * and onLoadingFailed reads its item count to choose between the error view and a toast.
     */
    private BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = this.onCreateAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_abs_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        // The refresh spinner uses whatever color the theme's colorAccent attribute resolves to.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), ThemeHelper.getResourcedId(getContext(),R.attr.colorAccent)));
        mRefreshLayout.setOnRefreshListener(() -> refreshDataList(RefreshDirection.New));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_dark),
                true));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Load older items when scrolling down near the end of the list
                if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
                    // Example: with 20 items and item 17 the last visible one, 17 >= 20 - 3
                    // triggers a load. Upward scrolls never trigger it, and every further downward
                    // scroll event inside that range calls it again.
                    refreshDataList(RefreshDirection.Old);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the bound views exist by the time the subclass reports
        // loading state.
        refreshDataList(RefreshDirection.New);
    }

    protected BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> getAdapter(){
        return mAdapter;
    }
    /**
     * Called once from onCreate for each fragment instance.
     */
    protected abstract BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> onCreateAdapter();
    /**
     * New results replace the adapter contents and Old results are appended, per onLoadingSuccess;
     * implementations report through the onLoading methods below.
     */
    protected abstract void refreshDataList(RefreshDirection refreshDirection);

    /**
     * Stops the swipe spinner one second later on the main thread. It leaves the progress bar and
     * the error view untouched.
     */
    protected void onNoDataLoading(){
        Observable.just(null)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> mRefreshLayout.setRefreshing(false));
    }

    /**
     * For New loads the progress bar shows only when the swipe spinner is not already running, so
     * a pull-to-refresh never shows two indicators; Old loads always show it. Any earlier error or
     * empty message is hidden.
     */
    protected void onLoadingStart(RefreshDirection refreshDirection){
        if(refreshDirection == RefreshDirection.New) {
            if(!mRefreshLayout.isRefreshing()) {
                mProgressBar.show();
            }
        }else {
            mProgressBar.show();
        }
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * A failed New load on an empty list gets the full error view. With items already shown, or
     * for any Old load, the list stays and a toast carries the message. Both indicators are
     * stopped in every case.
     */
    protected void onLoadingFailed(RefreshDirection refreshDirection, String errorMessage){
        if(refreshDirection == RefreshDirection.New) {
            if(getAdapter().getItemCount() == 0) {
                mErrorView.setText(R.string.loading_data_error);
                mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.icon_default_error),null,null);
                mErrorView.setVisibility(View.VISIBLE);
            }else {
                ToastUtils.show(getContext(),errorMessage);
            }
        }else {
            ToastUtils.show(getContext(),errorMessage);
        }
        mProgressBar.hide();
        mRefreshLayout.setRefreshing(false);
    }
    /**
     * Resolves the string resource and delegates to the String overload.
     */
    protected void onLoadingFailed(RefreshDirection refreshDirection, @StringRes int errorMessageResId){
        onLoadingFailed(refreshDirection, getString(errorMessageResId));
    }
    /**
     * New replaces the adapter contents and shows the empty view when the list is null or empty.
     * Old appends and hides the error view. Both indicators stop either way.
     */
    protected void onLoadingSuccess(RefreshDirection refreshDirection, List<T> dataList){
        if(refreshDirection == RefreshDirection.New) {
            mAdapter.setDataList(dataList);
            if(dataList == null || dataList.isEmpty()){
                mErrorView.setText(R.string.loading_data_empty);
                mErrorView.setCompoundDrawablesWithIntrinsicBounds(null,ContextCompat.getDrawable(getContext(), R.drawable.icon_default_empty),null,null);
                mErrorView.setVisibility(View.VISIBLE);
            }
        }else {
            mAdapter.addDataList(dataList);
            mErrorView.setVisibility(View.GONE);
        }
        mProgressBar.hide();
        mRefreshLayout.setRefreshing(false);
    }
    /**
     * Reads straight from the adapter, so it reflects the last setDataList or addDataList call.
     */
    protected List<T> getDataList(){
        return mAdapter.getDataList();
    }
}
