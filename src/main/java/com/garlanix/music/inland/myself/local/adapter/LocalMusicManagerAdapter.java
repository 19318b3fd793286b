/*
 * Shows local tracks in a management list through data binding. Each row is inflated once with the
 * shared click handler attached, and its holder keeps the binding. Each bind pushes the track at
 * that position into the row's binding.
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
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.databinding.LocalMusicManagerListItemBinding;

public class LocalMusicManagerAdapter extends BaseRecyclerAdapter<LocalMusicInfo, LocalMusicManagerAdapter.ItemHolder> {
    /**
     * Click handler supplied by the owner and attached to every inflated row.
     */
    private ItemClick<LocalMusicInfo> click;

    public LocalMusicManagerAdapter(Context ctx, ItemClick<LocalMusicInfo> click) {
        super(ctx);
        this.click = click;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocalMusicManagerListItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.local_music_manager_list_item, parent, false);
        itemBinding.setClick(click);
        ItemHolder holder = new ItemHolder(itemBinding.getRoot());
        holder.setBinding(itemBinding);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // executePendingBindings applies the new track within this call instead of on the next
        // frame, so a recycled row never briefly shows its previous track.
        holder.getBinding().setVariable(11, getData(position));
        holder.getBinding().executePendingBindings();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private LocalMusicManagerListItemBinding binding;

        public ItemHolder(View itemView) {
            super(itemView);
        }


        public LocalMusicManagerListItemBinding getBinding() {
            return binding;
        }

        /**
         * The holder gets its binding only through this setter, which onCreateViewHolder calls
         * right after construction; getBinding returns null before that.
         */
        public void setBinding(LocalMusicManagerListItemBinding binding) {
            this.binding = binding;
        }

    }
}
