/*
 * Edits the doctor's name: the field is prefilled from the EXTRA_KEY_NAME intent extra, and
 * confirm, clear and handler work go to NameConfirmClickListener, NameClearClickListener and
 * NameActivityHandler, each built with this activity.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;

public class NameActivity extends BaseActivity {


    EditText nameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_name_layout);
        setHandler(handler);
        setPageName("");
        initView();
    }

    private void initView() {
        topBar.setTitle("姓名")
                .setRightText("确定", new NameConfirmClickListener(this))
                .setRightVisible(true);
        bindViews();

        Intent intent = getIntent();
        String name = intent.getStringExtra("EXTRA_KEY_NAME");
        // Without the extra the field stays empty; with it the cursor is placed after the last
        // character.
        if (name != null) {
            nameEdit.setText(name);
            nameEdit.setSelection(name.length());
        }
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.edit_name);
        findViewById(R.id.image_remove).setOnClickListener(new NameClearClickListener(this));
    }

    /**
     * Created at field initialization, so it already exists when onCreate passes it to setHandler.
     */
    private Handler handler = new NameActivityHandler(this);
}
