/*
 * Shared setup for the add and edit quick-reply screens. It inflates the layout, caps the editor
 * at 40 characters and, half a second later, runs a ShowEditTextRunnable. Subclasses must call
 * super.onCreate before touching editText.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.views.AutoChangedEditText;

/**
 * 新增、编辑快捷回复的基类
 */
public abstract class BaseQuickResponseOperationActivity extends BaseActivity implements View.OnClickListener {

    protected AutoChangedEditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_quick_response);
        editText = (AutoChangedEditText) findViewById(R.id.auto_changed_edittext);
        editText.setLimitCount(40);

        focusEditTextDelayed();
    }


    private void focusEditTextDelayed() {
        // The Handler is created in onCreate on the main thread, so the runnable runs there too.
        Handler handler = new Handler();
        handler.postDelayed(new ShowEditTextRunnable(this), 500);
    }
}
