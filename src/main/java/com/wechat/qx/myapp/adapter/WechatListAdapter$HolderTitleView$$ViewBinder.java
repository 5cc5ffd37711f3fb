/*
 * Binds the single title text view of a title-row holder by id and clears it on unbind. The layout
 * must contain title_tv, or the required lookup fails.
 */
package com.wechat.qx.myapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class WechatListAdapter$HolderTitleView$$ViewBinder<T extends WechatListAdapter.HolderTitleView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
  }
}
