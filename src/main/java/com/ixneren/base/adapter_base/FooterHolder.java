/*
 * Minimal RecyclerView view holder that only wraps a footer item view.
 */
package com.ixneren.base.adapter_base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterHolder extends RecyclerView.ViewHolder {

    public FooterHolder(View itemView) {
        super(itemView);
    }
}
