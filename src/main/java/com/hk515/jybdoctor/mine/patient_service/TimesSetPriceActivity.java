/*
 * Edits the per-consult price. A text field is prefilled from the INTENT_EXTRA_PRICE string extra,
 * with a delete icon beside it and a save button in the top bar. Save checks that the text is a
 * whole number from 1 to 999, then submits it through PatientServiceApi with code 1, the on flag
 * and unit. handler also schedules the delayed keyboard display.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class TimesSetPriceActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private ImageView searchIcon;
    EditText inputEdit;
    private ImageView deleteIcon;
    private Button confirmButton;
    private TextView rangeText;
    private final int requestCode = 1;
    Intent intent;
    /**
     * Passed in the same argument position where TimesConsultActivity passes defaultTimes.
     */
    private int unit = 2;
    String price = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price);
        setPageName("yk4421");
        initViews();
    }

    private Handler handler = new TimesSetPriceHandler(this);

    private void initViews() {
        topBar.setTitle("按次收费设置").setRightText("保存", this);
        searchIcon = (ImageView) findViewById(R.id.icon_search);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        deleteIcon = (ImageView) findViewById(R.id.icon_delete);
        confirmButton = (Button) findViewById(R.id.top_right);
        rangeText = (TextView) findViewById(R.id.text_range);
        rangeText.setText("收费价格范围1-999");

        inputEdit.addTextChangedListener(this);
        deleteIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Asks the input method to show for the field 300 ms later, posted on handler.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEdit, 0);
            }
        }, 300);
        Intent intent = getIntent();
        price = intent.getStringExtra("INTENT_EXTRA_PRICE");
        if (price != "") {
            inputEdit.setText(price);
        } else {
            inputEdit.setText("");
        }
        // Puts the cursor after the prefilled text.
        inputEdit.setSelection(inputEdit.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_delete:
                inputEdit.setText("");
                break;
            case R.id.top_right:
                // price is stored only for validation; submit reads the field again.
                price = inputEdit.getText().toString();
                //检查字符串是否合法
                if (!validatePrice(price))
                    return;
                submit();
                break;

            default:
                break;
        }
    }

    //向服务器提交价格
    private void submit() {
        HttpUtils.showLoading(this);
        PatientServiceApi.updateServiceItem(this, handler, 1, true, unit, inputEdit.getText().toString());
    }

    //检查字符串是否合法
    private boolean validatePrice(String str) {
        boolean valid = true;
        String showMessage = null;

        if (StringUtils2.isEmpty(str)) {
            valid = false;
            showMessage = "请输入价格";
        } else if (Integer.parseInt(str) < 1 || Integer.parseInt(str) > 999) {
            valid = false;
            showMessage = "价格必须在1-999之间";
        }
        if (showMessage != null)
            ToastUtils.show(showMessage);
        return valid;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String pack = inputEdit.getText().toString();
        confirmButton.setEnabled(true);
        deleteIcon.setVisibility(View.VISIBLE);
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

}
