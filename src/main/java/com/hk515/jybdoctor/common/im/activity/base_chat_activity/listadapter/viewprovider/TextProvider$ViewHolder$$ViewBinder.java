/*
 * Binds the five fields of TextProvider.ViewHolder to the views of an inflated text row and clears
 * them in unbind. Every id is required, so a layout that lacks one fails during bind with that
 * field's name in the error.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class TextProvider$ViewHolder$$ViewBinder<T extends TextProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
    target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
    view = finder.findRequiredView(source, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    target.icon_progress_failed = finder.castView(view, R.id.icon_progress_failed, "field 'icon_progress_failed'");
    view = finder.findRequiredView(source, R.id.text_from_user_name, "field 'text_from_user_name'");
    // Stored as a plain View because the field is declared that way; only left rows later cast it
    // to TextView.
    target.text_from_user_name = view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    // castView here yields the TextViewFixTouchConsume type declared for text_content.
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
  }

  @Override public void unbind(T target) {
    target.text_time = null;
    target.image_photo = null;
    target.icon_progress_failed = null;
    target.text_from_user_name = null;
    target.text_content = null;
  }
}
