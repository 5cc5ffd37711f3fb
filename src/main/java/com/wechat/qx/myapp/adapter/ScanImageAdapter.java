/*
 * Shows image files as equal-height RecyclerView cells, each with a thumbnail, its formatted file
 * size and a selection overlay. Selection is not kept in the adapter but in the shared
 * AppApplication.ChooseList, keyed by file path, so it holds across rebinding and is readable by
 * other code. A tap toggles the path in that list, flips the overlay and posts a ScanBusBean
 * event. A long press opens ShowImageActivity with the item and the pay flag set through
 * setPayState.
 */
package com.wechat.qx.myapp.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixneren.utils.QxqUtils;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.controller.ShowImageActivity;
import com.wechat.qx.myapp.model.bean.ImageBean;
import com.wechat.qx.myapp.model.bean.ScanBusBean;
import com.wechat.qx.myapp.util.EventBusUtil;
import com.wechat.qx.myapp.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageBean> imageBeans = new ArrayList<>();

    private Context mContext = null;

    private LayoutInflater mInflater;

    private int cellHeight;

    //标记是否已经付款过
    private boolean isPay = true;

    public ScanImageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A quarter of QxqUtils.getWidth, truncated by integer division: a width of 1080 gives
        // 270, and 1082 also gives 270.
        cellHeight = QxqUtils.getWidth(context) / 4;
    }


    /**
     * Keeps the caller's list itself, not a copy, so later clear and addItem calls change that
     * caller-owned list; every row is then rebound.
     */
    public void setList(List<ImageBean> list) {
        this.imageBeans = list;
        notifyDataSetChanged();
    }

    /**
     * Only stored; the long-press listener reads the field when it fires, so the new value applies
     * to rows already on screen.
     */
    public void setPayState(boolean isPay){
        this.isPay = isPay;
    }

    public void clear() {
        imageBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and rebinds every row instead of announcing a single insertion.
     */
    public void addItem(ImageBean data) {
        imageBeans.add(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderScanView(mInflater.inflate(R.layout.scan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates HolderScanView, so the type check always passes
        // here.
        final ImageBean bean = imageBeans.get(position);
        if (holder instanceof HolderScanView){
            initScanView((HolderScanView)holder,bean,position);
        }
    }
    private void initScanView(final HolderScanView holder, final ImageBean bean, int position){
        if (bean == null){
            return;
        }

        // The height is reset on each bind because a recycled holder may come from any cell; the
        // overlay gets the same params so it covers exactly the thumbnail.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.height = cellHeight;
        holder.image.setLayoutParams(layoutParams);
        holder.chooseLayout.setLayoutParams(layoutParams);

        // Decodes the file as a bitmap with no fade, showing light grey while loading and
        // empty_photo if the file cannot be decoded.
        Glide.with(mContext).load(new File(bean.filePath))
                .asBitmap()
                .dontAnimate()
                .placeholder(new ColorDrawable(0xffe4e4e4))
                .error(R.drawable.empty_photo)
                .into(holder.image);

        holder.size.setText(Utils.formatFileSize(bean.size));

        // Recomputed from the shared list on every bind, since a recycled view still shows the
        // previous item's overlay state.
        holder.chooseLayout.setVisibility(AppApplication.ChooseList.contains(bean.filePath) ? View.VISIBLE : View.GONE);

        // Listeners are replaced on each bind so they capture this row's bean and holder, not
        // those of an item the view showed earlier.
        holder.relayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppApplication.ChooseList.contains(bean.filePath)) {
                    AppApplication.ChooseList.remove(bean.filePath);
                    holder.chooseLayout.setVisibility(View.GONE);
                } else {
                    holder.chooseLayout.setVisibility(View.VISIBLE);
                    AppApplication.ChooseList.add(bean.filePath);
                }
                // Posted after every toggle, whichever way it went, with code 117 and no payload.
                EventBusUtil.sendEvent(new ScanBusBean(117,null));
            }
        });

        holder.relayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ShowImageActivity.open(mContext,0,bean,isPay);
                // Consumed, so lifting the finger does not also toggle the selection.
                return true;
            }
        });
    }

    /**
     * 当前正在显示的集合
     */
    public List<ImageBean> getList() {
        // Returns the live backing list; changes made through it are not announced to the
        // RecyclerView.
        return imageBeans;
    }

    @Override
    public int getItemCount() {
        return imageBeans.size();
    }

    /**
     * Row holder whose fields are filled by its ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    class HolderScanView extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        RelativeLayout relayout;//得到布局

        @Bind(R.id.image)
        ImageView image;

        @Bind(R.id.size)
        TextView size;

        @Bind(R.id.choose_layout)
        RelativeLayout chooseLayout;

        public HolderScanView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Lets code that holds only the row view get back to its holder.
            itemView.setTag(this);
        }
    }
}
