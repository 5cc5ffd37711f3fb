/*
 * Fills the ten view fields of an image-row holder from a row view, and clears them again. bind
 * looks up each id inside source through the finder, casts the found view to the field's declared
 * type and stores it on target. unbind sets the same ten fields back to null. bind has to run
 * before the adapter reads any of these fields.
 */
package com.wechat.qx.myapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.wechat.qx.myapp.R;

public class WechatListAdapter$HolderImageView$$ViewBinder<T extends WechatListAdapter.HolderImageView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of calls first finds the view by
    // id, then casts it to the type of the target field.
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that failure.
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
    view = finder.findRequiredView(source, R.id.content_left_iv, "field 'contentLeftIv'");
    target.contentLeftIv = finder.castView(view, R.id.content_left_iv, "field 'contentLeftIv'");
    // Both sides' content images and default overlays are bound, so the image layout must contain
    // all four ids even though each row shows only one side.
    view = finder.findRequiredView(source, R.id.content_left_iv_default, "field 'contentLeftIvDefault'");
    target.contentLeftIvDefault = finder.castView(view, R.id.content_left_iv_default, "field 'contentLeftIvDefault'");
    view = finder.findRequiredView(source, R.id.image_right_iv, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right_iv, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.content_right_iv, "field 'contentRightIv'");
    target.contentRightIv = finder.castView(view, R.id.content_right_iv, "field 'contentRightIv'");
    view = finder.findRequiredView(source, R.id.content_right_iv_default, "field 'contentRightIvDefault'");
    target.contentRightIvDefault = finder.castView(view, R.id.content_right_iv_default, "field 'contentRightIvDefault'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so a holder used after unbind would see null views.
    target.relaLeft = null;
    target.relaRight = null;
    target.timeLay = null;
    target.timeTV = null;
    target.imageLeft = null;
    target.contentLeftIv = null;
    target.contentLeftIvDefault = null;
    target.imageRight = null;
    target.contentRightIv = null;
    target.contentRightIvDefault = null;
  }
}
