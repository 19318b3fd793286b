/*
 * Shows a list of selectable songs, one row per SelectItemInfo that wraps a MusicInfo, with the
 * song name, the singer name and a selected or unselected icon. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. Each row click goes to the
 * DownloadAdapterListener set through setmListener, together with this adapter, the item and its
 * position. The adapter reads the select flag but never changes it.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.sdk.playback.model.MusicInfo;

public class MusicListDownloadAdapter extends BaseRecyclerAdapter<SelectItemInfo<MusicInfo>, MusicListDownloadAdapter.ItemHolder>{

    /**
     * Row views bound by ButterKnife from the layout ids named on each field.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.igv_Operating_music)
        ImageView igvOperatingMusic;
        @BindView(R.id.tv_local_singles_title)
        TextView tvLocalSinglesTitle;
        @BindView(R.id.tv_local_singles_subtitle)
        TextView tvLocalSinglesSubtitle;
        @BindView(R.id.local_music_manager_info_layout)
        RelativeLayout localMusicManagerInfoLayout;
        @BindView(R.id.layout_singles_list_item)
        RelativeLayout layoutSinglesListItem;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public MusicListDownloadAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row layout's root are not applied when
        // it is inflated.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.musiclist_download_item,null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SelectItemInfo<MusicInfo> selectItemInfo = getData(position);
        MusicInfo musicInfo = selectItemInfo.getData();
        holder.tvLocalSinglesSubtitle.setText(musicInfo.getSingerName());
        holder.tvLocalSinglesTitle.setText(musicInfo.getName());
        // The icon is set on every bind in both cases, so a recycled row never keeps the previous
        // item's selected state.
        holder.igvOperatingMusic.setBackgroundResource(selectItemInfo.isSelect() ? R.drawable.select_icon : R.drawable.no_select_icon );
        // The lambda captures this bind's item and position; each rebind replaces the listener, so
        // a recycled row reports its current item.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(this,selectItemInfo,position);
            }
        });
    }
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private DownloadAdapterListener mListener;

    public void setmListener(DownloadAdapterListener listener) {
        mListener = listener;
    }

    public interface DownloadAdapterListener{
        void onItemClick(MusicListDownloadAdapter adapter, SelectItemInfo<MusicInfo> selectItemInfo, int position);
    }
}
