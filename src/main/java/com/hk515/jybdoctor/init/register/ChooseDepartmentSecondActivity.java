/*
 * Second department step: lists departments under the first-level id carried in the incoming
 * Department and returns that Department, now holding the picked id and name, as the result. A
 * "not found" path instead returns it with a typed name and an empty id. Without the extra the
 * screen shows a toast and finishes.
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
import com.hk515.jybdoctor.entity.Department;
import com.hk515.util.ToastUtils;

import java.io.Serializable;

public class ChooseDepartmentSecondActivity extends BaseChooseListActivity {
    private Department selectedDepartment = new Department();
    /**
     * Not final because initTitle appends the first-level id, e.g. id 12 gives
     * "department_second_list_341555455_12", so each parent has its own cache entry.
     */
    private String cacheKey="department_second_list_341555455_";
    private final int requestCode=10;

    @Override
    protected void handleMessage(Message message) {
    }

    @Override
    protected String getCacheKey() {
        return cacheKey;
    }

    @Override
    protected void initTitle() {
        Serializable ser = getIntent().getSerializableExtra("EXTRA_DATA");
        if (ser != null) {
            this.selectedDepartment = (Department) ser;
            cacheKey+=selectedDepartment.getFirstDepartmentId();
            // Highlights the second-level id already held, if any.
            highLightId=selectedDepartment.getId();
        } else {
            ToastUtils.showToast("没有传入上级科室信息！");
            finish();
        }

        topBar.setTitle("选择科室");
    }

    @Override
    protected void requestItems(Activity activity, Handler handler, int pageIndex) {
        RegisterApi.queryProfessionalDepartments(activity,handler, pageIndex,selectedDepartment.getFirstDepartmentId());
    }

    @Override
    protected void onExtraViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_right:
                //未找到
                DataReportManager.getInstance().reportAction("yk4810B2");
                // NotFoundActivity gets the label "科室" (department); its reply is read from the
                // EXTRA_DATA string in onActivityResult.
                Intent intent = new Intent(ChooseDepartmentSecondActivity.this, NotFoundActivity.class);
                intent.putExtra("EXTRA_DATA", "科室");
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
        // Fills the carried Department in place and returns it to the first step, which forwards
        // it on.
        selectedDepartment.setId(entity.getId());
        selectedDepartment.setName(entity.getName());
        intent.putExtra("EXTRA_DATA", selectedDepartment);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode_, int resultCode, Intent data) {
        switch (requestCode_) {
            case requestCode:
                if (resultCode == RESULT_OK && data != null) {
                    selectedDepartment.setName(data.getStringExtra("EXTRA_DATA"));
                    // An empty id with a typed name sets this result apart from a list pick.
                    selectedDepartment.setId("");
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DATA", selectedDepartment);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
