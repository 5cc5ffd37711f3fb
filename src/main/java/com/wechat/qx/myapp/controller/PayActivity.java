package com.wechat.qx.myapp.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixneren.utils.QxqDialogUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.ApiService;
import com.wechat.qx.myapp.model.bean.BaseBusBean;
import com.wechat.qx.myapp.model.bean.BusBean;
import com.wechat.qx.myapp.model.bean.PayH5Bean;
import com.wechat.qx.myapp.model.bean.PayStateBean;
import com.wechat.qx.myapp.model.bean.PayTypeBean;
import com.wechat.qx.myapp.model.bean.PriceBean;
import com.wechat.qx.myapp.model.bean.PriceJsonBean;
import com.wechat.qx.myapp.util.EventBusUtil;
import com.wechat.qx.myapp.util.JsonUtil;
import com.wechat.qx.myapp.util.PayDiaLogUtil;
import com.wechat.qx.myapp.util.Storage;
import com.wechat.qx.myapp.util.ToastUtils;
import com.wechat.qx.myapp.util.Utils;
import com.wechat.qx.myapp.view.BackDialog;
import com.wechat.qx.myapp.view.PayResultDialog;
import com.wechat.qx.myapp.view.ScrollNoticeView;
import com.wechat.qx.myapp.view.X5WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @Bind(R.id.webview)
    X5WebView webview;
    @Bind(R.id.ScrollView)
    ScrollNoticeView ScrollView;
    @Bind(R.id.order_num)
    TextView orderNum;
    @Bind(R.id.notice_dsc)
    TextView noticeDsc;
    @Bind(R.id.wx_check)
    ImageView wxCheck;
    @Bind(R.id.ali_check)
    ImageView aliCheck;
    @Bind(R.id.ali_pay_layout)
    RelativeLayout aliPayLayout;
    @Bind(R.id.wx_pay_layout)
    RelativeLayout wxPayLayout;
    @Bind(R.id.pay_old_price)
    TextView payOldPrice;
    @Bind(R.id.pay_btn)
    TextView payBtn;
    @Bind(R.id.pay_price)
    TextView payPrice;

    /**
     * Amount in fen sent to getPayH5Type. The default of 19800 shows as 198.0 yuan, and it is kept
     * if the price response has no type 4 entry.
     */
    private int total_price = 19800; //默认分
    /**
     * 0 selects the WeChat row and 1 the Alipay row in onViewClicked. loadPayState forces 1 when
     * only Alipay is offered.
     */
    private int pay_type = 0; //默认微信
    private String vip = "VIP1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        setContentView(R.layout.activity_pay_h5);
        // Views must be bound before init, because init writes to payOldPrice, noticeDsc and the
        // price labels straight away.
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        init();
    }

    private void init() {
        String str = "4,\u8d2d\u4e70\u4f1a\u5458\u540e,<font color='#333333'>\u5728\u4f1a\u5458\u7684\u6709\u6548\u671f\u5185,</font>\u53ef\u518d<font color='#333333'>\u8be5\u624b\u673a\u4e0a\u4e0d\u9650\u6b21\u6570</font>\u67e5\u770b\u626b\u63cf\u5230\u7684\u6570\u636e.";
        // Draws the old price with a strike-through line.
        payOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        noticeDsc.setText(Html.fromHtml(str));
        // Both requests start without waiting for each other, and only the price request shows the
        // loading dialog.
        loadVipPrice();
        loadPayState();

    }

    private void loadVipPrice() {
        showLoadingDialog("loading...");
        ApiService.getVipPrice(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int type) {
                dismissDialog();
                try {
                    // Only an entry with type 4 is used, and if there are several, the last one
                    // wins. A null or malformed result throws into the catch, which offers a
                    // retry.
                    List<PriceBean> priceBeans = JsonUtil.parseJsonToList(result, new TypeToken<List<PriceBean>>() {
                    }.getType());
                    for (int i = 0; i < priceBeans.size(); i++) {
                        PriceBean bean = priceBeans.get(i);
                        if (bean.type == 4) {
                            PriceJsonBean jsonBean = JsonUtil.parseJsonToBean(bean.price_json.toString(), PriceJsonBean.class);
                            // price1 is in fen, so dividing by 100f turns 19800 into 198.0 and
                            // 1990 into 19.9. The labels show the float's default string form.
                            payBtn.setText("确认支付 ￥" + (jsonBean.price1 / 100f) + "元");
                            payPrice.setText("￥" + (jsonBean.price1 / 100f) + "元");
                            total_price = jsonBean.price1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PriceFailDialog();
                }
            }

            @Override
            public void onFailure(String msg, int type) {
                PriceFailDialog();
            }
        });
    }

    private void loadPayState(){
        ApiService.getPayTypeState(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int type) {
                PayTypeBean typeBean = JsonUtil.parseJsonToBean(result,PayTypeBean.class);
                if(typeBean!=null){
                    // Type 0 shows only WeChat, 1 only Alipay and 2 both; any other value hides
                    // both rows. A failed request leaves the rows as the layout defines them.
                    wxPayLayout.setVisibility(typeBean.type!=0&&typeBean.type!=2 ? View.GONE : View.VISIBLE);
                    aliPayLayout.setVisibility(typeBean.type==1||typeBean.type==2 ? View.VISIBLE : View.GONE);
                    // When only Alipay is shown, it is preselected so the pay button does not send
                    // a WeChat payment type.
                    if(typeBean.type==1){
                        aliCheck.setImageResource(R.mipmap.pay_dian);
                        pay_type = 1;
                    }
                }
            }

            @Override
            public void onFailure(String msg, int type) {

            }
        });
    }

    @OnClick({R.id.wx_pay_layout, R.id.custom_iv, R.id.ali_pay_layout, R.id.pay_btn,R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_pay_layout:
                wxCheck.setImageResource(R.mipmap.pay_dian);
                aliCheck.setImageResource(R.mipmap.pay_dian_null);
                pay_type = 0;
                break;
            case R.id.ali_pay_layout:
                wxCheck.setImageResource(R.mipmap.pay_dian_null);
                aliCheck.setImageResource(R.mipmap.pay_dian);
                pay_type = 1;
                break;
            case R.id.pay_btn:
                WeiXinPayH5();
                break;
            case R.id.custom_iv:
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    // If no app handles the QQ chat URI, startActivity throws and a toast is shown
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.showLongToast("联系客户失败,请检查QQ是否打开或者安装!");
                }
                break;
            case R.id.back_btn:
                new BackDialog(this).show(2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBusBean busBean) {
        if (busBean.Type == 103) {
            dismissDialog();
            AppApplication.ChooseList.clear();
            ToastUtils.showToast("恢复已完成!");
            startAnimActivity(RecoverActivity.class, null, null);
        } else if (busBean.Type == 120) {
            backAnimActivity();
        }
    }

    private void WeiXinPayH5() {
        showLoadingDialog("支付连接中，请稍后...");
        // Sends whatever pay_type and total_price hold at click time. If the price request has not
        // finished yet, the default 19800 is sent.
        ApiService.getPayH5Type(pay_type, total_price, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int type) {
                PayH5Bean bean = JsonUtil.parseJsonToBean(result, PayH5Bean.class);
                // The order number is saved under "order_num" because loadPayResult later reads it
                // from Storage, not from this bean. The loading dialog stays up while the page and
                // the polling run.
                if (bean != null && bean.code == 200) {
                    Storage.saveString(AppApplication.mContext, "order_num", bean.order_num);
                    Storage.saveOrderList(AppApplication.mContext, bean.order_num);
                    setH5View(bean.pay_url);
                } else {
                    dismissDialog();
                    ToastUtils.showToast("加载失败,请检查网络是否连接!");
                }
            }

            @Override
            public void onFailure(String msg, int type) {
                dismissDialog();
                ToastUtils.showToast("加载失败,请检查网络是否连接!");
            }
        });
    }

    private void setH5View(final String url) {
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if(url.indexOf("weixin://")==-1&&url.indexOf("alipays://")==-1){
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://paycenter.example"); //重要:加入Referer
                    webView.loadUrl(url, extraHeaders);
                }else{
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(in);
                        // Schedules the first status check five seconds later and resets the
                        // count, so each launch of the payment app starts polling afresh.
                        AppApplication.mHandler.postDelayed(postRunnable,5000);
                        load_count = 0;
                    } catch (Exception e) {
                        ToastUtils.showLongToast("请检查客户端是否安装!");
                        dismissDialog();
                    }
                }
                return true;
            }
        });
        webview.loadUrl(url);
    }

    /**
     * load_num caps the polls at 20 while the activity is paused, for example while the payment
     * app is open, and at 3 after it resumes. load_count counts runnable runs since the last
     * reset.
     */
    private int load_num = 20;
    private int load_count = 0;

    private Runnable postRunnable = new Runnable() {
        @Override
        public void run() {
            // load_count rises right after the request is sent, before its callback compares it.
            // After onResume, with a limit of 3: run 1 gives 1<3 and reposts, run 2 gives 2<3 and
            // reposts, and run 3 gives 3<3 false and shows the failure dialog.
            loadPayResult(0);
            load_count++;
        }
    };

    /**
     * flag 1 is a single manual check from the failure dialog and never reschedules. flag 0 comes
     * from postRunnable and reposts while the count is under the limit.
     */
    private void loadPayResult(final int flag) {
        String order_num = Storage.getString(AppApplication.mContext, "order_num");
        // With no stored order there is nothing to check, so only the dialog is closed.
        if(TextUtils.isEmpty(order_num)){
            dismissDialog();
        }else{
            ApiService.getPayResult(order_num, new ApiService.ApiListener() {
                @Override
                public void onSuccess(String result, int type) {
                    PayStateBean stateBean = JsonUtil.parseJsonToBean(result, PayStateBean.class);
                    if (stateBean != null && stateBean.state) {
                        // Clearing the stored order number makes any later poll stop at the empty
                        // check instead of querying a paid order again.
                        Storage.saveString(AppApplication.mContext, "order_num", "");
                        Storage.saveBoolean(AppApplication.mContext, "VIP", true);
                        EventBusUtil.sendEvent(new BusBean(123, ""));
                        ToastUtils.showLongToast("支付成功，您已经是会员了！");
                        backAnimActivity();
                    } else {
                        if (flag != 1 && load_count < load_num) {
                            // load_num is 3 only after onResume, so this message changes only once
                            // the user is back on this screen.
                            if(load_num==3&&dlg!=null&&dlg.isShowing()){
                                dlg.setMessage("支付验证，请勿关闭软件...");
                            }
                            AppApplication.mHandler.postDelayed(postRunnable,5000);
                        } else {
                            dismissDialog();
                            PayResultFailDialog();
                        }
                    }
                }

                @Override
                public void onFailure(String msg, int type) {
                    // A network failure is retried the same way as an unpaid state.
                    if (flag != 1 && load_count < load_num) {
                        AppApplication.mHandler.postDelayed(postRunnable,5000);
                    } else {
                        dismissDialog();
                        PayResultFailDialog();
                    }
                }
            });
        }
    }

    private void PayResultFailDialog() {
        // onOk runs one more status check with flag 1, and onCustom opens a QQ chat with
        // AppApplication.QQ.
        PayDiaLogUtil.show(PayActivity.this, new PayResultDialog.PayListener() {
            @Override
            public void onOk() {
                PayDiaLogUtil.cancel();
                showLoadingDialog("支付验证，请勿关闭软件...");
                loadPayResult(1);
            }

            @Override
            public void onCustom() {
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppApplication.QQ;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.showLongToast("联系客户失败,请检查QQ是否打开或者安装!");
                }
            }
        });
    }

    private void PriceFailDialog() {
        dismissDialog();
        // "No" closes the screen, and "Yes" calls loadVipPrice again, which can lead back here if
        // it fails again.
        QxqDialogUtil.getInstance().dialog().setTitle("提示").setMessage("加载失败,请检查网络连接状态，是否重试!")
                .setBtn1Text("否").setBtn1Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                backAnimActivity();
            }
        }).setBtn2Text("是").setBtn2Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                loadVipPrice();
            }
        }).showDialog(PayActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same BackDialog as back_btn instead of closing the screen
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new BackDialog(this).show(2);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ScrollView.startScroll();
        // Returning to the screen resets the count and tightens the limit to 3 checks (see
        // loadPayResult).
        load_count = 0;
        load_num = 3;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ScrollView.stopScroll();
        // Leaving the screen, for example for the payment app, resets the count and allows up to
        // 20 checks.
        load_count = 0;
        load_num = 20;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // The handler belongs to the application and outlives this activity, so pending status
        // checks are removed here and do not run after the activity is destroyed.
        AppApplication.mHandler.removeCallbacks(postRunnable);
    }
}
