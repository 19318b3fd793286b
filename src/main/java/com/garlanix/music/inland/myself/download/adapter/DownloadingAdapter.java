/*
 * Lists downloads with their progress or outcome. For each row it picks between a progress bar and
 * a status text from the model's state code, and it passes row taps to an ItemClick listener.
 * setProgress swaps an updated model into the list at its existing position and rebinds only that
 * row, so each progress report refreshes one item.
 */
package com.garlanix.music.inland.myself.download.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.DownloadModel;

public class DownloadingAdapter extends BaseRecyclerAdapter<DownloadModel, DownloadingAdapter.ItemHolder> {

    private ItemClick<DownloadModel> mListener;

    public DownloadingAdapter(Context context, ItemClick<DownloadModel> listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.downloading_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DownloadModel model = getData(position);
        holder.itemTitle.setText(model.getName());
        holder.itemSubTitle.setText(model.getSinger());
        // Hidden first so a recycled holder never shows an old bar; only state 12289 with a
        // non-zero size makes it visible again.
        holder.itemProgress.setVisibility(View.INVISIBLE);
        switch (model.getState()) {
            case 12289:
                // State 12289 with size 0 keeps the sub title and draws no bar, so the division
                // below never runs with a zero divisor.
                if (model.getSize() != 0) {
                    holder.itemProgress.setVisibility(View.VISIBLE);
                    holder.itemSubTitle.setVisibility(View.GONE);
                    Rect tempRect = holder.itemProgress.getProgressDrawable().getBounds();
                    holder.itemProgress.getProgressDrawable().setBounds(tempRect);
                    holder.itemProgress.setMax(100);
                    // Percentage computed in long arithmetic, so the product times 100 cannot
                    // overflow int. For example, progress 2,500,000 of size 5,000,000 gives
                    // 250,000,000 / 5,000,000 = 50.
                    int result = (int) (model.getProgress() * 100L / model.getSize());
                    holder.itemProgress.setProgress(result);
                }
                break;
            // States 12290 and 12291 show the waiting and complete texts; any other state shows
            // the failed text.
            case 12290:
                holder.itemProgress.setVisibility(View.GONE);
                holder.itemSubTitle.setVisibility(View.VISIBLE);
                holder.itemSubTitle.setText(R.string.download_watting);
                break;
            case 12291:
                holder.itemProgress.setVisibility(View.GONE);
                holder.itemSubTitle.setVisibility(View.VISIBLE);
                holder.itemSubTitle.setText(R.string.download_complete);
                break;
            default:
                holder.itemProgress.setVisibility(View.GONE);
                holder.itemSubTitle.setVisibility(View.VISIBLE);
                holder.itemSubTitle.setText(R.string.download_faield);
                break;
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRecyclerItemClick(v, model);
            }
        });
    }

    /**
     * indexOf matches through DownloadModel.equals, so the passed object replaces an entry that
     * counts as equal and only that row is rebound. A model not in the list is ignored.
     */
    public void setProgress(DownloadModel model) {
        int index = getDataList().indexOf(model);
        if (index != -1) {
            getDataList().remove(index);
            getDataList().add(index, model);
            notifyItemChanged(index);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.downloading_item_title)
        TextView itemTitle;
        @BindView(R.id.downloading_item_sub_title)
        TextView itemSubTitle;
        @BindView(R.id.downloading_item_progress)
        ProgressBar itemProgress;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemProgress.setVisibility(View.GONE);
        }
    }
}
