/*
 * Fills the five view fields of WechatContactAdapter.HolderWechatView from an inflated row and
 * clears them again. bind finds each id through the ButterKnife finder and casts it to the field's
 * type. unbind nulls every field so the holder stops referring to the row's views.
 */
package com.wechat.qx.myapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class WechatContactAdapter$HolderWechatView$$ViewBinder<T extends WechatContactAdapter.HolderWechatView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five ids are required, including content_tv and time_tv, so the contact row layout must
    // contain each of them or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
  }

  /**
   * Drops the references only; the views are left untouched.
   */
  @Override public void unbind(T target) {
    target.imageIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.relativeLayout = null;
  }
}
