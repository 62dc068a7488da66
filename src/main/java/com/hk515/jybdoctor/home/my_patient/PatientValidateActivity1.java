/*
 * Hosts a PatientValidateFragment in the fLcontent container under the same page name as the list
 * activity, and asks HomeInfoManager to refresh when destroyed.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.os.Bundle;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;

public class PatientValidateActivity1 extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_validate);
        setHandler(handler);
        setPageName("yk1210");
        setupFragment();
    }
    private void setupFragment() {
        topBar.setTitle("患者报到");

        // commitAllowingStateLoss lets the replace go through even after state has been saved, and
        // the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fLcontent,new PatientValidateFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeInfoManager.refresh(this, new PatientValidateActivity1Listener(this));
    }
}
