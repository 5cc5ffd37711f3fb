/*
 * Binds the ShowPicDialog's single ImageView field from the source by resource id, which must be
 * present, and sets it back to null on unbind.
 */
package com.wechat.qx.myapp.view;

import android.view.View;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class ShowPicDialog$$ViewBinder<T extends ShowPicDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
