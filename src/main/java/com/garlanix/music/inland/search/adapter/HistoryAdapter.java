/*
 * Shows search history entries in a RecyclerView, one text row per SearchHistory word, and reports
 * a tapped entry to an optional HistoryClick listener. Rows are inflated from search_history,
 * ItemHolder attaches their text view through ButterKnife, and each bind sets the word and a fresh
 * click listener.
 */
package com.garlanix.music.inland.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.SearchHistory;

public class HistoryAdapter extends BaseRecyclerAdapter<SearchHistory,HistoryAdapter.ItemHolder> {
    /**
     * Null until setmHistoryClick is called; taps are ignored while it is null.
     */
    private HistoryClick mHistoryClick;

    public HistoryAdapter(Context context){
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.search_history,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.dialogListName.setText(getData(position).getWord());

        // The listener is read when the tap happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mHistoryClick != null) {
                mHistoryClick.onHistoryItemClick(getData(position));
            }
        });
    }

    public void setmHistoryClick(HistoryClick mHistoryClick) {
        this.mHistoryClick = mHistoryClick;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialog_list_name)
        TextView dialogListName;
        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HistoryClick {
        void onHistoryItemClick(SearchHistory searchHistory);
    }

}
