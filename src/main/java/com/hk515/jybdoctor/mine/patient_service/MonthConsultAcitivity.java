/*
 * Shows the monthly consultation switch and its price and reports the current state back to the
 * caller. onCreate reads the enabled flag (EXTRA_DATA) and the price (MONTH_CONSULT_PRICE_KEY)
 * from the extras. initViews sets the checkbox, renders the view, and only then attaches
 * MonthConsultSwitchListener. Tapping the price row while the switch is on opens
 * MonthSetPriceActivity. The price it returns replaces the stored one and is rendered again, and
 * requestSave sends the switch state and price through updateServiceItem.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ResourceUtils;

public class MonthConsultAcitivity extends BaseActivity implements View.OnClickListener {

	Intent intent;
	/**
	 * Must equal the literal 16 matched in onActivityResult.
	 */
	private final int requestCode = 16;
	private RelativeLayout monthLayout;
	private TextView priceText;
	CheckBox checkBox;
	private String price = "";
	private boolean enabled = false;
	/**
	 * Passed as the type argument of updateServiceItem in requestSave.
	 */
	private int monthCount = 3;

	boolean checkedByDefault = true;

	private Handler handler = new MonthConsultHandler(this) ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_patientservice_month_consult);
		
		Bundle bundle = this.getIntent().getExtras();
		enabled = bundle.getBoolean("EXTRA_DATA");
		price = bundle.getString("MONTH_CONSULT_PRICE_KEY");
		this.setPageName("yk4430");
		initViews();
	}

	private void initViews() {
		topBar.setTitle("包月咨询").setBackVisible(true);
		
		monthLayout = (RelativeLayout) findViewById(R.id.rl_month_consult);
		priceText = (TextView) findViewById(R.id.tv_month_price);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		monthLayout.setOnClickListener(this);
		priceText.setTextColor(ResourceUtils.getColor(R.color.text_main));

		checkBox = (CheckBox) findViewById(R.id.checkbox);
		// Set before the listener is attached below, so restoring the initial state does not
		// trigger the switch listener.
		checkBox.setChecked(this.enabled);
		
		updateView();

		checkBox.setOnCheckedChangeListener(new MonthConsultSwitchListener(this));				
	}

	final void updateView() {
		// When the switch is on, the price row is shown as the price followed by a per-month
		// suffix; when it is off, the row is hidden.
		if (checkBox.isChecked()) {
			monthLayout.setVisibility(View.VISIBLE);
			priceText.setTextColor(ResourceUtils.getColor(R.color.text_blue));
			priceText.setText(price + "元/月");
		} else {
			monthLayout.setVisibility(View.GONE);
		}

		// The result is rebuilt on every call, so the last call decides what the caller receives;
		// after a new price returns, the result carries that price and the current checked state.
		intent = new Intent(this, PatientServiceActivity1.class);
		intent.putExtra("IsChecked", checkBox.isChecked());
		intent.putExtra("MONTH_CONSULT_PRICE_KEY", price);
		setResult(RESULT_OK, intent);
	}

	final void submit() {
		requestSave();
	}
	
	private void requestSave() {
		HttpUtils.showLoading(this);
		// Sends the checkbox state and the price string, with monthCount as the type.
		PatientServiceApi.updateServiceItem(this, handler, 0, this.checkBox.isChecked(), monthCount, price);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_month_consult: // 点击跳转到包月收费设置页面

			// Opening the price editor is allowed only while the switch is on.
			if (checkBox.isChecked()) {
				intent = new Intent(this, MonthSetPriceActivity.class);
				intent.putExtra("INTENT_EXTRA_PRICE", this.price);
				startActivityForResult(intent, requestCode);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 16:
			// A cancelled editor or a null result leaves the stored price and view unchanged.
			if(resultCode == RESULT_OK && data != null  ){
				this.price = data.getStringExtra("INTENT_EXTRA_PRICE");
				updateView();
			}
			break;
		default:
			break;
		}
	}

}
