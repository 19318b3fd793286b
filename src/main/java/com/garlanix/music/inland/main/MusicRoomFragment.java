/*
 * Shows the music hall as a list of dynamic layout items fetched by a loader, with a LoadingView
 * over the list while loading and a retry after failure. onActivityCreated sets the Loading state
 * and starts the loader. The loader's result goes straight into the adapter and sets Error for a
 * null or empty list, Dismiss otherwise. A retry from the LoadingView forces the same loader to
 * fetch again. Item clicks are passed to the host activity, which must implement
 * DynamicLayoutListener.
 */
package com.garlanix.music.inland.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.provider.DynamicLayoutLoader;
import com.garlanix.music.widget.LoadingView;

import java.util.List;

public class MusicRoomFragment extends Fragment {

    /**
     * Any int serves as the ID as long as it is distinct within this fragment's LoaderManager; the
     * retry listener looks the loader up by the same value.
     */
    private static final int LOADER_ID_MAIN_LAYOUT = MusicRoomFragment.class.hashCode();
    private DynamicLayoutAdapter mMusicAdapter;

    private DynamicLayoutAdapter.DynamicLayoutListener mDynamicLayoutListener;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    public static Fragment newInstance() {
        return new MusicRoomFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DynamicLayoutAdapter.DynamicLayoutListener) {
            mDynamicLayoutListener = (DynamicLayoutAdapter.DynamicLayoutListener) context;
        } else {
            // Attach fails unless the host handles item clicks, so the adapter always gets a
            // listener.
            throw new RuntimeException();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_room, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mMusicAdapter = new DynamicLayoutAdapter(getContext());
        mMusicAdapter.setDynamicItemListener(mDynamicLayoutListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setAdapter(mMusicAdapter);
        // Any status other than Loading triggers a reload, so taps during a load in progress are
        // ignored.
        mLoadingView.setLoadingViewListener(status -> {
            if (status != LoadingView.Status.Loading) {
                mLoadingView.setStatus(LoadingView.Status.Loading);
                // Reuses the loader registered in onActivityCreated and makes it fetch again; the
                // result reaches the same onLoadFinished callback.
                getLoaderManager().getLoader(LOADER_ID_MAIN_LAYOUT).forceLoad();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initLoader so the list stays covered until onLoadFinished picks Error or
        // Dismiss.
        mLoadingView.setStatus(LoadingView.Status.Loading);
        getLoaderManager().initLoader(LOADER_ID_MAIN_LAYOUT, null, new LoaderManager.LoaderCallbacks<List<LayoutInfo>>() {
            @Override
            public Loader<List<LayoutInfo>> onCreateLoader(int id, Bundle args) {
                return new DynamicLayoutLoader(getContext(), LayoutType.Main);
            }

            @Override
            public void onLoadFinished(Loader<List<LayoutInfo>> loader, List<LayoutInfo> data) {
                // The adapter receives the result even when it is null or empty, and the
                // LoadingView then shows Error over it.
                mMusicAdapter.setDataList(data);
                if (null == data || data.isEmpty()) {
                    mLoadingView.setStatus(LoadingView.Status.Error);
                } else {
                    mLoadingView.setStatus(LoadingView.Status.Dismiss);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<LayoutInfo>> loader) {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference taken in onAttach.
        mDynamicLayoutListener = null;
    }
}
