/*
 * Lists recommended albums from XiamiDataManager, filtered by a language type, with load-more
 * paging and its own toolbar titled with the album string. The type starts as all. Picking a
 * language from the popup stores the new type, shows its title in the tag view, clears the list
 * and reloads from page 1. ButterKnife binds the view fields in onViewCreated, the delegate is set
 * in onCreate, and the data manager in onAttach, all before loading begins in onActivityCreated.
 * Tapping an album asks the device activity to show its playlist.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

/**
 * 虾米音乐专辑
 */

public class XiamiAlbumFragment extends SimpleRecyclerFragment<HameAlbumInfo> implements
        SimpleRecyclerFragmentDelegate<HameAlbumInfo>,
        SimpleItemListener<HameAlbumInfo> {

    @BindView(R.id.tag_text_view)
    TextView mTagTextView;
    /**
     * Type string sent with every request, replaced only by a matched choice in the language
     * popup.
     */
    private String mAlbumType = "all";
    private XiamiDataManager mXiamiDataManager;

    public static XiamiAlbumFragment newInstance() {
        return new XiamiAlbumFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManager = XiamiDataManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout, so the tag and language views bound below must exist in it.
        return inflater.inflate(R.layout.fragment_xiami_album, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mTagTextView stays null until this bind, and the language click handler is attached here
        // too.
        ButterKnife.bind(this,view);
        setTitle(R.string.album);
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doRefreshData(RefreshDirection.New);
    }

    @OnClick(R.id.select_language_view)
    public void onSelectLanguageClick(View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.xiami_language_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Stays null for any item id not listed, and the empty check below then leaves type,
            // title and list untouched.
            String type = null;
            switch (item.getItemId()) {
                case R.id.language_all:
                    type = "all";
                    break;
                case R.id.language_chinese:
                    type = "huayu";
                    break;
                case R.id.language_english:
                    type = "oumei";
                    break;
                case R.id.language_korean:
                    type = "han";
                    break;
                case R.id.language_japanese:
                    type = "ri";
                    break;
            }
            if (!TextUtils.isEmpty(type)) {
                mAlbumType = type;
                mTagTextView.setText(item.getTitle());
                // Clearing first keeps albums of the old type from staying in the list when the
                // new first page arrives.
                cleanAllDataList();
                doRefreshData(RefreshDirection.New);
            }
            return true;
        });
        popupMenu.show();
    }

    @Override
    public boolean hasToolbar() {
        return true;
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
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int size = LTApplication.PAGE_SIZE;
        int page;
        if (direction == RefreshDirection.New) {
            page = 1;
        } else {
            // Load-more works out the page from how many items are shown. With a size of 20, 40
            // items divide evenly and give page 3, while 45 items leave a remainder and give 45/20
            // + 2 = 4.
            int itemCount = adapter.getItemCount();
            if (itemCount % size == 0) {
                page = (itemCount / size) + 1;
            } else {
                page = (itemCount / size) + 2;
            }
        }
        return mXiamiDataManager.getRecommendAlbumListByType(mAlbumType,page,size);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        // Opens the album through the hosting device activity rather than pushing a fragment from
        // here.
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

    }
}
