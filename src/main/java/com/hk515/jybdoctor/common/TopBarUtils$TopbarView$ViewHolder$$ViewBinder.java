/*
 * Binds the top bar's views into the public fields of a TopbarView.ViewHolder and clears them
 * again. bind looks up each view by its resource id in the given source and stores it in the
 * matching field, and unbind sets those same twelve fields back to null. bind has to run before
 * any code reads the holder's fields. After unbind, any access through the holder meets null
 * references.
 */
package com.hk515.jybdoctor.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

/**
 * Binder for TopbarView.ViewHolder; ButterKnife.bind in the ViewHolder constructor fills the
 * holder's fields through a class like this one.
 */
public class TopBarUtils$TopbarView$ViewHolder$$ViewBinder<T extends TopBarUtils.TopbarView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up in source by its id, one after another; the first required view that
   * is absent stops binding, so the fields before it stay set and the later ones stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source; the
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.container_top_bar, "field 'container_top_bar'");
    target.container_top_bar = view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
    target.top_bar = view;
    view = finder.findRequiredView(source, R.id.top_back, "field 'top_back'");
    // castView checks that the found view fits the field's declared type; the plain View fields
    // (container_top_bar, top_bar, diviver_top_bar) need no cast and are assigned directly.
    target.top_back = (ImageButton) finder.castView(view, R.id.top_back, "field 'top_back'");
    view = finder.findRequiredView(source, R.id.top_cancel, "field 'top_cancel'");
    target.top_cancel = (Button) finder.castView(view, R.id.top_cancel, "field 'top_cancel'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = (TextView) finder.castView(view, R.id.top_title, "field 'top_title'");
    view = finder.findRequiredView(source, R.id.top_right2, "field 'top_right2'");
    target.top_right2 = (ImageButton) finder.castView(view, R.id.top_right2, "field 'top_right2'");
    view = finder.findRequiredView(source, R.id.top_right3, "field 'top_right3'");
    target.top_right3 = (ImageButton) finder.castView(view, R.id.top_right3, "field 'top_right3'");
    view = finder.findRequiredView(source, R.id.top_right, "field 'top_right'");
    target.top_right = (Button) finder.castView(view, R.id.top_right, "field 'top_right'");
    view = finder.findRequiredView(source, R.id.bub_top_right, "field 'bub_top_right'");
    target.bub_top_right = (ImageView) finder.castView(view, R.id.bub_top_right, "field 'bub_top_right'");
    view = finder.findRequiredView(source, R.id.diviver_top_bar, "field 'diviver_top_bar'");
    target.diviver_top_bar = view;
    view = finder.findRequiredView(source, R.id.rl_experience, "field 'rl_experience'");
    target.rl_experience = (ViewGroup) finder.castView(view, R.id.rl_experience, "field 'rl_experience'");
    view = finder.findRequiredView(source, R.id.text_experience, "field 'text_experience'");
    target.text_experience = (TextView) finder.castView(view, R.id.text_experience, "field 'text_experience'");
  }

  /**
   * Drops every reference that bind stored, so the holder no longer keeps the bar's views alive;
   * it does not touch the views themselves.
   */
  @Override public void unbind(T target) {
    target.container_top_bar = null;
    target.top_bar = null;
    target.top_back = null;
    target.top_cancel = null;
    target.top_title = null;
    target.top_right2 = null;
    target.top_right3 = null;
    target.top_right = null;
    target.bub_top_right = null;
    target.diviver_top_bar = null;
    target.rl_experience = null;
    target.text_experience = null;
  }
}
