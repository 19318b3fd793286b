/*
 * Loads, on a background thread, the locally stored layout entries of one LayoutType from
 * DynamicLayoutManager. A ForceLoadContentObserver is registered on a content URI built from the
 * type's toString, so a change notified on that URI triggers a reload. The observer is
 * unregistered when the loader resets.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutType;

import java.util.List;

public class DynamicLayoutLoader extends AsyncTaskLoader<List<LayoutInfo>> {

    /**
     * When the content changes, this observer calls onContentChanged. That forces a load while the
     * loader is started, or marks the content as changed while it is stopped.
     */
    final Loader<List<LayoutInfo>>.ForceLoadContentObserver mObserver
            = new Loader.ForceLoadContentObserver();
    private DynamicLayoutManager mDynamicLayoutManager;
    private LayoutType mLayoutType;

    public DynamicLayoutLoader(Context context, LayoutType layoutType) {
        super(context);
        mLayoutType = layoutType;
        mDynamicLayoutManager = DynamicLayoutManager.getInstance(context);
        getContext().getContentResolver()
                .registerContentObserver(Uri.parse("content://com.garlanix.music.dynamic/"+layoutType.toString()),false,
                        mObserver);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // No result is cached here, so every start triggers a fresh background load.
        forceLoad();
    }

    @Override
    public List<LayoutInfo> loadInBackground() {
        return mDynamicLayoutManager.getLocalLayoutInfoByType(mLayoutType);
    }

    @Override
    public void deliverResult(List<LayoutInfo> data) {
        super.deliverResult(data);
    }

    @Override
    protected boolean onCancelLoad() {
        return super.onCancelLoad();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Pairs with the registration in the constructor. After a reset, changes to the URI no
        // longer trigger loads.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }
}
