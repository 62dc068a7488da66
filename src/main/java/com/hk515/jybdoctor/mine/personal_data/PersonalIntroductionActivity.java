/*
 * Shows the personal introduction passed in under EXTRA_KEY_PERSONAL_INTRODUCTION in an editor
 * limited to 600 characters, cutting longer incoming text to fit; the confirm button hands saving
 * to PersonalIntroductionSaveListener.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Bundle;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.views.AutoChangedEditTextIntro;

/**
 * 个人简介
 */
public class PersonalIntroductionActivity extends BaseActivity {

    AutoChangedEditTextIntro introEditText;
    private Handler handler = new PersonalIntroductionHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_detail);
        setHandler(handler);
        setPageName("");
        setupViews();
    }

    private void setupViews() {
        topBar.setTitle(getString(R.string.detail_introduce))
                .setRightText("确定", new PersonalIntroductionSaveListener(this))
                .setBackVisible(true);
        findViews();
        // This limit and maxLength below are both 600 and should be kept in step, so incoming text
        // is never cut to a different length than the editor allows.
        introEditText.setLimitCount(600);
        introEditText.setHint("点击编辑您的个人简介");
        String introduction = getIntent().getStringExtra("EXTRA_KEY_PERSONAL_INTRODUCTION");
        // A missing extra leaves the editor empty, showing its hint.
        if (introduction != null) {
            int maxLength = 600;
            // 如果传入简介内容过长，控制内容长度
            if (introduction.length() > maxLength) {
                // Keeps maxLength characters. For example, a 700-character text becomes 600
                // characters.
                introduction = introduction.substring(0, maxLength);
            }
            introEditText.setEditText(introduction);
        }
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        introEditText = findViewById(R.id.widget_auto_edit);
    }

}
