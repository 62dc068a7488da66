/*
 * Looks up each view that PatientDetailsActivity needs from the given source through the
 * ButterKnife finder, casts it to the type of the matching field and assigns it. It also routes
 * clicks on btn_send to the target's onClick through a debouncing listener. unbind sets every
 * field that bind filled back to null. bind has to run before the activity touches any of these
 * fields, because they stay null until then.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.R;

public class PatientDetailsActivity$$ViewBinder<T extends com.hk515.jybdoctor.home.PatientDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView with castView on the same id. The quoted string names the
    // field so that a missing or mistyped view can be reported.
    view = finder.findRequiredView(source, R.id.patient_list, "field 'mlistview'");
    target.mlistview = finder.castView(view, R.id.patient_list, "field 'mlistview'");
    view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
    target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_department_hospital, "field 'text_department_hospital'");
    target.text_department_hospital = finder.castView(view, R.id.text_department_hospital, "field 'text_department_hospital'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
    view = finder.findRequiredView(source, R.id.remind_text, "field 'remind_text'");
    target.remind_text = finder.castView(view, R.id.remind_text, "field 'remind_text'");
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse'");
    target.btn_refuse = finder.castView(view, R.id.btn_refuse, "field 'btn_refuse'");
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btn_agree'");
    target.btn_agree = finder.castView(view, R.id.btn_agree, "field 'btn_agree'");
    // The description names both the field and the onClick method because this view also drives
    // the click handler attached below.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    // DebouncingOnClickListener forwards a click to doClick and drops further taps that come right
    // after it, so repeated taps do not open several chats.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.LinkTag, "field 'LinkTag'");
    target.LinkTag = finder.castView(view, R.id.LinkTag, "field 'LinkTag'");
    view = finder.findRequiredView(source, R.id.schedule_remind, "field 'schedule_remind'");
    // schedule_remind is declared as a plain View, so the found view is assigned without a cast.
    target.schedule_remind = view;
  }

  /**
   * Clears exactly the eleven fields that bind assigned. The click listener on btn_send is left on
   * the view.
   */
  @Override public void unbind(T target) {
    target.mlistview = null;
    target.image_photo = null;
    target.text_name = null;
    target.text_department_hospital = null;
    target.text_content = null;
    target.remind_text = null;
    target.btn_refuse = null;
    target.btn_agree = null;
    target.btn_send = null;
    target.LinkTag = null;
    target.schedule_remind = null;
  }
}
