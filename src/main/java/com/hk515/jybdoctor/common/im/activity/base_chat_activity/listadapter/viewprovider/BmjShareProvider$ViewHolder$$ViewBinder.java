/*
 * Binds the nine view fields of a BmjShareProvider.ViewHolder and clears them again. bind looks up
 * each id as a required view in the given source and casts it to the field's declared type. It
 * must run before the holder's fields are read. findRequiredView fails on a missing id and reports
 * the quoted field name. unbind sets the same nine fields back to null.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

/**
 * Generic over T so that the same binder also serves subclasses of the holder.
 */
public class BmjShareProvider$ViewHolder$$ViewBinder<T extends BmjShareProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    target.icon_progress_failed = finder.castView(view, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    view = finder.findRequiredView(source, R.id.text_from_user_name, "field 'text_from_user_name'");
    // The target field is declared as a plain View, so it is assigned without a cast; callers cast
    // it to TextView when they set text.
    target.text_from_user_name = view;
    view = finder.findRequiredView(source, R.id.image_photo_left, "field 'image_photo_left'");
    target.image_photo_left = finder.castView(view, R.id.image_photo_left, "field 'image_photo_left'");
    view = finder.findRequiredView(source, R.id.image_photo_right, "field 'image_photo_right'");
    target.image_photo_right = finder.castView(view, R.id.image_photo_right, "field 'image_photo_right'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
    view = finder.findRequiredView(source, R.id.btn_bmj_look_more, "field 'btn_bmj_look_more'");
    target.btn_bmj_look_more = finder.castView(view, R.id.btn_bmj_look_more, "field 'btn_bmj_look_more'");
  }

  /**
   * Clears every field that bind filled, so the holder keeps no references to the item's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_container = null;
    target.text_time = null;
    target.icon_progress_failed = null;
    target.text_from_user_name = null;
    target.image_photo_left = null;
    target.image_photo_right = null;
    target.text_title = null;
    target.text_content = null;
    target.btn_bmj_look_more = null;
  }
}
