/*
 * Third hospital step, listing the areas under the carried city: a tap records the area id and
 * opens ChooseHospitalFourthActivity, and an OK result from there is passed back to this screen's
 * caller before it finishes. Without the extra the screen shows a toast and finishes.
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
import com.hk515.util.ToastUtils;

import java.io.Serializable;

public class ChooseHospitalThirdActivty extends BaseChooseListActivity {
    private Hospital selectedHospital = null;
    private String cacheKey="hospital_third_list_33234505";
    private final int requestCode=239;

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
            // Keyed by province and city, e.g. 1 and 2 give "hospital_third_list_332345051_2".
            cacheKey+=selectedHospital.getProvinceId()+"_"+selectedHospital.getCityId();
            // Highlights the area already chosen, if any.
            highLightId=selectedHospital.getAreaId();
        }else {
            ToastUtils.showToast("没有传入上级医院信息！");
            finish();
        }

        topBar.setTitle("选择区域");
    }

    @Override
    protected void requestItems(Activity activity, Handler handler, int pageIndex) {
        // Only the city id is sent, unencoded, as the parent of the listed areas.
        RegisterApi.queryAreas(this, handler, pageIndex, selectedHospital.getCityId());
    }

    @Override
    protected void onExtraViewClick(View view) {
        view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseEntity entity = (BaseEntity) listView.getAdapter().getItem(position);
        Intent intent = new Intent(ChooseHospitalThirdActivty.this, ChooseHospitalFourthActivity.class);
        // Adds the area to the carried Hospital, which the fourth step needs for its request and
        // cache key.
        selectedHospital.setAreaId(entity.getId());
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
