/*
 * Looks up the eight views of a ScrollNoticeView by resource id in the source and casts each into
 * its field: two ImageViews point1 and point2, four TextViews for banners and messages, and the
 * RelativeLayouts lay1 and lay2. Every lookup is required, so a layout missing any of these ids
 * fails at bind time. unbind sets all eight fields back to null, so the target's views must not be
 * touched after it.
 */
package com.wechat.qx.myapp.view;

import android.view.View;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class ScrollNoticeView$$ViewBinder<T extends ScrollNoticeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point1, "field 'point1'");
    target.point1 = finder.castView(view, R.id.point1, "field 'point1'");
    view = finder.findRequiredView(source, R.id.tv_banner1, "field 'tvBanner1'");
    target.tvBanner1 = finder.castView(view, R.id.tv_banner1, "field 'tvBanner1'");
    view = finder.findRequiredView(source, R.id.lay1, "field 'lay1'");
    target.lay1 = finder.castView(view, R.id.lay1, "field 'lay1'");
    view = finder.findRequiredView(source, R.id.point2, "field 'point2'");
    target.point2 = finder.castView(view, R.id.point2, "field 'point2'");
    view = finder.findRequiredView(source, R.id.tv_banner2, "field 'tvBanner2'");
    target.tvBanner2 = finder.castView(view, R.id.tv_banner2, "field 'tvBanner2'");
    view = finder.findRequiredView(source, R.id.lay2, "field 'lay2'");
    target.lay2 = finder.castView(view, R.id.lay2, "field 'lay2'");
    view = finder.findRequiredView(source, R.id.tv_message1, "field 'tvMessage1'");
    target.tvMessage1 = finder.castView(view, R.id.tv_message1, "field 'tvMessage1'");
    view = finder.findRequiredView(source, R.id.tv_message2, "field 'tvMessage2'");
    target.tvMessage2 = finder.castView(view, R.id.tv_message2, "field 'tvMessage2'");
  }

  @Override public void unbind(T target) {
    target.point1 = null;
    target.tvBanner1 = null;
    target.lay1 = null;
    target.point2 = null;
    target.tvBanner2 = null;
    target.lay2 = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;
  }
}
