package com.ixneren.base.adapter_base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holder whose row view is the given layout, inflated into its parent's layout params.
 */
public abstract class QxqBaseViewHolder extends RecyclerView.ViewHolder {

    public QxqBaseViewHolder(Context context, ViewGroup parent, int layoutId, OnRecyclerViewListener listener) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public abstract void bindData(Object t);
}
