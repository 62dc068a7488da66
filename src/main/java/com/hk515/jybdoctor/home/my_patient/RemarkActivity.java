/*
 * Lets the doctor write a remark about a patient, shows a live character count, and on save sends
 * the text with the doctor and patient ids to the server. ButterKnife binds the views in onCreate,
 * so the text watcher can be attached only after binding. RemarkResponseCallBack handles the reply
 * and returns the saved text to the caller on success.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;

import java.util.HashMap;

/** 添加备注页面 */
public class RemarkActivity extends BaseActivity {

    @Bind(R.id.etRemark)
    EditText etRemark;
    @Bind(R.id.tvNumber)
    TextView tvNumber;
    @Bind(R.id.btnSave)
    Button btnSave;

    private int patientId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail_remark);
        // Must run after setContentView so the bound ids exist, and before etRemark is used below.
        ButterKnife.bind(this);

        // 字数监听
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the field's characters, so 12 typed characters show 12/100. The 100 is
                // display text only and is not enforced by this watcher.
                int currentNumber = etRemark.getText().length();
                tvNumber.setText(currentNumber+"/100");
            }
        });
    }

    @OnClick(R.id.btnSave)
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.btnSave:
                // The text is captured before the request, so the callback returns exactly what
                // was sent even if the field changes while it is pending.
                String text = etRemark.getText().toString();
                HttpUtils.showLoading(this);
                HashMap<String, Object> params = new HashMap<>();
                params.put("doctorUserId", UserSession.getInstance().getUser().hkId);
                params.put("patientUserId", patientId);
                params.put("content", text);

                HttpUtils.request(this, params, "doctorUser/getPatientUserDetailExt", new RemarkResponseCallBack(this, text));
                break;
        }
    }


}
