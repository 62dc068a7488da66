/*
 * Binds the five view fields of an ImageProvider.ViewHolder, casting each one found by a required
 * id to its declared type, and nulls all five in unbind. The same binder serves both the left and
 * right image layouts, so both layouts must contain every one of these ids.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class ImageProvider$ViewHolder$$ViewBinder<T extends ImageProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
    target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
    view = finder.findRequiredView(source, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    target.icon_progress_failed = finder.castView(view, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    view = finder.findRequiredView(source, R.id.text_from_user_name, "field 'text_from_user_name'");
    // Declared as a plain View, so it is stored without a cast.
    target.text_from_user_name = view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.text_time = null;
    target.image_photo = null;
    target.icon_progress_failed = null;
    target.text_from_user_name = null;
    target.image = null;
  }
}
