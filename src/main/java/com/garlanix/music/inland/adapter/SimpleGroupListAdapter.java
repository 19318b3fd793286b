/*
 * Shows a list of groups, binding each into a group item holder that gets the group's item list,
 * its has-more flag and a more-click handler. The listener given at construction is passed to
 * every holder created here and also receives the more clicks.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.ItemDataInfo;

public class SimpleGroupListAdapter<T extends ItemDataInfo & Parcelable>
        extends BaseRecyclerAdapter<HameGroupInfo<T>, SimpleGroupItemHolder<T>> {

    private SimpleGroupListener<T> mListener;

    public SimpleGroupListAdapter(Context context, SimpleGroupListener<T> listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public SimpleGroupItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleGroupItemHolder.createListHolder(getContext(), parent, mListener);
    }

    @Override
    public void onBindViewHolder(SimpleGroupItemHolder<T> holder, int position) {
        HameGroupInfo<T> groupInfo = getData(position);
        holder.inflateData(groupInfo, groupInfo.getDataList());
        holder.setHasMore(groupInfo.isHasMore());
        // The lambda captures this position's group and replaces any earlier handler, so a
        // recycled holder's more click reports the group it was last bound to.
        holder.setOnMoreClick(v -> mListener.onGroupMoreClick(groupInfo));
    }
}
