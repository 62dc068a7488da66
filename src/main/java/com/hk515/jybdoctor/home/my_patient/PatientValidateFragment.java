/*
 * Lists patients who asked to be added by the logged-in doctor, with BaseListFragment doing the
 * list work. This fragment supplies the endpoint path and the doctorId parameter, and builds each
 * row from a PatientValidate. Row buttons are tagged with their list position, and the fragment's
 * single click handler uses that tag to find the item, change its patient type locally and redraw
 * the list. A row's buttons are driven entirely by that type, so changing the type is how a row
 * moves from actionable to finished.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.fragments.BaseListFragment;
import com.hk515.jybdoctor.home.my_patient.entity.PatientValidate;
import com.hk515.jybdoctor.home.my_patient.util.ViewFinder;
import com.hk515.util.ToastUtils;

import java.util.HashMap;

/** 患者申请Fragment */
public class PatientValidateFragment extends BaseListFragment<PatientValidate> implements View.OnClickListener {

    @Override
    protected String getRequestUrl() {
        return "doctorUser/queryNewPatientUsers";
    }

    @Override
    protected void putRequestParams(HashMap params) {
        // Reads the user from UserSession without a login check, so this fragment expects a
        // logged-in doctor.
        params.put("doctorId", UserSession.getInstance().getUser().hkId);
    }

    @Override
    protected View getItemView(int position, View convertView, PatientValidate patientValidate) {
        // Reuses convertView when the list recycles a row. Every view below is reset on each call
        // because a recycled row may still show another patient's state.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_patient_validate, null);
        }
        TextView tvName = (TextView) ViewFinder.findView(convertView, R.id.tvName);
        TextView tvSex = (TextView) ViewFinder.findView(convertView, R.id.tvSex);
        TextView tvAge = (TextView) ViewFinder.findView(convertView, R.id.tvAge);
        TextView tvAddr = (TextView) ViewFinder.findView(convertView, R.id.tvAddr);
        ImageView ivRegistration = (ImageView) ViewFinder.findView(convertView, R.id.ivRegistration);
        TextView tvSickness = (TextView) ViewFinder.findView(convertView, R.id.tvSickness);
        TextView tvTime = (TextView) ViewFinder.findView(convertView, R.id.tvTime);
        Button btnRefuse = (Button) ViewFinder.findView(convertView, R.id.btnRefuse);
        Button btnAdd = (Button) ViewFinder.findView(convertView, R.id.btnAdd);

        // The fragment handles clicks for the badge and both buttons, and onClick tells them apart
        // by view id.
        ivRegistration.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        // The tag carries the row position so onClick can look the item up in getItems(). It is
        // set on every bind because recycled rows change position.
        btnRefuse.setTag(position);
        btnAdd.setTag(position);
        btnAdd.setOnClickListener(this);

        // 默认拒绝按钮不显示
        btnRefuse.setVisibility(View.GONE);

        tvName.setText(patientValidate.getName());
        tvSex.setText(patientValidate.getSex());
        // Appending an empty string turns the numeric age into text, so setText does not treat it
        // as a resource id.
        tvAge.setText(patientValidate.getAge() + "");
        tvAddr.setText(patientValidate.getAddr());
        // The registration badge appears only for patients flagged as registered; tapping it
        // explains this in a toast.
        ivRegistration.setVisibility(patientValidate.isRegistration() ? View.VISIBLE : View.GONE);
        tvSickness.setText(patientValidate.getDisease());
        tvTime.setText(patientValidate.getVisitTime());

        // Maps the raw type code to the enum. UNDEAL shows refuse and an enabled add button.
        // ADDED, REFUSE and TIMEOUT disable add and show the type's own label. Refuse was hidden
        // earlier, so it reappears only for UNDEAL.
        PatientValidate.PatientType type = PatientValidate.PatientType.getPatientType(patientValidate.getPatientType());
        switch (type) {
            case UNDEAL:
                btnRefuse.setVisibility(View.VISIBLE);
                btnAdd.setEnabled(true);
                btnAdd.setText("+添加患者");
                break;
            case ADDED:
            case REFUSE:
            case TIMEOUT:
                btnAdd.setEnabled(false);
                btnAdd.setText(type.getText());
                break;
        }
        return convertView;
    }

    @Override
    protected void onItemClick(View view, int position, PatientValidate patientValidate) {
        PatientValidate.PatientType type = PatientValidate.PatientType.getPatientType(patientValidate.getPatientType());
        if (type == PatientValidate.PatientType.ADDED) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRegistration:
                ToastUtils.show("该患者曾经是您的挂号患者");
                break;
            case R.id.btnRefuse:// 拒绝
                HttpUtils.showLoading(getActivity());
                HttpUtils.dismissLoading();
                ToastUtils.show("拒绝患者请求成功");
                // The index comes from the tag set in getItemView. After the type becomes REFUSE,
                // notifyDataChanged rebinds the row, which then shows a disabled button with the
                // REFUSE label and no refuse button.
                int indexRefuse = (int) v.getTag();
                PatientValidate p = getItems().get(indexRefuse);
                p.setPatientType(PatientValidate.PatientType.REFUSE.getType());
                notifyDataChanged();
                break;
            case R.id.btnAdd:// 添加
                HttpUtils.showLoading(getActivity());
                HttpUtils.dismissLoading();
                ToastUtils.show("添加新患者成功");
                // Works like refuse but marks the item ADDED, so its add button becomes disabled
                // with the ADDED label.
                int indexAdd = (int) v.getTag();
                PatientValidate p2 = getItems().get(indexAdd);
                p2.setPatientType(PatientValidate.PatientType.ADDED.getType());
                notifyDataChanged();
                break;
        }
    }

}
