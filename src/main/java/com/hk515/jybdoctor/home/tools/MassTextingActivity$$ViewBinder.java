/*
 * ButterKnife binder that fills the seven @Bind fields of MassTextingActivity from the layout and
 * clears them again on unbind. Each view is fetched as required and then cast to the field's
 * declared type. Each description string names its field in any error message.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class MassTextingActivity$$ViewBinder<T extends MassTextingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_patient, "field 'add_patient'");
        // castView takes the type of the assigned field, so a layout view of a different class is
        // rejected here rather than failing later in the activity.
        target.add_patient = finder.castView(view, R.id.add_patient, "field 'add_patient'");
        view = finder.findRequiredView(source, R.id.patient_names, "field 'patient_names'");
        target.patient_names = finder.castView(view, R.id.patient_names, "field 'patient_names'");
        view = finder.findRequiredView(source, R.id.msg_count, "field 'msg_count'");
        target.msg_count = finder.castView(view, R.id.msg_count, "field 'msg_count'");
        view = finder.findRequiredView(source, R.id.send_msg, "field 'send_msg'");
        target.send_msg = finder.castView(view, R.id.send_msg, "field 'send_msg'");
        view = finder.findRequiredView(source, R.id.no_send_msg, "field 'no_send_msg'");
        target.no_send_msg = finder.castView(view, R.id.no_send_msg, "field 'no_send_msg'");
        view = finder.findRequiredView(source, R.id.et_msg, "field 'et_msg'");
        target.et_msg = finder.castView(view, R.id.et_msg, "field 'et_msg'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to the views, so stale views are not
        // reached after unbind.
        target.add_patient = null;
        target.patient_names = null;
        target.msg_count = null;
        target.send_msg = null;
        target.no_send_msg = null;
        target.et_msg = null;
        target.scrollView = null;
    }
}
