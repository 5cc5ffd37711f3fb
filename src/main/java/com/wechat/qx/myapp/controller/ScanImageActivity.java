package com.wechat.qx.myapp.controller;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.ApiService;
import com.wechat.qx.myapp.model.bean.BaseBusBean;
import com.wechat.qx.myapp.model.bean.BusBean;
import com.wechat.qx.myapp.model.bean.ImageBean;
import com.wechat.qx.myapp.model.bean.PriceBean;
import com.wechat.qx.myapp.model.bean.PriceJsonBean;
import com.wechat.qx.myapp.util.ActivityUtil;
import com.wechat.qx.myapp.util.ComUtil;
import com.wechat.qx.myapp.util.EventBusUtil;
import com.wechat.qx.myapp.util.FileUtil;
import com.wechat.qx.myapp.util.JsonUtil;
import com.wechat.qx.myapp.util.ToastUtils;
import com.wechat.qx.myapp.view.ScanDialog;
import com.wechat.qx.myapp.view.ScanRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the device's storage for pictures, lets the user choose some and recovers them.
 * ScanVideoActivity does the same for videos by overriding what differs.
 */
public class ScanImageActivity extends BaseActivity {

    protected RecyclerView list;
    //扫描到的文件, 列表的适配器持有同一个集合
    protected final List<ImageBean> beans = new ArrayList<>();
    private TextView chooseNum;
    private ScanDialog scanDialog;
    private File ownDir;
    //界面关闭时置为true, 扫描随之停止
    private volatile boolean stop = false;
    private int price = 19800; //会员价格(分), 取不到时用默认值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //别的界面留下的选择不在本界面的列表里, 不能一起恢复
        AppApplication.ChooseList.clear();
        initList();
        chooseNum = (TextView) findViewById(R.id.choose_num);
        findViewById(R.id.recover_btn).setOnClickListener(this);
        showChosen();
        EventBusUtil.register(this);
        scanDialog = new ScanDialog(this, scanType());
        scanDialog.show(0);
        ownDir = FileUtil.getRootDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                walk(Environment.getExternalStorageDirectory());
                AppApplication.mHandler.post(scanDone);
            }
        }).start();
    }

    /**
     * Sets the layout and the list that shows {@link #beans}.
     */
    protected void initList() {
        setContentView(R.layout.activity_scan_image);
        ScanRecyclerView grid = (ScanRecyclerView) findViewById(R.id.list);
        grid.setRecycleList(beans);
        grid.setPayState(!ComUtil.isVip());
        list = grid;
    }

    //ScanDialog的类型: 1 照片
    protected int scanType() {
        return 1;
    }

    /**
     * The bean of a file this screen looks for, null for any other file.
     */
    protected ImageBean find(File file) {
        return picture(file);
    }

    protected void askToPay(int price) {
        ((ScanRecyclerView) list).setVipDialog(price);
    }

    static ImageBean picture(File file) {
        return hasExtension(file, ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp")
                ? bean(file, file.lastModified()) : null;
    }

    static boolean hasExtension(File file, String... extensions) {
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    static ImageBean bean(File file, long time) {
        ImageBean bean = new ImageBean();
        bean.filePath = file.getPath();
        bean.size = file.length();
        bean.time = time;
        return bean;
    }

    //在子线程中遍历, 包括隐藏文件夹; 本应用自己的文件夹不扫描
    private void walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (stop) {
                return;
            }
            if (file.isDirectory()) {
                if (!file.equals(ownDir)) {
                    walk(file);
                }
            } else {
                final ImageBean bean = find(file);
                if (bean != null) {
                    AppApplication.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            beans.add(bean);
                            list.getAdapter().notifyDataSetChanged();
                            scanDialog.setNum(beans.size());
                        }
                    });
                }
            }
        }
    }

    private final Runnable scanDone = new Runnable() {
        @Override
        public void run() {
            scanDialog.dismiss();
            if (!stop && !ComUtil.isVip()) {
                loadPrice();
            }
        }
    };

    private void loadPrice() {
        ApiService.getVipPrice(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int type) {
                try {
                    List<PriceBean> priceBeans = JsonUtil.parseJsonToList(result, new TypeToken<List<PriceBean>>() {
                    }.getType());
                    for (PriceBean bean : priceBeans) {
                        if (bean.type == 4) {
                            price = JsonUtil.parseJsonToBean(bean.price_json.toString(), PriceJsonBean.class).price1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showVipDialog();
            }

            @Override
            public void onFailure(String msg, int type) {
                showVipDialog();
            }
        });
    }

    private void showVipDialog() {
        if (!stop) {
            askToPay(price);
        }
    }

    private void showChosen() {
        chooseNum.setText("已选择" + AppApplication.ChooseList.size() + "个");
    }

    //恢复按钮
    @Override
    public void onClick(View v) {
        if (AppApplication.ChooseList.isEmpty()) {
            ToastUtils.showToast("请先选择要恢复的文件");
        } else if (!ComUtil.isVip()) {
            ActivityUtil.intentActivity(this, PayActivity.class);
        } else {
            recover();
            ActivityUtil.intentActivity(this, RecoverActivity.class);
        }
    }

    //把选中的文件复制到恢复文件夹, 同名的文件不覆盖
    private void recover() {
        File dir = FileUtil.getRecoverDir();
        dir.mkdirs();
        for (String path : AppApplication.ChooseList) {
            File src = new File(path);
            File dest = new File(dir, src.getName());
            for (int i = 1; dest.exists(); i++) {
                dest = new File(dir, i + "_" + src.getName());
            }
            FileUtil.copyFile(src, dest);
        }
        AppApplication.ChooseList.clear();
        list.getAdapter().notifyDataSetChanged();
        showChosen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBusBean busBean) {
        if (busBean.Type == 117) {
            showChosen();
        } else if (busBean.Type == 123 && !AppApplication.ChooseList.isEmpty()) {
            // payment confirmed in PayActivity: it opens RecoverActivity on 103
            recover();
            EventBusUtil.sendEvent(new BusBean(103, ""));
        }
    }

    @Override
    protected void onDestroy() {
        stop = true;
        scanDialog.dismiss();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
