/*
 * Reuses the registration flow's second-level department picker, with the top bar's right button
 * hidden. A tap opens DocumentListDetailsActivity with document_type 124, the department's name as
 * the title and its id under "ID".
 */
package com.hk515.jybdoctor.discover.documents;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.Department;
import com.hk515.jybdoctor.init.register.ChooseDepartmentSecondActivity;

public class DocumentChooseDepartmentSecondActivity extends ChooseDepartmentSecondActivity {
    @Override
    protected void initTitle() {
        super.initTitle();
        topBar.setRightVisible(false);

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to Department, so the inherited list must hold Department
        // objects.
        Department department1 = (Department) listView.getAdapter().getItem(position);
        Intent intent = new Intent(this, DocumentListDetailsActivity.class);
        intent.putExtra("document_type", 124);
        intent.putExtra("document_title", department1.getName());
        intent.putExtra("ID",department1.getId());
        startActivity(intent);

    }
}
