/*
 * Lists conversation rows in a RecyclerView, each with an avatar, a nickname, the processed
 * message content and a time. The nickname turns red when isDelete is non-zero and stays black at
 * 0. Tapping a row starts WechatListActivity with the row's talker and nickname as extras, then
 * calls ActivityUtil.ActivityAnimator.
 */
package com.wechat.qx.myapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.controller.WechatListActivity;
import com.wechat.qx.myapp.model.bean.WechatBean;
import com.wechat.qx.myapp.util.ActivityUtil;
import com.wechat.qx.myapp.util.ComUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WechatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WechatBean> wechatBeans = new ArrayList<>();

    /**
     * Formats createTime, read as epoch milliseconds, as month/day hour:minute with no year, in
     * the device's default time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");

    private LayoutInflater mInflater;

    private Context context;

    public WechatAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void clear() {
        wechatBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later clear and addItem calls change that list; all rows
     * are rebound.
     */
    public void setList(List<WechatBean> wechatBeans) {
        this.wechatBeans = wechatBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends and rebinds every row rather than one insertion.
     */
    public void addItem(WechatBean data) {
        wechatBeans.add(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits through it are not announced to the RecyclerView.
     */
    public List<WechatBean> getList() {
        return wechatBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderWechatView(mInflater.inflate(R.layout.active_wchat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WechatBean bean = wechatBeans.get(position);
        // The unchecked cast holds because onCreateViewHolder returns only HolderWechatView; a
        // second view type would need a check here.
        initWechatView((HolderWechatView) holder, bean, position);
    }

    private void initWechatView(final HolderWechatView holder, final WechatBean bean, int position) {

        //头像展示
        Glide.with(context).load(bean.avatarPath)
                .asBitmap()
                .dontAnimate()
                .placeholder(new ColorDrawable(0xffe4e4e4))
                .error(R.mipmap.default_avatar_iv)
                .into(holder.imageIv);

        holder.nameTv.setText(bean.nickname);

        // Content goes through ComUtil.replaceText before display rather than being shown as
        // stored.
        holder.contentTv.setText(ComUtil.replaceText(bean.content));

        holder.timeTv.setText(formatter.format(new Date(bean.createTime)));

        // isDelete of 0 gives black; any other value, for example 1, gives red. Both branches set
        // a color, so a recycled row never keeps the previous one.
        holder.nameTv.setTextColor(bean.isDelete == 0 ? Color.BLACK : Color.RED);

        // Set anew on each bind so the listener captures this row's bean.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WechatListActivity.class);
                intent.putExtra("talker", bean.talker);
                intent.putExtra("nickname", bean.nickname);
                context.startActivity(intent);
                // Called right after startActivity, with 1 as its second argument.
                ActivityUtil.ActivityAnimator(context, 1);
            }
        });
    }



    @Override
    public int getItemCount() {
        return wechatBeans.size();
    }

    /**
     * Row holder whose five fields ButterKnife fills in the constructor.
     */
    class HolderWechatView extends RecyclerView.ViewHolder {
        @Bind(R.id.relativeLayout)
        RelativeLayout relativeLayout;//总的布局

        @Bind(R.id.image_iv)
        ImageView imageIv;

        @Bind(R.id.name_tv)
        TextView nameTv;

        @Bind(R.id.content_tv)
        TextView contentTv;

        @Bind(R.id.time_tv)
        TextView timeTv;

        public HolderWechatView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Lets code holding only the row view get back to this holder.
            itemView.setTag(this);
        }
    }
}
