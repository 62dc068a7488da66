/*
 * Binds a BaseInfoHolder to the basic-information header view. bind finds nine required ids,
 * keeping the white photo background and the QR-code button as plain View and casting the photo,
 * texts, authentication image and bottom button to their field types. unbind clears all nine. The
 * activity's refreshBaseInfo then writes the doctor's profile into these views.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class DoctorPageActivity$BaseInfoHolder$$ViewBinder<T extends DoctorPageActivity.BaseInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_photo_bg_white, "field 'image_photo_bg_white'");
    target.image_photo_bg_white = view;
    view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
    target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_professional, "field 'text_professional'");
    target.text_professional = finder.castView(view, R.id.text_professional, "field 'text_professional'");
    view = finder.findRequiredView(source, R.id.text_department_hospital, "field 'text_department_hospital'");
    target.text_department_hospital = finder.castView(view, R.id.text_department_hospital, "field 'text_department_hospital'");
    // text_tip is bound like the others even though refreshBaseInfo hides it after setting its
    // text; removing the id from the layout would make binding fail.
    view = finder.findRequiredView(source, R.id.text_tip, "field 'text_tip'");
    target.text_tip = finder.castView(view, R.id.text_tip, "field 'text_tip'");
    view = finder.findRequiredView(source, R.id.btn_qrcode, "field 'btn_qrcode'");
    target.btn_qrcode = view;
    view = finder.findRequiredView(source, R.id.image_authentication, "field 'image_authentication'");
    target.image_authentication = finder.castView(view, R.id.image_authentication, "field 'image_authentication'");
    // btn_base_bottom_fun is cast to TextView because the activity swaps its text and left
    // drawable between the send-message and add-friend states.
    view = finder.findRequiredView(source, R.id.btn_base_bottom_fun, "field 'btn_base_bottom_fun'");
    target.btn_base_bottom_fun = finder.castView(view, R.id.btn_base_bottom_fun, "field 'btn_base_bottom_fun'");
  }

  @Override public void unbind(T target) {
    target.image_photo_bg_white = null;
    target.image_photo = null;
    target.text_name = null;
    target.text_professional = null;
    target.text_department_hospital = null;
    target.text_tip = null;
    target.btn_qrcode = null;
    target.image_authentication = null;
    target.btn_base_bottom_fun = null;
  }
}
