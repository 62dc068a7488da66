/*
 * Hosts two certification tabs, code and army officer, and swaps a lazily created fragment for
 * each into one container. When started with EXTRA_BOOLEAN_FROM_REGISTER set to true, it reports a
 * different page name, hides the back button and offers a skip action that opens MainActivity.
 * finishWithSuccess is the shared exit reached from each fragment's finishAuthenticate. It shows a
 * toast, opens MainActivity when the flow came from registration, sets RESULT_OK and marks
 * MyStudioFragment for reload.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.doctor.studio.MyStudioFragment;
import com.hk515.util.ActivityUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

/**
 * 执业资格认证
 */
public class DoctorAuthenticateActivity extends BaseActivity implements View.OnClickListener {

    private CodeCertificateFragment codeFragment;
    private ArmyDoctorCertificateFragment armyFragment;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private TextView codeTab;
    private TextView armyTab;
    /**
     * Read once in onCreate and false when the extra is absent. It decides the page name, the top
     * bar layout, whether skip works and where finishWithSuccess goes.
     */
    private boolean fromRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_authenticate_layout);
        setHandler(handler);
        // This default name is overwritten just below when the activity was opened from
        // registration.
        setPageName("yk4114");
        fromRegister = getIntent().getBooleanExtra("EXTRA_BOOLEAN_FROM_REGISTER", false);
        if (fromRegister) {
            setPageName("yk4820");
        }
        setupTabs();
    }

    private void setupTabs() {
        fragmentManager = getSupportFragmentManager();
        topBar.setTitle("医生认证").setBackVisible(true);
        if (fromRegister) {
            topBar.setRightText("跳过", this).setBackVisible(false);
        }
        findTabViews();
        // Must run after findTabViews, because switchTab sets the selected state on codeTab and
        // armyTab.
        switchTab(0);
    }

    private void findTabViews() {
        codeTab = (TextView) findViewById(R.id.tv_certificate_code);
        armyTab = (TextView) findViewById(R.id.tv_certificate_army_doctor);
        ViewUtils.setClickListeners(this, this, new int[]{R.id.tv_certificate_code, R.id.tv_certificate_army_doctor});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_certificate_code:
                DataReportManager.getInstance().reportAction("yk4820B2");
                switchTab(0);
                break;
            case R.id.tv_certificate_army_doctor:
                DataReportManager.getInstance().reportAction("yk4820B3");
                switchTab(1);
                break;
            // Skip only does something when fromRegister is true, which is also the only case
            // where the right text is given this listener.
            case R.id.top_right:
                if (fromRegister) {
                    DataReportManager.getInstance().reportAction("yk4820B1");
                    ActivityUtils.startActivity(this, MainActivity.class, null);
                    finish();
                }
                break;
        }
    }

    /**
     * Each fragment is created once and reused on later switches. An index other than 0 or 1
     * changes nothing.
     */
    private void switchTab(int index) {
        if (index == 0) {
            if (codeFragment == null) {
                codeFragment = CodeCertificateFragment.newInstance();
            }
            codeTab.setSelected(true);
            armyTab.setSelected(false);
            showFragment(codeFragment);
        } else if (index == 1) {
            if (armyFragment == null) {
                armyFragment = ArmyDoctorCertificateFragment.newInstance();
            }
            codeTab.setSelected(false);
            armyTab.setSelected(true);
            // Hides the keyboard, which the code tab's text field may have opened, before the army
            // tab is shown.
            KeyboardUtils.hide(this);
            showFragment(armyFragment);
        }
    }

    /**
     * The first show uses add and later shows use replace, without any back stack. The same
     * fragment instances are shown again later, so their fields, including the kept root view,
     * survive tab switches.
     */
    private void showFragment(Fragment toFragment) {
        if (currentFragment == null) {
            fragmentManager.beginTransaction().add(R.id.layout_certificate_container, toFragment).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.layout_certificate_container, toFragment).commit();
        }
        currentFragment = toFragment;
    }

    public Handler handler = new DoctorAuthenticateHandler(this);

    public void finishWithSuccess() {
        ToastUtils.show("发起认证成功、我们将尽快审核您的资料，请留意电话及短信通知。");
        if (fromRegister) {
            ActivityUtils.startActivity(this, MainActivity.class, null);
        }
        setResult(Activity.RESULT_OK);
        // A static flag, so the reload request outlives this activity once finish() runs.
        MyStudioFragment.needReload = true;
        finish();
    }

}
