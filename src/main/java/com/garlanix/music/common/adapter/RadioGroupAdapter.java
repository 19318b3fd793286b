/*
 * Shows Selectable items as single-choice rows with a check icon on the selected one. Selection
 * state comes from SelectedRecyclerAdapter; clicking a different item selects it there and then
 * reports it to the listener given at construction.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.common.utils.Objects;
import com.garlanix.music.common.R;
import com.garlanix.music.common.model.Selectable;

public class RadioGroupAdapter extends SelectedRecyclerAdapter<Selectable, RadioGroupAdapter.ItemHolder> {
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener{
        void onItemItemSelected(Selectable selected);
    }

    public RadioGroupAdapter(Context context, OnItemSelectedListener onItemSelected) {
        super(context);
        mOnItemSelectedListener = onItemSelected;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.radiogroup_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final Selectable data = getData(position);
        holder.title.setText(data.getDescribe(getContext()));
        // The check icon appears only on the selected item and is GONE, taking no space, on the
        // others.
        holder.icoSelect.setVisibility(isSelected(data)?View.VISIBLE:View.GONE);
        // Clicking the already-selected item returns early, so the listener hears only real
        // changes; setSelected runs before the callback, so the receiver already sees the new
        // selection.
        holder.itemView.setOnClickListener(v -> {
            if(Objects.equal(data, getSelectedData())){
                return;
            }
            setSelected(data);
            if(mOnItemSelectedListener != null){
                mOnItemSelectedListener.onItemItemSelected(data);
            }
        });
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icoSelect;

        public ItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icoSelect = (ImageView) itemView.findViewById(R.id.ico_select);
        }
    }
}
