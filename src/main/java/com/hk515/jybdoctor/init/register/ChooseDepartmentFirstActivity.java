/*
 * First step of department selection: lists top-level departments, highlights the one already
 * chosen, and on a tap stores its id in a Department passed to ChooseDepartmentSecondActivity.
 * When that screen returns OK with data, the same result is passed back to this screen's caller
 * and this screen closes.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.Department;

import java.io.Serializable;

public class ChooseDepartmentFirstActivity extends BaseChooseListActivity {
    private final String cacheKey="department_first_list_3416541455";
    /**
     * A constant field, so it can serve as a case label in onActivityResult.
     */
    protected final int requestCode=235;
    private Department selectedDepartment = null;

    @Override
    protected void handleMessage(Message message) {
    }

    @Override
    protected String getCacheKey() {
        return cacheKey;
    }

    @Override
    protected void initTitle() {
        topBar.setTitle("选择科室");
        // The extra is optional here; without it nothing is highlighted and a new Department is
        // made on tap.
        Serializable ser = getIntent().getSerializableExtra("EXTRA_DATA");
        if (ser != null) {
            this.selectedDepartment = (Department) ser;
            highLightId=selectedDepartment.getFirstDepartmentId();
        }
    }

    @Override
    protected void requestItems(Activity activity, Handler handler, int pageIndex) {
        // The parent id is empty here, where the next step passes the chosen first-level id.
        RegisterApi.queryProfessionalDepartments(activity,handler, pageIndex,"");
    }

    @Override
    protected void onExtraViewClick(View view) {
        view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseEntity entity = (BaseEntity) listView.getAdapter().getItem(position);
        Intent intent = new Intent(ChooseDepartmentFirstActivity.this, ChooseDepartmentSecondActivity.class);
        if(selectedDepartment==null){
            selectedDepartment=new Department();
        }
        selectedDepartment.setFirstDepartmentId(entity.getId());
        intent.putExtra("EXTRA_DATA", selectedDepartment);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode_, int resultCode, Intent data) {
        switch (requestCode_) {
            case requestCode:
                // A cancel or empty result keeps this list open so another entry can be picked.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
