/*
 * Connects PayActivity's layout to its fields. bind looks up each view by resource id in the given
 * source, casts it to the field's type and stores it. It also attaches click listeners that all
 * forward to the one onViewClicked handler, which tells the views apart by id. unbind clears the
 * stored view references, but the listeners stay on the views.
 */
package com.wechat.qx.myapp.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wechat.qx.myapp.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on the first id that is absent from the source. The quoted description
   * then names the field or method that needed that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.ScrollView, "field 'ScrollView'");
    target.ScrollView = finder.castView(view, R.id.ScrollView, "field 'ScrollView'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.notice_dsc, "field 'noticeDsc'");
    target.noticeDsc = finder.castView(view, R.id.notice_dsc, "field 'noticeDsc'");
    view = finder.findRequiredView(source, R.id.wx_check, "field 'wxCheck'");
    target.wxCheck = finder.castView(view, R.id.wx_check, "field 'wxCheck'");
    view = finder.findRequiredView(source, R.id.ali_check, "field 'aliCheck'");
    target.aliCheck = finder.castView(view, R.id.ali_check, "field 'aliCheck'");
    view = finder.findRequiredView(source, R.id.ali_pay_layout, "field 'aliPayLayout' and method 'onViewClicked'");
    target.aliPayLayout = finder.castView(view, R.id.ali_pay_layout, "field 'aliPayLayout'");
    // Each of the five click listeners is a debouncing listener, so a quick second tap is dropped
    // instead of running onViewClicked twice. For example, a double tap on payBtn does not start
    // two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_pay_layout, "field 'wxPayLayout' and method 'onViewClicked'");
    target.wxPayLayout = finder.castView(view, R.id.wx_pay_layout, "field 'wxPayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_old_price, "field 'payOldPrice'");
    target.payOldPrice = finder.castView(view, R.id.pay_old_price, "field 'payOldPrice'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_price, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price, "field 'payPrice'");
    // back_btn and custom_iv have no fields. They are looked up only so that a listener can be
    // attached.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all eleven view fields so the activity stops holding the views after unbinding. The
   * click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.ScrollView = null;
    target.orderNum = null;
    target.noticeDsc = null;
    target.wxCheck = null;
    target.aliCheck = null;
    target.aliPayLayout = null;
    target.wxPayLayout = null;
    target.payOldPrice = null;
    target.payBtn = null;
    target.payPrice = null;
  }
}
