/*
 * Shows video files as RecyclerView cells, each with a thumbnail, a minutes:seconds duration and a
 * selection overlay. A tap depends on state, set through setStateType. At 0 it toggles the file
 * path in the shared AppApplication.ChooseList and posts a ScanBusBean event. At any other value
 * it opens ShowVideoActivity. A long press always opens ShowVideoActivity, passing the current
 * state, the bean and the pay flag from setPay.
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
import com.wechat.qx.myapp.controller.ShowVideoActivity;
import com.wechat.qx.myapp.model.bean.ImageBean;
import com.wechat.qx.myapp.model.bean.ScanBusBean;
import com.wechat.qx.myapp.util.EventBusUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ScanVedioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageBean> imageBeans = new ArrayList<>();

    private Context mContext = null;

    private LayoutInflater mInflater;

    private int cellHeight;

    //标记是否已经付款过
    private boolean isPay = true;

    // 0: a click toggles selection; otherwise a click opens the video
    private int state = 0;

    /**
     * Only minutes and seconds are printed, so 3,725,000 ms (1 h 2 min 5 s) shows as 02:05.
     */
    private SimpleDateFormat format = new SimpleDateFormat("mm:ss");

    public ScanVedioAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A third of QxqUtils.getWidth, truncated: a width of 1080 gives 360.
        cellHeight = QxqUtils.getWidth(context) / 3;
        // A duration, not a time of day: no zone offset belongs in it.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /**
     * Keeps the caller's list itself, so clear and addItem later modify that same list; all rows
     * are rebound.
     */
    public void setList(List<ImageBean> list) {
        this.imageBeans = list;
        notifyDataSetChanged();
    }

    public void setPay(boolean isPay){
        this.isPay = isPay;
    }

    /**
     * Both listeners read state when they fire, so a change applies to rows already on screen
     * without rebinding.
     */
    public void setStateType(int state){
        this.state = state;
    }

    public void clear() {
        imageBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and rebinds every row rather than notifying one insertion.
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
        // Only HolderScanView is ever created, so the type check here always passes.
        final ImageBean bean = imageBeans.get(position);
        if (holder instanceof HolderScanView){
            initScanView((HolderScanView)holder,bean,position);
        }
    }
    private void initScanView(final HolderScanView holder, final ImageBean bean, int position){
        if (bean == null){
            return;
        }

        // Reset on each bind because a recycled holder may come from any cell; the overlay gets
        // the same params so it matches the thumbnail's height.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.height = cellHeight;
        holder.image.setLayoutParams(layoutParams);
        holder.chooseLayout.setLayoutParams(layoutParams);

        // Decodes the file as a bitmap without a fade, with a light grey placeholder and
        // empty_photo when decoding fails.
        Glide.with(mContext).load(new File(bean.filePath))
                .asBitmap()
                .dontAnimate()
                .placeholder(new ColorDrawable(0xffe4e4e4))
                .error(R.drawable.empty_photo)
                .into(holder.image);

        // bean.time is taken as milliseconds; with the UTC zone set in the constructor, 125000
        // prints as 02:05.
        holder.size.setText(format.format(new Date(bean.time)));

        // Recomputed every bind, since a recycled view keeps the last item's overlay state.
        holder.chooseLayout.setVisibility(AppApplication.ChooseList.contains(bean.filePath) ? View.VISIBLE : View.GONE);

        // Set anew each bind so the listener captures this row's bean and holder.
        holder.relayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0){
                    // Toggle: a chosen path is removed and its overlay hidden, otherwise the
                    // overlay is shown and the path added.
                    if (AppApplication.ChooseList.contains(bean.filePath)) {
                        AppApplication.ChooseList.remove(bean.filePath);
                        holder.chooseLayout.setVisibility(View.GONE);
                    } else {
                        holder.chooseLayout.setVisibility(View.VISIBLE);
                        AppApplication.ChooseList.add(bean.filePath);
                    }
                    // Sent after every toggle, either way, with code 117 and no payload.
                    EventBusUtil.sendEvent(new ScanBusBean(117,null));
                }else {
                    // The non-zero state value itself is passed on to ShowVideoActivity.
                    ShowVideoActivity.open(mContext,state,bean,isPay);
                }
            }
        });

        holder.relayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ShowVideoActivity.open(mContext,state,bean,isPay);
                // Consumed, so lifting the finger does not also fire the click.
                return true;
            }
        });
    }

    /**
     * 当前正在显示vidoe的集合
     */
    public List<ImageBean> getList() {
        // Returns the live backing list; edits through it are not announced to the RecyclerView.
        return imageBeans;
    }

    @Override
    public int getItemCount() {
        return imageBeans.size();
    }

    /**
     * Row holder whose fields ButterKnife fills in the constructor.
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
            itemView.setTag(this);
        }
    }
}
