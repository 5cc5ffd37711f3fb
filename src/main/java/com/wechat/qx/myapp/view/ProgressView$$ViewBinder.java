/*
 * Wires a ProgressView's progress bar and two text views to views found in the given source by
 * resource id, casting each to its field's type, and sets those fields back to null on unbind.
 * Each lookup is required, so a source that lacks any of the three ids fails during bind.
 */
package com.wechat.qx.myapp.view;

import android.view.View;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class ProgressView$$ViewBinder<T extends ProgressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progress_tv, "field 'progressTv'");
    target.progressTv = finder.castView(view, R.id.progress_tv, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.message_tv, "field 'messageTv'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.progressTv = null;
    target.messageTv = null;
  }
}
