/*
 * Base adapter whose holders carry a listener of type L alongside data of type T. On each bind it
 * fetches the item at the position, gives the holder the subclass's listener and then hands it the
 * data.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;

public abstract class SimpleRecyclerAdapter<T, L, VH extends SimpleRecyclerAdapter.BaseHolder<T, L>> extends BaseRecyclerAdapter<T, VH> {

    public SimpleRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T data = getData(position);
        // The listener is set before initData, so a holder can call getListener while it binds; it
        // is set again on every bind.
        holder.initListener(getItemListener());
        holder.initData(data);
    }

    protected abstract L getItemListener();

    public static abstract class BaseHolder<D, L> extends RecyclerView.ViewHolder {
        private L l;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        protected void initListener(L l) {
            this.l = l;
        }

        protected L getListener() {
            return l;
        }

        protected abstract void initData(D data);
    }
}
