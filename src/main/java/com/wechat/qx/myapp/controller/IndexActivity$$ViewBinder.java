/*
 * Wires IndexActivity's layout views into its fields and routes clicks on six views to its single
 * onViewClicked handler. bind must run after the activity's content view is set, because each
 * lookup searches source for an id; unbind later drops the four field references.
 */
package com.wechat.qx.myapp.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wechat.qx.myapp.R;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tc_view, "field 'tcView'");
    target.tcView = view;
    view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
    // castView converts the found View to the field's declared type: PieChartView here, and
    // TextView for the two fields below.
    target.pieChart = finder.castView(view, R.id.pieChart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.br_tv_1, "field 'brTv1'");
    target.brTv1 = finder.castView(view, R.id.br_tv_1, "field 'brTv1'");
    view = finder.findRequiredView(source, R.id.br_tv_2, "field 'brTv2'");
    target.brTv2 = finder.castView(view, R.id.br_tv_2, "field 'brTv2'");
    view = finder.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    // Each listener is a debouncing one, so a burst of rapid clicks reaches onViewClicked once.
    // All six pass the clicked view, so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_pay_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_lay3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the four view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tcView = null;
    target.pieChart = null;
    target.brTv1 = null;
    target.brTv2 = null;
  }
}
