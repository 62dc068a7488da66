/*
 * Collects a doctor's real name, hospital, department and title and submits them as a profile.
 * Each of the three selection rows opens a picker for a result (request codes 78, 79 and 80), and
 * onActivityResult stores the returned object in the matching selected field and label. For a
 * logged-in user these fields are first filled in from the session. The update button checks that
 * all four values are present, then submitProfile sends them through RegisterApi, and
 * PerfectDataHandler handles the reply under what 45. Leaving the page by going back logs the user
 * out and returns to the login screen.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Department;
import com.hk515.jybdoctor.entity.Hospital;
import com.hk515.jybdoctor.entity.Professional;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LinkTextUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.io.Serializable;

/**
 * 完善资料页
 */
public class PerfectDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the request's what code; PerfectDataHandler matches it as 45.
     */
    private final int updateRequestCode = 45;

    /**
     * 页面功能码，决定提交成功后的跳转
     */
    int functionCode = 0;

    /**
     * These stay null until the user chooses a value or one is filled in from the session;
     * validateInput blocks submission while any of them is null, and submitProfile relies on that.
     */
    private Hospital selectedHospital = null;
    private Department selectedDepartment = null;
    private Professional selectedProfessional = null;

    private EditText nameEdit;

    private View hospitalRow;
    private TextView hospitalText;

    private View departmentRow;
    private TextView departmentText;

    private View professionalRow;
    private TextView professionalText;

    private View inviteCodeRow;
    private TextView inviteCodeLabel;
    private TextView inviteCodeEdit;

    /**
     * Package-visible so that PerfectDataHandler can make it clickable again once the reply
     * arrives.
     */
    Button updateButton;

    private Handler handler = new PerfectDataHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_data);
        setHandler(handler);
        setPageName("yk4810");
        // A missing extra gives 0, which hides the back button; after a successful submit,
        // PerfectDataHandler then shows its function-code toast.
        this.functionCode = getIntent().getIntExtra("EXTRA_DATA", 0);
        initUi();
    }

    /**
     * init the page data
     */
    private void initUi() {
        bindViews();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The second setBackVisible call overrides the first, so the back button shows only when
        // functionCode is 101 or 103.
        topBar.setTitle("完善资料").setBackVisible(false).setBackVisible(this.functionCode == 103 || this.functionCode == 101).setBackListener(this);

        // Each selection is rebuilt from the session only when its name is non-empty, so in a
        // partly filled profile the other selections stay null and must still be picked.
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            if (!StringUtils2.isEmpty(user.name)) {
                this.nameEdit.setText(user.name);
            }
            if (!StringUtils2.isEmpty(user.hospitalName)) {
                this.hospitalText.setText(user.hospitalName);
                this.selectedHospital = new Hospital();
                this.selectedHospital.setId(user.hospitalId);
                this.selectedHospital.setName(user.hospitalName);
                this.selectedHospital.setProvinceId(user.proviceId);
                this.selectedHospital.setCityId(user.cityId);
                this.selectedHospital.setAreaId(user.districtId);
            }
            if (!StringUtils2.isEmpty(user.professinalDepartmentName)) {
                this.departmentText.setText(user.professinalDepartmentName);
                this.selectedDepartment = new Department();
                this.selectedDepartment.setId(user.professionalDepartmentId);
                this.selectedDepartment.setName(user.professinalDepartmentName);
                this.selectedDepartment.setFirstDepartmentId(user.professionalDepartmentId);
            }
            if (!StringUtils2.isEmpty(user.professionalTitleName)) {
                this.professionalText.setText(user.professionalTitleName);
                this.selectedProfessional = new Professional();
                this.selectedProfessional.setId(user.professionalTitleId);
                this.selectedProfessional.setName(user.professionalTitleName);
            }
        }

        // Highlights the "(选填)" part of the label in the text_main colour, which marks the invite
        // code as optional.
        this.inviteCodeLabel.setText(LinkTextUtils.formatHighlightText("邀请码(选填)", "(选填)", R.color.text_main));
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        this.nameEdit = (EditText) findViewById(R.id.edit_name);
        this.hospitalRow = findViewById(R.id.rl_hospital);
        this.hospitalText = (TextView) findViewById(R.id.text_hospital);
        this.departmentRow = findViewById(R.id.rl_department);
        this.departmentText = (TextView) findViewById(R.id.text_department);
        this.professionalRow = findViewById(R.id.rl_professional);
        this.professionalText = (TextView) findViewById(R.id.text_professional);
        this.inviteCodeRow = findViewById(R.id.rl_invite_code);
        this.inviteCodeLabel = (TextView) findViewById(R.id.text_invite_code);
        this.inviteCodeEdit = (TextView) findViewById(R.id.edit_invite_code);
        this.updateButton = (Button) findViewById(R.id.btn_update);
        // The invite-code row gets no click listener here; the top-bar back listener was set in
        // initUi.
        ViewUtils.setOnClickListeners(this, new View[]{this.hospitalRow, this.departmentRow, this.professionalRow, this.updateButton});
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_hospital:
                intent = new Intent(this, ChooseHospitalFirstActivity.class);
                // When a hospital is already selected it is handed to the picker; the title picker
                // gets only the id, as the highlight id.
                if (this.selectedHospital != null) {
                    intent.putExtra("EXTRA_DATA", this.selectedHospital);
                }
                startActivityForResult(intent, 78);
                break;
            case R.id.rl_department:
                intent = new Intent(this, ChooseDepartmentFirstActivity.class);
                if (this.selectedDepartment != null) {
                    intent.putExtra("EXTRA_DATA", this.selectedDepartment);
                }
                startActivityForResult(intent, 79);
                break;
            case R.id.rl_professional:
                intent = new Intent(this, ChooseProfessionalActivity.class);
                if (this.selectedProfessional != null) {
                    intent.putExtra(BaseChooseListActivity.highLightIdExtraKey, this.selectedProfessional.getId());
                }
                startActivityForResult(intent, 80);
                break;
            case R.id.btn_update://完善信息
                if (!validateInput())
                    return;
                DataReportManager.getInstance().reportAction("yk4810B4");
                this.submitProfile();

                break;
            // Logs out, finishes every activity on the stack and opens LoginActivity, so leaving
            // the profile ends the session. The second back press in onBackPressed also lands
            // here.
            case R.id.top_back://返回
                UserSession.getInstance().logout();
                ActivityStack.getInstance().finishAll();
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * 完善信息
     */
    private void submitProfile() {
        // The button stays disabled until PerfectDataHandler handles the reply, so the profile
        // cannot be submitted twice while a request is pending.
        this.updateButton.setClickable(false);
        HttpUtils.showLoading(this);
        User user = new User();
        user.name = this.nameEdit.getText().toString();
        user.hospitalId = this.selectedHospital.getId();
        user.hospitalName = this.selectedHospital.getName();
        user.professionalDepartmentId = this.selectedDepartment.getId();
        user.professinalDepartmentName = this.selectedDepartment.getName();
        user.professionalTitleId = this.selectedProfessional.getId();
        user.professionalTitleName = this.selectedProfessional.getName();
        // The province, city and district ids come from the selected hospital, not from a separate
        // choice.
        user.proviceId = this.selectedHospital.getProvinceId();
        user.cityId = this.selectedHospital.getCityId();
        user.districtId = this.selectedHospital.getAreaId();

        // The invite code is optional: an empty code is still sent, and the action is reported
        // only when a code is entered.
        String inviteCode = this.inviteCodeEdit.getText().toString();
        if (!StringUtils2.isEmpty(inviteCode))
            DataReportManager.getInstance().reportAction("yk4810B1");

        // The last argument is true for function codes 101 and 103, the same codes that show the
        // back button.
        RegisterApi.consummateDoctorUser(this, this.handler, this.updateRequestCode, user, inviteCode, this.functionCode == 103 || this.functionCode == 101);
    }

    /**
     * Checks run in a fixed order and only the first missing item is reported. For example, with a
     * name filled in but no hospital and no department, the toast says "请选择所在医院" and the method
     * returns false. Focus moves to the name field only when the name is empty.
     */
    private boolean validateInput() {
        String error = null;
        if (StringUtils2.isEmpty(this.nameEdit.getText().toString())) {
            error = "请输入真实姓名";
            KeyboardUtils.requestFocus(this, this.nameEdit);
        } else if (this.selectedHospital == null) {
            error = "请选择所在医院";
        } else if (this.selectedDepartment == null) {
            error = "请选择科室";
        } else if (this.selectedProfessional == null) {
            error = "请选择职称";
        }
        if (error != null)
            ToastUtils.show(error);
        return error == null;
    }

    /**
     * Time of the last back press that showed the reminder toast; it starts at 0, so the first
     * press always shows the reminder.
     */
    private long lastBackPressTime = 0;
    @Override
    public void onBackPressed() {
        // Two-press rule: a press that comes more than 2000 ms after the last reminder only shows
        // the toast. With a reminder at time t, a press at t+1500 acts like tapping top_back,
        // while a press at t+2500 shows the toast again.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            ToastUtils.show("请先完善个人资料");
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }
        View btnBack = findViewById(R.id.top_back);
        // If the layout has no top_back view, the second press does nothing.
        if (btnBack != null) {
            btnBack.performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Serializable serializable = null;
        switch (requestCode) {
            case 78:
                // A cancelled picker or a missing extra leaves the previous selection as it was.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    serializable = data.getSerializableExtra("EXTRA_DATA");
                    if (serializable != null) {
                        // The cast assumes that the picker for request 78 returns a Hospital under
                        // EXTRA_DATA; 79 and 80 likewise return a Department and a Professional.
                        this.selectedHospital = (Hospital)serializable;
                        this.hospitalText.setText(this.selectedHospital.getName());
                    }
                }
                break;
            case 79:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    serializable = data.getSerializableExtra("EXTRA_DATA");
                    if (serializable != null) {
                        this.selectedDepartment = (Department)serializable;
                        this.departmentText.setText(this.selectedDepartment.getName());
                    }
                }
                break;
            case 80:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    serializable = data.getSerializableExtra("EXTRA_DATA");
                    if (serializable != null) {
                        this.selectedProfessional = (Professional)serializable;
                        this.professionalText.setText(this.selectedProfessional.getName());
                    }
                }
                break;
        }
    }
}
