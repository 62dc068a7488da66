/*
 * Binds a SpecialHolder to the specialties header. Three required ids become plain View fields,
 * and the label group is cast to LableViewGroup, which the activity fills through setLables;
 * unbind clears all four.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;

public class DoctorPageActivity$SpecialHolder$$ViewBinder<T extends DoctorPageActivity.SpecialHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_edit_special, "field 'btn_edit_special'");
    target.btn_edit_special = view;
    view = finder.findRequiredView(source, R.id.btn_add_special, "field 'btn_add_special'");
    target.btn_add_special = view;
    view = finder.findRequiredView(source, R.id.text_no_special, "field 'text_no_special'");
    target.text_no_special = view;
    // A missing id, or a view that is not a LableViewGroup, makes binding fail with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.lable_group_special, "field 'lable_group_special'");
    target.lable_group_special = finder.castView(view, R.id.lable_group_special, "field 'lable_group_special'");
  }

  @Override public void unbind(T target) {
    target.btn_edit_special = null;
    target.btn_add_special = null;
    target.text_no_special = null;
    target.lable_group_special = null;
  }
}
