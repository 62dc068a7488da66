/*
 * A patient list screen built on BaseFriendsActivity's hooks: it supplies the cache key, a header
 * row, the request for the doctor's patients, message handling and the item click. Loaded results
 * arrive in handleMessage, which updates the title count and swaps in a lazily built no-data view
 * when the result is flagged or empty. onResume applies flags left in the shared HomeState: it
 * reloads when asked and drops a patient deleted elsewhere. It then refreshes the title and the
 * new-patient bubble and registers a broadcast receiver, which onPause unregisters. The header and
 * the no-data view reuse the same button ids, so one onClick serves both.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.doctor.friends.BaseFriendsActivity;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.home.HomeRequests;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.PatientDetailsActivity;
import com.hk515.jybdoctor.home.PatientGroupingActivity;
import com.hk515.jybdoctor.mine.personal_data.MyQrCodeActivity;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.List;

public class MyPatientActivity extends BaseFriendsActivity {

    private View headerView2;
    private View noDataView;
    private View newPatientView;
    private View patientsView;
    private View newDoctorBubble;

    /**
     * Shows the new-patient bubble on both the header and the no-data view when
     * HomeInfoManager.patientCount is positive. INVISIBLE keeps the bubble's space. The null
     * checks cover views that are not built yet.
     */
    final void startBackgroundLoad() {
        if (newDoctorBubble != null) newDoctorBubble.setVisibility(HomeInfoManager.patientCount > 0 ? View.VISIBLE : View.INVISIBLE);
        if (noDataView != null) noDataView.findViewById(R.id.bub_new_doctor_count).setVisibility(HomeInfoManager.patientCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected String getCacheKey() {
        return MyPatientActivity.class.getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload is triggered, so each request causes only one
        // reload.
        if (HomeState.needRefresh) {
            loadData(1);
            HomeState.needRefresh = false;
        }

        // The deleted patient is removed from the loaded list and the flag is cleared, so the
        // removal happens once.
        if (HomeState.deletedPatient != null && friends != null && adapter != null) {
            friends.remove(HomeState.deletedPatient);
            adapter.notifyDataSetChanged();
            HomeState.deletedPatient = null;
        }

        loadCachedData();
        startBackgroundLoad();
        // Registered on each resume and paired with the unregister in onPause.
        LocalBroadcastUtils.register(refreshReceiver, new String[]{"action_bubble"});
    }

    private void loadCachedData() {
        if (friends != null) {
            // With an empty list the title shows no count.
            if (friends.size() > 0) topBar.setTitle("我的患者(" + friends.size() + ")");
            else topBar.setTitle("我的患者");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastUtils.unregister(refreshReceiver);
    }

    BroadcastReceiver refreshReceiver = new PatientActionReceiver(this);

    @Override
    protected void addHeaderViews(List<View> headerViewList) {
        headerViewList.add(headerView2);
    }

    @Override
    protected void requestData(Handler handler, int type) {
        HomeRequests.queryDoctorPatients(this, handler, type, false);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
                if (friends != null && friends.size() > 0) topBar.setTitle("我的患者(" + friends.size() + ")");
                else topBar.setTitle("我的患者");
                // Arg1 1001 with no payload, or an empty list, replaces the content with the
                // no-data view.
                if ((msg.arg1 == 1001 && msg.obj == null) || friends.size() == 0) {
                    HttpUtils.addLoadStateView(this, setupViews());
                }
            break;
        }

        loadCachedData();
    }

    /***
     * 生成无数据时的页面
     */
    private View setupViews() {
        // The no-data view is inflated and wired only once; later calls only refresh its bubble.
        if (noDataView == null) {
            noDataView = LayoutInflater.from(this).inflate(R.layout.layout_doctor_patient_no_data, null);
            noDataView.findViewById(R.id.btn_show_my_card).setOnClickListener(this);
            noDataView.findViewById(R.id.new_patient).setOnClickListener(this);
            noDataView.findViewById(R.id.rl_patients).setOnClickListener(this);
        }
        noDataView.findViewById(R.id.bub_new_doctor_count).setVisibility(HomeInfoManager.patientCount > 0 ? View.VISIBLE : View.INVISIBLE);
        return noDataView;
    }

    @Override
    protected void initViews() {
        setPageName("yk1200");
        topBar.setTitle("我的患者");
        headerView2 = LayoutInflater.from(this).inflate(R.layout.header_patient, null);
        newPatientView = headerView2.findViewById(R.id.new_patient);
        patientsView = headerView2.findViewById(R.id.rl_patients);

        setSearchHint("搜索");

        // The bubble lives inside the header's new-patient row, which startBackgroundLoad toggles.
        newDoctorBubble = newPatientView.findViewById(R.id.bub_new_doctor_count);

        ViewUtils.setOnClickListeners(this, new View[] { newPatientView, patientsView });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are read through the parent's adapter, which accounts for the header row
        // offsetting positions.
        PatientInfo patient = (PatientInfo) (parent.getAdapter().getItem(position));
        
        if (patient != null) {
            Intent intent = new Intent(this, PatientDetailsActivity.class);
            intent.putExtra("PATIENT_ID", patient.hkId);
            startActivity(intent);
        } else {
            ToastUtils.show("抱歉，发生了错误 56915");
        }
    }

    @Override
    protected int getDefaultPhotoRes(BaseFriendInfo info) {
        // Sex 1 picks the female placeholder, and any other value picks the male one.
        return info.getSex() == 1 ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male;
    }

    @Override
    public void onClick(View view) {
        // The ids match views in both the header and the no-data layout, so either source lands
        // here.
        switch (view.getId()) {
            case R.id.btn_show_my_card:
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            case R.id.new_patient:
            	DataReportManager.getInstance().reportAction("yk1200B1");
                startActivity(new Intent(this, PatientValidateActivity.class));
                break;
            case R.id.rl_patients:
                DataReportManager.getInstance().reportAction("yk1200B2");
                startActivity(new Intent(this, PatientGroupingActivity.class));
                break;
        }
    }

    @Override
    protected void onDataLoaded() {
    	DataReportManager.getInstance().reportAction("yk1200B3");
    }
}
