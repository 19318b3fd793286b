/*
 * Lists albums from XiamiDataManager for the selected collection category. Pull-to-refresh and
 * load-more are run by SimpleRecyclerStateFragment through the delegate methods implemented here.
 * Tapping the category view opens XiamiCategoryTagsActivity. Its result replaces mCollectionType,
 * updates the tag label, clears the list and reloads from page 1. getRefreshObserver turns the
 * refresh direction and the current item count into a page number for the request, and tapping an
 * album opens its playlist through the device activity.
 */
package com.garlanix.music.inland.xiami;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Objects;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XiamiCollectionFragment extends SimpleRecyclerStateFragment<HameAlbumInfo>
        implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {

    @BindView(R.id.tag_text_view)
    TextView mTagTextView;

    private XiamiDataManager mXiamiDataManager;
    /**
     * Category passed to the collection request; it is null until a tag is chosen, and a null
     * result is labelled with the xiami_all text.
     */
    private String mCollectionType;

    private static final int REQUEST_SELECT_CATEGORY_TAG = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManager = XiamiDataManager.getInstance(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the delegate whose hooks the base class calls to create the
        // adapter and load data.
        setDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xiami_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == REQUEST_SELECT_CATEGORY_TAG) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            String result = data.getStringExtra(XiamiCategoryTagsActivity.RESULT_DATA_TAG);
            // Choosing the current tag again, including null twice, returns early so the list is
            // not reloaded. Guava's Objects.equal accepts null on either side.
            if (Objects.equal(result, mCollectionType)) {
                return;
            }
            mTagTextView.setText(result == null ? getString(R.string.xiami_all) : result);
            // The field must be updated before doRefreshData, because getRefreshObserver reads it
            // for the new request.
            mCollectionType = result;
            cleanAllDataList();
            doRefreshData(RefreshDirection.New);
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(this.getContext(), this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int pageSize = LTApplication.PAGE_SIZE;

        int nextPage;
        // A New refresh always restarts at page 1, regardless of how many items are loaded.
        if (refreshDirection == RefreshDirection.New) { //refresh to last
            nextPage = 1;
        } else { //refresh to more
            // The next page is derived from the loaded count. With a page size of 20, 40 items
            // gives 40/20+1 = page 3, while 45 items gives 45/20+2 = page 4.
            int currentSize = adapter.getItemCount();
            if (currentSize % pageSize == 0) {
                nextPage = currentSize / pageSize + 1;
            } else {
                nextPage = currentSize / pageSize + 2;
            }
        }

        // The type may be null here and is passed through unchanged.
        return mXiamiDataManager.getCollectionListByType(mCollectionType, nextPage, pageSize);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }

    @OnClick(R.id.select_category_view)
    public void onSelectCategoryViewClick(View view) {
        // The chosen tag comes back through onActivityResult above, matched by
        // REQUEST_SELECT_CATEGORY_TAG.
        XiamiCategoryTagsActivity.launchForResult(this, REQUEST_SELECT_CATEGORY_TAG);
    }
}
