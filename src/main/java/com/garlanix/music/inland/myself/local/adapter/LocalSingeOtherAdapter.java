/*
 * Lists local playlist entries through data binding. Each row is inflated once with the shared
 * click listener attached, and its holder keeps the binding. Each bind pushes the entry at that
 * position into the binding and applies it immediately.
 */
package com.garlanix.music.inland.myself.local.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.model.LocalPlaylistInfo;
import com.garlanix.music.databinding.LocalRecylerviewItemBinding;

public class LocalSingeOtherAdapter extends BaseRecyclerAdapter<LocalPlaylistInfo, LocalSingeOtherAdapter.ItemHolder> {

    /**
     * Listener supplied by the owner and set on every row binding in onCreateViewHolder, so later
     * binds never need to set it again.
     */
    private ItemClick<LocalPlaylistInfo> mListener;

    public LocalSingeOtherAdapter(Context ctx, ItemClick<LocalPlaylistInfo> listener) {
        super(ctx);
        this.mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocalRecylerviewItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.local_recylerview_item, parent, false);
        itemBinding.setClick(mListener);
        ItemHolder holder = new ItemHolder(itemBinding.getRoot());
        holder.setBinding(itemBinding);
        return holder;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private LocalRecylerviewItemBinding binding;

        public ItemHolder(View itemView) {
            super(itemView);
        }


        public LocalRecylerviewItemBinding getBinding() {
            return binding;
        }

        public void setBinding(LocalRecylerviewItemBinding binding) {
            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Executing pending bindings here makes the new entry visible within this bind, so a
        // recycled row does not show the entry it held before.
        holder.getBinding().setVariable(11, getData(position));
        holder.getBinding().executePendingBindings();
    }
}
