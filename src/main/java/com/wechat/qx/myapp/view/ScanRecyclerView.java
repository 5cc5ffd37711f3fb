/*
 * A four-column grid of scanned images backed by a ScanImageAdapter that the view creates for
 * itself, with SpacesItemDecoration(5) spacing, default item animations and a fixed size. Callers
 * set, add and clear items through it, and the pay flag is kept both here and in the adapter. When
 * payment is required, setVipDialog shows a single reused VipDialog with a price and the current
 * item count, and setVipDialogNum updates that dialog later.
 */
package com.wechat.qx.myapp.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ixneren.utils.SpacesItemDecoration;
import com.wechat.qx.myapp.adapter.ScanImageAdapter;
import com.wechat.qx.myapp.model.bean.ImageBean;

import java.util.List;

public class ScanRecyclerView extends RecyclerView {
    public VipDialog vipDialog;
    public int price;
    private Context mContext;
    private boolean isPay = true;

    public ScanImageAdapter adapter;


    /**
     * This is the only constructor, and all setup happens in it, so the adapter exists before any
     * setter or getCount runs.
     */
    public ScanRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        adapter = new ScanImageAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        this.setLayoutManager(gridLayoutManager);
        //设置间距
        this.addItemDecoration(new SpacesItemDecoration(5));

        //也可以设置item的添加删除动画
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        this.setItemAnimator(itemAnimator);
        // setHasFixedSize(true) 用来保证RecyclerView的稳定性，
        // 其实是不对onChanged()等方法中调用requestLayout()方法造成影响。
        this.setHasFixedSize(true);
        //设置适配器
        this.setAdapter(adapter);

        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setRecycleList(List<ImageBean> list) {
        adapter.setList(list);
    }

    public void addItem(ImageBean imageBean) {
        adapter.addItem(imageBean);
    }

    /**
     * isPay gates setVipDialog, and the adapter receives the same flag so both stay in step.
     */
    public void setPayState(boolean payState) {
        isPay = payState;
        adapter.setPayState(payState);
    }

    public void clearData() {
        adapter.clear();
    }

    /**
     * Does nothing while isPay is false. The dialog is created once and reused. A call while it is
     * already showing stores the new price but does not show it again, so the visible dialog keeps
     * its old values.
     */
    public void setVipDialog(int price) {
        if (isPay) {//需要支付
            this.price = price;
            if (vipDialog == null) {
                vipDialog = new VipDialog(mContext);
                vipDialog.show(price, getCount());
            } else if (!vipDialog.isShowing()) {
                vipDialog.show(price, getCount());
            }
        }
    }
    /**
     * Has no effect until setVipDialog has created the dialog.
     */
    public void setVipDialogNum( int num ){
        if (vipDialog != null) {
            vipDialog.setNum(num);
        }
    }

    /**
     * The constructor assigns adapter, so the 0 fallback applies only if the public field is later
     * set to null.
     */
    public int getCount() {
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

}
