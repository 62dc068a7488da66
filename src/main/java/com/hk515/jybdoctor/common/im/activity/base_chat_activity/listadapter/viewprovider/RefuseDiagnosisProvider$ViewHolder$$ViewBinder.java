/*
 * Finds btn_refuse_diagnosis in the item layout, requiring it to exist and casting it to TextView,
 * and sets the field back to null on unbind.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class RefuseDiagnosisProvider$ViewHolder$$ViewBinder<T extends RefuseDiagnosisProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.btn_refuse_diagnosis, "field 'btn_refuse_diagnosis'");
      target.btn_refuse_diagnosis = finder.castView(view, R.id.btn_refuse_diagnosis, "field 'btn_refuse_diagnosis'");
   }

   @Override public void unbind(T target) {
      target.btn_refuse_diagnosis = null;
   }
}
