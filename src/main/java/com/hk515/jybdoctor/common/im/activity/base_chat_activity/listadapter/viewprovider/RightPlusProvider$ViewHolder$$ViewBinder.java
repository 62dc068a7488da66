/*
 * Binds the eight fields of RightPlusProvider.ViewHolder to views of the plus tip card layout and
 * clears them on unbind. Every view is required, and a missing id is an error reported with the
 * quoted field name. TextView and ImageView fields are cast to their type, while ll_container is
 * kept as a plain View.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class RightPlusProvider$ViewHolder$$ViewBinder<T extends RightPlusProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
      target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
      view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
      target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
      view = finder.findRequiredView(source, R.id.icon_progress_failed, "field 'icon_progress_failed'");
      target.icon_progress_failed = finder.castView(view, R.id.icon_progress_failed, "field 'icon_progress_failed'");
      view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
      target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
      view = finder.findRequiredView(source, R.id.text_sub_title, "field 'text_sub_title'");
      target.text_sub_title = finder.castView(view, R.id.text_sub_title, "field 'text_sub_title'");
      view = finder.findRequiredView(source, R.id.text_execute_time, "field 'text_execute_time'");
      target.text_execute_time = finder.castView(view, R.id.text_execute_time, "field 'text_execute_time'");
      // text_remark is the fourth text field, which RightPlusProvider fills from the remark's
      // msgRemark key; the follow-up card's binder has no such field.
      view = finder.findRequiredView(source, R.id.text_remark, "field 'text_remark'");
      target.text_remark = finder.castView(view, R.id.text_remark, "field 'text_remark'");
      view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
      target.ll_container = view;
   }

   /**
    * Nulls the same eight fields, in the order bind set them.
    */
   @Override public void unbind(T target) {
      target.text_time = null;
      target.image_photo = null;
      target.icon_progress_failed = null;
      target.text_title = null;
      target.text_sub_title = null;
      target.text_execute_time = null;
      target.text_remark = null;
      target.ll_container = null;
   }
}
