/*
 * Reuses the registration flow's first-level department picker, but a tap wraps the chosen entry's
 * id as the first department id of a new Department. That Department is passed under "EXTRA_DATA"
 * to DocumentChooseDepartmentSecondActivity, which is started for a result with request code 235.
 */
package com.hk515.jybdoctor.discover.documents;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.Department;
import com.hk515.jybdoctor.init.register.ChooseDepartmentFirstActivity;

public class DocumentChooseDepartmentFirstActivity  extends ChooseDepartmentFirstActivity{
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to BaseEntity, so the inherited list must hold BaseEntity
        // objects.
        BaseEntity baseEntity = (BaseEntity) listView.getAdapter().getItem(position);

        Intent intent = new Intent(this, DocumentChooseDepartmentSecondActivity.class);
        Department department=new Department();
        department.setFirstDepartmentId(baseEntity.getId());
        intent.putExtra("EXTRA_DATA", department);
        startActivityForResult(intent, 235);
    }
}
