/*
 * Binds the seven fields of RightFlowupProvider.ViewHolder to views of the follow-up card layout
 * and releases them. Each id must exist under source. Typed fields are cast to their declared
 * type, while ll_container, a plain View, is assigned as found. unbind nulls every field, and the
 * holder then has no views until it is bound again.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class RightFlowupProvider$ViewHolder$$ViewBinder<T extends RightFlowupProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
      view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
      target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
      view = finder.findRequiredView(source, R.id.text_next_remind_time, "field 'text_next_remind_time'");
      target.text_next_remind_time = finder.castView(view, R.id.text_next_remind_time, "field 'text_next_remind_time'");
      // ll_container is the view the provider gives the adapter's long-click listener and the
      // position tag. It must be found here, because the provider's onCreateViewHolder uses it
      // right after the holder's constructor runs this binding.
      view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
      target.ll_container = view;
   }

   @Override public void unbind(T target) {
      target.text_time = null;
      target.image_photo = null;
      target.icon_progress_failed = null;
      target.text_title = null;
      target.text_content = null;
      target.text_next_remind_time = null;
      target.ll_container = null;
   }
}
