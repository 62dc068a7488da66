/*
 * Connects MineIndexFragment's layout to its fields and click handling: bind looks up each
 * required view in the source by id, casts it where the field has a narrower type, stores it on
 * the target, and gives each clickable view a listener that calls target.onClick. unbind later
 * clears the stored view fields. bind has to run before the fragment reads any bound field, which
 * the fragment arranges by calling ButterKnife.bind at the start of initViews.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.views.MineOptionBar;

public class MineIndexFragment$$ViewBinder<T extends MineIndexFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, naming the field or method from the description string, when the id
     * is missing from the layout, and castView throws likewise on a type mismatch, so a layout
     * change shows up here rather than as a later null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'"), R.id.scrollview, "field 'mScrollView'");
        // One local view variable is reused; clickable rows are stored as plain View fields, so no
        // cast is needed before their listener is set.
        View view = (View) finder.findRequiredView(source, R.id.rl_data, "field 'rl_data' and method 'onClick'");
        target.rl_data = view;
        // Every listener receives this binder and the target, and the target's onClick picks the
        // action from the view id.
        view.setOnClickListener(new RlDataClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.rl_patient_appraise, "field 'rl_patient_appraise' and method 'onClick'");
        target.rl_patient_appraise = view;
        view.setOnClickListener(new PatientAppraiseClickListener(this, target));
        target.text_patient_appraise_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_patient_appraise_count, "field 'text_patient_appraise_count'"), R.id.text_patient_appraise_count, "field 'text_patient_appraise_count'");
        target.text_patient_praise_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_patient_praise_count, "field 'text_patient_praise_count'"), R.id.text_patient_praise_count, "field 'text_patient_praise_count'");
        view = (View) finder.findRequiredView(source, R.id.rl_patient_praise, "field 'rl_patient_praise' and method 'onClick'");
        target.rl_patient_praise = view;
        view.setOnClickListener(new PatientPraiseClickListener(this, target));
        target.text_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'text_name'"), R.id.text_name, "field 'text_name'");
        target.image_authentication = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_authentication, "field 'image_authentication'"), R.id.image_authentication, "field 'image_authentication'");
        target.image_authing = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_authing, "field 'image_authing'"), R.id.image_authing, "field 'image_authing'");
        target.text_professional = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_professional, "field 'text_professional'"), R.id.text_professional, "field 'text_professional'");
        target.text_department_hospital = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_department_hospital, "field 'text_department_hospital'"), R.id.text_department_hospital, "field 'text_department_hospital'");
        // No castView here because the field's declared type is View itself.
        target.image_photo_bg_white = (View) finder.findRequiredView(source, R.id.image_photo_bg_white, "field 'image_photo_bg_white'");
        target.text_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_tip, "field 'text_tip'"), R.id.text_tip, "field 'text_tip'");
        view = (View) finder.findRequiredView(source, R.id.rl_certificate_remind, "field 'rl_certificate_remind' and method 'onClick'");
        target.rl_certificate_remind = view;
        view.setOnClickListener(new CertificateRemindClickListener(this, target));
        target.image_photo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'"), R.id.image_photo, "field 'image_photo'");
        // bar_set is both a field and a click source: the same looked-up view is cast to
        // MineOptionBar for optionBar_set and then given SettingClickListener.
        view = (View) finder.findRequiredView(source, R.id.bar_set, "field 'optionBar_set' and method 'onClick'");
        target.optionBar_set = (MineOptionBar) finder.castView(view, R.id.bar_set, "field 'optionBar_set'");
        view.setOnClickListener(new SettingClickListener(this, target));
        // From here on the views have no field, only a listener, so each description names just
        // the method and nothing is stored on the target.
        view = (View) finder.findRequiredView(source, R.id.bar_patient_service, "method 'onClick'");
        view.setOnClickListener(new PatientServiceClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.bar_my_income, "method 'onClick'");
        view.setOnClickListener(new MyIncomeClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.bar_my_page, "method 'onClick'");
        view.setOnClickListener(new MineIndexFragmentClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.bar_contact_service, "method 'onClick'");
        view.setOnClickListener(new MineIndexBinderClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.bar_integral_market, "method 'onClick'");
        view.setOnClickListener(new IntegralMarketClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.btn_qrcode, "method 'onClick'");
        view.setOnClickListener(new QrCodeClickListener(this, target));
    }

    /**
     * Sets each field that bind assigned back to null, so the target no longer holds views from
     * the layout; views that only got a listener have no field to clear and keep their listeners.
     * After this, MineIndexFragment's null check on optionBar_set in updateBubbleAndCounts
     * matters.
     */
    @Override
    public void unbind(T target) {
        target.mScrollView = null;
        target.rl_data = null;
        target.rl_patient_appraise = null;
        target.text_patient_appraise_count = null;
        target.text_patient_praise_count = null;
        target.rl_patient_praise = null;
        target.text_name = null;
        target.image_authentication = null;
        target.image_authing = null;
        target.text_professional = null;
        target.text_department_hospital = null;
        target.image_photo_bg_white = null;
        target.text_tip = null;
        target.rl_certificate_remind = null;
        target.image_photo = null;
        target.optionBar_set = null;
    }
}
