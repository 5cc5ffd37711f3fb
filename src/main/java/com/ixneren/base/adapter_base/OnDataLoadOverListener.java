package com.ixneren.base.adapter_base;

public interface OnDataLoadOverListener {
    // 点击"数据已经全部加载完了"时调用
    void loadOver();
}
