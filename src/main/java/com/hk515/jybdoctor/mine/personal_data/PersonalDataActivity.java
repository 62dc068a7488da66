/*
 * Shows the doctor's profile and opens the card, certification and editing screens. onCreate shows
 * a loading state and starts a DoctorInfoApi detail request with the handler. refreshUserInfo
 * copies the UserSession user into the views and sets the flag that picks the screen the status
 * row opens. The edit screen (4097) and the authentication screen (4098) are started for a result.
 * On RESULT_OK the views are refreshed and infoChanged is set, which onBackPressed passes on to
 * this activity's own caller as RESULT_OK.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.ActivityUtils;
import com.hk515.util.LinkTextUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView avatarView;
    private TextView statusView;
    private TextView doctorCodeView;
    private TextView doctorNameView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView professionalView;
    private TextView tipsView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView skilledView;
    private TextView introduceView;
    private LableViewGroup labelGroup;

    /**
     * Set only by refreshUserInfo. True sends a tap on the status row to
     * DoctorAuthenticateActivity, false sends it to AuthenticationStatusActivity.
     */
    private boolean authenticated;

    /**
     * Set after a sub-screen returns RESULT_OK; it is never cleared, so one change is enough for
     * the caller to get RESULT_OK.
     */
    boolean infoChanged;

    private Handler handler = new PersonalDataHandler(this);


    //region Android Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        setHandler(handler);
        setPageName("yk4100");
        initView();
        loadData();
    }


    //endregion


    void loadData() {
        // loadData does not fill the views itself; it only shows the loading state and starts the
        // request with the handler and the code 4103.
        HttpUtils.showLoadingState(this);
        DoctorInfoApi.fetchDoctorDetail(this, handler, 4103);
    }

    public void initView() {
        topBar.setTitle("个人资料")
                .setRightText("编辑", this)
                .setRightVisible(true)
                .setBackVisible(false);

        bindViews();

        // Makes the customer service number in the tips text clickable, appended after the fixed
        // notice.
        LinkTextUtils.setPhoneClickableText(this,
                tipsView,
                "已认证医生资料不可修改、\n如需修改请联系客服:",
                ResourceUtils.getString(R.string.service_phone));
    }

    final void refreshUserInfo() {
        final UserSession session = UserSession.getInstance();
        final User user = session.getUser();

        //加载头像
        ImageLoaderHelper.displayImage2(user.avatarUrl, avatarView, R.drawable.icon_photo_doctor_default);
        //加载医生号和姓名
        doctorCodeView.setText(StringUtils2.nullToEmpty(user.doctorNumber));
        doctorNameView.setText(StringUtils2.nullToEmpty(user.name));
        //加载所在医院
        hospitalView.setText(StringUtils2.nullToEmpty(user.hospitalName));
        //加载科室
        departmentView.setText(StringUtils2.nullToEmpty(user.professinalDepartmentName));
        //加载职称
        professionalView.setText(StringUtils2.nullToEmpty(user.professionalTitleName));
        //加载性别
        sexView.setText(user.sex == 1 ? "女" : "男");
        //加载生日
        birthdayView.setText(StringUtils2.nullToEmpty(user.birthday));
        //加载个人介绍
        introduceView.setText(StringUtils2.isEmpty(user.userDescribe) ? "资料未完善" : user.userDescribe);
        //加载擅长
        ArrayList<String> expList = new ArrayList<>();
        // If the list getter throws or the cast to ArrayList fails, expList keeps the empty list
        // made above; if the getter returns null, expList becomes null.
        try {
            List<String> experteseList=UserSession.getInstance().getUser().getExperiteseList();
            expList = (ArrayList<String>) experteseList ;
        } catch (Exception e) {

        }
        // Entered when either the label list or the expertise text has content. An empty expertise
        // shows labels only at size 16. Text with an empty list shows the text only. Both present
        // shows both, with labels at size 14.
        if ((expList != null && !expList.isEmpty()) || !StringUtils2.isEmpty(user.expertise)) {
            if (StringUtils2.isEmpty(user.expertise) && (expList != null || !expList.isEmpty())) {
                skilledView.setVisibility(View.GONE);
                labelGroup.setVisibility(View.VISIBLE);
                labelGroup.setLabels(expList, false, 16);
            } else if (!StringUtils2.isEmpty(user.expertise) && (expList == null || expList.isEmpty())) {
                labelGroup.setVisibility(View.GONE);
                skilledView.setVisibility(View.VISIBLE);
                skilledView.setText(StringUtils2.nullToEmpty(user.expertise));
            } else {
                skilledView.setVisibility(View.VISIBLE);
                skilledView.setText(StringUtils2.nullToEmpty(user.expertise));
                labelGroup.setVisibility(View.VISIBLE);
                labelGroup.setLabels(expList, false, 14);
            }
        } else {//资料未完善
            // Neither source has content, so the placeholder is shown and the label group is
            // hidden.
            skilledView.setVisibility(View.VISIBLE);
            skilledView.setText("资料未完善");
            labelGroup.setVisibility(View.GONE);
        }

        // Status 3 and 2 leave the flag false. Any other value shows the red label and sets it
        // true, so the status row then opens the authentication screen for a result.
        if (user.doctorStatus == 3) {
            statusView.setText("已认证");
            statusView.setTextColor(ResourceUtils.getColor(R.color.text_main));
            setAuthenticated(false);
        } else if (user.doctorStatus == 2) {
            statusView.setText("审核中");
            statusView.setTextColor(ResourceUtils.getColor(R.color.text_blue));
            setAuthenticated(false);
        } else {
            statusView.setTextColor(ResourceUtils.getColor(R.color.red));
            statusView.setText("未认证");
            statusView.setTextColor(ResourceUtils.getColor(R.color.red_color));
            setAuthenticated(true);
        }
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.img_doctor_head);
        statusView = (TextView) findViewById(R.id.tv_status);
        doctorCodeView = (TextView) findViewById(R.id.tv_doctor_code);
        doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
        hospitalView = (TextView) findViewById(R.id.tv_hospital);
        departmentView = (TextView) findViewById(R.id.tv_department);
        professionalView = (TextView) findViewById(R.id.tv_doctor_professional);
        sexView = (TextView) findViewById(R.id.tv_sex);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        skilledView = (TextView) findViewById(R.id.tv_skilled);
        introduceView = (TextView) findViewById(R.id.tv_personal_introduce);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        labelGroup = (LableViewGroup) findViewById(R.id.lable_group);

        // The top bar's right button also reaches onClick, through setRightText in initView.
        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.layout_two_code,
                R.id.layout_status});
    }

    private void setAuthenticated(boolean b) {
        authenticated = b;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_two_code://我的名片
                // When not logged in, the tap does nothing.
                if (UserSession.getInstance().isLogin())
                    ActivityUtils.startActivity(this, MyQrCodeActivity.class, null);
                break;
            case R.id.layout_status://认证状态
                // Only the authentication screen is started for a result; returning from the
                // status screen triggers no refresh.
                if (authenticated)
                    ActivityUtils.startActivityForResult(this, DoctorAuthenticateActivity.class, null, 4098);
                else
                    ActivityUtils.startActivity(this, AuthenticationStatusActivity.class, null);
                break;
            case R.id.btn_refresh://刷新按钮
                loadData();
                break;
            case R.id.top_right://编辑
                // The edit screen slides in from the bottom, and its RESULT_OK comes back under
                // 4097.
                ActivityUtils.startActivityForResult(this, PersonalDataEditActivity.class, null, 4097);
                overridePendingTransition(R.anim.activity_in_bottom_to_top, R.anim.activity_null);
                break;
        }
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        ImageButton btnBack = (ImageButton) findViewById(R.id.top_back);
        // The back button may be absent from the layout. When present, its click goes to
        // PersonalDataBackClickListener.
        if (btnBack != null) {
            btnBack.setOnClickListener(new PersonalDataBackClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancel, leaves the views and infoChanged unchanged;
        // unknown request codes are ignored too.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4097:
                // Re-reads the UserSession user rather than data from the returned intent, so the
                // sub-screen must update the session before returning RESULT_OK.
                refreshUserInfo();
                infoChanged = true;
                break;
            case 4098:
                refreshUserInfo();
                infoChanged = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before finishing, or it never reaches the caller
        if (infoChanged) {
            // With no change, no result is set, so the caller receives the default
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
