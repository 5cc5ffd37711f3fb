/*
 * Fills the four view fields of ScanImageAdapter.HolderScanView from an inflated row and clears
 * them again. bind looks up each id through the ButterKnife finder and casts the view to the
 * field's declared type. unbind sets every field back to null, so the holder stops referring to
 * that row's views.
 */
package com.wechat.qx.myapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class ScanImageAdapter$HolderScanView$$ViewBinder<T extends ScanImageAdapter.HolderScanView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the row layout lacks this id, so a
    // renamed id breaks here rather than as a later null.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    view = finder.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'");
    target.chooseLayout = finder.castView(view, R.id.choose_layout, "field 'chooseLayout'");
    view = finder.findRequiredView(source, R.id.layout, "field 'relayout'");
    target.relayout = finder.castView(view, R.id.layout, "field 'relayout'");
  }

  /**
   * Only the references are dropped; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.size = null;
    target.chooseLayout = null;
    target.relayout = null;
  }
}
