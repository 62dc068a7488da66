/*
 * Binds the single text_content field of a DiviverTipProvider.ViewHolder from its required id, and
 * unbind sets it back to null.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class DiviverTipProvider$ViewHolder$$ViewBinder<T extends DiviverTipProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
  }

  @Override public void unbind(T target) {
    target.text_content = null;
  }
}
