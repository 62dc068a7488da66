/*
 * Screen listing the doctor's common tools: each tapped entry reports an analytics action code and
 * opens the matching screen. The first two entries both open AddPatientActivity and differ only in
 * IS_PLUS_SELECT. The best-practice entry is gated by AppUtils.checkNotExperience and looks for
 * its web URL in three steps: the in-memory HomeInfoManager value, then the SHARE_BP_URL
 * preference, and finally a HomeInfoManager refresh whose result goes to ToolLoadCallback.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.bp.BpWebActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.AddPatientActivity;
import com.hk515.jybdoctor.home.tools.web_pharmacy.PharmacyWebActivity;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class DoctorToolActivity extends BaseActivity implements View.OnClickListener {

    private boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_tool);
        // Binding must follow setContentView because ButterKnife finds the views in the inflated
        // layout.
        ButterKnife.bind(this);
        setPageName("yk1300");
        topBar.setTitle("常用工具");
    }

    /**
     * These are the same six ids that DoctorToolActivity$$ViewBinder fetches as required views and
     * wires to its listener classes.
     */
    @OnClick({R.id.sendsinformation, R.id.toll_add, R.id.vsitstencil, R.id.visitplan, R.id.pharmacy, R.id.rl_best_practice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendsinformation:
                DataReportManager.getInstance().reportAction("yk1300B1");
                Intent intent5 = new Intent(this, AddPatientActivity.class);
                intent5.putExtra("IS_PLUS_SELECT", false);
                intent5.putExtra("NEED_REQUEST_PATIENT_LIST", true);
                startActivity(intent5);
                break;
            case R.id.toll_add:
                DataReportManager.getInstance().reportAction("yk1300B2");
                Intent intent2 = new Intent(this, AddPatientActivity.class);
                intent2.putExtra("IS_PLUS_SELECT", true);
                intent2.putExtra("NEED_REQUEST_PATIENT_LIST", true);
                startActivity(intent2);
                break;
            case R.id.vsitstencil:
                DataReportManager.getInstance().reportAction("yk1300B4");
                startActivity(new Intent(this, VisitTemplateActivity.class));
                break;
            case R.id.visitplan:
                DataReportManager.getInstance().reportAction("yk1300B3");
                startActivity(new Intent(this, VisitPlanActivity.class));
                break;
            case R.id.pharmacy:
                DataReportManager.getInstance().reportAction("yk1300B5");
                startActivity(new Intent(this, PharmacyWebActivity.class));
                break;
            case R.id.rl_best_practice:
                // When checkNotExperience returns false, the tap does nothing here: no report and
                // no navigation.
                if (AppUtils.checkNotExperience(this)) {
                    DataReportManager.getInstance().reportAction("yk1300B6");
                    String bp = HomeInfoManager.bpToolUrl;
                    if (!StringUtils2.isEmpty(bp)) {
                        openBpWeb(bp);
                        return;
                    }
                    // Falls back to the stored URL when the in-memory one is empty. The empty
                    // default means no URL was saved.
                    bp = PreferencesUtils.getDefaultString("SHARE_BP_URL", "");
                    if (!StringUtils2.isEmpty(bp)) {
                        openBpWeb(bp);
                        return;
                    }
                    // The loading indicator is shown before the asynchronous refresh.
                    // ToolLoadCallback, built with this activity, receives the refresh result.
                    HttpUtils.showLoading(this);
                    HomeInfoManager.refresh(this, new ToolLoadCallback(this));
                }
                break;
        }
    }

    /**
     * Not private, so other classes in the package can call it with a URL that has not been
     * checked. An empty url shows an error toast instead of opening BpWebActivity.
     */
    final void openBpWeb(String url) {
        if (!StringUtils2.isEmpty(url)) {
            Intent intent = new Intent(this, BpWebActivity.class);
            intent.putExtra("EXTRA_DATA", url);
            startActivity(intent);
        } else {
            ToastUtils.show("参数错误，13321");
        }
    }
}
