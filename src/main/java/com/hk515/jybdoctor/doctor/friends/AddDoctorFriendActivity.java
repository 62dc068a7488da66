/*
 * Shows the entry screen for adding doctors: a search box, the user's own doctor number, and rows
 * for scanning a QR code, phone contacts, same hospital or department, and recommendations. Each
 * tap except the doctor-number row reports an action code through DataReportManager and then
 * starts the matching Activity. onCreate registers the handler and page name before initData.
 * initData must run initViews first, because it writes into myCodeText.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.qrscan.CaptureActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.mine.personal_data.MyQrCodeActivity;
import com.hk515.util.ViewUtils;

public class AddDoctorFriendActivity extends BaseActivity implements View.OnClickListener {
    private View searchView;
    private TextView myCodeText;
    private Handler handler = new AddDoctorFriendHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_doctor_friend);
        this.setHandler(this.handler);
        this.setPageName("yk2100");
        this.initData();
    }

    private void initData() {
        this.initViews();
        this.topBar.setTitle("添加医生");
        User user = UserSession.getInstance().getUser();
        // With no logged-in user, the label shows the prefix followed by an empty number instead
        // of failing.
        String code = user != null ? user.doctorNumber : "";
        this.myCodeText.setText("我的医生号:" + code);
    }

    private void initViews() {
        this.searchView = this.findViewById(R.id.text_search);
        this.myCodeText = (TextView) this.findViewById(R.id.text_my_doctor_code);
        // Both calls register this Activity as the listener, so every one of these clicks ends up
        // in onClick.
        ViewUtils.setOnClickListener(this, new View[]{this.searchView, this.myCodeText});
        ViewUtils.setOnClickListenerByIds(this, this, new int[]{R.id.bar_scan_qrcode, R.id.bar_friends_contacts, R.id.bar_friends_the_same, R.id.bar_friends_recommend});
    }

    @Override
    public void onClick(View v) {
        // The switch has no default, so clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.text_search:
                DataReportManager.getInstance().reportAction("yk2100B1");
                // Search is the only target opened with a bottom-to-top entry animation.
                this.startActivityWithAnim(new Intent(this, SearchDoctorActivity.class), R.anim.activity_in_bottom_to_top);
                break;
            case R.id.text_my_doctor_code:
                this.startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            case R.id.bar_scan_qrcode:
                DataReportManager.getInstance().reportAction("yk2100B2");
                this.startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.bar_friends_contacts:
                DataReportManager.getInstance().reportAction("yk2100B3");
                this.startActivity(new Intent(this, PhoneContactActivity.class));
                break;
            case R.id.bar_friends_the_same:
                DataReportManager.getInstance().reportAction("yk2100B4");
                this.startActivity(new Intent(this, TheSameHospitalDepartmentActivity.class));
                break;
            case R.id.bar_friends_recommend:
                DataReportManager.getInstance().reportAction("yk2100B5");
                this.startActivity(new Intent(this, RecommendDoctorActivity.class));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
