/*
 * Shows the home screen: a pie chart and text of storage used versus free, plus buttons that open
 * backup, video and image scanning screens, contact support, or check membership. onCreate binds
 * views and then fills the chart, and every click goes through onViewClicked. The membership check
 * walks the saved order numbers one server call at a time until one reports paid. A back press
 * shows a hint, and a second one within 1.5 seconds clears all tracked activities and ends the
 * process.
 */
package com.wechat.qx.myapp.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.ApiService;
import com.wechat.qx.myapp.model.bean.PayStateBean;
import com.wechat.qx.myapp.util.ActivityUtil;
import com.wechat.qx.myapp.util.ComUtil;
import com.wechat.qx.myapp.util.JsonUtil;
import com.wechat.qx.myapp.util.SDCardUtils;
import com.wechat.qx.myapp.util.Storage;
import com.wechat.qx.myapp.util.ToastUtils;
import com.wechat.qx.myapp.util.Utils;
import com.wechat.qx.myapp.view.AnalyzeErrorDialog;
import com.wechat.qx.myapp.view.CheckVipDialog;
import com.wechat.qx.myapp.view.PieChartView;
import com.wechat.qx.myapp.view.ToBackupWelcomeDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActivity {

    /**
     * The binder assigns this field and the bound fields below directly, so they must not be
     * private.
     */
    @Bind(R.id.tc_view)
    View tcView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        // The layout must be inflated before ButterKnife.bind, which looks up the bound ids in it.
        // init must follow bind because it writes to pieChart and the two text views.
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // Registers this screen in the app-wide activity list that onKeyDown clears on exit.
        AppApplication.addToActivities(this);
        init();

    }

    @Bind(R.id.pieChart)
    PieChartView pieChart;
    @Bind(R.id.br_tv_1)
    TextView brTv1;
    @Bind(R.id.br_tv_2)
    TextView brTv2;

    private void init() {
        //初始化SD卡情况
        long usedSize = SDCardUtils.getSDUsedSize();
        long totalSize = SDCardUtils.getSDTotalSize();
        long availableSize = SDCardUtils.getSDAvailableSize();

        List<PieChartView.PieceDataHolder> pieceDataHolders = new ArrayList<PieChartView.PieceDataHolder>();
        // Two slices: used space in opaque white and available space in a translucent off-white.
        pieceDataHolders.add(new PieChartView.PieceDataHolder(usedSize, 0xffffffff, ""));
        pieceDataHolders.add(new PieChartView.PieceDataHolder(availableSize, 0x99f9f9f9, ""));

        pieChart.setData(pieceDataHolders);

        //TextView 显示占比
        DecimalFormat df = new DecimalFormat(".00");
        // Float arithmetic gives a two-decimal percentage, e.g. 25 used of 40 total is 62.5,
        // formatted as "62.50". A zero total yields NaN or Infinity rather than an exception.
        String usedPercent = df.format(usedSize * 100f / totalSize);
        brTv1.setText(usedPercent);
        //显示已用容量/总容量
        String usedText = Formatter.formatFileSize(this, usedSize);
        String totalText = Formatter.formatFileSize(this, totalSize);
        brTv2.setText(usedText + "/" + totalText);

    }

    @OnClick({R.id.button_lay3, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.check_pay_btn})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; an id not listed here falls through with no action.
        switch (view.getId()) {
            case R.id.button_lay3:
                // startActivity throws when no installed app handles the chat URI, and the catch
                // turns that into a toast asking the user to check the chat app.
                try
                {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//跳转到qq
                } catch (Exception e) {
                    ToastUtils.showLongToast("联系客户失败,请检查QQ是否打开或者安装!");
                }
                break;
            case R.id.check_pay_btn:
                checkPay();
                break;
            case R.id.tv_1:
                String brand = Build.BRAND.toLowerCase();
                if (TextUtils.equals("xiaomi", brand)
                        || TextUtils.equals("oppo", brand)
                        || TextUtils.equals("huawei", brand)
                        || TextUtils.equals("honor", brand)
                        || TextUtils.equals("meizu", brand)
                        || TextUtils.equals("gionee", brand)
                        ) {
                        // A stored flag decides between opening the backup screen directly and
                        // showing the welcome dialog first. Any brand outside the fixed list gets
                        // an error dialog instead.
                        if (Storage.getBoolean(AppApplication.mContext, "to_backip_wecome")) {
                            ActivityUtil.intentActivity(this, BackupsActivity.class);
                        } else {
                            new ToBackupWelcomeDialog(this);
                        }


                } else {
                    new AnalyzeErrorDialog(this, getString(R.string.backup_error2));
                }

                break;
            case R.id.tv_2:
                ActivityUtil.intentActivity(this, ScanVideoActivity.class);
                break;
            case R.id.tv_3:
                ActivityUtil.intentActivity(this, ScanImageActivity.class);
                break;
            case R.id.tv_4:
                new AnalyzeErrorDialog(this, "您好,微信语音恢复功能正在研中,敬请期待!");
                break;
        }
    }

    /**
     * Has three outcomes. A member sees a confirmation dialog, and a user with no saved orders
     * sees the join dialog. Otherwise a loading dialog stays up while loadPayResult queries the
     * saved orders in turn, starting at index 0 of a non-empty list.
     */
    private void checkPay() {
        boolean isVip = ComUtil.isVip();
        if (isVip) {
            new CheckVipDialog(this, "您已是会员状态 ", "知道了", 2);
        } else {
            List<String> list = Storage.readOrderList(this);
            if (list.size() > 0) {
                showLoadingDialog("loading...");
                loadPayResult(0, list);
            } else {
                new CheckVipDialog(this, "您当前为非会员状态，开通会员即可恢复图片 ", "开通会员", 1);
            }
        }
    }

    /**
     * Queries order i and, from the callback, either stops or calls itself with i + 1, so requests
     * run one after another. For three orders where only the second is paid, it asks about order
     * 0, then order 1, stores the member state and never asks about order 2.
     */
    private void loadPayResult(final int i, final List<String> list) {
        String order_num = list.get(i);
        ApiService.getPayResult(order_num, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int type) {
                PayStateBean payStateBean = JsonUtil.parseJsonToBean(response, PayStateBean.class);
                if (payStateBean != null && payStateBean.state) {
                    Storage.saveString(AppApplication.mContext, "order_num", "");//清空订单
                    Storage.saveBoolean(AppApplication.mContext, "VIP", true);//保存VIP状态
                    new CheckVipDialog(IndexActivity.this, "您已是会员状态 ", "知道了", 2);
                    dismissDialog();
                } else if (i < list.size() - 1) {
                    loadPayResult(i + 1, list);
                } else {
                    new CheckVipDialog(IndexActivity.this, "您当前为非会员状态，开通会员即可恢复图片 ", "开通会员", 1);
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(String errorMsg, int type) {
                // A single failed request ends the whole walk, even when later orders are still
                // unchecked.
                ToastUtils.showLongToast("加载失败，请检查网络状态后重试.");
                dismissDialog();
            }
        });
    }


    /**
     * Time of the last back press that showed the exit hint. Zero means none yet, so the first
     * press always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//判断是否点击了返回键
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms stores that time, and a second press at 11000 ms is
            // within 1500 ms, so the app exits. A press at 12000 ms would only show the hint again
            // and reset the time.
            if (secondTime - firstTime > 1500) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                //如果双击返回按键则移除所有Activity并关闭应用
                AppApplication.removeALLActivity();
                // After clearing tracked activities, asks the system to kill this package's
                // background processes and then ends the process with status 0.
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(getPackageName());
                System.exit(0);
            }
            handled = true;
        }
        return handled;

    }

    @Override
    public void onResume() {

        super.onResume();
        // Reports resume to the analytics agent, paired with the pause report in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }
}
