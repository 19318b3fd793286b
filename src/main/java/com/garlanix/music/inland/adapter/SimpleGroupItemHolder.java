/*
 * A row that shows one group: a header with a title and an optional more control, above a nested
 * RecyclerView that lists the group's items. The static factories inflate the shared layout and
 * choose either a vertical list or a grid layout manager, with a matching spacing decoration and
 * inner adapter. The private constructor wires these into the inner RecyclerView once. inflateData
 * then fills the title and the inner adapter for each bound group and wraps the group listener, so
 * every inner item click reports both the group and the item.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.widget.view.GridSpaceItemDecoration;
import com.garlanix.music.common.widget.view.ListSpaceItemDecoration;

import java.util.List;

public class SimpleGroupItemHolder<T extends ItemDataInfo> extends RecyclerView.ViewHolder {
    @BindView(R.id.group_top_view)
    View groupTopView;
    @BindView(R.id.group_title_text_view)
    TextView groupTitleTextView;
    @BindView(R.id.group_more_view)
    View groupMoreView;
    @BindView(R.id.group_recycler_view)
    RecyclerView groupRecyclerView;
    /**
     * Inner adapter, created without a listener; initListener installs one on every inflateData.
     */
    private SimpleAdapter<T> groupAdapter;
    /**
     * Group-level callbacks that inner item clicks are forwarded to, together with the current
     * group.
     */
    private SimpleGroupListener<T> mListener;

    public static <T extends ItemDataInfo> SimpleGroupItemHolder<T> createListHolder(Context context, ViewGroup parent, SimpleGroupListener<T> listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_group_item, parent, false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // The spacing is the middle global padding, and the inner list adapter starts with no
        // listener.
        return new SimpleGroupItemHolder<>(view, layoutManager, new SimpleListAdapter<T>(context, null),
                new ListSpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.global_padding_size_middle), true), listener);
    }

    public static <T extends ItemDataInfo> SimpleGroupItemHolder<T> createGridHolder(Context context, ViewGroup parent, SimpleGroupListener<T> listener, int columns, double scale) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_group_item, parent, false);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, columns);
        // The same padding value goes to the adapter for the cell-size math and to the decoration,
        // so cell sizes are computed from the gap the decoration is given.
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.global_padding_size_middle);
        return new SimpleGroupItemHolder<>(view, layoutManager, new SimpleGridAdapter<T>(context, null, columns, itemPadding,scale),
                new GridSpaceItemDecoration(columns, context.getResources().getDimensionPixelSize(R.dimen.global_padding_size_middle), true),
                listener);
    }

    public static <T extends ItemDataInfo> SimpleGroupItemHolder<T> createGridHolder(Context context, ViewGroup parent, SimpleGroupListener<T> listener, int columns) {
        // A scale of 1.0 makes each cell's height equal its width.
        return createGridHolder(context, parent, listener, columns, 1.0);
    }



    private SimpleGroupItemHolder(View itemView, RecyclerView.LayoutManager layoutManager, SimpleAdapter<T> groupAdapter, RecyclerView.ItemDecoration itemDecoration,SimpleGroupListener<T> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        groupRecyclerView.setLayoutManager(layoutManager);
        // Fixed size lets the inner RecyclerView skip re-measuring itself when its adapter's
        // contents change.
        groupRecyclerView.setHasFixedSize(true);
        // Added only once here; adding it on every bind would stack the spacing.
        groupRecyclerView.addItemDecoration(itemDecoration);
        this.groupAdapter = groupAdapter;
        groupRecyclerView.setAdapter(this.groupAdapter);
        this.mListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        groupMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes effect only when the more view is a TextView in the layout; otherwise it does nothing.
     */
    public void setMoreText(@StringRes int textRes) {
        if (groupMoreView instanceof TextView) {
            ((TextView) groupMoreView).setText(textRes);
        }
    }

    public void setOnMoreClick(View.OnClickListener onClickListener) {
        // The listener goes on the whole header, so tapping the title also fires it, even while
        // the more view is hidden.
        groupTopView.setOnClickListener(onClickListener);
    }

    public void inflateData( HameGroupInfo<T> groupInfo, List<T> dataList) {
        groupTitleTextView.setText(groupInfo.getTitle());
        // Replaces the inner list; the holder keeps no other copy of the items.
        groupAdapter.setDataList(dataList);
        // Rebuilt on each bind because the captured groupInfo changes when the row is recycled for
        // another group.
        initListener(groupInfo);
    }

    private void initListener(HameGroupInfo<T> groupInfo) {
        groupAdapter.setSimpleItemListener(new SimpleItemListener<T>() {

            @Override
            public void onSimpleItemClick(T data) {
                mListener.onGroupItemClick(groupInfo,data);
            }

            @Override
            public void onSimpleItemOperateClick(T data) {
                mListener.onGroupItemOperateClick(groupInfo,data);
            }
        });
    }
}
