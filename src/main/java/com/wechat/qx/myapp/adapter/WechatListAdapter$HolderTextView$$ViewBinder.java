/*
 * Binds the eight view fields of a text-row holder to views found by id in a row view, and unbind
 * nulls them again. Each id is looked up through the finder, cast to the field's type and assigned
 * on target. If source lacks an id, the lookup fails.
 */
package com.wechat.qx.myapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class WechatListAdapter$HolderTextView$$ViewBinder<T extends WechatListAdapter.HolderTextView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rela_left, "field 'relaLeft'");
    target.relaLeft = finder.castView(view, R.id.rela_left, "field 'relaLeft'");
    view = finder.findRequiredView(source, R.id.rela_right, "field 'relaRight'");
    target.relaRight = finder.castView(view, R.id.rela_right, "field 'relaRight'");
    view = finder.findRequiredView(source, R.id.time_lay, "field 'timeLay'");
    target.timeLay = finder.castView(view, R.id.time_lay, "field 'timeLay'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.image_left_iv, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.image_left_iv, "field 'imageLeft'");
    // Here the content views are text views with the _tv ids, so the text layout must define
    // content_left_tv and content_right_tv.
    view = finder.findRequiredView(source, R.id.content_left_tv, "field 'contentLeft'");
    target.contentLeft = finder.castView(view, R.id.content_left_tv, "field 'contentLeft'");
    view = finder.findRequiredView(source, R.id.image_right_iv, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right_iv, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.content_right_tv, "field 'contentRight'");
    target.contentRight = finder.castView(view, R.id.content_right_tv, "field 'contentRight'");
  }

  @Override
  public void unbind(T target) {
    // Resets the same eight fields that bind assigned.
    target.relaLeft = null;
    target.relaRight = null;
    target.timeLay = null;
    target.timeTV = null;
    target.imageLeft = null;
    target.contentLeft = null;
    target.imageRight = null;
    target.contentRight = null;
  }
}
