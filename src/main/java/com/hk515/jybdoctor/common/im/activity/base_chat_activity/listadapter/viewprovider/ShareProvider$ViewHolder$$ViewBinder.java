/*
 * Connects the fields of ShareProvider.ViewHolder to the views of an inflated share row. bind
 * looks up each id in the source view and assigns it, and unbind clears the same eight fields.
 * Every lookup goes through findRequiredView, so a layout missing any of these ids fails at bind
 * time, with the quoted field name in the error, instead of leaving a field null.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class ShareProvider$ViewHolder$$ViewBinder<T extends ShareProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
    target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
    view = finder.findRequiredView(source, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    target.icon_progress_failed = finder.castView(view, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    view = finder.findRequiredView(source, R.id.text_from_user_name, "field 'text_from_user_name'");
    // text_from_user_name is declared as a plain View, so it is assigned without castView;
    // ShareProvider casts it to TextView only when binding left-hand rows.
    target.text_from_user_name = view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.image_share_pictrue, "field 'image_share_pictrue'");
    target.image_share_pictrue = finder.castView(view, R.id.image_share_pictrue, "field 'image_share_pictrue'");
    view = finder.findRequiredView(source, R.id.text_share_brief, "field 'text_share_brief'");
    target.text_share_brief = finder.castView(view, R.id.text_share_brief, "field 'text_share_brief'");
    view = finder.findRequiredView(source, R.id.ll_share_container, "field 'll_share_container'");
    target.ll_share_container = view;
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.text_time = null;
    target.image_photo = null;
    target.icon_progress_failed = null;
    target.text_from_user_name = null;
    target.text_title = null;
    target.image_share_pictrue = null;
    target.text_share_brief = null;
    target.ll_share_container = null;
  }
}
