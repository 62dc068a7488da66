/*
 * Fills an AppraiseHolder's five fields from one appraisal row view. bind finds each required id
 * under source and casts it to the field's declared type, and unbind sets every field back to
 * null. The holder must be bound against a row layout that contains all five ids, or binding fails
 * with the quoted description.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.views.RatingBarView;

public class DoctorPageActivity$AppraiseHolder$$ViewBinder<T extends DoctorPageActivity.AppraiseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
    // castView converts the found view to the field's type, an ImageView here; a view of another
    // type makes binding fail instead of leaving a wrong reference.
    target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_evaluate_time, "field 'text_evaluate_time'");
    target.text_evaluate_time = finder.castView(view, R.id.text_evaluate_time, "field 'text_evaluate_time'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.text_evaluate_content, "field 'text_evaluate_content'");
    target.text_evaluate_content = finder.castView(view, R.id.text_evaluate_content, "field 'text_evaluate_content'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.image_photo = null;
    target.text_name = null;
    target.text_evaluate_time = null;
    target.ratingBar = null;
    target.text_evaluate_content = null;
  }
}
