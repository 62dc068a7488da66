/*
 * Main patient service settings screen: a master switch plus rows for free question count,
 * per-consultation pricing and monthly pricing. onResume reloads the configuration through
 * fetchServiceConfigs each time the screen becomes visible. refreshUi renders from serviceEnabled,
 * times, the opened flags and the prices, and when asked it also saves the switch and count
 * through saveTimes. Switch changes and row taps act only when AppUtils.checkNotExperience passes.
 * The row taps also need the service to be enabled, and they open TimesConsultActivity,
 * MonthConsultAcitivity or FreeTimesActivity with the current values as extras.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientServiceInfo;
import com.hk515.jybdoctor.helper.AppUtils;

public class PatientServiceActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private RelativeLayout freeTimesLayout;
	private RelativeLayout timesConsultLayout;
	private RelativeLayout monthConsultLayout;
	private TextView timesText;
	private TextView timesConsultText;
	private TextView monthConsultText;

	private CheckBox serviceCheckBox;
	boolean serviceEnabled;
	private TextView freeMessageText;
	private TextView serviceText;

	private final int defaultTimesCode = 0;
	private final int monthCode = 1;

	/**
	 * Free question count; -1 is rendered as unlimited, and any other value is shown with a count
	 * suffix.
	 */
	int times = 3;

	Intent intent = null;

	/**
	 * Starting prices, shown in the rows and passed to the child screens.
	 */
	String timesPrice = "19";
	String monthPrice = "199";

	/**
	 * Passed as the type argument of updateServiceItem in saveTimes.
	 */
	int priceType = 1;

	PatientServiceInfo serviceInfo = new PatientServiceInfo();

	boolean timesOpened = false;
	boolean monthOpened = false;
	private Handler handler = new PatientServiceHandler(this) ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_service);
		this.setHandler(handler);
		this.setPageName("yk4400");
		initUi();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only in onCreate, picks up values changed on a child
		// screen after returning from it.
		loadServiceInfo();
	}
	
	private void loadServiceInfo() {
		HttpUtils.showLoadingState(this);
		PatientServiceApi.fetchServiceConfigs(this, this.handler, 100);
	}

	private void saveTimes() {
		HttpUtils.showLoading(this);
		// Sends the switch state and the count as a string; times of -1 is sent as "-1".
		PatientServiceApi.updateServiceItem(this, handler, 101, this.serviceCheckBox.isChecked(), priceType, this.times + "");
	}

	private void initUi() {
		topBar.setTitle("患者服务").setBackVisible(true);
		bindViews();
	}
	
	private void bindViews() {
		timesText = (TextView) findViewById(R.id.tv_times);
		timesConsultText = (TextView) findViewById(R.id.tv_times_consult);
		monthConsultText = (TextView) findViewById(R.id.tv_month_consult);

		freeMessageText = (TextView) findViewById(R.id.tv_free_message);
		serviceText = (TextView) findViewById(R.id.tv_service);

		serviceCheckBox = (CheckBox) findViewById(R.id.checkbox);
		serviceCheckBox.setOnCheckedChangeListener(this);

		freeTimesLayout = (RelativeLayout) findViewById(R.id.rl_free_times);
		freeTimesLayout.setOnClickListener(this);
		timesConsultLayout = (RelativeLayout) findViewById(R.id.rl_times_consult);
		timesConsultLayout.setOnClickListener(this);
		monthConsultLayout = (RelativeLayout) findViewById(R.id.rl_month_consult);
		monthConsultLayout.setOnClickListener(this);
	}

	void refreshUi(boolean requestServer) {
		if (serviceEnabled) {
			// The listener is detached while the box is set, so this programmatic change does not
			// reach onCheckedChanged, which would call refreshUi(true) and send another save.
			serviceCheckBox.setOnCheckedChangeListener(null);
			serviceCheckBox.setChecked(true);
			serviceCheckBox.setOnCheckedChangeListener(this);

			freeMessageText.setVisibility(View.VISIBLE);
			freeTimesLayout.setVisibility(View.VISIBLE);
			serviceText.setVisibility(View.VISIBLE);
			timesConsultLayout.setVisibility(View.VISIBLE);
			monthConsultLayout.setVisibility(View.VISIBLE);
			timesConsultText.setTextColor(getResources().getColor(R.color.text_blue));
			monthConsultText.setTextColor(getResources().getColor(R.color.text_blue));

			// With an unlimited count, both paid rows read as free in the main text colour and are
			// disabled so they cannot be opened.
			if (times == -1) {
				timesText.setText("不限");
				timesConsultText.setTextColor(getResources().getColor(R.color.text_main));
				monthConsultText.setTextColor(getResources().getColor(R.color.text_main));
				timesConsultText.setText("免费");
				monthConsultText.setText("免费");
				timesConsultLayout.setEnabled(false);
				monthConsultLayout.setEnabled(false);
			} else {
				// With a limited count, both rows are enabled and show either their price or a
				// not-opened label, depending on timesOpened and monthOpened.
				timesConsultLayout.setEnabled(true);
				monthConsultLayout.setEnabled(true);
				timesText.setText(times + "次");
				refreshTimesPrice();
				refreshMonthPrice();
			}

			// The save is sent only when the caller asks for it, so a plain redraw does not write
			// anything back.
			if (requestServer) {
				saveTimes();
			}

		} else {
			// When disabling, the save is sent first and then every dependent row and label is
			// hidden.
			if (requestServer) {
				saveTimes();
			}

			freeMessageText.setVisibility(View.GONE);
			freeTimesLayout.setVisibility(View.GONE);
			serviceText.setVisibility(View.GONE);
			timesConsultLayout.setVisibility(View.GONE);
			monthConsultLayout.setVisibility(View.GONE);
		}
	}

	private void refreshTimesPrice() {
		if (timesOpened) {
			timesConsultText.setText(timesPrice + "元/次");
		} else {
			timesConsultText.setText("未开通");
		}
	}

	private void refreshMonthPrice() {
		if (monthOpened) {
			monthConsultText.setText(monthPrice + "元/月");
		} else {
			monthConsultText.setText("未开通");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Only when this check passes is the new switch state stored and saved; otherwise
		// serviceEnabled keeps its previous value.
		if (AppUtils.checkNotExperience(this)) {
			this.serviceEnabled = isChecked;
			this.refreshUi(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_refresh:
			loadServiceInfo();
			break;
		case R.id.rl_times_consult:
			DataReportManager.getInstance().reportAction("yk4400B2");
			// Each row opens its screen only when the check passes and the service is enabled; the
			// report action is sent before the check either way.
			if (AppUtils.checkNotExperience(this) && serviceEnabled) {
				intent = new Intent(this, TimesConsultActivity.class);
				Bundle bundle = new Bundle();
				// The child screen receives whether per-consultation pricing is open plus its
				// current price.
				bundle.putBoolean("EXTRA_DATA", timesOpened);
				bundle.putString("TIME_CONSULT_PRICE_KEY", this.timesPrice);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_month_consult:
			DataReportManager.getInstance().reportAction("yk4400B3");
			if (AppUtils.checkNotExperience(this) && serviceEnabled) {
				intent = new Intent(this, MonthConsultAcitivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("EXTRA_DATA", monthOpened);
				bundle.putString("MONTH_CONSULT_PRICE_KEY", this.monthPrice);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_free_times:
			DataReportManager.getInstance().reportAction("yk4400B1");
			if (AppUtils.checkNotExperience(this) && serviceEnabled) {
				intent = new Intent(this, FreeTimesActivity.class);
				// FreeTimesActivity reads this as its initial selection and falls back to 3 when
				// it is absent.
				intent.putExtra("EXTRA_DATA", times);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
