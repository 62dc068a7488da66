/*
 * Lets a doctor edit a studio's specialty labels, starting from any labels passed in the intent.
 * The label group is set up as editable at size 16 and wired to the count text. Saving from the
 * title bar goes through LabelSaveClickListener, and labelHandler handles the reply.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;

import java.util.ArrayList;

/**
 * 选择擅长疾病
 */
public class Studio_LableCompileActivity extends BaseActivity {
    LableViewGroup lableGroup;
    private TextView lableCountText;
    boolean isService = false;
    ArrayList<String> selectedLables = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_lablecompile);
        // findViews must run before initData, which uses the label group and the count view.
        findViews();
        initData();
        setupTitleBar();
    }

    private void findViews() {
        lableGroup = (LableViewGroup) findViewById(R.id.lable_group);
        lableCountText = (TextView) findViewById(R.id.lable_count);
    }

    private void initData() {
        isService = getIntent().getBooleanExtra("STUDIO_LABLE_SERVICE", false);
        // The incoming list is optional; without it, editing starts empty and the label refresh is
        // skipped.
        if (getIntent().getStringArrayListExtra("STUDIO_LABLE_CEDE") != null) {
            selectedLables.addAll(getIntent().getStringArrayListExtra("STUDIO_LABLE_CEDE"));
        }
        lableGroup.setLables(selectedLables, true, 16);
        lableGroup.setLable_Count(lableCountText);
        if (selectedLables.size() > 0) {
            lableGroup.refreshLables();
        }
    }

    private void setupTitleBar() {
        topBar.setTitle("擅长疾病").setRightText("保存", new LabelSaveClickListener(this));
    }

    Handler labelHandler = new LabelCompileHandler(this);
}
