/*
 * Lists contacts in a RecyclerView with an avatar and a display name, which falls back to the
 * talker when the nickname is null or empty. Tapping a row starts WechatDetailActivity with the
 * talker, nickname and avatarPath as extras, then calls ActivityUtil.ActivityAnimator.
 */
package com.wechat.qx.myapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.wechat.qx.myapp.controller.WechatDetailActivity;
import com.wechat.qx.myapp.model.bean.WechatBean;
import com.wechat.qx.myapp.util.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WechatContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WechatBean> wechatBeans = new ArrayList<>();

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:SS");

    private LayoutInflater mInflater;

    private Context context;

    public WechatContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void clear() {
        wechatBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list with the caller's list rather than appending to it, then rebinds
     * every row.
     */
    public void addList(List<WechatBean> wechatBeans) {
        this.wechatBeans = wechatBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and rebinds every row.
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
        return new HolderWechatView(mInflater.inflate(R.layout.active_wchat_item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WechatBean bean = wechatBeans.get(position);
        // The cast holds because onCreateViewHolder only creates HolderWechatView.
        initWechatView((HolderWechatView) holder, bean, position);
    }

    private void initWechatView(final HolderWechatView holder, final WechatBean bean, int position) {

        // Loads from avatarPath with no fade, a light grey placeholder while loading and
        // default_avatar_iv when the load fails.
        Glide.with(context).load(bean.avatarPath)
                .asBitmap()
                .dontAnimate()
                .placeholder(new ColorDrawable(0xffe4e4e4))
                .error(R.mipmap.default_avatar_iv)
                .into(holder.imageIv);

        // TextUtils.isEmpty treats null and an empty string alike, so either one makes the row
        // show talker.
        holder.nameTv.setText(TextUtils.isEmpty(bean.nickname) ? bean.talker : bean.nickname);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WechatDetailActivity.class);
                intent.putExtra("talker", bean.talker);
                // nickname is passed as stored, even when it was empty and the row showed talker
                // instead.
                intent.putExtra("nickname", bean.nickname);
                intent.putExtra("avatarPath", bean.avatarPath);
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
