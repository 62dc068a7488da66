/*
 * Edits the monthly consultation price and saves it. initViews wires the text watcher and click
 * listeners and posts MonthSetPriceTask to the handler after a 300 ms delay. It then prefills the
 * input with the INTENT_EXTRA_PRICE extra and puts the cursor at the end. The save action
 * validates the text as a whole number in 1–1999 and only then sends it through updateServiceItem.
 * Any text change enables saving and shows the delete icon.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class MonthSetPriceActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private ImageView searchIcon;
	EditText priceInput;
	Intent intent;
	private ImageView deleteIcon;
	private Button saveButton;
	private TextView rangeText;
	private final int requestCode = 1;
	private int monthCount = 3;
	String priceText = "";
	private Handler handler = new MonthSetPriceHandler(this) ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_price);
		this.setPageName("yk4431");

		initViews();
	}

	private void initViews() {
		// The right-hand save text registers this activity as its listener; saveButton, looked up
		// as top_right, routes to the same onClick case.
		topBar.setTitle("包月收费设置").setRightText("保存", this);
		searchIcon = (ImageView) findViewById(R.id.icon_search);
		priceInput = (EditText) findViewById(R.id.edit_input);
		deleteIcon = (ImageView) findViewById(R.id.icon_delete);
		saveButton = (Button) findViewById(R.id.top_right);
		rangeText = (TextView) findViewById(R.id.text_range);
		// The displayed range matches the bounds enforced in validatePrice.
		rangeText.setText("收费价格范围1-1999");

		priceInput.addTextChangedListener(this);
		deleteIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// Runs MonthSetPriceTask once, 300 ms later, on the handler's thread.
		handler.postDelayed(new MonthSetPriceTask(this), 300);
		Intent intent = getIntent();
		String price = intent.getStringExtra("INTENT_EXTRA_PRICE");
		if (price != "") {
			priceInput.setText(price);
		} else {
			priceInput.setText("");
		}

		// Puts the cursor after the last character; a prefilled "199" puts it at index 3.
		priceInput.setSelection(priceInput.getText().length());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.icon_delete:
			// Clearing the text goes through the TextWatcher like any other edit.
			priceInput.setText("");
			break;
		case R.id.top_right:
			priceText = priceInput.getText().toString();
			// The request is sent only when validation passes; otherwise a toast explains the
			// problem.
			if (validatePrice(priceText)) {
				requestSavePrice();
			}

			break;

		default:
			break;
		}
	}

	private void requestSavePrice() {
		HttpUtils.showLoading(this);
		PatientServiceApi.updateServiceItem(this, handler, 1, true, monthCount, priceInput.getText().toString());
	}

	private boolean validatePrice(String priceText) {
		String msg = null;
		// The empty check comes first so that parseInt is never given an empty string.
		if (StringUtils2.isEmpty(priceText)) {
			msg = "请输入价格";
		} else if (Integer.parseInt(priceText) < 1 || Integer.parseInt(priceText) > 1999) {
			msg = "价格必须在1-1999之间";
		}
		if (msg != null) {
			ToastUtils.show(msg);
		}
		// True only when no message was set.
		return msg == null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		priceInput.getText().toString();
		// Every change, including one that empties the field, enables saving and shows the delete
		// icon.
		saveButton.setEnabled(true);
		deleteIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
