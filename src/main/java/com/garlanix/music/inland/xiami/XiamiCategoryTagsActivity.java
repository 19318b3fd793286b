/*
 * Shows a list of category tags fetched through XiamiDataManager and returns the tag the user taps
 * to the fragment that launched it. launchForResult starts it for a result. onCreate binds the
 * views and starts the tag request, whose callback fills CategoryTagAdapter. onCategoryItemClick
 * puts the chosen string under RESULT_DATA_TAG, sets RESULT_OK and finishes. The request task is
 * held in a field so onDestroy can cancel it.
 */
package com.garlanix.music.inland.xiami;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.inland.xiami.adapter.CategoryTagAdapter;
import com.garlanix.music.inland.xiami.adapter.OnCategoryItemListener;
import com.garlanix.music.inland.xiami.model.CategoryTags;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

public class XiamiCategoryTagsActivity extends AbsActivity implements OnCategoryItemListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Receives the tag list in onSuccess and reports taps back to this activity, which is passed
     * as its listener.
     */
    private CategoryTagAdapter mCategoryTagAdapter;
    /**
     * Handle of the tag request; it is null only before initView runs.
     */
    private CancelableTask mCancelableTask;
    private XiamiDataManager mXiamiDataManager;

    /**
     * Extra key under which the chosen tag string is returned; XiamiCollectionFragment reads the
     * result with this same key.
     */
    public static final String RESULT_DATA_TAG = "resultDataTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiami_category_tags);
        // Must be set before initView, which issues the request through it.
        mXiamiDataManager = XiamiDataManager.getInstance(this);
        initView();
    }

    private void initView() {
        // Binding has to come first, because mToolbar and mRecyclerView stay null until then.
        ButterKnife.bind(this);
        initToolbar(mToolbar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        mCategoryTagAdapter = new CategoryTagAdapter(this, this);
        mRecyclerView.setAdapter(mCategoryTagAdapter);

        // The adapter is already attached, so onSuccess can hand it the data directly. On failure
        // only the progress is dismissed, and the list stays empty.
        mCancelableTask = mXiamiDataManager.getCollectionCategoryTags(new CommonCallback<HameNativeResponse<List<CategoryTags>>>() {
            @Override
            public void onStart() {
                showLoadingProgress();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingProgress();
            }

            @Override
            public void onSuccess(HameNativeResponse<List<CategoryTags>> result) {
                dismissLoadingProgress();
                mCategoryTagAdapter.setData(result.getData());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tag request started in initView once the activity is being destroyed.
        if (mCancelableTask != null) {
            mCancelableTask.cancel();
        }
    }

    public static void launchForResult(Fragment fragment, int requestCode) {
        // The fragment, not its activity, starts this activity, so Android delivers the result to
        // that fragment's onActivityResult with the same requestCode.
        Intent intent = new Intent(fragment.getContext(), XiamiCategoryTagsActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCategoryItemClick(String item) {
        Intent intent = new Intent();
        // The item goes back as is, so a null tag also reaches the caller, which labels it with
        // the xiami_all text.
        intent.putExtra(RESULT_DATA_TAG, item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
