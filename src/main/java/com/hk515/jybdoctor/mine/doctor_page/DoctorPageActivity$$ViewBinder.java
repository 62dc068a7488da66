/*
 * Connects DoctorPageActivity's annotated fields to views in its layout. bind looks up each id
 * under the given source and stores the view, and unbind clears the same five fields so the
 * activity stops holding those views.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class DoctorPageActivity$$ViewBinder<T extends DoctorPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // activity layout must contain all five ids before binding can finish.
    view = finder.findRequiredView(source, R.id.bg_state_bar, "field 'bg_state_bar'");
    target.bg_state_bar = view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rl_add_friend, "field 'rl_add_friend'");
    target.rl_add_friend = view;
    view = finder.findRequiredView(source, R.id.btn_add_friend_blue, "field 'btn_add_friend_blue'");
    target.btn_add_friend_blue = view;
    view = finder.findRequiredView(source, R.id.view_share_mask, "field 'view_share_mask'");
    target.view_share_mask = view;
  }

  @Override public void unbind(T target) {
    target.bg_state_bar = null;
    target.listView = null;
    target.rl_add_friend = null;
    target.btn_add_friend_blue = null;
    target.view_share_mask = null;
  }
}
