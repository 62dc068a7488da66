/*
 * Last hospital step: lists hospitals for the province, city and area carried in the incoming
 * Hospital and returns it with the picked hospital's id and name. The "not found" button opens
 * NotFoundActivity and returns the Hospital with the typed name and an empty id. Without the extra
 * the screen shows a toast and finishes.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.Hospital;
import com.hk515.util.ToastUtils;

import java.io.Serializable;

public class ChooseHospitalFourthActivity extends BaseChooseListActivity {
    private final int requestCode=10;
    private Hospital selectedHospital = null;
    /**
     * initTitle appends all three parent ids, e.g. province 1, city 2 and area 3 give
     * "hospital_fourth_list_355787551_2_3", so each area caches its own list.
     */
    private String cacheKey="hospital_fourth_list_35578755";

    @Override
    protected void handleMessage(Message message) {
    }

    @Override
    protected String getCacheKey() {
        return cacheKey;
    }

    protected void initTitle() {

        Serializable ser = getIntent().getSerializableExtra("EXTRA_DATA");
        if (ser != null) {
            selectedHospital = (Hospital) ser;
            cacheKey+=selectedHospital.getProvinceId()+"_"+selectedHospital.getCityId()+"_"+selectedHospital.getAreaId();
            // Highlights the hospital id already held, if any.
            highLightId=selectedHospital.getId();
        }else {
            ToastUtils.showToast("没有传入上级医院信息！");
            finish();
        }

        topBar.setTitle("选择医院");
    }

    @Override
    protected void requestItems(Activity activity, Handler handler, int pageIndex) {
        // The whole Hospital is sent, so the request can use any of its parent ids.
        RegisterApi.queryHospitals(this, handler, pageIndex, selectedHospital);
    }

    @Override
    protected void onExtraViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_right:
                //未找到
                DataReportManager.getInstance().reportAction("yk4810B3");
                Intent intent = new Intent(ChooseHospitalFourthActivity.this, NotFoundActivity.class);
                // Passes the label "医院" (hospital); the typed name comes back as the EXTRA_DATA
                // string.
                intent.putExtra("EXTRA_DATA", "医院");
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseEntity entity = (BaseEntity) listView.getAdapter().getItem(position);
        Intent intent = new Intent();
        // Completes the carried Hospital in place; each earlier step forwards it up unchanged.
        selectedHospital.setId(entity.getId());
        selectedHospital.setName(entity.getName());
        intent.putExtra("EXTRA_DATA", selectedHospital);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode_, int resultCode, Intent data) {
        switch (requestCode_) {
            case requestCode:
                if (resultCode == RESULT_OK && data != null) {
                    // The typed name replaces any earlier name and the id is cleared, setting this
                    // result apart from a list pick.
                    selectedHospital.setName(data.getStringExtra("EXTRA_DATA"));
                    selectedHospital.setId("");
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DATA", selectedHospital);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
