/*
 * Binds a ScanDialog's count and title text views by resource id, and attaches a debounced click
 * listener to the cancel button that calls onViewClicked. All three ids must be present in the
 * source. unbind nulls only the two text fields and leaves the button's listener set.
 */
package com.wechat.qx.myapp.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wechat.qx.myapp.R;

public class ScanDialog$$ViewBinder<T extends ScanDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_scan_num, "field 'dialogScanNum'");
    target.dialogScanNum = finder.castView(view, R.id.dialog_scan_num, "field 'dialogScanNum'");
    view = finder.findRequiredView(source, R.id.scan_title, "field 'scanTitle'");
    target.scanTitle = finder.castView(view, R.id.scan_title, "field 'scanTitle'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.dialogScanNum = null;
    target.scanTitle = null;
  }
}
