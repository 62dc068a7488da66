/*
 * First step of hospital selection, listing provinces: a tap stores the province id in a Hospital
 * and opens ChooseHospitalSecondActivity, and an OK result coming back up the chain is forwarded
 * to this screen's caller before it finishes.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.Hospital;

import java.io.Serializable;

public class ChooseHospitalFirstActivity extends BaseChooseListActivity {
    private final String cacheKey="hospital_first_list_341666455";
    private final int requestCode=236;
    private Hospital selectedHospital = null;

    @Override
    protected void handleMessage(Message message) {
    }

    @Override
    protected String getCacheKey() {
        return cacheKey;
    }

    protected void initTitle() {
        topBar.setTitle("选择省份");
        // The extra is optional; when present its province id is highlighted, otherwise a new
        // Hospital is created on tap.
        Serializable ser = getIntent().getSerializableExtra("EXTRA_DATA");
        if (ser != null) {
            selectedHospital = (Hospital) ser;
            highLightId=selectedHospital.getProvinceId();
        }
    }

    @Override
    protected void requestItems(Activity activity, Handler handler, int pageIndex) {
        // The parent id is empty here, unlike the later steps, which pass the chosen province or
        // city id.
        RegisterApi.queryAreas(this,handler, pageIndex,"");
    }

    @Override
    protected void onExtraViewClick(View view) {
        view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseEntity entity = (BaseEntity) listView.getAdapter().getItem(position);
        Intent intent = new Intent(ChooseHospitalFirstActivity.this, ChooseHospitalSecondActivity.class);
        // Reuses a passed Hospital so fields set earlier travel on through the chain.
        if(selectedHospital==null){
            selectedHospital=new Hospital();
        }
        selectedHospital.setProvinceId(entity.getId());
        intent.putExtra("EXTRA_DATA", selectedHospital);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode_, int resultCode, Intent data) {
        switch (requestCode_) {
            case requestCode:
                // Cancel or empty data leaves this list open.
                if (resultCode == RESULT_OK && data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
