/*
 * Keeps the data-binding object of a RecyclerView row. binding() inflates the layout through
 * DataBindingUtil, and the constructor then fetches that binding back from the root view, so
 * getBinding returns the binding created at inflation.
 */
package com.garlanix.music.common.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的 DataBinding 的 ViewHolder
 * @see SelectedRecyclerAdapter
 * @see BaseRecyclerAdapter
 */
public class BindingHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder{

    private T t;

    public static <T extends ViewDataBinding> BindingHolder<T> binding(LayoutInflater inflater,
                                                                       @LayoutRes  int layoutResId, ViewGroup parent){
        // attachToParent is false because RecyclerView adds the row view itself.
        T t = DataBindingUtil.inflate(inflater, layoutResId, parent, false);
        return new BindingHolder<>(t.getRoot());
    }

    public BindingHolder(View itemView) {
        super(itemView);
        // For a view that was not inflated through data binding, DataBindingUtil.getBinding
        // returns null.
        t = DataBindingUtil.getBinding(itemView);
    }

    public T getBinding() {
        return t;
    }
}
