/*
 * Screen for the per-consult service: a check box for whether the service is on, and, when it is
 * on, a row with the price per consult. The start state and price come from the launching intent's
 * extras. save sends the box state, defaultTimes and price through PatientServiceApi with code 0.
 * Tapping the row while the service is on opens TimesSetPriceActivity, and a RESULT_OK reply
 * updates the shown price.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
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
import com.hk515.jybdoctor.common.http.HttpUtils;

public class TimesConsultActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout layout;
    private TextView priceText;
    CheckBox checkBox;

    private String price="";//按量收费价格
    private boolean initialChecked;

    private int defaultTimes = 2;
    boolean canSave=true;
    private final int requestCode = 1;
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientservice_times_consult);
        // Expects extras holding the boolean EXTRA_DATA and the price string
        // TIME_CONSULT_PRICE_KEY.
        Bundle extras = getIntent().getExtras();
        initialChecked = extras.getBoolean("EXTRA_DATA");
        price = extras.getString("TIME_CONSULT_PRICE_KEY");

        setPageName("yk4420");
        initViews();
    }

    private Handler handler = new TimesConsultHandler(this);

    //保存
    private void saveSettings() {
        HttpUtils.showLoading(this);
        PatientServiceApi.updateServiceItem(this, handler, 0, checkBox.isChecked(), defaultTimes, price);
    }

    private void initViews() {
        topBar.setTitle("按次咨询").setBackVisible(true);
        priceText = (TextView) findViewById(R.id.tv_times_price);
        layout = (RelativeLayout) findViewById(R.id.layout_times_consult);
        layout.setOnClickListener(this);

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // This runs before the switch listener is attached below, so restoring the start state
        // triggers no save.
        checkBox.setChecked(initialChecked);
        refreshPrice();
        // A toggle saves at once; TimesConsultHandler refreshes the price row on success.
        checkBox.setOnCheckedChangeListener(new TimesConsultSwitchListener(this));
    }

    /**
     * The row is hidden while the box is off. While it is on, the row shows price followed by 元/次.
     */
    final void refreshPrice() {
        if (checkBox.isChecked()) {
            layout.setVisibility(View.VISIBLE);
            priceText.setText(price+"元/次");
        }else{
            layout.setVisibility(View.GONE);
        }
    }

    final void save(){
        saveSettings();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_times_consult:
                if (checkBox.isChecked()) {
                    intent = new Intent(this, com.hk515.jybdoctor.mine.patient_service.TimesSetPriceActivity.class);
                    intent.putExtra("INTENT_EXTRA_PRICE", price);
                    startActivityForResult(intent, requestCode);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if(null!=data){
                        price = data.getIntExtra("INTENT_EXTRA_PRICE", 0)+"";
                        priceText.setText(price+"元/次");
                    }
                }
                break;

            default:
                break;
        }
    }
}
