/*
 * Lists playlists (MusicMenuInfo items) in rows that show a cover image, a title, a song count and
 * an optional operate button. onBindViewHolder fills each row and wires two clicks, one on the row
 * itself and one on the operate button, to the listener set through setMusicMenuListAdapter.
 * showOperateMenu affects only rows bound after the call; rows already on screen keep their state
 * until they are rebound. The mark view stays hidden in every row.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.MusicMenuInfo;

public class MusicMenuListAdapter<T extends MusicMenuInfo> extends BaseRecyclerAdapter<T,MusicMenuListAdapter.ItemHolder>{
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mark_view)
        ImageView markView;
        @BindView(R.id.icon_view)
        SimpleDraweeView iconView;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.sub_title_text_view)
        TextView subTitleTextView;
        @BindView(R.id.operate_view)
        View operateView;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The mark view starts hidden here, and onBindViewHolder hides it again on each bind.
            markView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Optional; while it is null, both kinds of click do nothing.
     */
    private MusicMenuListAdapterListener<T> mListener;

    /**
     * Read only during bind, so a change shows only after rows are rebound, for example after
     * notifyDataSetChanged.
     */
    private boolean isShowOperateMenu = true;

    public MusicMenuListAdapter(Context context) {
        super(context);
    }

    public void showOperateMenu(boolean isShow) {
        isShowOperateMenu = isShow;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets layout params for
        // the parent while RecyclerView does the attaching. This is the same row layout that
        // PlayableAdapter uses.
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_playable_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        T data = getData(position);
        String iconUrl = data.getPicUrl();
        // A null picture URL leaves uri null and setImageURI is still called with it, so Uri.parse
        // is never handed null.
        Uri uri = null;
        if(iconUrl != null){
            uri = Uri.parse(iconUrl);
        }
        holder.iconView.setImageURI(uri);
        holder.titleTextView.setText(data.getTitle());
        // The subtitle is the song count as plain digits; for example, 12 shows as "12".
        holder.subTitleTextView.setText(String.valueOf(data.getSongCounts()));
        holder.markView.setVisibility(View.INVISIBLE);
        // Both click lambdas capture this bind's data and position, and each rebind replaces them.
        holder.operateView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMusicMenuInfoOperateClick(MusicMenuListAdapter.this, data, position);
            }
        });

        holder.operateView.setVisibility(isShowOperateMenu ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMusicMenuInfoItemClick(MusicMenuListAdapter.this, data, position);
            }
        });
    }

    public void setMusicMenuListAdapter(MusicMenuListAdapterListener<T> listener) {
        mListener = listener;
    }

    public interface MusicMenuListAdapterListener<D extends MusicMenuInfo> {
        void onMusicMenuInfoItemClick(MusicMenuListAdapter<D> adapter, D musicMenuInfo, int position);

        void onMusicMenuInfoOperateClick(MusicMenuListAdapter<D> adapter, D musicMenuInfo, int position);
    }

}
