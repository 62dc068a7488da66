/*
 * Lets the user type a hospital or department name by hand and returns it to the calling page. The
 * label arrives in the EXTRA_DATA extra and sets the title, the hint and the length limit. On
 * confirm, the typed text goes back as EXTRA_DATA with RESULT_OK. The keyboard is opened by a
 * delayed message that NotFoundHandler handles, and the TextWatcher callbacks show or hide the
 * clear icon.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

/**
 * 手动输入医院、科室名称页面
 */
public class NotFoundActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Message what code; NotFoundHandler matches the same value, 69, to show the keyboard.
     */
    private final int showKeyboardCode = 69;

    /**
     * Package-visible because NotFoundHandler passes it when it opens the keyboard.
     */
    EditText editInput;
    private View removeIcon;

    /**
     * 类型
     */
    private String targetName = "";

    private Handler handler = new NotFoundHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_choose_not_found);
        setHandler(handler);
        setPageName("yk4811");
        // The caller must supply this extra, because initView calls equals on targetName.
        this.targetName = getIntent().getStringExtra("EXTRA_DATA");
        if (!StringUtils2.isEmpty(this.targetName))
            topBar.setTitle("请输入" + this.targetName + "名");

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        bindViews();
        editInput.addTextChangedListener(this);
        // Only these two labels get a length cap, 20 characters for a hospital and 10 for a
        // department; any other label gets no filter here.
        if (targetName.equals("医院")) {
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else if (targetName.equals("科室")) {
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        if (!StringUtils2.isEmpty(this.targetName))
            editInput.setHint("请输入您所在的" + this.targetName + "名称");

        // NotFoundHandler opens the keyboard on editInput 300 ms after the views are set up.
        handler.sendEmptyMessageDelayed(showKeyboardCode, 300);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        editInput = (EditText) findViewById(R.id.edit_input);
        removeIcon = findViewById(R.id.icon_remove);
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.btn, R.id.icon_remove});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_remove:
                editInput.setText("");
                break;
            case R.id.btn:
                String result = editInput.getText().toString();
                // Blank input keeps the page open with a prompt toast, and nothing is returned.
                if (StringUtils2.isEmpty(result)) {
                    ToastUtils.show("请输入" + this.targetName + "名称");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DATA", result);
                setResult(Activity.RESULT_OK, intent);
                // The keyboard is hidden before finish() closes the page.
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
       // The clear icon is visible only while the field holds at least one character, so it also
       // hides after the icon itself empties the field.
       this.removeIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
