/*
 * Shows one patient's charge status, for the patient in the "patient_userid" extra, and lets the
 * doctor switch permanent free service on or off. initViews binds the buttons and then asks for
 * the binding status with serviceChargeHandler as the response target. handleCharge parses a
 * response into the shared fields alwaysFree, bindingState, inService and serviceLabel, builds the
 * status text and calls updateChargeView. updateChargeView shows exactly one of the yes and no
 * buttons and rewrites the status. requestCharge sends the setForeverFree change.
 */
package com.hk515.jybdoctor.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

public class ServiceChargeActivity extends BaseActivity {

    private View historyView, yesView, noView;
    private TextView chargeMarkView;
    boolean alwaysFree, bindingChecked = false;
    private String chargeText = "";
    private boolean inService = false;
    String patientUserId = null;
    /**
     * 1 means bound; 2 and 3 mean unbound, as the branches below label them.
     */
    private int bindingState = 0;
    /**
     * Neither field is reset between responses, so serviceLabel keeps its last value when a later
     * response has no currentService.
     */
    private String serviceLabel = "", chargeStatus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicecharge);
        setPageName("yk1231");
        setHandler(serviceChargeHandler);
        initViews();
    }

    private Handler serviceChargeHandler = new ServiceChargeHandler(this);

    private void initViews() {
        topBar.setTitle("服务收费");
        historyView = findViewById(R.id.charge_history);
        yesView = findViewById(R.id.servie_yes);
        noView = findViewById(R.id.setvice_no);
        chargeMarkView = (TextView) findViewById(R.id.charge_mark);
        bindListeners();
        patientUserId = getIntent().getStringExtra("patient_userid");
        HttpUtils.showLoadingState(this);
        // The query is sent even when the extra is missing; only requestCharge checks
        // patientUserId for null.
        HomeRequests.queryBindingStatus(this, serviceChargeHandler, patientUserId);
    }

    private void bindListeners() {
        historyView.setOnClickListener(new ServiceChargeHistoryClickListener(this));
        yesView.setOnClickListener(new FreeServiceEnableClickListener(this));
        noView.setOnClickListener(new FreeServiceDisableClickListener(this));
    }

    final void requestCharge(boolean enable) {

        if (patientUserId != null) {
            // The request goes out only when AppUtils.checkNotExperience returns true.
            if(AppUtils.checkNotExperience(this)) {
                HttpUtils.showLoading(this);
                HomeRequests.setForeverFree(this, serviceChargeHandler, patientUserId, enable);
            }
        } else {
            ToastUtils.show("患者信息为空");
        }
    }

    final void handleCharge(JSONObject data) {

        if (data != null) {
            // With org.json's opt methods, missing keys read as false for the booleans and 0 for
            // isBinding.
            alwaysFree = data.optBoolean("alwaysFree");
            bindingState = data.optInt("isBinding");
            inService = data.optBoolean("inService");
            JSONObject currentService = data.optJSONObject("currentService");
            if (currentService != null) {
                int mode = currentService.optInt("serviceChargeMode");
                String cost = currentService.optString("content", "");
                serviceLabel = "服务中   ";
                // Appends the price text by mode, for example mode 2 with content "30" gives "服务中
                // 30元/次". Any other mode leaves just "服务中   ".
                if (mode == 1) {
                    serviceLabel += "免费" + cost + "次";
                } else if (mode == 2) {
                    serviceLabel += cost + "元/次";
                } else if (mode == 3) {
                    serviceLabel += cost + "元/月";
                }
            }

            // Later assignments win: alwaysFree overrides inService, which overrides the binding
            // text.
            if (bindingState == 1) {//绑定
                yesView.setEnabled(true);
                chargeStatus = "已绑定";
            } else if (bindingState == 2 || bindingState == 3) {//已取消绑定
                yesView.setEnabled(false);
                chargeStatus = "已取消绑定";
                yesView.setEnabled(false);
                noView.setEnabled(false);
            }
            if (inService) {
                // Falls back to a plain "服务中" when no label was ever built.
                if (StringUtils2.isEmpty(serviceLabel)) {
                    serviceLabel = "服务中";
                }
                chargeStatus = serviceLabel;
            }
            if (alwaysFree) {
                chargeStatus = "永久免费";
            }
            chargeMarkView.setText(chargeStatus);
            updateChargeView(alwaysFree);
        }
    }

    /**
     * Decides by the alwaysFree field rather than by its parameter. Any bindingState other than 1,
     * including the default 0, counts as unbound and disables both buttons.
     */
    final void updateChargeView(boolean freeService) {
        if (alwaysFree) {
            yesView.setVisibility(View.GONE);
            noView.setVisibility(View.VISIBLE);
            chargeMarkView.setText("永久免费");
        } else {
            yesView.setVisibility(View.VISIBLE);
            noView.setVisibility(View.GONE);
            if (bindingState == 1) {
                chargeStatus = "已绑定";
            } else {
                chargeStatus = "已取消绑定";
                yesView.setEnabled(false);
                noView.setEnabled(false);
            }
            if (inService) {
                chargeStatus = serviceLabel;
            }
            chargeMarkView.setText(chargeStatus);
        }
    }
}
