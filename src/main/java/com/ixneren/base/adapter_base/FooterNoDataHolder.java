/*
 * Footer row for a list that has run out of data. The constructor stores a message, a color
 * resource and an optional listener, and bindData applies them to the load_over_message text view.
 * When a listener is present, a tap on that text calls its loadOver.
 */
package com.ixneren.base.adapter_base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.R;

public class FooterNoDataHolder extends QxqBaseViewHolder {

    private Context mContext;
    private String message;
    private int colorRes;
    private OnDataLoadOverListener mOnDataLoadOverListener;

    TextView noData;
    public FooterNoDataHolder(Context context, ViewGroup parent, int layout_id, OnRecyclerViewListener mOnRecyclerViewListener,String message, int res, OnDataLoadOverListener mOnDataLoadOverListener){
        super(context,parent,layout_id,mOnRecyclerViewListener);
        this.mContext = context;
        this.message = message;
        this.colorRes = res;
        this.mOnDataLoadOverListener = mOnDataLoadOverListener;
    }
    @Override
    public void bindData(Object t) {
        // The view is looked up again on each bind rather than cached in the constructor.
        noData = (TextView)itemView.findViewById(R.id.load_over_message);
        noData.setText(message);
        // colorRes must be a color resource id, because it is resolved through the context's
        // resources.
        noData.setTextColor(mContext.getResources().getColor(colorRes));
        // Without a listener, no click handler is attached to the text.
        if (mOnDataLoadOverListener != null){
            noData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDataLoadOverListener.loadOver();
                }
            });
        }
    }
}
