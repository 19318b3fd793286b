/*
 * Binds online download records to rows showing a name, a singer-album detail, a downloaded mark
 * and a selection mark. A row tap flips the selection mark on screen at once and reports the row
 * position and the new selected value to OnlineRecordItemClick. This class never changes the
 * model's checked flag, so each rebind draws whatever isCheked returns at that time.
 */
package com.garlanix.music.inland.myself.download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.OnlineDownloadInfo;

public class OnlineRecordAdapter extends BaseRecyclerAdapter<OnlineDownloadInfo, OnlineRecordAdapter.ItemHolder> {

    private OnlineRecordItemClick mListener;
    public OnlineRecordAdapter(Context context, OnlineRecordItemClick listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_online_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        OnlineDownloadInfo model = getDataList().get(position);

        String musicName = model.getMusicName();
        // Joins singer and album with a hyphen, so singer A and album B give A-B.
        String musicDetail = model.getSingerName() + "-" + model.getAlbumName();
        holder.musicName.setText(musicName);
        holder.musicDetail.setText(musicDetail);
        // Both marks use the check_on and check_off backgrounds: chkIsLoaded follows isDownloaded
        // and optCheck follows isCheked.
        if (model.isDownloaded()){
            holder.chkIsLoaded.setBackgroundResource(R.drawable.check_on);
        } else {
            holder.chkIsLoaded.setBackgroundResource(R.drawable.check_off);
        }

        if (model.isCheked()){
            holder.optCheck.setBackgroundResource(R.drawable.check_on);
        } else {
            holder.optCheck.setBackgroundResource(R.drawable.check_off);
        }

        holder.itemView.setOnClickListener(v -> {
            // The new selection negates the model's flag as read at tap time. For example, tapping
            // an unchecked row gives true and draws check_on.
            boolean isSelected = (!model.isCheked());

            if (isSelected){
                holder.optCheck.setBackgroundResource(R.drawable.check_on);
            } else {
                holder.optCheck.setBackgroundResource(R.drawable.check_off);
            }

            if (mListener != null){
                // Reports the position captured when this row was bound, together with the new
                // selection.
                mListener.onRecyclerItemClick(position, isSelected);
            }
        });

    }


    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.online_download_opt_check)
        ImageView optCheck;
        @BindView(R.id.online_download_music_name)
        TextView musicName;
        @BindView(R.id.online_download_music_detail)
        TextView musicDetail;
        @BindView(R.id.online_download_flag)
        ImageView chkIsLoaded;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row tap callback; OnlineRecordFragment implements it and forwards each tap to its presenter.
     */
    public interface OnlineRecordItemClick {
        void onRecyclerItemClick(int position, boolean isSelected);
    }
}
